package com.qp.jxkloxclient;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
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
