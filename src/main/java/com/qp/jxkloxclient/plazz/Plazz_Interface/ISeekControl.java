/*
 * Callback fired when a seek-style control changes, given the changed view.
 */
package com.qp.jxkloxclient.plazz.Plazz_Interface;

import android.view.View;

public interface ISeekControl {
	void OnSeekChange(View item);
}
