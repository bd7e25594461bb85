/*
 * Receives a scroll with its view, both motion events and the distances moved.
 */
package Lib_Interface.ButtonInterface;

import android.view.MotionEvent;
import android.view.View;

public interface IScrollListenner {
	boolean onScroll(View v, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
