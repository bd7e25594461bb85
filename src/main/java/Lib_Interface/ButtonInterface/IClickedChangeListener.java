/*
 * Receives a group id and a view id when a checked state changes.
 */
package Lib_Interface.ButtonInterface;

public interface IClickedChangeListener {
	void onCheckedChanged(int nGroupID, int nViewID);
}
