/*
 * Reports a width and a height as ints.
 */
package Lib_Interface;

public interface IRangeObtain {
	int GetW();
	int GetH();
}
