/*
 * Operations of a socket client: connect to a host and port, send data under main and sub command
 * codes, set timeouts, test liveness and close.
 */
package Net_Interface;

public interface ISocketEngine {

	public boolean SendSocketDate(int nMainCmdID, int nSubCmdID,Object data) ;

	public boolean ConnectSocket(String strServerIP, int nServerPort);

	public boolean Close();

	public void SetTCPValidate(boolean nFlag);

	public void SetConnetTimeOut(int nTimeOut);

	public void SetRevtTimeOut(int nTimeOut);

	public boolean IsAlive();
	
}
