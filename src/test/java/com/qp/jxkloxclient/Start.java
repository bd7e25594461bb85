package com.qp.jxkloxclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CLoginEngine;
import standin.StandInServer;

/**
 * The program's start (README): runs the stand-in servers and the client in its host, Robolectric, on an 800x480
 * landscape screen, its SD card mounted; logs each view change, toast, dialog (with a PNG of it), started activity and
 * the process's end, and writes a PNG of each screen it reaches to target/screens/. -Dstandin.update=OFFSET[,must] has
 * the stand-in announce the client's version plus OFFSET. With -Dstart.script=FILE it then plays a person's input, one
 * line each: "tap X Y", "type TEXT" (into the field last tapped), "key NAME" (BACK, MENU, VOLUME_UP...), "button TEXT"
 * (of the dialog now shown), "wait MS", "shot NAME". Not a test: kept out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private AppHost host;
	private View last;
	private int shots, toasts, dialogs;
	private boolean killed;
	private float tapX, tapY;

	@Test
	public void run() throws Exception {
		StandInServer server = new StandInServer(0);
		server.pointClient();
		String update = System.getProperty("standin.update");
		if (update != null)
			server.setUpdate(PDF.PROCES_VERSION + Long.parseLong(update.split(",")[0]), update.endsWith(",must"));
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
			case "button":
				List<Dialog> shown = ShadowDialog.getShownDialogs();
				for (int i = shown.size() - 1; i >= 0; i--)
					if (shown.get(i).isShowing()) {
						for (Button button : AppHost.find(shown.get(i).getWindow().getDecorView(), Button.class))
							if (button.isShown() && button.getText().toString().equals(w[1])) button.performClick();
						break;
					}
				break;
			case "shot":
				shot(host.activity.getWindow().getDecorView(), w[1]);
				break;
			}
			host.runUntil(() -> watch() == null, w[0].equals("wait") ? Long.parseLong(w[1]) : 500);
		}
		server.close();
	}

	/** Logs and shoots each screen the first time it is current and each dialog as it shows; logs the rest. */
	private View watch() {
		View view = host.current();
		if (view != null && view != last) {
			last = view;
			System.out.println("view: " + view.getClass().getSimpleName());
			shot(view.getRootView(), view.getClass().getSimpleName());
		}
		for (; toasts < ShadowToast.shownToastCount(); toasts++)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (; dialogs < shown.size(); dialogs++) {
			Dialog d = shown.get(dialogs);
			StringBuilder text = new StringBuilder("dialog: ");
			if (d instanceof AlertDialog) text.append(shadowOf((AlertDialog) d).getTitle()).append(" | ").append(shadowOf((AlertDialog) d).getMessage());
			for (Button button : AppHost.find(d.getWindow().getDecorView(), Button.class))
				if (button.isShown()) text.append(" [").append(button.getText()).append("]");
			System.out.println(text);
			shot(d.getWindow().getDecorView(), "dialog");
		}
		for (Intent started; (started = shadowOf(host.activity).getNextStartedActivity()) != null;)
			System.out.println("start: " + started.getAction() + " " + started.getData() + " " + started.getType());
		if (!killed && (killed = ShadowProcess.wasKilled(android.os.Process.myPid())))
			System.out.println("process killed");
		return view;
	}

	private void shot(View root, String name) {
		try {
			AppHost.screenshot(root, new File("target/screens/" + (shots++) + "-" + name + ".png"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
