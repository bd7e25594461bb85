/*
 * Checks that the timer manager keeps ticking when a timer is killed and set again from inside its
 * own callback, and when timers are set and killed in a tight loop.
 */
package WelreZa.TimeManager;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import Lib_Interface.ITimeInterface.ITimeDispath;

@RunWith(RobolectricTestRunner.class)
public class CTimeManageTest {

	@Test
	public void aTimerKilledAndSetAgainAtOnceRunsAgain() throws Exception {
		CTimeManage time = new CTimeManage(null);
		CountDownLatch fired = new CountDownLatch(2);
		boolean[] set = new boolean[1];
		// killed and set again from its own tick, as CLogoEngine kills its timer there
		time.SetTime(1, 10, new ITimeDispath() {
			public void OnTime(int id) {
				// Only the first tick, while the latch still reads 2, re-arms the timer; the
				// second tick just counts down to 0.
				if (fired.getCount() == 2) {
					time.KillTime(1);
					set[0] = time.SetTime(1, 10, this);
				}
				fired.countDown();
			}
		});
		assertTrue(fired.await(2, TimeUnit.SECONDS));
		assertTrue(set[0]);
		time.StopTime();
	}

	@Test
	public void timersSetAndKilledWhileTheClockRemovesThemLeaveItRunning() throws Exception {
		CTimeManage time = new CTimeManage(null);
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; ) {
			// With a zero interval each timer is due at once, so the clock works on it while this
			// loop kills it.
			for (int id = 1; id <= 4; id++)
				time.SetTime(id, 0, null);
			for (int id = 1; id <= 4; id++)
				assertTrue(time.KillTime(id));
		}
		CountDownLatch fired = new CountDownLatch(1);
		// A fresh timer must still fire after the 1.5 s loop, showing the clock survived.
		assertTrue(time.SetTime(9, 10, id -> fired.countDown()));
		assertTrue(fired.await(2, TimeUnit.SECONDS));
		time.StopTime();
	}
}
