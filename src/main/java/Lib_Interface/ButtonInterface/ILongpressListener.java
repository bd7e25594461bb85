/*
 * Called with the view that received a long press; returns nothing.
 */
package Lib_Interface.ButtonInterface;

import android.view.View;

public interface ILongpressListener {
	void onLongpress(View v);
}
