/*
 * Called with the clicked view and an extra object; returns a boolean.
 */
package Lib_Interface.ButtonInterface;

import android.view.View;

public interface ISingleClickListener {
	boolean onSingleClick(View v, Object extra);
}
