/*
 * Sits the client in room 0 of StandInServer in several ways and checks where it lands each time.
 * Setup logs in, enters the room and closes its system chat. tapChair taps the centre of a chair
 * as the room draws it. seatedAt waits for the OX game view, checks the table and chair, then uses
 * the back key to return to the same room object. The test covers a free chair, a bot's chair that
 * only opens its info popup, quick seat, and a locked table that is first refused and then opened
 * by password.
 */
package com.qp.jxkloxclient;

import static com.qp.jxkloxclient.AppHost.click;
import static com.qp.jxkloxclient.AppHost.field;
import static com.qp.jxkloxclient.AppHost.tap;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.qp.jxkloxclient.game.OX.Game_Engine.CGameClientView;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CTablekViewItem;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CUserInfoViewEx;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Table.CEnterTablePass;
import Lib_Interface.UserInterface.IClientUserItem;
import standin.StandInServer;

/** Issue 6 job 5: in the OX room, sit down, see who sits where, quick seat, a locked table, stand up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RoomTest {
	private StandInServer server;
	private AppHost host;
	private CRoomEngine room;

	@Before
	public void start() throws Exception {
		server = new StandInServer(0);
		server.pointClient();
		host = new AppHost().start();
		host.logIn("test", "123456");
		room = host.enterRoom(0);
		click(field(room, "m_SysChat"), "m_btExit");
	}

	@After
	public void stop() {
		server.close();
	}

	/** A finger on the chair, where the room draws it. */
	private void tapChair(int table, int chair) throws Exception {
		// A chair is a child of its table view, so the tap point adds the table's offset and the
		// chair's offset within the room and aims at the chair's middle.
		CTablekViewItem t = ((List<CTablekViewItem>) field(room, "m_TableViewItem")).get(table);
		View c = t.getChildAt(chair);
		tap(room, t.getLeft() + c.getLeft() + c.getWidth() / 2f, t.getTop() + c.getTop() + c.getHeight() / 2f);
		// Idles so that whatever the tap causes has begun before the caller checks.
		AppHost.idle(400);
	}

	/** The OX game view in its free scene, with me at the given seat; then the back key stands up to the room. */
	private void seatedAt(int table, int chair) throws Exception {
		CGameClientView game = host.on(CGameClientView.class);
		assertTrue(host.runUntil(() -> game.m_btStart.getVisibility() == View.VISIBLE, 10000));
		IClientUserItem me = ClientActivity.GetKernel().GetMeUserItem();
		assertEquals(table + "/" + chair, me.GetTableID() + "/" + me.GetChairID());
		host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(room, host.on(CRoomEngine.class));
		// Once standing, the client's table ID reads 65535.
		assertEquals(65535, ClientActivity.GetKernel().GetMeUserItem().GetTableID());
	}

	@Test
	public void sitAtAFreeChairSeeAnOccupiedOneQuickSeatAndALockedTable() throws Exception {
		tapChair(0, 2);
		seatedAt(0, 2);
		// Chair 0/2 is empty again after standing up.
		assertNull(room.GetTableUserItem(0, 2));

		StandInServer.User bot = server.rooms.get(0).at(0, 0);
		tapChair(0, 0);
		CUserInfoViewEx popup = field(room, "m_UserInfoView");
		assertSame(room, popup.getParent());
		// The popup names the bot at chair 0, closes by itself within 5 s, and leaves the room
		// current.
		assertEquals(bot.nick, ((IClientUserItem) field(popup, "m_UserItem")).GetNickName());
		assertTrue(host.runUntil(() -> popup.getParent() == null, 5000));
		assertSame(room, host.current());

		click(room, "m_btQuickSitDown");
		// Quick seat puts me back at table 0, chair 2.
		seatedAt(0, 2);

		CEnterTablePass pass = field(room, "m_TablePass");
		// Table 2 is locked, so tapping its chair brings up the password prompt together with the
		// server's refusal toast.
		tapChair(2, 1);
		assertTrue(host.runUntil(() -> pass.getVisibility() == View.VISIBLE, 10000));
		assertEquals("请求失败：该桌已被锁定，请输入正确密码", ShadowToast.getTextOfLatestToast());
		EditText edit = field(pass, "m_EdPass");
		edit.setText("111");
		click(pass, "m_btOK"); // the prompt hides, and comes back empty with the server's refusal
		assertTrue(host.runUntil(() -> pass.getVisibility() == View.VISIBLE && edit.getText().length() == 0, 10000));
		assertSame(room, host.current());
		edit.setText("888");
		click(pass, "m_btOK");
		// Password 888 is accepted and seats me at table 2, chair 1.
		seatedAt(2, 1);
	}
}
