/*
 * Runs the socket engine against a local ServerSocket, with PacketCodec acting as the far end.
 * Each test opens a fresh connection on a free port and closes it afterwards, and received packets
 * and error sub codes collect in the static queues. The tests cover the field layout of a sent
 * logon, padding of received bodies, keep-alive replies, frames that straddle buffer reads, a bad
 * length and two threads writing at once.
 */
package CalneDor;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import DrasaNia.CPackMessage;
import Net_Interface.ISocketEngine;
import Net_Interface.ITCPSocketReadManage;
import Net_Utility.Utility;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_LogonByAccounts;
import standin.PacketCodec;

@RunWith(RobolectricTestRunner.class)
public class SocketkEngineJavaLinkCTest {
	//the engine is a single instance that keeps its first manager: each test reads these
	private static final LinkedBlockingQueue<CPackMessage> reads = new LinkedBlockingQueue<>();
	private static final LinkedBlockingQueue<Integer> errors = new LinkedBlockingQueue<>();
	private final ISocketEngine engine = SocketkEngineJavaLinkC.QueryInterface(new ITCPSocketReadManage() {
		public boolean onEventTCPSocketRead(int main, int sub, Object obj) { return reads.add((CPackMessage) obj); }
		public void onSocketException(int main, int sub, Object obj) { errors.add(sub); }
	});
	private final PacketCodec codec = new PacketCodec();
	private ServerSocket server;
	private Socket peer;
	private InputStream in;
	private OutputStream out;

	@Before
	public void connect() throws Exception {
		reads.clear();
		errors.clear();
		// Port 0 lets the system choose a free port. ConnectSocket can succeed before accept,
		// because the pending connection waits in the backlog.
		server = new ServerSocket(0);
		assertTrue(engine.ConnectSocket("127.0.0.1", server.getLocalPort()));
		peer = server.accept();
		// A ten-second read timeout makes codec.read fail instead of hang when an expected frame
		// never comes.
		peer.setSoTimeout(10000);
		in = peer.getInputStream();
		out = peer.getOutputStream();
	}

	@After
	public void close() throws Exception {
		engine.Close();
		peer.close();
		server.close();
	}

