package Lib_Interface;

/** Back key handed to the current view; true = handled. */
public interface IKeyBackDispatch {
	boolean KeyBackDispatch();
}
