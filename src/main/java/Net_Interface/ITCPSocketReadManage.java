package Net_Interface;

/** Socket read sink that also receives the engine's exceptions (main 3, sub = error code 0-4). */
public interface ITCPSocketReadManage extends ITCPSocketReadSink {
	void onSocketException(int nMainID, int nSubID, Object obj);
}
