package Lib_Interface.ITimeInterface;

/** Called on CTimeManage's worker thread. */
public interface ITimeDispath {
	void OnTime(int nTimeID);
}
