/*
 * Called with the view that was double-clicked; returns a boolean.
 */
package Lib_Interface.ButtonInterface;

import android.view.View;

public interface IDoubleClickListener {
	boolean OnDoubleClick(View v);
}
