package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in server side of the native cipher stand-in (stubs/jni/QPCipher.c), mirrored in Java: frames of
 * info[4] (bytes 2-3 = length with padding to 4), WORD main, WORD sub, payload; every byte after the info block
 * XORed with a rolling per-direction key. One codec per connection; both keys start at 0.
 */
public class PacketCodec {
	private int sendKey, recvKey;

	public static class Frame {
		public int main, sub;
		public byte[] data;
	}

	private static int crypt(byte[] b, int from, int key) {
		for (int i = from; i < b.length; i++) {
			key = key * 214013 + 2531011;
			b[i] ^= (byte) (key >>> 16);
		}
		return key;
	}

	public byte[] pack(int main, int sub, byte[] data, int len) {
		return pack(main, sub, data, len, (len + 8 + 3) & ~3);
	}

	/** As pack, in a frame of size bytes: len + 8 leaves it unpadded, its length then not always a multiple of 4. */
	public synchronized byte[] pack(int main, int sub, byte[] data, int len, int size) {
		byte[] b = new byte[size];
		b[2] = (byte) b.length; b[3] = (byte) (b.length >> 8);
		b[4] = (byte) main; b[5] = (byte) (main >> 8);
		b[6] = (byte) sub; b[7] = (byte) (sub >> 8);
		if (len > 0) System.arraycopy(data, 0, b, 8, len);
		sendKey = crypt(b, 4, sendKey);
		return b;
	}

	/** Reads one frame; the payload keeps its zero padding. */
	public Frame read(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);
		byte[] info = new byte[4];
		din.readFully(info);
		byte[] b = new byte[(info[2] & 0xFF) | (info[3] & 0xFF) << 8];
		System.arraycopy(info, 0, b, 0, 4);
		din.readFully(b, 4, b.length - 4);
		recvKey = crypt(b, 4, recvKey);
		Frame f = new Frame();
		f.main = (b[4] & 0xFF) | (b[5] & 0xFF) << 8;
		f.sub = (b[6] & 0xFF) | (b[7] & 0xFF) << 8;
		f.data = java.util.Arrays.copyOfRange(b, 8, b.length);
		return f;
	}
}
