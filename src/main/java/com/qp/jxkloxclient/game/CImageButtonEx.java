/*
 * Keeps the inherited pressed flag true while selected. SetSelect sets both flags and asks for a
 * redraw. After the base class handles each touch, the pressed flag is ORed back with the
 * selection, so a release never shows the selected button as up.
 */
package com.qp.jxkloxclient.game;

import DalraRio.View.ButtonView.CImageButton;

import android.content.Context;
import android.view.MotionEvent;

/** 选项按钮：选中时保持按下帧。 */
public class CImageButtonEx extends CImageButton {
	boolean m_bSelect;

	public CImageButtonEx(Context context, String respath) {
		super(context, respath);
	}

	public void SetSelect(boolean bSelect) {
		m_bSelect = m_bButtonPressed = bSelect;
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		m_bButtonPressed |= m_bSelect;
		return result;
	}
}
