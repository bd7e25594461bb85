/*
 * Drives the lobby's secondary screens end to end with the host and server inherited from
 * OnLoginScreen, tapping private controls found by reflection and pressing keys. Each test then
 * checks StandInServer's records, the global units, the device's audio and window settings, and
 * the toasts and dialogs that Robolectric's shadows record. Every tap and key is followed by
 * main-looper idle time, so that posted work such as a confirmed single tap or a new dialog has
 * run before the next assertion. Tests that restart go through quitAndRestart, which needs the
 * login screen showing.
 */
package com.qp.jxkloxclient;

import static com.qp.jxkloxclient.AppHost.field;
import static com.qp.jxkloxclient.AppHost.find;
import static com.qp.jxkloxclient.AppHost.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import DalraRio.GlobalUnits.CGlobalUnitsEx;
import DalraRio.View.ButtonView.CRadioButton;
import WelreZa.CDownLoad;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.CMD_CM_SystemMsg;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.About.CAboutEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Bank.CBank;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramView;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CLoginEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Option.CPlazzOptionEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Proposal.CProposalView;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CSysChat;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerViewItem;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CSmsSelectView;
import com.qp.jxkloxclient.plazz.Plazz_Struct.tagUserInsureInfo;
import standin.StandInServer;

/** Issue 7: the lobby's other jobs (about, options, bank, messages, feedback, SMS, update, keys) against the stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyJobsTest extends OnLoginScreen {
	/** A tap on the view; its gesture detector confirms a single tap after 300 ms. */
	private void tap(View v) {
		AppHost.tap(v);
		// The 100 ms of slack past the detector's 300 ms lets the click handler run before the
		// caller looks at the result.
		idle(400);
	}

	/**
	 * Looks the control up by field name, walking superclasses; a misspelt name fails with
	 * NoSuchFieldException.
	 */
	private void tap(Object screen, String button) throws Exception {
		tap((View) field(screen, button));
	}

	private void key(int code) {
		// Calls the activity's handler directly instead of dispatching through the window, so only
		// the activity's own key logic decides what happens.
		host.activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		// The idle time lets a dialog or screen change posted by the handler appear.
		idle(100);
	}

	/** The dialog now shown, checked by its message. */
	private AlertDialog dialog(String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Fails if no dialog was ever shown or if the last one was already dismissed.
		assertTrue(d != null && d.isShowing());
		assertEquals(message, shadowOf(d).getMessage().toString());
		return d;
	}

	private void press(AlertDialog d, int which) {
		// Clicks the dialog's own button, which runs its listener and dismisses the AlertDialog.
		d.getButton(which).performClick();
		idle(100);
	}

	private int music() {
		// The device's music stream, which the options' music buttons and the volume keys are
		// expected to move.
		return ((AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private void toast(String text) throws Exception {
		// Polls for up to 20 s because most toasts follow a server reply; the failure message
		// names the toast actually seen.
		assertTrue("toast " + text + " but " + ShadowToast.getTextOfLatestToast(),
				host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000));
	}

	private CServerEngine logIn() throws Exception {
		host.logIn("test", "123456");
		CServerEngine list = host.on(CServerEngine.class);
		// Exactly two tiles are expected, one for each room the server offers.
		assertTrue(host.runUntil(() -> find(list, CServerViewItem.class).size() == 2, 20000));
		return list;
	}

	private CRoomEngine enterRoom() throws Exception {
		return enterRoom(logIn());
	}

	private CRoomEngine enterRoom(CServerEngine list) throws Exception {
		// Index 0 is the first room tile; the tables arrive after the room screen does, so the
		// wait polls the live list that field returns.
		tap(find(list, CServerViewItem.class).get(0));
		CRoomEngine room = host.on(CRoomEngine.class);
		List<?> tables = field(room, "m_TableViewItem");
		assertTrue(host.runUntil(() -> tables.size() == StandInServer.TABLES, 20000));
		return room;
	}

	@Test
	@Config(qualifiers = "w480dp-h320dp-land-mdpi")
	public void aboutShowsTheHelpTextThatScrollsAndBackReturnsToLogin() throws Exception {
		tap(host.on(CLoginEngine.class), "m_btAbout");
		CAboutEngine about = host.on(CAboutEngine.class);
		idle(100);
		host.screenshot(new File("target/screens/about.png"));
		TextView text = field(about, "textView");
		assertTrue(text.getText().toString().startsWith("游戏帮助"));
		// On this 480x320 mdpi screen the help text's laid-out height exceeds the view, so there
		// is something to scroll.
		assertTrue(text.getLayout().getHeight() > text.getHeight());
		long t = SystemClock.uptimeMillis();
		// A drag from y 150 up to y 20 moves the finger 130 px up, which must scroll the text and
		// leave getScrollY above 0.
		text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 20, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 20, 0));
		assertTrue(text.getScrollY() > 0);
		// Both ways out are checked: the back key here and the screen's own back button below.
		key(KeyEvent.KEYCODE_BACK);
		host.on(CLoginEngine.class);
		tap(host.current(), "m_btAbout");
		tap(host.on(CAboutEngine.class), "m_btKeyBack");
		host.on(CLoginEngine.class);
	}

	/** Quits from the login screen (the options are saved on the way out), the device's music volume moves, the app starts again. */
	private void quitAndRestart(int otherVolume) throws Exception {
		key(KeyEvent.KEYCODE_BACK);
		press(dialog("确认退出游戏？"), AlertDialog.BUTTON_POSITIVE);
		// ShadowProcess only records the kill, so the test goes on into the restart.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		((AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, otherVolume, 0);
		// The device volume was moved just before this, so a music level that matches the saved
		// options comes from those options and not from the device.
		restart();
		// Lets the new activity finish starting before the caller looks for the login screen.
		idle(100);
	}

	private float light() {
		// The window brightness as a fraction of full; the light minimum shows as 20/255, about
		// 0.078.
		return host.activity.getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void optionsFromLoginAndRoomChangeAndPersistAcrossARestart() throws Exception {
		tap(host.on(CLoginEngine.class), "m_btOption");
		CPlazzOptionEngine option = host.on(CPlazzOptionEngine.class);
		CGlobalUnitsEx units = ClientActivity.GetGlobalUnits();
		int max = units.GetMaxMusic();
		// Shake starts on and beginner mode off, so tapping both radio buttons below flips each
		// one.
		assertTrue(units.IsShakeMode());
		assertFalse(units.IsFreshManMode());
		// Sets maximum music, minimum sound and light, then flips the two radios; each tap takes
		// effect at once.
		for (String control : new String[] {"m_btMusicMax", "m_btSoundMin", "m_btLightMin", "m_rbtShake", "m_rbtFreshMan"})
			tap(option, control);
		// Run 0 checks the values live. Run 1 checks the same values after Cancel, a quit and a
		// restart with the device volume at 1, so Cancel does not undo the taps and the values are
		// saved.
		for (int run = 0; run < 2; run++) {
			assertEquals(max, music());
			assertEquals(0, units.GetSystemSound());
			assertEquals(20 / 255f, light(), 0.001);
			assertFalse(units.IsShakeMode());
			assertTrue(units.IsFreshManMode());
			if (run == 0) {
				tap(option, "m_btCancel");
				host.on(CLoginEngine.class);
				quitAndRestart(1);
				// The restart builds new global units, so the old reference would show stale
				// state.
				units = ClientActivity.GetGlobalUnits();
			}
		}

		tap(host.current(), "m_btOption");
		tap(host.on(CPlazzOptionEngine.class), "m_rbtSveMode");
		assertTrue(units.IsSVEMode());
		key(KeyEvent.KEYCODE_BACK);
		host.on(CLoginEngine.class);
		// The restart moves the volume to 5, yet with power saving on the music is expected at 0
		// and the light still at its minimum.
		quitAndRestart(5);
		units = ClientActivity.GetGlobalUnits();
		assertTrue(units.IsSVEMode());
		assertEquals(0, music());
		assertEquals(20 / 255f, light(), 0.001);

		// The room's option screen reads the same saved state, with both radios showing ticked.
		CRoomEngine room = enterRoom();
		tap(room, "m_btOption");
		option = host.on(CPlazzOptionEngine.class);
		assertTrue(((CRadioButton) field(option, "m_rbtSveMode")).GetTickOff());
		assertTrue(((CRadioButton) field(option, "m_rbtFreshMan")).GetTickOff());
		tap(option, "m_rbtSveMode");
		assertFalse(units.IsSVEMode());
		// Turning power saving off from the room is expected to bring brightness to full, 1.0.
		assertEquals(1f, light(), 0.001);
		key(KeyEvent.KEYCODE_BACK);
		host.on(CRoomEngine.class);
	}

	@Test
	public void powerSavingKeepsTheShakeSettingForWhenItIsTurnedOff() throws Exception {
		tap(host.on(CLoginEngine.class), "m_btOption");
		CPlazzOptionEngine option = host.on(CPlazzOptionEngine.class);
		CGlobalUnitsEx units = ClientActivity.GetGlobalUnits();
		assertTrue(units.IsShakeMode());
		// Power saving goes on and then off again, and the shake setting must survive the round
		// trip.
		tap(option, "m_rbtSveMode");
		tap(option, "m_rbtSveMode");
		assertFalse(units.IsSVEMode());
		assertTrue(units.IsShakeMode());

		// Power saving is left on this time and saved by the quit, so the check after the restart
		// covers a saved shake value as well as a live one.
		tap(option, "m_rbtSveMode");
		tap(option, "m_btCancel");
		host.on(CLoginEngine.class);
		quitAndRestart(1);
		tap(host.current(), "m_btOption");
		tap(host.on(CPlazzOptionEngine.class), "m_rbtSveMode");
		assertFalse(ClientActivity.GetGlobalUnits().IsSVEMode());
		assertTrue(ClientActivity.GetGlobalUnits().IsShakeMode());
	}

	/** Opens the bank panel through the room's bank bar, fills it in and confirms. */
	private void bank(CRoomEngine room, String button, String amount, String pass, String target) throws Exception {
		tap(room, "m_btBank");
		// The bank bar's button picks the action (save, take, buy or sell flowers, transfer)
		// before the panel shows.
		tap(field(room, "m_BankBar"), button);
		CBank bank = room.GetBank();
		assertEquals(View.VISIBLE, bank.getVisibility());
		((EditText) field(bank, "m_EdScore")).setText(amount);
		// A null password or target leaves that field as it is, and saving passes neither.
		if (pass != null) ((EditText) field(bank, "m_EdPass")).setText(pass);
		if (target != null) ((EditText) field(bank, "m_EdTarget")).setText(target);
		tap(bank, "m_btOK");
	}

	@Test
	public void bankSavesTakesTradesFlowersAndTransfersAfterConfirmation() throws Exception {
		CRoomEngine room = enterRoom();
		// The panel's own insure record, updated in place as replies arrive, so later reads see
		// current values.
		tagUserInsureInfo shown = field(room.GetBank(), "m_InsureInfo");
		bank(room, "m_btSave", "1000", null, null);
		toast("存款成功");
		// From 100000 score and 50000 banked, saving 1000 gives 99000 and 51000.
		assertEquals(99000, shown.lUserScore);
		assertEquals(51000, shown.lUserInsure);
		bank(room, "m_btTake", "500", "123456", null);
		toast("取款成功");
		assertEquals(99500, shown.lUserScore);
		assertEquals(50500, shown.lUserInsure);
		bank(room, "m_btBuyFlower", "3", "123456", null);
		toast("购买鲜花成功");
		// The flower fields may change after the toast, so they are polled; 10 flowers plus 3
		// bought gives 13.
		assertTrue(host.runUntil(() -> shown.lFlowerScore == 13 && shown.lBuyFlower == 3, 10000));
		assertEquals(99500 - 3 * StandInServer.BUY_FLOWER, shown.lUserScore);
		bank(room, "m_btSelFlower", "2", "123456", null);
		toast("出售鲜花成功");
		assertTrue(host.runUntil(() -> shown.lFlowerScore == 11 && shown.lSelFlower == 2, 10000));
		// The 99470 base equals 99500 minus the 3 flowers only when BUY_FLOWER is 10.
		assertEquals(99470 + 2 * StandInServer.SEL_FLOWER, shown.lUserScore);

		// The first user in room 0 receives the transfer, and its bank total of 20000 is read on
		// the server.
		StandInServer.User bot = server.rooms.get(0).users.get(0);
		bank(room, "m_btTransfer", "2000", "123456", bot.nick);
		// Cancelling the confirmation must leave the receiver's balance untouched.
		press(dialog("昵称：" + bot.nick + "\n金额：2000"), AlertDialog.BUTTON_NEGATIVE);
		toast("取消转账");
		assertEquals(20000, bot.insure);
		// The panel keeps its filled-in fields, so a second OK asks again about the same transfer.
		tap(room.GetBank(), "m_btOK");
		press(dialog("昵称：" + bot.nick + "\n金额：2000"), AlertDialog.BUTTON_POSITIVE);
		toast("成功转账 2000 给 " + bot.nick);
		// 50500 less 2000 leaves 48500, and the receiver goes from 20000 to 22000.
		assertEquals(48500, shown.lUserInsure);
		assertEquals(22000, bot.insure);
	}

	@Test
	public void feedbackFromTheServerListIsAnsweredAndSystemMessagesReachTheRoomList() throws Exception {
		CServerEngine list = logIn();
		tap(list, "m_btProposal");
		CProposalView proposal = field(list, "m_Proposal");
		assertEquals(View.VISIBLE, proposal.getVisibility());
		((EditText) field(proposal, "m_EdProposal")).setText("希望增加比赛场");
		((EditText) field(proposal, "m_EdPhone")).setText("13800000000");
		tap(proposal, "m_btOK");
		// The toast counts suggestions, this being the first, and the server keeps only the
		// suggestion text.
		toast("感谢您的第1条建议，我们会尽快处理");
		assertEquals(List.of("希望增加比赛场"), server.feedback);

		CRoomEngine room = enterRoom(host.on(CServerEngine.class));
		CSysChat chat = field(room, "m_SysChat");
		// The chat's live message list; the checks below expect the newest entry at index 0.
		List<String> messages = field(chat, "m_NromalData");
		assertTrue(host.runUntil(() -> messages.contains("欢迎来到牛牛房间，祝您游戏愉快！"), 10000));
		CMD_CM_SystemMsg notice = new CMD_CM_SystemMsg();
		notice.szString = "今晚十点停服维护";
		// A system message pushed by the server into room 0 must land at the top of the list.
		server.sendRoom(server.rooms.get(0), null, 10, 100, StandInServer.bytes(notice));
		assertTrue(host.runUntil(() -> "今晚十点停服维护".equals(messages.get(0)), 10000));
		// Closing only hides the chat; the room's message button shows it again with the same
		// list.
		tap(chat, "m_btExit");
		assertEquals(View.INVISIBLE, chat.getVisibility());
		tap(room, "m_btMsg");
		assertEquals(View.VISIBLE, chat.getVisibility());
		ListView view = field(chat, "m_NromalListView");
		// Lets the list view lay out its rows before they are read, newest first.
		idle(100);
		assertEquals("今晚十点停服维护", ((TextView) view.getChildAt(0)).getText().toString());
		assertEquals("欢迎来到牛牛房间，祝您游戏愉快！", ((TextView) view.getChildAt(1)).getText().toString());
	}

	@Test
	public void smsPanelSendsTheChosenServiceTextTo10086() throws Exception {
		CServerEngine list = logIn();
		tap(list, "m_btSms");
		CSmsSelectView sms = field(list, "m_SmsSelect");
		// Each button's bottom must also lie within the panel's height, so none is cut off.
		assertEquals(View.VISIBLE, sms.getVisibility());
		for (String button : new String[] {"m_btSelect", "m_btPacket_10", "m_btPacket_3"})
			assertTrue(button + " whole in the panel", ((View) field(sms, button)).getBottom() <= sms.getHeight());
		ShadowSmsManager sent = shadowOf(SmsManager.getDefault());
		// This button sends at once, while the data-packet buttons below ask first.
		tap(sms, "m_btSelect");
		toast("短信已发送");
		assertEquals("10086", sent.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("1561", sent.getLastSentTextMessageParams().getText());
		String ask = "开通中国移动流量业务，将产生业务相关资费，点击“确认”开通。";
		for (String[] item : new String[][] {{"m_btPacket_10", "3091"}, {"m_btPacket_3", "2651"}}) {
			// Cleared before each item, so a null afterwards proves the negative answer sent
			// nothing.
			sent.clearLastSentTextMessageParams();
			tap(sms, item[0]);
			press(dialog(ask), AlertDialog.BUTTON_NEGATIVE);
			assertNull(sent.getLastSentTextMessageParams());
			tap(sms, item[0]);
			press(dialog(ask), AlertDialog.BUTTON_POSITIVE);
			assertEquals("10086", sent.getLastSentTextMessageParams().getDestinationAddress());
			assertEquals(item[1], sent.getLastSentTextMessageParams().getText());
		}
		tap(sms, "m_btExit");
		assertEquals(View.INVISIBLE, sms.getVisibility());
	}

	@Test
	public void updateNoticeUpdatesLogsInLaterOrOffersExitWhenItMust() throws Exception {
		// Each round advertises a version above PDF.PROCES_VERSION, and the flag says whether the
		// update is required.
		server.setUpdate(PDF.PROCES_VERSION + 1, false);
		host.logIn("test", "123456");
		String ask = "有新版本需要更新，现在更新？";
		assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
		AlertDialog later = dialog(ask);
		assertEquals("暂不更新", later.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Declining an optional update carries on to the server list like a normal login.
		press(later, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(host.runUntil(() -> host.current() instanceof CServerEngine
				&& find(host.current(), CServerViewItem.class).size() == 2, 20000));
		key(KeyEvent.KEYCODE_BACK);
		press(dialog("确认返回登录？"), AlertDialog.BUTTON_POSITIVE);

		server.setUpdate(PDF.PROCES_VERSION + 2, false);
		// Clears the earlier dialog so that the wait below sees only the new notice.
		ShadowAlertDialog.reset();
		host.logIn("test", "123456");
		assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
		AlertDialog now = dialog(ask);
		assertEquals("现在更新", now.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(now, AlertDialog.BUTTON_POSITIVE);
		// Accepting downloads the package to external storage, then starts an install intent for
		// it with the package mime type.
		toast("下载完成");
		File apk = new File(Environment.getExternalStorageDirectory(), "newland/client.apk");
		assertEquals("stand-in update package", new String(Files.readAllBytes(apk.toPath())));
		Intent install = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		server.setUpdate(PDF.PROCES_VERSION + 3, true);
		ShadowAlertDialog.reset();
		host.logIn("test", "123456");
		assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
		AlertDialog must = dialog("有新版本需要更新，否则无法进入游戏，现在更新？");
		assertEquals("退出游戏", must.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// A required update offers exit in place of later; the kill is checked false first so that
		// this press is shown to cause it.
		press(must, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void updateFromAnAddressEndingInASlashIsSavedUnderTheServersName() throws Exception {
		// The URL ends in a slash with no file name, yet the file lands as client.apk, the name
		// the server supplies.
		String url = server.updateUrl().replace("client.apk", "down/");
		assertTrue(new CDownLoad(null).StartDownLoad(url, "newland"));
		File apk = new File(Environment.getExternalStorageDirectory(), "newland/client.apk");
		assertEquals("stand-in update package", new String(Files.readAllBytes(apk.toPath())));
		assertEquals(Uri.fromFile(apk), shadowOf(host.activity).getNextStartedActivity().getData());
	}

	@Test
	public void keysAskWhatEachScreenAsksAndDoIt() throws Exception {
		key(KeyEvent.KEYCODE_BACK);
		// Declining the quit question keeps the process alive.
		press(dialog("确认退出游戏？"), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// The option and register screens close on back without asking, so no dialog is recorded
		// after the reset.
		for (String[] screen : new String[][] {{"m_btOption", "CPlazzOptionEngine"}, {"m_btRegisterInfo", "CRegisterEngine"}}) {
			ShadowAlertDialog.reset();
			tap(host.on(CLoginEngine.class), screen[0]);
			assertTrue(host.runUntil(() -> host.current().getClass().getSimpleName().equals(screen[1]), 10000));
			key(KeyEvent.KEYCODE_BACK);
			host.on(CLoginEngine.class);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}

		int volume = music();
		// Each key press moves the music stream one step: up once and down twice leaves it one
		// below the start.
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(volume + 1, music());
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(volume - 1, music());

		key(KeyEvent.KEYCODE_MENU);
		// Accepting saves exactly one PNG of the screen under Ox/photo on external storage, 800 by
		// 480.
		press(dialog("是否截屏"), AlertDialog.BUTTON_POSITIVE);
		File[] shots = new File(Environment.getExternalStorageDirectory(), "Ox/photo").listFiles();
		assertEquals(1, shots.length);
		assertTrue(shots[0].getName().endsWith(".png"));
		byte[] png = Files.readAllBytes(shots[0].toPath());
		Bitmap shot = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(800, shot.getWidth());
		assertEquals(480, shot.getHeight());

		CServerEngine list = logIn();
		key(KeyEvent.KEYCODE_BACK);
		// Declining on the server list keeps the very same screen instance.
		press(dialog("确认返回登录？"), AlertDialog.BUTTON_NEGATIVE);
		assertSame(list, host.current());
		CRoomEngine room = enterRoom(list);
		tap(room, "m_btQuickSitDown");
		tap(host.on(CGameFramView.class), "m_btStart");
		// Waits until the game engine reports the user status that the test expects after Start.
		assertTrue(host.runUntil(() -> ClientActivity.GetGameClientEngine().GetMeUserStatus() == 5, 10000));
		key(KeyEvent.KEYCODE_BACK);
		// Back during a game asks to force quit; accepting returns to the room, and the server
		// then records the user at no table.
		press(dialog("正在游戏中，确认强制退出？"), AlertDialog.BUTTON_POSITIVE);
		host.on(CRoomEngine.class);
		StandInServer.User me = server.accounts.get("test");
		assertTrue(host.runUntil(() -> me.table == StandInServer.NO, 10000));
		// From here back walks out level by level, room, server list, then login, each with its
		// own question, and the last one ends the process.
		key(KeyEvent.KEYCODE_BACK);
		press(dialog("确认离开房间？"), AlertDialog.BUTTON_POSITIVE);
		host.on(CServerEngine.class);
		key(KeyEvent.KEYCODE_BACK);
		press(dialog("确认返回登录？"), AlertDialog.BUTTON_POSITIVE);
		host.on(CLoginEngine.class);
		key(KeyEvent.KEYCODE_BACK);
		press(dialog("确认退出游戏？"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