	@Test
	public void framesTravelBothWaysThroughTheCipherAndKeepAliveIsAnswered() throws Exception {
		CMD_MB_LogonByAccounts logon = new CMD_MB_LogonByAccounts();
		logon.nModuleID = 225;
		logon.lPlazaVersion = 0x08060403L;
		logon.szAccounts = "玩家01";
		logon.szPassWord = "123456";
		logon.szMobilePhone = "13800000000";
		assertTrue(engine.SendSocketDate(100, 4, logon));
		PacketCodec.Frame f = codec.read(in);
		assertEquals(100, f.main);
		assertEquals(4, f.sub);
		// The logon body is a fixed 140 bytes. The checks read each field at its own offset and
		// width, the text fields through charCodeBytesToString.
		assertEquals(140, f.data.length);
		assertEquals(225, Utility.read2Byte(f.data, 0));
		assertEquals(0x08060403L, Utility.read4Byte(f.data, 4));
		assertEquals(0x10, f.data[8]);
		assertEquals("E10ADC3949BA59ABBE56E057F20F883E", Utility.charCodeBytesToString(f.data, 9, 33).toUpperCase());
		assertEquals("玩家01", Utility.charCodeBytesToString(f.data, 42, 32));
		assertEquals("13800000000", Utility.charCodeBytesToString(f.data, 107, 20));
		assertEquals("0000", Utility.charCodeBytesToString(f.data, 127, 11));

		byte[] body = {1, 2, 3, 4, 5};
		out.write(codec.pack(1, 100, body, body.length));
		out.write(codec.pack(0, 1, null, 0));
		out.flush();
		CPackMessage got = reads.poll(5, TimeUnit.SECONDS);
		assertNotNull(got);
		assertEquals(1, got.main);
		assertEquals(100, got.sub);
		// The 5-byte body sent with the four-argument pack arrives as 8 bytes, its last three
		// zero.
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 0, 0, 0}, (byte[]) got.Obj);
		PacketCodec.Frame pong = codec.read(in);
		assertEquals(0, pong.main);
		assertEquals(1, pong.sub);
		// The keep-alive frame 0/1 is answered with 0/1 and never reaches the read queue.
		assertNull(reads.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void framesOfAnyLengthFillingTheBufferOrSplitAcrossReadsAreAllRead() throws Exception {
		//one write of 1000 frames of 13 bytes (not a multiple of 4) and one of 5001, more than the 16384-byte
		//buffer: the long frame's head comes late in the first read and its end in the next
		ByteArrayOutputStream burst = new ByteArrayOutputStream();
		for (int i = 0; i < 1000; i++)
			burst.write(codec.pack(1, i, new byte[] {(byte) i, 2, 3, 4, 5}, 5, 13));
		byte[] big = new byte[4993];
		Arrays.fill(big, (byte) 7);
		burst.write(codec.pack(1, 1000, big, big.length, big.length + 8));
		out.write(burst.toByteArray());
		out.flush();
		//then a 13-byte frame whose body comes in a later read
		byte[] split = codec.pack(1, 1001, new byte[] {9, 8, 7, 6, 5}, 5, 13);
		out.write(split, 0, 6);
		out.flush();
		Thread.sleep(300);
		out.write(split, 6, 7);
		out.flush();
		// All 1002 messages must arrive in order, each with a sub equal to its index.
		for (int i = 0; i <= 1001; i++) {
			CPackMessage got = reads.poll(5, TimeUnit.SECONDS);
			assertNotNull("frame " + i, got);
			assertEquals(1, got.main);
			assertEquals(i, got.sub);
			byte[] want = i == 1000 ? big : i == 1001 ? new byte[] {9, 8, 7, 6, 5} : new byte[] {(byte) i, 2, 3, 4, 5};
			assertArrayEquals(want, (byte[]) got.Obj);
		}
		assertTrue(errors.isEmpty());
		assertTrue(engine.IsAlive());
	}

	@Test
	public void aBadFrameLengthIsReportedAndTheLinkClosed() throws Exception {
		assertTrue(engine.IsAlive());
		// These four bytes form a frame head with an invalid length, and the expected error sub is
		// 3.
		out.write(new byte[] {0, 0, 2, 0});
		out.flush();
		assertEquals(Integer.valueOf(3), errors.poll(5, TimeUnit.SECONDS));
		// the receive thread reports the error, then closes the link
		for (long end = System.currentTimeMillis() + 5000; engine.IsAlive() && System.currentTimeMillis() < end; ) Thread.sleep(10);
		assertFalse(engine.IsAlive());
	}

	@Test
	public void keepAliveRepliesAndSendsFromAnotherThreadKeepTheCipherInStep() throws Exception {
		ByteArrayOutputStream pings = new ByteArrayOutputStream();
		for (int i = 0; i < 2000; i++)
			pings.write(codec.pack(0, 1, null, 0));
		Thread sender = new Thread(() -> {
			for (int i = 0; i < 2000; i++)
				engine.SendSocketDate(1, 2, null);
		});
		out.write(pings.toByteArray());
		out.flush();
		sender.start();
		for (int i = 0; i < 4000; i++) {
			PacketCodec.Frame f = codec.read(in);
			// Each of the 4000 frames must decode as either a keep-alive reply or a 1/2 send. If
			// the encoding fell out of step between the two writers, a frame would decode to the
			// wrong command or fail to read.
			assertTrue("frame " + i + ": " + f.main + "/" + f.sub, f.main == 0 && f.sub == 1 || f.main == 1 && f.sub == 2);
		}
		sender.join();
	}
}
