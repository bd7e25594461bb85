/*
 * Logs in through the login screen against StandInServer. A good account ends on the server list,
 * which shows two rooms in a fixed order. An empty account, a short password and a wrong password
 * each end in their own toast, and the login screen stays current.
 */
package com.qp.jxkloxclient;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CLoginEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerViewItem;

/** Issue 6 job 1: logging in through the login screen against the stand-in login server. */
public class LoginTest extends OnLoginScreen {
	/**
	 * Returns an empty list while the current screen is not the server list, so runUntil can poll
	 * this before the list appears and simply get false.
	 */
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
