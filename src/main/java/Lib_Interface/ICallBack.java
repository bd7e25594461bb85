/*
 * Receives a success flag and a result object; returns a boolean.
 */
package Lib_Interface;

public interface ICallBack {
	boolean OnCallBackDispath(boolean bSucceed, Object obj);
}
