/*
 * Draws one payment tile as a clickable button whose size comes from one background image shared
 * by all tiles, loaded once when the class is first used. Each tile paints the image named by its
 * tagPayTypeItem. It forwards drags to its listener with positions converted to the parent's
 * coordinates, so the parent can move all tiles together.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Pay;

import BrariMex.CImage;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Struct.tagPayTypeItem;

public class CPayViewItem extends CButton {
	protected static String m_szRoom = "银子：";
	protected static String m_szOnLineCounts = "方式：";
	protected static int[] m_Color = new int[2];
	static {
		m_Color[0] = Color.rgb(255, 255, 200);
		m_Color[1] = Color.WHITE;
	}

	// 静态变量
	public static CImage m_ImageBack;
	public static CImage m_ImageLogo;

	static {
		m_ImageBack = new CImage(PDF.GetContext(), CActivity.RES_PATH
				+ "pay/bg_fram.png", null, true);
		m_ImageLogo = new CImage(PDF.GetContext(), CActivity.RES_PATH
				+ "pay/flag_pay.png", null, true);
	}

	protected int m_nRecordX;
	protected tagPayTypeItem m_PayItem;

	public CPayViewItem(Context context, tagPayTypeItem payitem) {
		super(context);
		// 初始化画刷
		setBackgroundDrawable(null);
		m_paint = new Paint();
		m_paint.setAntiAlias(true);
		// Text size is read from a run of integer resources starting at server_size_0, offset by
		// the device type relative to QVGA.
		int textsize = PDF.GetResources().getInteger(
				R.integer.server_size_0 + CActivity.nDeviceType
						- PDF.DEVICETYPE_QVGA);
		m_paint.setTextSize(textsize);
		this.m_PayItem = payitem;
	}

	public CPayViewItem(Context context, String type, String path) {
		super(context);
		// 初始化画刷
		setBackgroundDrawable(null);
		m_paint = new Paint();
		m_paint.setAntiAlias(true);
		int textsize = PDF.GetResources().getInteger(
				R.integer.server_size_0 + CActivity.nDeviceType
						- PDF.DEVICETYPE_QVGA);
		m_paint.setTextSize(textsize);
		this.m_PayItem = new tagPayTypeItem(type, path);
	}

	public tagPayTypeItem GetPayTypeItem() {
		return this.m_PayItem;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Size comes from the shared background image whatever the parent asks; without that image
		// no dimension is set.
		if (m_ImageBack != null) {
			setMeasuredDimension(m_ImageBack.GetW(), m_ImageBack.GetH());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (m_ImageBack != null)
			layout(l, t, l + m_ImageBack.GetW(), t + m_ImageBack.GetH());
	}

	@Override
	public void onDraw(Canvas canvas) {
		// A tile with an item loads its own image from the pay folder on each draw; otherwise the
		// shared background is drawn.
		CImage image = m_ImageBack;
		if (m_PayItem != null) {
			image = new CImage(PDF.GetContext(), CActivity.RES_PATH
					+ "pay/" + m_PayItem.path, null, true);
		}
		image.DrawImage(canvas, 0, 0);
	}

	/**
	 * Static, so the parent can read the tile size before any tile exists; returns 0 when the
	 * image is missing.
	 */
	public static int GetW() {
		return m_ImageBack != null ? m_ImageBack.GetW() : 0;
	}

	public static int GetH() {
		return m_ImageBack != null ? m_ImageBack.GetH() : 0;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Passes the press x and the current x, both offset by this tile's left edge, in the
		// distance arguments; without a listener, the result is whether the tile is clickable.
		return ScrollListenner != null ? ScrollListenner.onScroll(this, e1, e2,
				m_nRecordX, (int) (getLeft() + e2.getX()))
				: isClickable();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The press x is stored in parent coordinates for later onScroll calls and cleared on
			// release.
			m_nRecordX = (int) event.getX() + getLeft();
			break;
		case MotionEvent.ACTION_UP:
			m_nRecordX = 0;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
