package DrasaNia;

import Net_Interface.ICmd;
import Net_Utility.Utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Base of the packet structs: subclasses write/read their fields at an offset (Net_Utility.Utility layout). */
public abstract class Cmd implements ICmd {

	public Cmd() {
	}

	/** Parses data from pos; runs before the subclass's field initialisers. */
	public Cmd(byte[] data, int pos) {
		ReadFromByteArray(data, pos);
	}

	/** MD5 of the GBK bytes as 32 upper-case hex digits. */
	public static String changeToMD5(String s) throws NoSuchAlgorithmException {
		StringBuilder sb = new StringBuilder(32);
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(Utility.GBK)))
			sb.append(String.format("%02X", x & 0xFF));
		return sb.toString();
	}
}
