/*
 * A help panel drawn over its background image, holding a scrollable white text view and a close
 * button. The constructor loads the whole help asset into memory, decodes it as UTF-8 and converts
 * CRLF line endings to LF. If reading fails, the error is only printed and the text stays empty.
 * The panel's size comes from the background image, and layout places the close button top-right
 * with the text below it. Clicking close detaches the panel from its parent and plays the click
 * sound.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.About;

import BrariMex.CImage;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

import java.io.IOException;
import java.io.InputStream;

/**
 * 游戏内帮助面板：显示 txt/oxhelp.txt，关闭按钮将自身从父视图移除
 */
public class CAboutView extends CViewEngine implements ISingleClickListener, IRangeObtain {
	protected CImage m_ImageBack;
	protected CImageButton m_btClose;
	protected TextView m_TextView;

	public CAboutView(Context context) {
		super(context);
		setWillNotDraw(false);
		m_ImageBack = new CImage(context, CActivity.RES_PATH + "about/bg_about.png", null, false);
		m_btClose = new CImageButton(context, CActivity.RES_PATH + "custom/button/bt_close.png");
		m_btClose.setSingleClickListener(this);
		m_TextView = new TextView(context);
		m_TextView.setTextSize(13);
		m_TextView.setTextColor(Color.WHITE);
		m_TextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		try {
			InputStream is = context.getAssets().open("txt/oxhelp.txt");
			// The buffer is sized by available() and filled with a single read call.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			m_TextView.setText(new String(buffer, "UTF-8").replace("\r\n", "\n"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		addView(m_TextView);
		addView(m_btClose);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// nm is the margin unit. A 400 px wide panel gives nm = 20, so the button sits 10 px from
		// the top and right, and the text is inset 20 px with a 10 px gap under the button.
		int w = GetW(), h = GetH(), nm = w / 20;
		m_btClose.layout(w - m_btClose.getW() - nm / 2, nm / 2, 0, 0);
		m_TextView.layout(nm, m_btClose.getBottom() + nm / 2, w - nm, h - nm);
	}

	@Override
	public void ActivateView() {
	}

	@Override
	public void OnInitRes() {
	}

	@Override
	public void OnDestoryRes() {
	}

	@Override
	protected void Render(Canvas canvas) {
		m_ImageBack.DrawImage(canvas, 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true; /*防止穿透*/
	}

	@Override
	public boolean onSingleClick(View view, Object obj) {
		// Returning false for other views leaves their clicks to other handlers.
		if (view.getId() != m_btClose.getId())
			return false;
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
		PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		return true;
	}

	@Override
	public int GetW() {
		// Reports 0 until the background image exists.
		return m_ImageBack != null ? m_ImageBack.GetW() : 0;
	}

	@Override
	public int GetH() {
		return m_ImageBack != null ? m_ImageBack.GetH() : 0;
	}
}
