/*
 * Callback that receives a socket message as main ID, sub ID and payload object.
 */
package Net_Interface;

public interface ITCPSocketReadSink {
	public boolean onEventTCPSocketRead(int nMainID, int nSubID, Object entity);
}
