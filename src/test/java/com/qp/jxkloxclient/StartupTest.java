/*
 * Robolectric tests that start the app through AppHost in a landscape w800dp-h480dp mdpi
 * configuration and wait, with a 20000 limit, for the login engine to become the current screen.
 * One test also checks that background music is playing. One starts from a saved-state Bundle. One
 * plays a sound id after login.
 */
package com.qp.jxkloxclient;

import static org.junit.Assert.*;

import android.os.Bundle;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import DalraRio.GlobalUnits.CBackGroundSound;
import DalraRio.GlobalUnits.CGlobalUnitsEx;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CLoginEngine;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartupTest {
	@Test
	public void startGoesFromTheLogoToTheLoginScreenWithMusic() throws Exception {
		// Each test builds its own AppHost, so no screen or sound state carries over from another
		// test.
		AppHost host = new AppHost().start();
		assertTrue(host.runUntil(() -> host.current() instanceof CLoginEngine, 20000));
		// The sound object sits in a private field of CGlobalUnitsEx, so reflection with
		// setAccessible reads it from the instance that GetGlobalUnits returns.
		Field music = CGlobalUnitsEx.class.getDeclaredField("m_BackGroundSound");
		music.setAccessible(true);
		assertTrue(((CBackGroundSound) music.get(ClientActivity.GetGlobalUnits())).IsPlaying());
	}

	@Test
	public void startWithTheStateTheSystemSavedAlsoReachesTheLoginScreen() throws Exception {
		// An empty Bundle stands in for saved state instead of none, and the login screen is still
		// expected.
		AppHost host = new AppHost().start(new Bundle());
		assertTrue(host.runUntil(() -> host.current() instanceof CLoginEngine, 20000));
	}

	@Test
	public void aGameSoundThatWasNeverLoadedIsSkipped() throws Exception {
		AppHost host = new AppHost().start();
		assertTrue(host.runUntil(() -> host.current() instanceof CLoginEngine, 20000));
		// Nothing is asserted here; the test passes as long as PlayGameSoundOnly(99) returns
		// without throwing.
		ClientActivity.GetGlobalUnits().PlayGameSoundOnly(99);
	}
}
