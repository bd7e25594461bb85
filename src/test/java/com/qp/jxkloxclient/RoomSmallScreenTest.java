/*
 * On a 320x240 screen, logs in, enters room 0, closes its system chat, then swipes the table list
 * one page at a time. Each page turn must show the wait tip with both its close button and its
 * spinner. Once the tip unlocks, exactly that page's three tables must lie fully on screen, in
 * order.
 */
package com.qp.jxkloxclient;

import static com.qp.jxkloxclient.AppHost.click;
import static com.qp.jxkloxclient.AppHost.field;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CTablekViewItem;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CTipView;
import standin.StandInServer;

/**
 * The room on the smallest screen, 320x240, three tables a page. A class of its own: the room's images are loaded once
 * a process, in the set of the first screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h240dp-land-mdpi")
public class RoomSmallScreenTest {
	private StandInServer server;
	private AppHost host;

	@Before
	public void start() throws Exception {
		server = new StandInServer(0);
		server.pointClient();
		host = new AppHost().start();
		host.logIn("test", "123456");
	}

	@After
	public void stop() {
		server.close();
	}

	@Test
	public void everyPageCanBeReachedAndTheWaitTipShowsItsSpinnerAndCloseButton() throws Exception {
		CRoomEngine room = host.enterRoom(0);
		click(field(room, "m_SysChat"), "m_btExit");
		CTipView tip = field(room, "m_Tip");
		View close = field(tip, "m_btClose"), spinner = field(tip, "m_ProBar");
		List<CTablekViewItem> tables = field(room, "m_TableViewItem");
		// Page 0 shows on entry, so swiping starts at page 1. Integer division by 3 sets how many
		// pages are visited.
		for (int page = 1; page < StandInServer.TABLES / 3; page++) {
			// Each swipe waits until the previous page's load has unlocked the tip.
			assertTrue(host.runUntil(() -> !tip.IsLocked(), 10000));
			long t = SystemClock.uptimeMillis();
			// The swipe runs right to left from 20 px inside the right edge, moving 40 px a step
			// for five moves, and is released 200 px left of where it started.
			int y = room.getHeight() / 2, x = room.getWidth() - 20;
			room.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int i = 1; i <= 5; i++)
				room.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - 40 * i, y, 0));
			room.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 200, y, 0));
			assertTrue("page " + page, host.runUntil(() -> tip.getVisibility() == View.VISIBLE, 5000));
			assertTrue(close.isShown() && spinner.isShown());
			// Page 2, for example, must show tables 6, 7 and 8. A table counts as shown only when
			// both of its edges lie inside the room.
			int first = page * 3;
			assertTrue("page " + page, host.runUntil(() -> !tip.IsLocked() && tables.stream()
					.filter(v -> v.getLeft() >= 0 && v.getRight() <= room.getWidth()).map(CTablekViewItem::GetTableID)
					.toList().equals(List.of(first, first + 1, first + 2)), 10000));
		}
	}
}
