/*
 * Splash screen that centres a logo over a background image and, once OnStart has armed a
 * TIME_LOGO timer, asks the activity to load the main frame. OnTime kills the timer before
 * loading, and the m_bLoadFram flag makes LoadFram run at most once even if the timer fires again.
 * OnDestoryRes stops the timer and frees the logo bitmap.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Logo;

import WelreZa.TimeManager.CTimeManage;

import BrariMex.CImage;

import Lib_Interface.ITimeInterface.ITimeDispath;

import DalraRio.CActivity;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * 启动画面：显示标志后载入程序框架（LoadFram）
 * 构造于全局单元创建之前
 */
public class CLogoEngine extends CViewEngine implements ITimeDispath {
	public static final int IDI_TIME_LOGO = 1;
	public static final int TIME_LOGO = 2000;				//显示时长

	protected CImage m_ImageLogo;
	protected CTimeManage m_TimeManger = new CTimeManage(this);
	protected boolean m_bLoadFram;

	public CLogoEngine(Context context) {
		super(context);
		setWillNotDraw(false);
		m_ImageLogo = new CImage(context, CActivity.RES_PATH + "logo/logo.png", null, CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT, true);
	}

	/** 开始计时，到时载入框架 */
	public void OnStart() {
		m_TimeManger.SetTime(IDI_TIME_LOGO, TIME_LOGO, null);
	}

	@Override
	public void OnTime(int timeid) {
		if (timeid == IDI_TIME_LOGO) {
			m_TimeManger.KillTime(IDI_TIME_LOGO);
			if (!m_bLoadFram) {
				m_bLoadFram = true;
				CActivity.GetInstance().LoadFram(0, null);
			}
		}
	}

	@Override
	public void OnInitRes() {
		setBackgroundDrawable(new BitmapDrawable(new CImage(getContext(), CActivity.RES_PATH + "logo/bg_logo.png", null, true).GetBitMap()));
	}

	@Override
	public void OnDestoryRes() {
		m_TimeManger.StopTime();
		m_ImageLogo.recycle();
	}

	@Override
	public void ActivateView() {
	}

	@Override
	protected void Render(Canvas canvas) {
		// Integer halves of the spare space centre the logo, e.g. an 800 px wide view and a 300 px
		// logo draw at x 250.
		m_ImageLogo.DrawImage(canvas, (getWidth() - m_ImageLogo.GetW()) / 2, (getHeight() - m_ImageLogo.GetH()) / 2);
	}
}
