/*
 * Draws one purchase option as a button: a background and a logo image, loaded once and shared by
 * all items, followed by two label and value lines for score and fee. It takes its size from the
 * background image, which the engine also reads through GetW and GetH to compute spacing. Touch
 * handling records where a press started, so drags are reported to the scroll listener as start
 * and current x in the parent's coordinates.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.DallaNex;

import BrariMex.CImage;
import BrariMex.CText;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Struct.tagPayItem;

public class CDallaNexViewItem extends CButton
{

	protected static String m_szRoom = "银子：";
	protected static String m_szOnLineCounts = "金额：";
	/**
	 * Text colours: index 0 for the score line, index 1 for the fee line.
	 */
	protected static int[] m_Color = new int[2];
	protected tagPayItem m_PayItem;
	public static CImage m_ImageBack;
	public static CImage m_ImageLogo;
	/**
	 * Press start x in the parent's coordinates, reset to 0 on release.
	 */
	protected int m_nRecordX;

	static
	{
		m_Color[0] = Color.rgb(255, 255, 200);
		m_Color[1] = Color.WHITE;
		m_ImageBack = new CImage(PDF.GetContext(), CActivity.RES_PATH + "pay/bg_fram.png", null, true);
		m_ImageLogo = new CImage(PDF.GetContext(), CActivity.RES_PATH + "pay/flag_pay.png", null, true);

	}

	public CDallaNexViewItem(Context context, tagPayItem payitem)
	{
		super(context);
		setBackgroundDrawable(null);
		m_paint = new Paint();
		m_paint.setAntiAlias(true);
		// Picks one of a run of integer resources starting at server_size_0, offset by how far the
		// device type is from QVGA.
		int textsize = PDF.GetResources().getInteger(R.integer.server_size_0 + CActivity.nDeviceType - PDF.DEVICETYPE_QVGA);
		m_paint.setTextSize(textsize);
		m_PayItem = payitem;
	}
	
	public CDallaNexViewItem(Context context, double totalFee, long payScore)
	{
		super(context);
		setBackgroundDrawable(null);
		m_paint = new Paint();
		m_paint.setAntiAlias(true);
		int textsize = PDF.GetResources().getInteger(R.integer.server_size_0 + CActivity.nDeviceType - PDF.DEVICETYPE_QVGA);
		m_paint.setTextSize(textsize);
		// Builds the item from a fee and a score instead of taking a ready tagPayItem.
		m_PayItem = new tagPayItem(totalFee, payScore);
	}

	public tagPayItem GetPayItem()
	{
		return m_PayItem;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if ((m_ImageBack != null))
			setMeasuredDimension(m_ImageBack.GetW(), m_ImageBack.GetH());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{

		// Sets the frame to the background size from the given left and top, whatever right and
		// bottom were passed.
		if (m_ImageBack != null)
			layout(l, t, l + m_ImageBack.GetW(), t + m_ImageBack.GetH());
	}

	@Override
	public void onDraw(Canvas canvas)
	{

		m_ImageBack.DrawImage(canvas, 0, 0);
		m_ImageLogo.DrawImage(canvas, 10, m_ImageBack.GetH() / 2 - m_ImageLogo.GetH() / 2);

		if (m_PayItem != null)
		{
			m_paint.setColor(m_Color[0]);
			int w = m_ImageBack.GetW() - m_ImageLogo.GetW() - 20;
			// Text starts 15 pixels right of the logo; the vertical gap is one third of the height
			// left after two text lines, so height 90 with text 20 gives 16.
			int nx = m_ImageLogo.GetW() + 15, ny = (m_ImageBack.GetH() - (int) CText.GetTextHeight(m_paint) * 2) / 3;
			int textw1 = (int) m_paint.measureText(m_szRoom) + 1;
			CText.DrawTextEllip(canvas, m_szRoom, nx, ny, textw1, m_paint);// 银子：
			// Each value gets the width left after its label and is ellipsized to fit.
			CText.DrawTextEllip(canvas, m_PayItem.showScore, nx + textw1, ny, w - textw1, m_paint);// 银子值
			m_paint.setColor(m_Color[1]);
			// The second line sits at two gaps plus one text height, 52 in that example.
			ny += ny + (int) CText.GetTextHeight(m_paint);
			textw1 = (int) m_paint.measureText(m_szOnLineCounts) + 1;
			CText.DrawTextEllip(canvas, m_szOnLineCounts, nx, ny, textw1, m_paint);// 金额：
			CText.DrawTextEllip(canvas, m_PayItem.totalFee + " 元", nx + textw1, ny, w - textw1, m_paint);// 金额值
		}
	}
	public static int GetW()
	{
		// Returns 0 when the image is not loaded, which makes the engine's spacing treat items as
		// zero-sized.
		return m_ImageBack != null ? m_ImageBack.GetW() : 0;
	}

	public static int GetH()
	{
		return m_ImageBack != null ? m_ImageBack.GetH() : 0;
	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
	{
		boolean onScroll;
		if (ScrollListenner != null)
		{
			// Start and current x travel in the float distance slots; the engine reads them this
			// way for every view other than its assist view.
			onScroll = ScrollListenner.onScroll(this, event1, event2, m_nRecordX, (int) (getLeft() + event2.getX()));
		}
		else
			onScroll = isClickable();
		// Without a listener, the result is whether the view is clickable.
		return onScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:

			m_nRecordX = (int) event.getX() + getLeft();
			break;
		case MotionEvent.ACTION_UP:
			m_nRecordX = 0;
			break;
		}
		return super.onTouchEvent(event);
	}
}
