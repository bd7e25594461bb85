package com.qp.jxkloxclient;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs OxClientActivity in Robolectric as a device would: permissions granted at install, a media player that plays
 * any file, the main looper turning.
 */
public class AppHost {
	public OxClientActivity activity;

	public AppHost start() throws Exception {
		String[] declared = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.qp.jxkloxclient", PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(declared);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(OxClientActivity.class).setup().get();
		return this;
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
		View root = activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
