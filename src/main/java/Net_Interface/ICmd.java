/*
 * Contract for a command that writes itself to, or reads itself from, a byte array starting at a
 * given offset.
 */
package Net_Interface;

public interface ICmd {

	public int WriteToByteArray(byte[] nBuff, int nOffset);

	public int ReadFromByteArray(byte[] nBuff, int nOffset);
}
