package CalneDor;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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

	@Test
	public void framesTravelBothWaysThroughTheCipherAndKeepAliveIsAnswered() throws Exception {
		LinkedBlockingQueue<CPackMessage> reads = new LinkedBlockingQueue<>();
		ISocketEngine engine = SocketkEngineJavaLinkC.QueryInterface(new ITCPSocketReadManage() {
			public boolean onEventTCPSocketRead(int main, int sub, Object obj) { return reads.add((CPackMessage) obj); }
			public void onSocketException(int main, int sub, Object obj) { }
		});
		try (ServerSocket server = new ServerSocket(0)) {
			assertTrue(engine.ConnectSocket("127.0.0.1", server.getLocalPort()));
			Socket peer = server.accept();
			InputStream in = peer.getInputStream();
			OutputStream out = peer.getOutputStream();
			PacketCodec codec = new PacketCodec();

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
			assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 0, 0, 0}, (byte[]) got.Obj);
			PacketCodec.Frame pong = codec.read(in);
			assertEquals(0, pong.main);
			assertEquals(1, pong.sub);
			assertNull(reads.poll(200, TimeUnit.MILLISECONDS));
			peer.close();
		} finally {
			engine.Close();
		}
	}
}
