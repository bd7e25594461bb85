/*
 * Drives the login-side flows through AppHost against StandInServer: remembered accounts across
 * fresh starts, picking and deleting them from the drop-down list, auto login, registration with
 * its device-side and server-side checks, and both rooms with their paged table grids. Screens are
 * reached through private field names and checked through view bounds, dialogs and toasts.
 */
package com.qp.jxkloxclient;

import static com.qp.jxkloxclient.AppHost.click;
import static com.qp.jxkloxclient.AppHost.field;
import static com.qp.jxkloxclient.AppHost.find;
import static com.qp.jxkloxclient.AppHost.tap;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CListView;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CLoginEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Register.CRegisterEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CTablekViewItem;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CTipView;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerViewItem;
import DalraRio.View.ButtonView.CRadioButton;
import standin.StandInServer;

/** Issue 6 jobs 2-4: saved accounts, register, the two rooms and their tables, against the stand-in. */
public class LobbyTest extends OnLoginScreen {
	private List<String> fields(View screen) {
		// The text of every edit box under the screen in layout order, so the account comes before
		// the password.
		return find(screen, EditText.class).stream().map(e -> e.getText().toString()).toList();
	}

	@Test
	public void aSavedAccountComesBackAfterANewStartAndCanBePickedOrDeleted() throws Exception {
		// A second account, used later to check that auto login takes the account last used.
		server.account("other", StandInServer.md5("654321"), "另一个", 1000, 0, 0);
		CLoginEngine login = host.on(CLoginEngine.class);
		// Remember is ticked before logging in so that the account gets saved.
		click(login, "m_rbtRecord");
		host.logIn("test", "123456");
		assertTrue(host.runUntil(() -> host.current() instanceof CServerEngine && !find(host.current(), CServerViewItem.class).isEmpty(), 20000));

		// A fresh AppHost stands for a new start of the app; the saved account and the tick must
		// come back.
		host = new AppHost().start();
		login = host.on(CLoginEngine.class);
		assertEquals(List.of("test", "123456"), fields(login));
		assertTrue(((CRadioButton) field(login, "m_rbtRecord")).GetTickOff());
		CListView list = field(login, "m_AccountsListView");
		// Emptying the account box first lets the pick from the list be seen refilling it.
		find(login, EditText.class).get(0).setText("");
		click(login, "m_btListDown");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, login.GetItemCount());
		// A tap near the row's left edge picks the account and closes the list.
		tap(list, 5, list.getHeight() / 2f);
		AppHost.idle(400);
		assertEquals(List.of("test", "123456"), fields(login));
		assertNotEquals(View.VISIBLE, list.getVisibility());

		click(login, "m_btListDown");
		// A tap 3 px from the right edge removes the row, leaving no saved accounts.
		tap(list, list.getWidth() - 3, list.getHeight() / 2f);
		AppHost.idle(400);
		assertEquals(0, login.GetItemCount());
		// Auto logon is ticked before logging in with the second account.
		click(login, "m_rbtAutoLogon");
		host.logIn("other", "654321");
		assertTrue(host.runUntil(() -> host.current() instanceof CServerEngine && !find(host.current(), CServerViewItem.class).isEmpty(), 20000));

