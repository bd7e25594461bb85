/*
 * Bundles one message's main command code, sub command code and payload object.
 */
package DrasaNia;

public class CPackMessage {
	public int main;
	public int sub;
	public Object Obj;
	
	public CPackMessage(){}
	public CPackMessage(int nMain, int nSub, Object entity)
	{
		main = nMain;
		sub = nSub;
		Obj = entity;
	 	
	}
}
