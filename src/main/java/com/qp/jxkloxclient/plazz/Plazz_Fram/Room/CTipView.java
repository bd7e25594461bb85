/*
 * A waiting tip that shows a background, a spinning progress bar and a close button. The
 * constructor sets the text size from a resource and, for each device type, the message position
 * and width. Render draws nothing, so those values are only stored. Callers use Lock and UnLock to
 * set a flag; Close clears that flag and hides the view. onLayout places the bar and button per
 * device type, with WXVGA sharing the WVGA layout.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Room;

import BrariMex.CImage;
import BrariMex.CText;

import Lib_Interface.ButtonInterface.ISingleClickListener;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.widget.ProgressBar;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

public class CTipView extends CViewEngine implements ISingleClickListener
{
	protected static final String DF_INFO = "请稍候！";
	protected CImage m_ImageBack;
	protected CImageButton m_btClose;
	protected ProgressBar m_ProBar;
	protected Paint m_Paint;
	protected String m_szInfo;
	/**
	 * Only stored here; Close resets it, so a hidden tip never stays locked.
	 */
	protected boolean m_bLocked;
	/**
	 * Message origin and wrap width, set once in the constructor for the current device type.
	 */
	Point m_ptMsg = new Point( );
	int m_nMsgWidth = 0;

	public CTipView(Context context)
	{
		super(context);
		setWillNotDraw(false);

		m_ImageBack = new CImage(context,
				CActivity.RES_PATH + "room/bg_wait.png", null, false);

		m_btClose = new CImageButton(context, CActivity.RES_PATH
				+ "custom/button/bt_close.png");

		m_ProBar = new ProgressBar(context);
		m_Paint = new Paint();

		// Wrap-content params let the bar report its natural size, while onLayout still sets its
		// bounds explicitly.
		m_ProBar.setLayoutParams(PDF.NewLayoutParams_WW());

		m_btClose.setSingleClickListener(this);

		this.addView(m_ProBar);
		this.addView(m_btClose);

		m_Paint.setAntiAlias(true);

		m_Paint.setColor(0xFFF5F500);

		int h = 0;
		switch (CActivity.nDeviceType)
		{
		case PDF.DEVICETYPE_QVGA:
			h = PDF.GetResources().getInteger(R.integer.tip_size_0);
			m_Paint.setTextSize(h);

			// Centres the text vertically: half the image height minus half the text height.
			m_ptMsg.set(40, m_ImageBack.GetH() / 2 - (int) CText.GetTextHeight(m_Paint) / 2);

			// QVGA and HVGA derive the message width from the image width, while WVGA and WXVGA
			// use a fixed 240.
			m_nMsgWidth = m_ImageBack.GetW() - 30;
			break;
		case PDF.DEVICETYPE_HVGA:
			h = PDF.GetResources().getInteger(R.integer.tip_size_0);
			m_Paint.setTextSize(h);

			m_ptMsg.set(30, m_ImageBack.GetH() / 2 - (int) CText.GetTextHeight(m_Paint) / 2);

			m_nMsgWidth = m_ImageBack.GetW() - 30;
			break;
		case PDF.DEVICETYPE_WVGA:
			h = PDF.GetResources().getInteger(R.integer.tip_size_0);
			m_Paint.setTextSize(h);

			m_ptMsg.set(80, m_ImageBack.GetH() / 2 - (int) CText.GetTextHeight(m_Paint) / 2);

			m_nMsgWidth = 240;
			break;
		case PDF.DEVICETYPE_WXVGA:
			h = PDF.GetResources().getInteger(R.integer.tip_size_0);
			m_Paint.setTextSize(h);

			m_ptMsg.set(80, m_ImageBack.GetH() / 2 - (int) CText.GetTextHeight(m_Paint) / 2);

			m_nMsgWidth = 240;
			break;
		}

	}

	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		switch (CActivity.nDeviceType)
		{
		case PDF.DEVICETYPE_QVGA:
			onLayoutL(changed, l, t, r, b);
			break;
		case PDF.DEVICETYPE_HVGA:
			onLayoutM(changed, l, t, r, b);
			break;
		case PDF.DEVICETYPE_WVGA:
			onLayoutH(changed, l, t, r, b);
			break;
		case PDF.DEVICETYPE_WXVGA:
			// WXVGA reuses the WVGA layout rather than a layout of its own.
			onLayoutH(changed, l, t, r, b);
			break;
		}
	}

	@Override
	public void ActivateView()
	{
	}

	@Override
	public void OnDestoryRes()
	{
		m_btClose.setVisibility(View.INVISIBLE);
	}

	@Override
	public void OnInitRes()
	{
		m_btClose.setVisibility(View.VISIBLE);
	}

	@Override
	protected void Render(Canvas canvas)
	{
	}

	public int GetW()
	{
		return null != m_ImageBack ? m_ImageBack.GetW() : 0;
	}

	public int GetH()
	{
		return null != m_ImageBack ? m_ImageBack.GetH() : 0;
	}

	@Override
	public boolean onSingleClick(View view, Object object)
	{
		boolean realHandle = false;
		if (view.getId() == m_btClose.getId()) // 关闭
		{
			Close();
			realHandle = true;
		}

		return realHandle;
	}

	// 上锁
	public void Lock()
	{
		m_bLocked = true;
	}

	// 解锁
	public void UnLock()
	{
		m_bLocked = false;
	}

	public boolean IsLocked()
	{
		return m_bLocked;
	}

	public void Close()
	{
		// Unlocks before hiding, so anything checking IsLocked sees the tip as released once it is
		// gone.
		UnLock();
		this.setVisibility(View.INVISIBLE);
	}

	protected void onLayoutL(boolean changed, int l, int t, int r, int b)
	{
		// Sizes the bar from the image height, inset by 5 pixels at the top and bottom.
		m_ProBar.layout(5, 5, m_ImageBack.GetH() + 5 - 10, m_ImageBack.GetH() - 5);
		m_btClose.layout(m_ImageBack.GetW() - m_btClose.getW() - 25, m_ImageBack.GetH() / 2 - m_btClose.getH() / 2,
				r, b);
	}

	protected void onLayoutM(boolean changed, int l, int t, int r, int b)
	{
		// Example: height 60 gives a 24-pixel bar with top (52/2) - 12 = 14, so it spans x 10..34
		// and y 14..38, about centred.
		int tmpbian = (m_ImageBack.GetH() - 12) / 2;
		int tmpy = (m_ImageBack.GetH() - 8) / 2 - tmpbian / 2;
		m_ProBar.layout(10, tmpy, 10 + tmpbian, tmpy + tmpbian);
		m_btClose.layout(m_ImageBack.GetW() - m_btClose.getW() - 5, m_ImageBack.GetH() / 2 - m_btClose.getH() / 2,
				r, b);
	}

	protected void onLayoutH(boolean changed, int l, int t, int r, int b)
	{
		int tmpbian = (m_ImageBack.GetH() - 12) / 2;
		int tmpy = (m_ImageBack.GetH() - 8) / 2 - tmpbian / 2;
		m_ProBar.layout(10, tmpy, 10 + tmpbian, tmpy + tmpbian);
		m_btClose.layout(m_ImageBack.GetW() - m_btClose.getW() - 15, m_ImageBack.GetH() / 2 - m_btClose.getH() / 2 - 5,
				r, b);
	}
}
