/*
 * Placeholder pay page: a full-screen gesture surface with the custom background, top and bottom
 * frame strips and a back button. Each time it is activated it shows the m_szNotice text as a
 * toast. The back button returns to the pay list view through MM_CHANGE_VIEW with MS_PAY, while
 * the hardware back key is not consumed here. CBankPayEngine reuses the whole page and only
 * replaces the notice text.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.AliPay;

import BrariMex.CImage;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.IKeyBackDispatch;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Control.CFram;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.CPayAssist;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;

/** 支付宝充值中心: the client carries no Alipay SDK, so the page only says so and leads back to the pay list. */
public class CAliPayEngine extends CViewEngine implements IKeyBackDispatch, ISingleClickListener {
	CPayAssist m_PayAssist;
	CImageButton m_btKeyBack;
	CFram m_FramTop;
	CFram m_FramBottom;
	/**
	 * Protected and non-final so a subclass constructor can overwrite it before ActivateView reads
	 * it.
	 */
	protected String m_szNotice = "支付宝充值暂未开通，请选择其他充值方式！";

	public CAliPayEngine(Context context) {
		super(context);
		m_PayAssist = new CPayAssist(context);
		m_btKeyBack = new CImageButton(context, CActivity.RES_PATH + "custom/button/bt_cancel.png");
		m_btKeyBack.setSingleClickListener(this);
		m_FramTop = new CFram(context, CActivity.RES_PATH + "pay/pay_top.png");
		m_FramBottom = new CFram(context, CActivity.RES_PATH + "pay/pay_bottom.png");
		addView(m_PayAssist);
		addView(m_FramTop);
		addView(m_FramBottom);
		addView(m_btKeyBack);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		m_FramTop.layout(l, t, r, t + m_FramTop.GetH());
		m_FramBottom.layout(l, b - m_FramBottom.GetH(), r, b);
		// The gesture surface spans the whole page; it was added first, so the frames and button
		// added after it are drawn above it.
		m_PayAssist.layout(l, t, r, b);
		m_btKeyBack.layout(0, b - m_btKeyBack.getH(), 0, 0);
	}

	@Override
	public void OnInitRes() {
		m_PayAssist.setBackgroundDrawable(new BitmapDrawable(new CImage(getContext(), CActivity.RES_PATH + "custom/bg.png", null, true).GetBitMap()));
		m_btKeyBack.setVisibility(View.VISIBLE);
	}

	@Override
	public void OnDestoryRes() {
		ClientActivity.DestoryBackGround(m_PayAssist);
		m_btKeyBack.setVisibility(View.INVISIBLE);
	}

	@Override
	public void ActivateView() {
		// In freshman mode a 返回 hint is placed just above the back button, lifted 30 px on QVGA
		// devices and 50 px otherwise.
		if (ClientActivity.GetGlobalUnits().IsFreshManMode())
			CPlazzGraphics.ShowToast(0, ClientActivity.SCREEN_HEIGHT - m_btKeyBack.getH() - (CActivity.nDeviceType == PDF.DEVICETYPE_QVGA ? 30 : 50), "返回");
		CPlazzGraphics.ShowToast(m_szNotice);
	}

	@Override
	protected void Render(Canvas canvas) {
	}

	@Override
	public boolean KeyBackDispatch() {
		// Reports the back key as not handled by this page.
		return false;
	}

	@Override
	public boolean onSingleClick(View view, Object obj) {
		if (view.getId() == m_btKeyBack.getId()) {
			PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_PAY, null);
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		return true;
	}
}
