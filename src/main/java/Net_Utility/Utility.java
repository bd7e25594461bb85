package Net_Utility;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Little-endian access to the server's packed structs; 1-byte TCHAR text is GBK, WCHAR text UTF-16LE. */
public class Utility {
	public static final Charset GBK = Charset.forName("GBK");

	/** Unsigned WORD. */
	public static int read2Byte(byte[] b, int off) {
		return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8;
	}

	/** Unsigned DWORD. */
	public static long read4Byte(byte[] b, int off) {
		return read2Byte(b, off) | (long) read2Byte(b, off + 2) << 16;
	}

	/** Signed LONGLONG. */
	public static long read8Byte(byte[] b, int off) {
		return read4Byte(b, off) | read4Byte(b, off + 4) << 32;
	}

	public static void write2byte(byte[] b, int value, int off) {
		b[off] = (byte) value;
		b[off + 1] = (byte) (value >> 8);
	}

	/** Writes the low 32 bits. */
	public static void write4byte(byte[] b, long value, int off) {
		write2byte(b, (int) value, off);
		write2byte(b, (int) (value >> 16), off + 2);
	}

	/** Fixed TCHAR field: GBK bytes plus a NUL. */
	public static void stringToCharBytes(String s, byte[] b, int off) {
		stringToBytes(s, b, off);
	}

	/** Trailing text: GBK bytes plus a NUL, clipped to the buffer. */
	public static void stringToBytes(String s, byte[] b, int off) {
		if (s == null) return;
		byte[] d = s.getBytes(GBK);
		int n = Math.min(d.length, b.length - off);
		System.arraycopy(d, 0, b, off, n);
		if (off + n < b.length) b[off + n] = 0;
	}

	/** At most len GBK bytes, up to the first NUL. */
	public static String charCodeBytesToString(byte[] b, int off, int len) {
		int n = 0, max = Math.min(len, b.length - off);
		while (n < max && b[off + n] != 0) n++;
		return new String(b, off, n, GBK);
	}

	/** UTF-16LE text of at most n chars (n=0: no limit) up to the first 0x0000 or the array end. */
	public static String wcharUnicodeBytesToString(byte[] b, int off, int n) {
		int max = n > 0 ? Math.min(off + 2 * n, b.length) : b.length, e = off;
		while (e + 1 < max && (b[e] | b[e + 1]) != 0) e += 2;
		return new String(b, off, e - off, StandardCharsets.UTF_16LE);
	}
}
