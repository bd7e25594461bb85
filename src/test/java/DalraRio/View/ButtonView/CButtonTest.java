/*
 * Checks CImageButton and CButton on their own, with no screen around them.
 */
package DalraRio.View.ButtonView;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buttons every screen is built from, on their own. */
@RunWith(RobolectricTestRunner.class)
public class CButtonTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void anImageButtonWhoseImageIsMissingIsMeasuredShownAndHidden() {
		CImageButton button = new CImageButton(context, "/oxres/m/custom/button/missing.png");
		// With an unspecified measure spec the button sizes itself, here with no image file behind
		// it.
		int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		button.measure(any, any);
		button.setVisibility(View.INVISIBLE);
		button.setVisibility(View.VISIBLE);
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	@Test
	public void aDoubleTapCallsTheDoubleClickListenerOnce() {
		CButton button = new CButton(context);
		button.layout(0, 0, 100, 40);
		int[] calls = {0};
		// The listener counts its calls and returns true.
		button.setDoubleClickListener(v -> ++calls[0] > 0);
		long t = SystemClock.uptimeMillis();
		// Two down/up pairs 100 ms apart at the same point inside the 100x40 bounds make one
		// double tap, so the count must be exactly 1.
		for (long down : new long[] {t, t + 100}) {
			button.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 20, 0));
			button.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 50, 20, 0));
		}
		assertEquals(1, calls[0]);
	}
}