		host = new AppHost().start(); // auto login: the new start goes on to the server list by itself
		// The new start logs in with no taps, so the wait is longer; the nickname shows that it
		// used the last account.
		assertTrue(host.runUntil(() -> host.current() instanceof CServerEngine && !find(host.current(), CServerViewItem.class).isEmpty(), 30000));
		assertEquals("另一个", ClientActivity.GetKernel().GetMeUserItem().GetNickName());
	}

	@Test
	public void registeringMakesTheAccountAndLogsInWithIt() throws Exception {
		click(host.on(CLoginEngine.class), "m_btRegisterInfo");
		CRegisterEngine register = host.on(CRegisterEngine.class);
		List<EditText> edits = find(register, EditText.class);
		edits.get(0).setText("newbie");
		edits.get(1).setText("abc123");
		edits.get(2).setText("abc124");
		click(register, "m_btRegister");
		// This is checked at once with no wait, and the server has no such account, so the
		// mismatch is caught on the device.
		assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(server.accounts.containsKey("newbie"));

		edits.get(0).setText("test");
		edits.get(2).setText("abc123");
		click(register, "m_btRegister");
		// The server refuses a taken account, and the app then returns to the login screen.
		assertTrue(host.runUntil(() -> "帐号已被注册，请换一个帐号".equals(ShadowToast.getTextOfLatestToast()), 20000));
		host.on(CLoginEngine.class);

		click(host.current(), "m_btRegisterInfo");
		register = host.on(CRegisterEngine.class);
		edits = find(register, EditText.class);
		edits.get(0).setText("newbie");
		edits.get(1).setText("abc123");
		edits.get(2).setText("abc123");
		click(register, "m_btRegister");
		host.on(CServerEngine.class);
		// A successful registration logs straight in and lists both rooms.
		assertTrue(host.runUntil(() -> find(host.current(), CServerViewItem.class).size() == 2, 20000));
		assertEquals("newbie", ClientActivity.GetKernel().GetMeUserItem().GetNickName());
		host.enterRoom(0);
		assertEquals("newbie", ClientActivity.GetKernel().GetMeUserItem().GetNickName());
	}

	/** The tables whose whole width is on the screen. */
	private List<Integer> shown(CRoomEngine room) throws Exception {
		List<CTablekViewItem> all = field(room, "m_TableViewItem");
		// Keeps only the tables lying wholly inside the room's width and gives their ids in list
		// order.
		return all.stream().filter(v -> v.getLeft() >= 0 && v.getRight() <= room.getWidth()).map(CTablekViewItem::GetTableID).toList();
	}

	/** Swipes the room by dx across its middle; once the page has settled, the given tables must be the ones on the screen. */
	private void swipe(CRoomEngine room, int dx, Integer... tables) throws Exception {
		CTipView tip = field(room, "m_Tip");
		assertTrue(host.runUntil(() -> !tip.IsLocked(), 10000)); // a swipe while the room loads its page is ignored
		long t = SystemClock.uptimeMillis();
		// The finger starts 50 px from the edge opposite the swipe, so dx -400 runs from width-50
		// to width-450.
		int y = room.getHeight() / 2, x = dx < 0 ? room.getWidth() - 50 : 50;
		room.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves of dx/5 every 20 ms, then the lift at 120 ms, make a steady drag across the
		// room.
		for (int i = 1; i <= 5; i++)
			room.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5f, y, 0));
		room.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
		assertTrue(host.runUntil(() -> {
			// Settled means unlocked and showing exactly the expected ids; reflection errors are
			// rethrown unchecked because the lambda cannot throw them.
			try { return !tip.IsLocked() && shown(room).equals(List.of(tables)); } catch (Exception e) { throw new RuntimeException(e); }
		}, 10000));
	}

	@Test
	public void eachRoomShowsItsTablesPagedAndItsOwnGame() throws Exception {
		host.logIn("test", "123456");
		CRoomEngine room = host.enterRoom(1);
		assertTrue(ClientActivity.GetGameClientView() instanceof com.qp.jxkloxclient.game.RedTen.Game_Engine.CGameClientView);
		assertEquals(StandInServer.TABLES, ((List<?>) field(room, "m_TableViewItem")).size());
		// Room 1's first page holds tables 0 to 5; seat 0 of table 0 is taken and seat 2 is empty.
		assertEquals(List.of(0, 1, 2, 3, 4, 5), shown(room));
		assertNotNull(room.GetTableUserItem(0, 0));
		assertNull(room.GetTableUserItem(0, 2));
		swipe(room, -400, 6, 7, 8, 9, 10, 11);
		assertNotNull(room.GetTableUserItem(7, 3));
		// A second swipe left still shows tables 6 to 11, so the grid has no page after them.
		swipe(room, -400, 6, 7, 8, 9, 10, 11);
		swipe(room, 400, 0, 1, 2, 3, 4, 5);

		// Back in the room asks before leaving; accepting returns to the server list, where room 0
		// must bring up the OX game view.
		host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		room = host.enterRoom(0);
		assertTrue(ClientActivity.GetGameClientView() instanceof com.qp.jxkloxclient.game.OX.Game_Engine.CGameClientView);
		assertEquals(StandInServer.TABLES, ((List<?>) field(room, "m_TableViewItem")).size());
	}
}
