/*
 * Shows help text from the asset txt/oxhelp.txt in a scrollable TextView, with a back button at
 * the bottom-left. The text is read and its view added only on the first ActivateView, guarded by
 * m_bLoad, so onLayout must allow for the text view not existing yet. OnInitRes sets the
 * background and shows the button, and OnDestoryRes hides it. A click on the button and the back
 * key both send the message that switches to the login view.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.About;

import BrariMex.CImage;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.IKeyBackDispatch;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.qp.jxkloxclient.game.GDF;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;

import java.io.IOException;
import java.io.InputStream;

public class CAboutEngine extends CViewEngine implements IKeyBackDispatch, ISingleClickListener {
	/**
	 * Set after the first Init so the help text is read and its TextView added only once; without
	 * it each activation would add another TextView.
	 */
	boolean m_bLoad = false;
	CImageButton m_btKeyBack;
	TextView textView;

	public CAboutEngine(Context context) {
		super(context);

		m_btKeyBack = new CImageButton(
				context,
				CActivity.RES_PATH
						+ "custom/button/bt_cancel.png");
		m_btKeyBack.setSingleClickListener(this);
		addView(m_btKeyBack);

		// View groups skip their own drawing by default; clearing this flag lets this view draw
		// itself.
		setWillNotDraw(false);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int nx = 0;
		// The button's top edge sits one button height above the bottom, e.g. b = 480 and a 60 px
		// button gives ny = 420.
		int ny = b - m_btKeyBack.getH();
		m_btKeyBack.layout(nx, ny, 0, 0);

		// The text view exists only once the help text has been loaded
		if (textView != null) {
			// Fills the width with 30 px margins, from y = 55 down to 10 px above the button, e.g.
			// b = 480 and a 60 px button gives a bottom of 410.
			textView.layout(30, 55, r - 30, b - m_btKeyBack.getH() - 10);
		}
	}

	private void Init(Context context) {

		try {
			InputStream is = CActivity.GetInstance().getAssets().open("txt/oxhelp.txt");
			if (is != null) {
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				String str = new String(buffer, "UTF-8");
				// An empty file leaves textView null, and the caller still sets m_bLoad, so the
				// file is not read again.
				if (str == null || "".equals(str)) {
					return;
				}
				str = str.replace("\r\n", "\n");
				textView = new TextView(context);
				textView.setTextSize(13);
				textView.setText(str);
				// Lets text longer than the view scroll inside it.
				textView.setMovementMethod(ScrollingMovementMethod.getInstance());
				addView(textView);
			}
		} catch (IOException e) {
			// A read failure propagates out of ActivateView before m_bLoad is set, so the next
			// activation tries again.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void ActivateView() {
		// In freshman mode a toast hint sits just above the back button, 30 px higher on QVGA and
		// 50 px otherwise, e.g. a screen height of 480 with a 60 px button gives y = 370.
		if (ClientActivity.GetGlobalUnits().IsFreshManMode()) {
			CPlazzGraphics.ShowToast(
					0,
					ClientActivity.SCREEN_HEIGHT
							- m_btKeyBack.getH()
							- (CActivity.nDeviceType == PDF.DEVICETYPE_QVGA ? 30
									: 50), "返回");
		}
		if (!m_bLoad) {
			Init(GDF.GetContext());
			m_bLoad = true;
		}

	}

	@Override
	public void OnDestoryRes() {
		m_btKeyBack.setVisibility(View.INVISIBLE);
	}

	@Override
	public void OnInitRes() {
		setBackgroundDrawable(new BitmapDrawable(new CImage(getContext(),
				CActivity.RES_PATH
						+ "custom/bg.png", null,
				true).GetBitMap()));

		m_btKeyBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void Render(Canvas canvas) {
		Paint p = new Paint();
		p.setTextSize(32);
		p.setTextAlign(Paint.Align.CENTER);
		p.setAntiAlias(true);
		p.setStrokeWidth(2.5f);
		p.setColor(0xFF000000);
		canvas.drawText("", ClientActivity.SCREEN_WIDHT / 2, 20, p);
	}

	@Override
	public boolean KeyBackDispatch() {
		PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_LOGIN, null);
		{
			return true;
		}

	}

	@Override
	public boolean onSingleClick(View view, Object obj) {
		boolean bReturn = false;

		// Clicks are matched to the button by view id.
		if (view.getId() == m_btKeyBack.getId()) {
			KeyBackDispatch();
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			bReturn = true;
		}

		return bReturn;

	}

}
