/*
 * Exercises the pay centre that the OX room's 充值 button opens: its three pay tiles, swiping and
 * going back, the phone-bill amounts, the AliPay screen, the web pay tile and the toasts for a pay
 * result. openPayList logs in, waits for both room tiles and enters room 0, so the first three
 * tests begin on CPayEngine. The last test starts no screen and feeds results straight to the
 * activity.
 */
package com.qp.jxkloxclient;

import static com.qp.jxkloxclient.AppHost.click;
import static com.qp.jxkloxclient.AppHost.find;
import static com.qp.jxkloxclient.AppHost.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.AliPay.CAliPayEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.CPayEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.CPayViewItem;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.DallaNex.CDallaNexEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.DallaNex.CDallaNexViewItem;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerViewItem;

/** Issue 10: the pay centre, reached from the room's 充值 button. Billing never passes: nothing here is paid. */
public class PayTest extends OnLoginScreen {
	/**
	 * Every event of one swipe passes the same down time and a fresh event time, so the view
	 * treats the events as one continuous gesture.
	 */
	private static void touch(View v, int action, long down, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Logs in as test/123456, enters the OX room and taps its 充值 button. */
	private CPayEngine openPayList() throws Exception {
		host.logIn("test", "123456");
		assertTrue(host.runUntil(() -> find(host.current(), CServerViewItem.class).size() == 2, 20000));
		click(host.enterRoom(0), "m_btPay");
		return host.on(CPayEngine.class);
	}

	@Test
	public void roomPayListSwipesAndGoesBackByButtonOrBackKey() throws Exception {
		CPayEngine pay = openPayList();
		List<CPayViewItem> tiles = find(pay, CPayViewItem.class);
		assertEquals(3, tiles.size());
		View first = tiles.get(0);
		int left = first.getLeft();
		// The drag runs from x 400 to x 100 at mid-height in steps of 40 (380, 340 … 100), and
		// idles 20 ms after each move so the tiles can lay out again between events.
		long t = SystemClock.uptimeMillis();
		touch(pay, MotionEvent.ACTION_DOWN, t, 400, 240);
		for (int x = 380; x >= 100; x -= 40) {
			touch(pay, MotionEvent.ACTION_MOVE, t, x, 240);
			host.runUntil(() -> false, 20);
		}
		// While the finger is still down, the first tile must have followed it left by more than
		// 100 px.
		assertTrue(first.getLeft() < left - 100);
		touch(pay, MotionEvent.ACTION_UP, t, 100, 240);
		// After release the tile must be back at its starting left edge and KeyBackDispatch must
		// return false, both in the same poll, because the spring back runs over several frames.
		assertTrue(host.runUntil(() -> first.getLeft() == left && !pay.KeyBackDispatch(), 5000));

		click(pay, "m_btKeyBack");
		host.on(CRoomEngine.class);
		click(host.current(), "m_btPay");
		host.on(CPayEngine.class);

		// Unlike m_btKeyBack, the back key first asks for confirmation, and only the positive
		// button returns to the room.
		host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出充值中心？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.on(CRoomEngine.class);
	}

	@Test
	public void phoneBillShowsThreeAmountsAndPlacesNoOrderWithoutThePlugin() throws Exception {
		CPayEngine pay = openPayList();
		tap(find(pay, CPayViewItem.class).get(1));
		CDallaNexEngine bill = host.on(CDallaNexEngine.class);
		List<CDallaNexViewItem> amounts = find(bill, CDallaNexViewItem.class);
		assertEquals(3, amounts.size());
		List<Integer> fees = new ArrayList<>();
		for (CDallaNexViewItem v : amounts) fees.add((int) v.GetPayItem().totalFee);
		assertEquals(List.of(2, 10, 30), fees);

		// Clears earlier toasts so that only the toast from this tap can match below.
		ShadowToast.reset();
		tap(amounts.get(1));
		assertTrue(host.runUntil(() -> "未安装话费支付插件，无法充值".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Without the plugin, the tap starts no activity and opens no dialog.
		assertNull(shadowOf(host.activity).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		click(bill, "m_btKeyBack");
		host.on(CPayEngine.class);
	}

	@Test
	public void aliPayScreenGoesBackAndMoreOpensTheWebPayPage() throws Exception {
		CPayEngine pay = openPayList();
		tap(find(pay, CPayViewItem.class).get(0));
		host.on(CAliPayEngine.class);
		click(host.current(), "m_btKeyBack");
		host.on(CPayEngine.class);

		tap(find(pay, CPayViewItem.class).get(2));
		// The third tile opens a web page through an ACTION_VIEW intent and leaves the pay list
		// current.
		assertTrue(host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null, 5000));
		Intent web = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://pay.gamehub.example/Pay.asp", web.getDataString());
		assertSame(pay, host.current());
	}

	@Test
	public void payResultShowsItsToast() throws Exception {
		Intent sdk = new Intent("pay");
		// Covers three cases: succ true, succ false, and no data at all. Each case gives its own
		// toast prefix, followed by request code 5554 and RESULT_OK, which is -1.
		for (Boolean succ : new Boolean[] { true, false, null }) {
			host.activity.startActivityForResult(sdk, 5554);
			Intent data = succ == null ? null : new Intent().putExtra("succ", succ);
			shadowOf(host.activity).receiveResult(sdk, Activity.RESULT_OK, data);
			// The condition is never true, so this just runs the app for 100 ms to let the result
			// be handled before the toast is read.
			host.runUntil(() -> false, 100);
			assertEquals((succ == null ? "data == null, 支付失败" : succ ? "支付成功" : "支付失败")
					+ ", requestCode = 5554, resultCode = -1", ShadowToast.getTextOfLatestToast());
		}
	}
}
