/*
 * Robolectric tests of the OX table, driven only through taps, private-field clicks and polled
 * conditions. Before each test, a local game server is set up, the client logs in, quick-seats in
 * room 0 and waits for the Start button. The tests then play a full round and check the hand
 * values and scores. They also feed one raw game message, change table and leave, let every clock
 * run out, and work the chat and options panels. AppHost.click and AppHost.field reach members by
 * name, so renaming those private members breaks the tests rather than the build.
 */
package com.qp.jxkloxclient.game.OX.Game_Engine;

import static org.junit.Assert.*;
import static com.qp.jxkloxclient.AppHost.click;
import static com.qp.jxkloxclient.AppHost.field;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import DalraRio.GlobalUnits.CGlobalUnitsEx;
import DrariRen.tagUserInfo;
import com.qp.jxkloxclient.AppHost;
import com.qp.jxkloxclient.game.OX.Game_Windows.CCard;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Control.CSeekBar;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomEngine;
import standin.StandInServer;

/** Issue 8 jobs 1-3: an OX round against the stand-in's bots, the chat panel and the options panel in the game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OxGameTest {
	private StandInServer server;
	private AppHost host;
	private CGameClientView view;

	/** Log in, enter the OX room, quick seat: the table with the Start button. */
	@Before
	public void sitDown() throws Exception {
		server = new StandInServer(0);
		server.pointClient();
		host = new AppHost().start();
		host.logIn("test", "123456");
		click(host.enterRoom(0), "m_btQuickSitDown");
		view = host.on(CGameClientView.class);
		assertTrue(host.runUntil(() -> view.m_btStart.getVisibility() == View.VISIBLE, 20000));
	}

	@After
	public void stop() throws Exception {
		// host stays null when AppHost construction or start throws in sitDown, so it is stopped
		// only if it was set.
		if (host != null) host.stop();
		server.close();
	}

	@Test
	public void aRoundFromStartToGameEnd() throws Exception {
		CGameClientEngine engine = (CGameClientEngine) view.GetGameClientEngine();
		// A round needs all four view seats to hold a user before Start is tapped.
		for (int v = 0; v < 4; v++) assertNotNull(view.GetClientUserItem(v));
		// This is the score before the round; the end of the test expects it to change by exactly
		// this seat's table score.
		long before = engine.GetMeUserItem().GetUserScore();
		tap(view.m_btStart);
		assertTrue(host.runUntil(() -> view.m_btNoCall.getVisibility() == View.VISIBLE, 10000));
		tap(view.m_btNoCall);
		assertTrue(host.runUntil(() -> view.m_btScore[1].getVisibility() == View.VISIBLE, 10000));
		// The test treats view chair 2 as its own seat throughout (bubble, hand and score), so the
		// banker must be another chair; a value of 4 or more means no banker is set yet.
		assertTrue(host.runUntil(() -> view.m_nBankerUser < 4 && view.m_nBankerUser != 2, 5000));
		tap(view.m_btScore[1]);
		// Open visible and the fifth own card clickable together mean the cards are dealt and can
		// be selected.
		assertTrue(host.runUntil(() -> view.m_btOpen.getVisibility() == View.VISIBLE && view.m_HanCardControl[2].m_CardView[4].isClickable(), 20000));

		int me = engine.GetMeChairID();
		// split goes to GetOxCard, and its first three entries are then read as the cards to
		// raise; hand keeps the dealt order for GetCardType.
		int[] hand = engine.m_nHandCardData[me].clone(), split = hand.clone();
		boolean ox = engine.m_GameLogic.GetOxCard(split, 5);
		// For each of the three cards, the first card view that shows it and is not yet raised is
		// tapped, and the search stops so that no card is tapped twice.
		for (int i = 0; i < 3; i++)
			for (CCard card : view.m_HanCardControl[2].m_CardView)
				if (card.GetCardData() == split[i] && !card.IsShoot()) {
					tap(card);
					break;
				}
		int type = engine.m_GameLogic.GetCardType(hand.clone(), 5);
		assertTrue(host.runUntil(() -> view.m_HanCardControl[2].GetShootCount() == 3, 5000));
		// The expected ox value is the card type capped at 10 when GetOxCard found an ox, and 0
		// otherwise. For example, type 12 with an ox must show 10.
		assertEquals(ox ? Math.min(type, 10) : 0, view.m_CardTypeView[2].GetOxValue());
		tap(view.m_btOpen);

		// Start reappearing marks the end of the game.
		assertTrue(host.runUntil(() -> view.m_btStart.getVisibility() == View.VISIBLE, 10000));
		long sum = 0;
		for (int c = 0; c < 4; c++) {
			// m_nViewChairID maps server chair c to the view seat that the score, type and card
			// views are indexed by.
			int v = engine.m_nViewChairID[c];
			sum += view.m_TableScoreView[v].lscore;
			if (c != me) {
				// Other players' hands must be open: each one's ox value equals the type of its
				// dealt cards, and at least three of its card views hold a code from 0x01 to 0x3F.
				assertEquals(engine.m_GameLogic.GetCardType(engine.m_nHandCardData[c].clone(), 5), view.m_CardTypeView[v].GetOxValue());
				int shown = 0;
				for (CCard card : view.m_HanCardControl[v].m_CardView) shown += card.GetCardData() > 0 && card.GetCardData() < 0x40 ? 1 : 0;
				assertTrue(shown >= 3);
			}
		}
		// The four table scores must add up to 0, since any seat's win is another's loss.
		assertEquals(0, sum);
		long won = view.m_TableScoreView[2].lscore;
		// The user's score updates after the game-end message arrives, so it is polled rather than
		// read once; the server's record under the login name must agree.
		assertTrue(host.runUntil(() -> engine.GetMeUserItem().GetUserScore() == before + won, 5000));
		assertEquals(before + won, server.accounts.get("test").score);
		// For example, won = -15 must show 本局输了15分 and won = 8 must show 本局赢得8分.
		assertTrue(host.runUntil(() -> ("本局" + (won >= 0 ? "赢得" : "输了") + Math.abs(won) + "分").equals(text(view.m_Reward, "m_strReward")), 5000));

		// A second Start must bring up the call-banker button, which shows the table resets for a
		// new round.
		tap(view.m_btStart);
		assertTrue(host.runUntil(() -> view.m_btCallBanker.getVisibility() == View.VISIBLE, 10000));
	}

	/**
	 * A spectator's reset on the call-banker message comes before the seats are marked as playing. It is fed while a
	 * round waits on my call, so the table stays quiet and the stand-in ignores the spectator's ready request.
	 */
	@Test
	public void aSpectatorSeesTheSeatedPlayersPlay() throws Exception {
		CGameClientEngine engine = (CGameClientEngine) view.GetGameClientEngine();
		tap(view.m_btStart);
		assertTrue(host.runUntil(() -> view.m_btNoCall.getVisibility() == View.VISIBLE, 10000));
		((tagUserInfo) engine.GetMeUserItem()).nStatus = 4;
		// Message 106 is fed straight to the engine with the next chair, modulo 4, in its first
		// byte, while nStatus has been forced to 4 just before.
		engine.OnEventGameMessage(106, new byte[] {(byte) ((engine.GetMeChairID() + 1) % 4), 0});
		// After that single message, every chair's play status must read 1.
		for (int c = 0; c < 4; c++) assertEquals(1, engine.m_nPlayStatus[c]);
	}

	private static String text(Object panel, String name) {
		try {
			// The checked exception is wrapped so that text can be called inside runUntil lambdas.
			return field(panel, name);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void theTableTextShowsAndTheToolsBarChangesTableAndLeaves() throws Exception {
		// The null check comes first because the system chat text may not be set yet when polling
		// starts.
		assertTrue(host.runUntil(() -> text(view.m_SysChat, "m_strChat") != null && text(view.m_SysChat, "m_strChat").startsWith("欢迎"), 10000));
		// After Exit, GetTableID reads 65535, so a table change counts only if the new id is
		// neither the old one nor 65535 and this view is current again.
		int table = ClientActivity.GetKernel().GetMeUserItem().GetTableID();
		click(view.m_ToolsBar, "m_btChangeTable");
		assertTrue(host.runUntil(() -> ClientActivity.GetKernel().GetMeUserItem().GetTableID() != table
				&& ClientActivity.GetKernel().GetMeUserItem().GetTableID() != 65535 && host.current() == view, 20000));
		assertTrue(host.runUntil(() -> view.m_btStart.getVisibility() == View.VISIBLE, 20000));
		click(view.m_ToolsBar, "m_btExit");
		assertTrue(host.runUntil(() -> host.current() instanceof CRoomEngine, 20000));
		assertEquals(65535, ClientActivity.GetKernel().GetMeUserItem().GetTableID());
	}

	@Test
	public void clocksThatRunOutPassBetTheLeastOpenAndStandUp() throws Exception {
		CGameClientEngine engine = (CGameClientEngine) view.GetGameClientEngine();
		tap(view.m_btStart);
		assertTrue(host.runUntil(() -> view.m_btNoCall.getVisibility() == View.VISIBLE, 10000));
		// Each runOut lets one clock expire. Here it is the call-banker clock, and betting must
		// begin next.
		runOut();
		assertTrue(host.runUntil(() -> view.m_btScore[3].getVisibility() == View.VISIBLE, 10000));
		runOut();
		assertTrue(host.runUntil(() -> view.m_btOpen.getVisibility() == View.VISIBLE, 20000));
		// An expired bet clock stakes max(1, m_lTurnMaxScore / 8); for example, a turn maximum of
		// 100 gives 12 and one of 5 gives 1.
		assertEquals(Math.max(1, engine.m_lTurnMaxScore / 8), view.m_TableScoreView[2].lscore);
		runOut();
		assertTrue(host.runUntil(() -> view.m_btStart.getVisibility() == View.VISIBLE, 10000));
		// A fourth timeout, with Start showing, must send the client back to the room screen.
		runOut();
		assertTrue(host.runUntil(() -> host.current() instanceof CRoomEngine, 10000));
	}

	@Test
	public void chatReachesTheTableAndTheHistory() throws Exception {
		// The chat panel is kept as an Object because only its private members are used, by name.
		Object chat = view.m_GameChat;
		click(view.m_ToolsBar, "m_btChat");
		assertEquals(View.VISIBLE, view.m_GameChat.getVisibility());
		AdapterView<?> phrases = field(chat, "m_NromalListView");
		String phrase = (String) phrases.getAdapter().getItem(0);
		// Clicking the first phrase both sends it and hides the panel.
		phrases.performItemClick(null, 0, 0);
		assertEquals(View.INVISIBLE, view.m_GameChat.getVisibility());
		assertTrue(bubble(phrase));

		click(view.m_ToolsBar, "m_btChat");
		EditText line = field(chat, "m_EdChatMessage");
		// Text that is typed and then cleared must never be sent; the history check at the end
		// asserts that 取消 is absent.
		line.setText("取消");
		click(chat, "m_btClean");
		assertEquals("", line.getText().toString());
		line.setText("大家好");
		click(chat, "m_btSend");
		assertTrue(bubble("大家好"));

		click(view.m_ToolsBar, "m_btChat");
		click(chat, "m_btFace");
		AdapterView<?> faces = field(chat, "m_Eexpression");
		assertEquals(View.VISIBLE, faces.getVisibility());
		// Position 4 picks the fifth face, which is sent as /:05 and rendered with one ImageSpan
		// over its four characters.
		faces.performItemClick(null, 4, 4);
		assertTrue(bubble("/:05"));
		assertEquals(1, ((Spanned) view.m_ChatMessageView[2].ChatMessage.getText()).getSpans(0, 4, ImageSpan.class).length);

		click(view.m_ToolsBar, "m_btChat");
		click(chat, "m_btRecord");
		TextView history = field(chat, "m_RecordText");
		assertEquals(View.VISIBLE, history.getVisibility());
		String text = history.getText().toString();
		// text is passed as the failure message, so a failing run prints the whole history.
		assertTrue(text, text.contains(phrase) && text.contains("大家好") && text.contains("/:05") && !text.contains("取消"));
	}

	@Test
	public void optionsPanelSetsMusicSoundLightShakeAndPowerSaving() throws Exception {
		CGlobalUnitsEx global = ClientActivity.GetGlobalUnits();
		Object option = view.m_GameOption;
		click(view.m_ToolsBar, "m_btOption");
		assertEquals(View.VISIBLE, view.m_GameOption.getVisibility());
		click(option, "m_btMusicMax");
		click(option, "m_btSoundMin");
		click(option, "m_btLightMax");
		// The three settings apply through polling rather than at once, so they are awaited
		// together; maximum light means a window brightness of 1f.
		assertTrue(host.runUntil(() -> global.GetSystemMusic() == global.GetMaxMusic() && global.GetSystemSound() == 0
				&& host.activity.getWindow().getAttributes().screenBrightness == 1f, 5000));
		CSeekBar sound = field(option, "m_SoundSeek");
		// Tapping the seek bar at its full width must raise the sound from 0 to the maximum.
		AppHost.tap(sound, sound.GetW(), 2);
		assertTrue(host.runUntil(() -> global.GetSystemSound() == global.GetMaxSound(), 5000));

		// Shake toggles, so the check compares against the value before the click rather than a
		// fixed one.
		boolean shake = global.IsShakeMode();
		click(option, "m_rbtShake");
		assertTrue(host.runUntil(() -> global.IsShakeMode() != shake, 5000));
		click(option, "m_rbtSveMode");
		// Power-saving mode must zero music and sound and set the brightness to 20/255.
		assertTrue(host.runUntil(() -> global.IsSVEMode() && global.GetSystemMusic() == 0 && global.GetSystemSound() == 0
				&& host.activity.getWindow().getAttributes().screenBrightness == 20 / 255f, 5000));
	}

	/** My seat's bubble shows the text. */
	private boolean bubble(String text) throws InterruptedException {
		// Both visibility and the exact text must match, within 10000 ms.
		return host.runUntil(() -> view.m_ChatMessageView[2].getVisibility() == View.VISIBLE
				&& text.equals(view.m_ChatMessageView[2].ChatMessage.getText().toString()), 10000);
	}

	/** 31 seconds pass on the clock, in small steps so that the game clock's thread ticks along. */
	private void runOut() throws InterruptedException {
		// 155 × 200 ms gives 31000 ms of looper time, while the 10 ms real sleep per step gives
		// the other thread about 1.55 s of wall time.
		for (int i = 0; i < 155; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(10);
		}
	}

	/** A finger's tap; the button's single-tap fires once the double-tap time has passed. */
	private static void tap(View v) {
		AppHost.tap(v, 5, 5);
		// Idling 400 ms after each tap lets the single tap be delivered before the caller's next
		// wait.
		AppHost.idle(400);
	}
}
