package com.qp.jxkloxclient;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import DalraRio.CActivity;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CLoginEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerViewItem;

/**
 * Runs OxClientActivity in Robolectric as a device would: permissions granted at install, the SD card mounted, a media
 * player that plays any file, the main looper turning.
 */
public class AppHost {
	public OxClientActivity activity;

	public AppHost start() throws Exception {
		return start(null);
	}

	/** A start with saved state, as when the system brings the app back after ending its process; null for a first start. */
	public AppHost start(Bundle saved) throws Exception {
		String[] declared = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.qp.jxkloxclient", PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(declared);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ActivityController<OxClientActivity> controller = Robolectric.buildActivity(OxClientActivity.class);
		activity = (saved == null ? controller.setup() : controller.setup(saved)).get();
		return this;
	}

	/**
	 * Ends this run before the next test's activity starts in the same process: the link closes quietly, then, after the
	 * messages already read, the game's clock stops. Left running, the clock posts to whichever activity is current, and
	 * a trustee's play answered by the old connection would reach the next activity before its game is loaded.
	 */
	public void stop() throws Exception {
		if (activity == null) return;
		CActivity.GetKernel().IntemitConnect();
		FutureTask<Void> kill = new FutureTask<>(() -> ClientActivity.GetGameClientEngine().KillGameClock(0), null);
		CActivity.GetSubHandler().post(kill);
		kill.get(5, TimeUnit.SECONDS);
	}

	/** The screen now shown: the view the activity last set as its content. */
	public View current() {
		ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
		return content == null || content.getChildCount() == 0 ? null : content.getChildAt(0);
	}

	/** Turns the main looper, its clock keeping pace with real time, until the condition holds; false after timeoutMs. */
	public boolean runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) return true;
			Thread.sleep(20);
		}
		return false;
	}

	/** Runs the main looper through the next ms of its clock at once (a tap's single-tap check waits 300 ms of it). */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps the screen's own button (a private field) near its corner and lets the tap be confirmed. */
	public static void click(Object screen, String button) throws Exception {
		tap(field(screen, button), 5, 5);
		idle(400);
	}

	/** The screen of the given class, once it is shown (20 s at most). */
	public <T> T on(Class<T> screen) throws InterruptedException {
		if (!runUntil(() -> screen.isInstance(current()), 20000))
			throw new AssertionError("not on " + screen.getSimpleName() + " but " + current());
		runUntil(() -> false, 100); // its layout pass
		return screen.cast(current());
	}

	/** Types the account and password into the login screen and taps 登录. */
	public void logIn(String account, String password) throws Exception {
		CLoginEngine login = on(CLoginEngine.class);
		List<EditText> edits = find(login, EditText.class);
		edits.get(0).setText(account);
		edits.get(1).setText(password);
		click(login, "m_btLogon");
	}

	/** Taps the server list's room tile (0 OX, 1 RedTen) and returns the room once it is shown. */
	public CRoomEngine enterRoom(int index) throws Exception {
		CServerEngine list = on(CServerEngine.class);
		if (!runUntil(() -> find(list, CServerViewItem.class).size() > index, 20000)) throw new AssertionError("no room " + index);
		tap(find(list, CServerViewItem.class).get(index));
		idle(400);
		return on(CRoomEngine.class); // shown after its table count (3/100) built the tables
	}

	/** Every view of the given type in the tree under v, in layout order. */
	public static <T> List<T> find(View v, Class<T> type) {
		List<T> list = new ArrayList<>();
		if (type.isInstance(v)) list.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) list.addAll(find(((ViewGroup) v).getChildAt(i), type));
		return list;
	}

	/** A private field of the object, as the test needs to reach a screen's own control. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		throw new NoSuchFieldException(name);
	}

	/** A finger's tap on the view: down and up at (x, y) in its own coordinates. */
	public static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	public static void tap(View v) {
		tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	public void screenshot(File png) throws Exception {
		screenshot(activity.getWindow().getDecorView(), png);
	}

	public static void screenshot(View root, File png) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
