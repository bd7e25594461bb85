package com.qp.jxkloxclient;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CLoginEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerViewItem;
import standin.StandInServer;

/** Issue 6 job 1: logging in through the login screen against the stand-in login server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LoginTest {
	private StandInServer server;
	private AppHost host;

	@Before
	public void start() throws Exception {
		server = new StandInServer(0);
		server.pointClient();
		host = new AppHost().start();
		host.on(CLoginEngine.class);
	}

	@After
	public void stop() {
		server.close();
	}

	private List<String> rooms() {
		List<String> names = new ArrayList<>();
		if (host.current() instanceof CServerEngine)
			for (CServerViewItem v : AppHost.find(host.current(), CServerViewItem.class)) names.add(v.GetServerItem().szServerName);
		return names;
	}

	@Test
	public void logInListsTheTwoRooms() throws Exception {
		host.logIn("test", "123456");
		assertTrue(host.runUntil(() -> rooms().size() == 2, 20000));
		assertEquals(List.of("牛牛房间", "红十房间"), rooms());
	}

	@Test
	public void badInputIsRefusedOnTheScreenAndAWrongPasswordByTheServer() throws Exception {
		host.logIn("", "123456");
		assertTrue(host.runUntil(() -> "请输入帐号".equals(ShadowToast.getTextOfLatestToast()), 10000));
		host.logIn("test", "12345");
		assertTrue(host.runUntil(() -> "游戏密码长度最短为6位字符，请重新输入".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(host.current() instanceof CLoginEngine);

		host.logIn("test", "654321");
		assertTrue(host.runUntil(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertTrue(host.runUntil(() -> host.current() instanceof CLoginEngine, 5000));
	}
}
