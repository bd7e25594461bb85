package com.qp.jxkloxclient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CLoginEngine;
import standin.StandInServer;

/** Each test starts on the login screen, with the stand-in server running and the client pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class OnLoginScreen {
	protected StandInServer server;
	protected AppHost host;

	@Before
	public void start() throws Exception {
		server = new StandInServer(0);
		server.pointClient();
		restart();
	}

	/** Starts the app (again) and waits for its login screen. */
	protected void restart() throws Exception {
		host = new AppHost().start();
		host.on(CLoginEngine.class);
	}

	@After
	public void stop() {
		server.close();
	}
}
