/*
 * Sets and reads one boolean tick-off flag on a radio-style button.
 */
package Lib_Interface.ButtonInterface;

public interface IRadioButton {
	void SetTickOff(boolean bTickOff);
	boolean GetTickOff();
}
