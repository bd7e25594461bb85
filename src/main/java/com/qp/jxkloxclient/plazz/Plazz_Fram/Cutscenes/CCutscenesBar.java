/*
 * Draws a progress bar for the loading screen: an optional message line, a background track under
 * it, a fill image cut to the share of progress, and a pointer image. SetInfo only moves progress
 * forward, while Empty resets it to zero. GetW and GetH report the bar's size to the parent for
 * layout.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Cutscenes;

import BrariMex.CImage;
import BrariMex.CText;

import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

public class CCutscenesBar extends View implements IRangeObtain {

	/**
	 * Denominator for the fill fraction, and the upper bound SetInfo accepts.
	 */
	int nMax = 100;
	int nProgress = 0;
	String szMsg = "";
	Paint m_Paint;
	CImage m_ImagePoint;
	CImage m_ImageBack, m_ImageFull;

	public CCutscenesBar(Context context) {
		super(context);

		setBackgroundDrawable(null);

		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);

		// Text size resource is picked by device type
		int textsize = PDF.GetResources().getInteger(
				R.integer.cutbar_size_0
						+ CActivity.nDeviceType - PDF.DEVICETYPE_QVGA);
		m_Paint.setTextSize(textsize);
		m_Paint.setColor(Color.BLACK);

		m_ImagePoint = new CImage(context, CActivity.RES_PATH
				+ "cutscenes/seekbar_p.png", null, false);

		m_ImageBack = new CImage(context, CActivity.RES_PATH
				+ "cutscenes/seekbar_bg.png", null, false);

		m_ImageFull = new CImage(context, CActivity.RES_PATH
				+ "cutscenes/seekbar_seek.png", null, false);
	}

	@Override
	public void onDraw(Canvas canvas) {

		if (szMsg != null && !szMsg.equals(""))
			CText.DrawTextEllip(canvas, szMsg, 0, 0, m_ImageBack.GetW(),
					m_Paint);

		// Height of one text line plus 2 px, reserved above the track for the message.
		int texth = (int) CText.GetTextHeight(m_Paint) + 2;

		int x = 0;
		// Centres the track on the pointer's vertical middle, pushed down by the text line.
		int y = m_ImagePoint.GetH() / 2 + texth - m_ImageBack.GetH() / 2;
		m_ImageBack.DrawImage(canvas, x, y);

		x = m_ImageBack.GetW() / 2 - m_ImageFull.GetW() / 2;

		if (nProgress > 0) {
			y = m_ImageBack.GetH() / 2 + y - m_ImageFull.GetH() / 2;
			// The fill width scales with progress, e.g. progress 50 of 100 on a 200 px fill draws
			// 100 px.
			m_ImageFull.DrawImage(canvas, x, y, nProgress
					* m_ImageFull.GetW() / nMax, m_ImageFull.GetH());
		}

		// Places the pointer's right edge at the end of the fill, clamped to the fill's left edge
		// while the fill is narrower than the pointer.
		int px = nProgress * m_ImageFull.GetW() / nMax - m_ImagePoint.GetW();

		if (px < x) {
			px = x;
		}

		m_ImagePoint.DrawImage(canvas, px, texth);

	}

	@Override
	public int GetH() {
		// Track height plus the text line, or 0 before the images exist.
		return m_ImageBack != null ? m_ImageBack.GetH()
				+ (int) CText.GetTextHeight(m_Paint) + 2 : 0;
	}

	@Override
	public int GetW() {
		return m_ImageBack != null ? m_ImageBack.GetW() : 0;
	}

	public void SetInfo(int progress, String msg) {
		boolean bUpdate = false;

		// A value below the current progress is ignored entirely, including its message.
		if (progress >= nProgress) {
			// Values outside 0..nMax or equal to the current one leave progress unchanged, though
			// a message can still refresh the view.
			if (progress <= nMax && progress > -1 && nProgress != progress) {
				nProgress = progress;
				bUpdate = true;
			}

			if (msg != null) {
				szMsg = msg;
				bUpdate = true;
			}

			// postInvalidate can be called from threads other than the UI thread.
			if (bUpdate)
				postInvalidate();
		}

	}

	/**
	 * Does not invalidate, so the old drawing stays until the next redraw.
	 */
	public void Empty() {
		nProgress = 0;
		szMsg = "";
	}

	public void SetTitle(String msg) {
		if (msg != null) {
			szMsg = msg;
			postInvalidate();
		}

	}
}
