/*
 * Plays RedTen rounds at table 0 of the StandInServer's RedTen room, with this client on chair 2
 * and bots on the other chairs. sit fixes the deck so that chair 2 receives a chosen hand and sets
 * which chair leads, then logs in and quick-sits. start deals, and fast drives the main looper
 * ahead of real time. Hands and out areas are read through AppHost.field reflection. played raises
 * the game's pause around each of my own plays, so the bots' moves do not clear the out area
 * before it is read.
 */
package com.qp.jxkloxclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.qp.jxkloxclient.game.RedTen.Game_Engine.CGameClientView;
import com.qp.jxkloxclient.game.RedTen.Game_Engine.CHandCardControl;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CCard;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CTableScoreView;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomEngine;
import standin.RedTenGame;
import standin.StandInServer;

/** Issue 9: a RedTen round in the stand-in's RedTen room; I sit on chair 2 of table 0, bots hold the other chairs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RedTenTest {
	/**
	 * The chosen 14-card hand. Tests use it whole when chair 2 is one of the two 14-card chairs,
	 * and cut it to 13 otherwise.
	 */
	private static final int[] MINE = {0x2A, 0x0A, 0x4F, 0x02, 0x11, 0x0D, 0x1C, 0x0B, 0x19, 0x08, 0x07, 0x16, 0x05, 0x04};
	private StandInServer server;
	private RedTenGame game;
	private AppHost host;
	private CGameClientView view;
	private CGameFramEngine engine;

	@After
	public void stop() throws Exception {
		if (host != null) host.stop();
		server.close();
	}

	/** Logs in, enters the RedTen room and quick-sits (table 0, chair 2); the next deal gives me these cards. */
	private void sit(int lead, int... mine) throws Exception {
		server = new StandInServer(0);
		server.pointClient();
		game = (RedTenGame) server.rooms.get(1).game;
		game.pause = 30;
		game.showPause = 0;
		game.winUser = lead;
		List<Integer> rest = new ArrayList<>();
		// Builds all 54 card values. i from 0 to 51 gives four runs of 13, each run starting one
		// past a multiple of 16 (i=0 → 1, i=13 → 17, i=51 → 61). i=52 and i=53 give 0x4E and 0x4F.
		for (int i = 0; i < 54; i++) rest.add(i < 52 ? i / 13 * 16 + i % 13 + 1 : 0x4E + i - 52);
		// The cast to Integer makes remove take out the value rather than the element at that
		// index, so the chosen cards leave the deck before the shuffle.
		for (int c : mine) rest.remove((Integer) c);
		// A fixed seed gives the other chairs the same cards on every run.
		Collections.shuffle(rest, new Random(1));
		int at = 0;
		// Counts the cards dealt before chair 2, where chair lead and chair lead+1 take 14 each.
		// With lead 2, neither chair 0 nor chair 1 does, so at is 26. With lead 0, both do, so at
		// is 28.
		for (int c = 0; c < 2; c++) at += c == lead || c == (lead + 1) % 4 ? 14 : 13;
		// Reinserts the chosen hand as one block at that offset, so that it becomes chair 2's
		// share of the deal.
		for (int i = 0; i < mine.length; i++) rest.add(at + i, mine[i]);
		game.deck = rest.stream().mapToInt(Integer::intValue).toArray();

		host = new AppHost().start();
		host.logIn("test", "123456");
		ClientActivity.GetGlobalUnits().StopBackGroundSound(); // Robolectric's looping MediaPlayer can spin a long fast() forever
		AppHost.click(host.enterRoom(1), "m_btQuickSitDown");
		view = host.on(CGameClientView.class);
		// Seating is complete only once the start button shows, so the engine is read after that.
		assertTrue(host.runUntil(() -> shown(view.m_btStart), 10000));
		engine = view.GetGameClientEngine();
	}

	/** Start, then the deal: the Show and Cancel buttons come up for my red ten. */
	private void start() throws Exception {
		AppHost.tap(view.m_btStart);
		assertTrue(fast(() -> shown(view.m_btShow) && shown(view.m_btCancel), 10000));
	}

	/** Runs the app with its clock going ten times faster than real time; false after ms of app time. */
	private boolean fast(BooleanSupplier done, long ms) throws Exception {
		// Each pass idles the main looper for 100 ms of app time and then sleeps 10 ms of real
		// time so other threads can run. ms counts app time, so 10000 means 100 passes.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) return true;
			Thread.sleep(10);
		}
		return false;
	}

	private static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/**
	 * Runs play, then waits until my hand holds count cards and my out area shows out. The game handles each message on
	 * its own thread, hand first, and the turn coming back to me clears my out area, so both are read in one check and
	 * the bots move slowly until it passes.
	 */
	private boolean played(Runnable play, int count, int... out) throws Exception {
		// The finally block restores the usual pace even when play or the wait throws.
		game.pause = 300;
		try {
			play.run();
			return fast(() -> cards("m_HanCardControl", 2).length == count && Arrays.equals(out, cards("m_OutCardControl", 2)), 25000);
		} finally {
			game.pause = 30;
		}
	}

	private boolean myTurn() {
		return shown(view.m_btOutCard);
	}

	/** The cards a hand (m_HanCardControl) or out area (m_OutCardControl) shows, by view chair (mine is 2); my hand has 14 slots. */
	private int[] cards(String control, int viewChair) {
		try {
			// Picks the view chair's entry from the named control array, then reads that control's
			// card views.
			Object c = ((Object[]) AppHost.field(view, control))[viewChair];
			CCard[] v = AppHost.field(c, "m_CardView");
			// Only the first m_nCardCount views count, and zero values are dropped, so the length
			// is the number of cards actually shown.
			return Arrays.stream(v, 0, (Integer) AppHost.field(c, "m_nCardCount")).mapToInt(CCard::GetCardData).filter(x -> x != 0).toArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private CHandCardControl hand() throws Exception {
		return ((CHandCardControl[]) AppHost.field(view, "m_HanCardControl"))[2];
	}

	private CCard card(int index) throws Exception {
		return ((CCard[]) AppHost.field(hand(), "m_CardView"))[index];
	}

	/** Taps the toolbar's trustee button (the menu button shows the toolbar). */
	private void trustee() throws Exception {
		View bar = AppHost.field(view, "m_ToolsBar");
		// The toolbar appears only after the menu button is tapped, and that tap is skipped when
		// the toolbar already shows.
		if (!shown(bar)) AppHost.tap(view.m_btMenu);
		assertTrue(host.runUntil(() -> shown(bar), 2000));
		View on = AppHost.field(bar, "m_btAuto_Yes"), off = AppHost.field(bar, "m_btAuto_Not");
		// Taps m_btAuto_Yes if it shows, otherwise m_btAuto_Not, so repeated calls switch trustee
		// on and off in turn.
		AppHost.tap(shown(on) ? on : off);
	}

	private boolean trusteeOn() {
		try {
			// The generic return of field is unboxed to boolean here.
			return AppHost.field(engine, "m_bStustee");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private boolean passed(int viewChair) {
		try {
			return ((boolean[]) AppHost.field(view, "m_bPassCardUser"))[viewChair];
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void startDealsMyCardsAndShowingMyRedTenPutsItOnTheTable() throws Exception {
		// Takes thirteen cards because chair 0 leads, and swaps card 1 for 0x03.
		int[] mine = Arrays.copyOf(MINE, 13);
		mine[1] = 0x03;
		sit(0, mine);
		// The long show pause keeps the show step open while the dealt hand is checked.
		game.showPause = 60000;
		start();
		assertArrayEquals(new int[] {0x2A, 0x4F, 0x02, 0x11, 0x0D, 0x1C, 0x0B, 0x19, 0x08, 0x07, 0x16, 0x05, 0x03}, cards("m_HanCardControl", 2));
		// Chairs 0 and 1 hold 14 cards because they are the lead and the chair after it.
		assertArrayEquals(new int[] {14, 14, 13, 13}, (int[]) AppHost.field(engine, "m_nCardCount"));
		assertEquals(13, hand().GetCardCount());
		assertEquals(13, hand().GetShootCardData(new int[14], false));

		AppHost.tap(view.m_btShow);
		int[] showUser = AppHost.field(view, "m_nShowUser");
		// showUser is the live array, read once. Both the out area holding 0x2A and chair 2
		// appearing in showUser[0] must be true in the same poll.
		assertTrue(fast(() -> Arrays.equals(new int[] {0x2A}, cards("m_OutCardControl", 2)) && showUser[0] == 2, 5000));
		assertFalse(shown(view.m_btShow));
	}

	@Test
	public void onMyTurnIPlayAValidSetPassUseTheHintAndReset() throws Exception {
		sit(2, MINE);
		start();
		AppHost.tap(view.m_btCancel);
		assertTrue(fast(this::myTurn, 10000));
		// Pass cannot be pressed on this turn, the first play of the round, which chair 2 leads.
		assertFalse(view.m_btPass.isClickable());

		// Cards 0 and 13 shot together are expected to be rejected: out stays unclickable, and
		// tapping it leaves all 14 cards in the hand.
		AppHost.tap(card(0));
		AppHost.tap(card(13));
		host.runUntil(() -> false, 500);
		assertEquals(2, hand().GetShootCount());
		assertFalse(view.m_btOutCard.isClickable());
		AppHost.tap(view.m_btOutCard);
		host.runUntil(() -> false, 500);
		assertEquals(14, cards("m_HanCardControl", 2).length);

		AppHost.tap(view.m_btReset);
		host.runUntil(() -> false, 500);
		assertEquals(0, hand().GetShootCount());
		// The hint button shoots card 13 alone and makes out clickable. Playing that card leaves
		// 13 in the hand and 0x04 on the table.
		AppHost.tap(view.m_btSkip);
		host.runUntil(() -> false, 500);
		assertTrue(hand().GetShootCount() == 1 && card(13).IsShoot() && view.m_btOutCard.isClickable());
		assertTrue(played(() -> AppHost.tap(view.m_btOutCard), 13, 0x04));

		assertTrue(fast(this::myTurn, 10000));
		assertTrue(view.m_btPass.isClickable());
		AppHost.tap(view.m_btPass);
		assertTrue(fast(() -> passed(2), 5000));

		assertTrue(fast(this::myTurn, 10000));
		AppHost.tap(view.m_btSkip);
		host.runUntil(() -> false, 500);
		// The hint has just run, so the first shot card is searched for from index 0.
		int i = 0;
		while (!card(i).IsShoot()) i++;
		CCard drag = card(i);
		long t = SystemClock.uptimeMillis();
		assertTrue(played(() -> {
			// Dragging that card upward, from y 40 to y -30, plays it, leaving 12 cards in the
			// hand and that card in the out area.
			drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 40, 0));
			drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, -30, 0));
		}, 12, drag.GetCardData()));
	}

	@Test
	public void trusteeOnPlaysForMeOffStopsItAndTheRoundEndsWithScoresAndCards() throws Exception {
		sit(2, MINE);
		start();
		AppHost.tap(view.m_btCancel);
		assertTrue(fast(this::myTurn, 10000));
		trustee();
		// With trustee on, the app plays for me and the hand drops from 14 to 13.
		assertTrue(fast(() -> cards("m_HanCardControl", 2).length == 13, 5000));
		trustee();
		assertTrue(host.runUntil(() -> !trusteeOn(), 2000));
		assertTrue(fast(this::myTurn, 10000));
		int left = cards("m_HanCardControl", 2).length;
		// With trustee off, five seconds of app time on my turn must play nothing.
		fast(() -> false, 5000);
		assertTrue(myTurn());
		assertEquals(left, cards("m_HanCardControl", 2).length);

		trustee();
		// Turning trustee on again plays out the round, and the start button returning marks its
		// end.
		assertTrue(fast(() -> shown(view.m_btStart), 120000));
		long[] score = new long[4];
		for (int i = 0; i < 4; i++) score[i] = ((CTableScoreView[]) AppHost.field(view, "m_TableScoreView"))[i].lscore;
		assertEquals(0, score[0] + score[1] + score[2] + score[3]);
		assertNotEquals(0, score[2]);
		StandInServer.User me = server.accounts.get("test");
		// The client's user item and the server's account must both show 100000 plus my round
		// score, and the client must show status 2, all in the same poll.
		assertTrue(fast(() -> engine.GetTableUserItem(2).GetUserScore() == 100000 + score[2] && me.score == 100000 + score[2] && engine.GetTableUserItem(2).GetUserStatus() == 2, 5000));
		int[] count = AppHost.field(engine, "m_nCardCount");
		int rest = 0;
		// Each other chair's out area must show every card that chair still held, and together
		// they must have held at least one card.
		for (int i : new int[] {0, 1, 3}) {
			assertEquals(count[i], cards("m_OutCardControl", i).length);
			rest += count[i];
		}
		assertTrue(rest > 0);
	}

	@Test
	public void theShowAndOutClocksActWhenTheyRunOut() throws Exception {
		sit(2, MINE);
		start();
		// Nothing is tapped, so the show clock runs out and hides Show, then the out clock plays
		// 0x04 for me.
		assertTrue(fast(this::myTurn, 20000));
		assertFalse(shown(view.m_btShow));
		assertTrue(played(() -> {}, 13, 0x04));

		assertTrue(fast(this::myTurn, 10000));
		assertTrue(view.m_btPass.isClickable());
		assertFalse(trusteeOn());
		// Letting the out clock run out on a turn where pass is allowed passes for me, plays no
		// card, and then turns trustee on.
		assertTrue(fast(() -> passed(2), 25000));
		assertEquals(13, cards("m_HanCardControl", 2).length);
		assertTrue(fast(this::trusteeOn, 5000));
	}

	@Test
	public void theStartClockStandsMeUpWhenItRunsOut() throws Exception {
		sit(0, MINE);
		// Start is never tapped, so the server stands the account up, its table becomes NO, and
		// the client returns to the room.
		assertTrue(fast(() -> server.accounts.get("test").table == StandInServer.NO, 25000));
		assertTrue(fast(() -> host.current() instanceof CRoomEngine, 5000));
	}
}
