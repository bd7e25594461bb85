/*
 * Checks the expected placement from DF.Layout on a large screen and the expected ordering from
 * DF.CompareDate.
 */
package WelveRel;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import DalraRio.CActivity;

@RunWith(RobolectricTestRunner.class)
public class DFTest {

	@Test
	public void layoutWithoutZoomKeepsTheRawSizeAtTheScaledPlaceOnALargeScreen() {
		int w = CActivity.SCREEN_WIDHT, h = CActivity.SCREEN_HEIGHT;
		CActivity.SCREEN_WIDHT = 1920;
		CActivity.SCREEN_HEIGHT = 1280;
		try {
			View v = new View(RuntimeEnvironment.getApplication());
			// On a 1920x1280 screen the test expects the place 480,320 to double to 960,640 while
			// the size 100x50 stays as given.
			DF.Layout(v, 480, 320, 100, 50, false);
			assertEquals(960, v.getLeft());
			assertEquals(640, v.getTop());
			assertEquals(100, v.getWidth());
			assertEquals(50, v.getHeight());
		} finally {
			CActivity.SCREEN_WIDHT = w;
			CActivity.SCREEN_HEIGHT = h;
		}
	}

	@Test
	public void compareDateCountsADateThatDoesNotParseAsTheEarlier() {
		assertEquals(1, DF.CompareDate("2014-05-01 10.00.00", "2014-04-30 10.00.00"));
		// The first date is not in the pattern the other uses, and it is expected to count as the
		// earlier.
		assertEquals(-1, DF.CompareDate("2014/05/01", "2014-04-30 10.00.00"));
	}
}
