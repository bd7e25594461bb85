package com.qp.jxkloxclient;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CLoginEngine;
import standin.StandInServer;

/**
 * The program's start (README): runs the stand-in servers and the client in its host, Robolectric, on an 800x480
 * landscape screen; logs each view change and writes a PNG of each screen it reaches to target/screens/. With
 * -Dstart.script=FILE it then plays a person's input, one line each: "tap X Y", "type TEXT" (into the field last tapped),
 * "key NAME" (BACK, MENU, VOLUME_UP...), "wait MS", "shot NAME". Not a test: kept out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private AppHost host;
	private View last;
	private int shots;
	private float tapX, tapY;

	@Test
	public void run() throws Exception {
		StandInServer server = new StandInServer(0);
		server.pointClient();
		host = new AppHost().start();
		host.runUntil(() -> watch() instanceof CLoginEngine, 30000);
		String script = System.getProperty("start.script");
		List<String> lines = script == null ? Collections.emptyList() : Files.readAllLines(Paths.get(script));
		for (String line : lines) {
			String[] w = line.trim().split(" ", 2);
			System.out.println("> " + line);
			switch (w[0]) {
			case "tap":
				String[] xy = w[1].split(" ");
				tapX = Float.parseFloat(xy[0]);
				tapY = Float.parseFloat(xy[1]);
				AppHost.tap(host.activity.getWindow().getDecorView(), tapX, tapY);
				break;
			case "type":
				for (EditText edit : AppHost.find(host.current(), EditText.class)) {
					int[] at = new int[2];
					edit.getLocationInWindow(at);
					if (edit.isShown() && tapX >= at[0] && tapX < at[0] + edit.getWidth() && tapY >= at[1] && tapY < at[1] + edit.getHeight())
						edit.setText(w[1]);
				}
				break;
			case "key":
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
				host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				break;
			case "shot":
				host.screenshot(new File("target/screens/" + (shots++) + "-" + w[1] + ".png"));
				break;
			}
			host.runUntil(() -> watch() == null, w[0].equals("wait") ? Long.parseLong(w[1]) : 500);
		}
		server.close();
	}

	/** Logs and shoots each screen the first time it is current. */
	private View watch() {
		View view = host.current();
		if (view != null && view != last) {
			last = view;
			String name = view.getClass().getSimpleName();
			System.out.println("view: " + name);
			try {
				host.screenshot(new File("target/screens/" + (shots++) + "-" + name + ".png"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return view;
	}
}
