package com.qp.jxkloxclient;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CLoginEngine;

/**
 * The program's start (README): runs the client in its host, Robolectric, on an 800x480 landscape screen, logs each
 * view change and writes a PNG of each screen it reaches to target/screens/. Not a test: kept out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() throws Exception {
		AppHost host = new AppHost().start();
		Object[] last = {null};
		int[] n = {0};
		host.runUntil(() -> {
			Object view = host.current();
			if (view != null && view != last[0]) {
				last[0] = view;
				String name = view.getClass().getSimpleName();
				System.out.println("view: " + name);
				try {
					host.screenshot(new File("target/screens/" + (n[0]++) + "-" + name + ".png"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			return view instanceof CLoginEngine;
		}, 30000);
	}
}
