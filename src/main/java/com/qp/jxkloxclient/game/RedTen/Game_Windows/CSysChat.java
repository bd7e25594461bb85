/*
 * Shows a scrolling system message: a single-line TextView set to marquee without end, laid over a
 * toolbar background image. The constructor configures the TextView for marquee and requests
 * focus, and the container reports itself as always focused. UpdateSysChat stores new text, and
 * Render pushes it into the TextView only when it differs from what is shown. Layout insets the
 * text 15 pixels on each side, with a deeper vertical inset on WXVGA. Visibility changes reload or
 * release the background bitmap.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import BrariMex.CImageEx;

import Lib_Handle.CTagID;

import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;

import java.io.IOException;

//跑马灯
public class CSysChat extends CViewEngine implements IRangeObtain {
	//聊天信息
	TextView m_EdSysChat;
	
	//背景图片
	CImageEx m_ImageBack;
	
	//消息语句
	String m_strChat = "【特别提醒】防治不法玩家注册相近游戏账号诈骗银子，朋友跟你索要银子时，请先电话联系该朋友确认后才可赠送，切不可相信游戏中发布的个人信息！";
	
	public CSysChat(Context context){
		super(context);
		this.setWillNotDraw(false);
		m_TagID = new CTagID();
		try {
			m_ImageBack = new CImageEx(CActivity.RES_PATH + "gameres/bg_toolsbar.png",CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		//聊天信息框
		m_EdSysChat = new TextView(context);
		// MARQUEE ellipsizing, together with single-line mode and horizontal scrolling, makes
		// over-long text scroll sideways instead of being cut off.
		m_EdSysChat.setEllipsize(TextUtils.TruncateAt.MARQUEE);//组件移动
		m_EdSysChat.setFocusable(true);
		m_EdSysChat.setSingleLine(true);
		// -1 makes the marquee repeat without end.
		m_EdSysChat.setMarqueeRepeatLimit(-1);//设置marquee_forever表示重复无限次
		m_EdSysChat.setFocusableInTouchMode(true);
		// Android TextView marquee scrolling runs only while the view is focused or selected, so
		// focus is requested up front.
		m_EdSysChat.requestFocusFromTouch();
		m_EdSysChat.setHorizontallyScrolling(true);
		m_EdSysChat.setPadding(0,0,0, 0);
		m_EdSysChat.setGravity(Gravity.CENTER_VERTICAL);
		// Size is 14 on QVGA and 16 on the other three known types; unknown types keep the default
		// size.
		switch (CActivity.nDeviceType) {
		case GDF.DEVICETYPE_QVGA:
			m_EdSysChat.setTextSize(14.0f);
			break;
		case GDF.DEVICETYPE_HVGA:
			m_EdSysChat.setTextSize(16.0f);
			break;
		case GDF.DEVICETYPE_WVGA:
			m_EdSysChat.setTextSize(16.0f);
			break;
		case GDF.DEVICETYPE_WXVGA:
			m_EdSysChat.setTextSize(16.0f);
			break;
		default:
			break;
		}
		m_EdSysChat.setTextColor(Color.BLACK);
		m_EdSysChat.setText(m_strChat);
		
		addView(m_EdSysChat);
	}
	
	@Override
	public boolean isFocused() {
		return true;
	}
	
	@Override
	public void ActivateView() {
	}
	
	@Override
	public int GetW() {
		return m_ImageBack != null ? m_ImageBack.GetW() : super.getWidth();
	}

	@Override
	public int GetH() {
		return m_ImageBack != null ? m_ImageBack.GetH() : super.getHeight();
	}
	
	@Override
	public void OnDestoryRes() {
	}
	
	@Override
	public void OnInitRes() {
	}
	
	@Override
	protected void Render(Canvas canvas) {
		//绘制部分
		if(m_ImageBack != null){
			m_ImageBack.DrawImage(canvas, 0, 0);
		}
		if(m_EdSysChat != null && !"".equals(m_EdSysChat)){
			// The message is compared with the TextView's current text, so setText runs only after
			// UpdateSysChat has supplied a different message, not on every frame.
			if(!((m_strChat.equals(m_EdSysChat.getText().toString())))){
				m_EdSysChat.setText(m_strChat);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		switch(CActivity.nDeviceType)
		{
		case GDF.DEVICETYPE_QVGA:		 onLayoutL(changed,l,t,r,b); break;
		case GDF.DEVICETYPE_HVGA:		 onLayoutM(changed,l,t,r,b); break;
		case GDF.DEVICETYPE_WVGA:	 onLayoutH(changed,l,t,r,b); break;
		case GDF.DEVICETYPE_WXVGA:		 onLayoutX(changed,l,t,r,b); break;
		}
	}
	
	protected void onLayoutL(boolean changed, int l, int t, int r, int b){
		// 15-pixel inset on every side of the background; WXVGA below uses 30 pixels vertically.
		m_EdSysChat.layout(15, 15, GetW()-15, GetH()-15);
	}
	
	protected void onLayoutM(boolean changed, int l, int t, int r, int b){
		m_EdSysChat.layout(15, 15, GetW()-15, GetH()-15);
	}
	
	protected void onLayoutH(boolean changed, int l, int t, int r, int b){
		m_EdSysChat.layout(15, 15, GetW()-15, GetH()-15);
	}
	
	protected void onLayoutX(boolean changed, int l, int t, int r, int b){
		m_EdSysChat.layout(15, 30, GetW()-15, GetH()-30);
	}
	
	public void UpdateSysChat(String nsg){
		// Takes effect at the next Render, which copies it into the TextView.
		m_strChat = nsg;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(visibility == VISIBLE){
			try {
				// The background bitmap is reloaded here on show and released on any other
				// visibility value.
				m_ImageBack.OnReLoadImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else{
			m_ImageBack.OnReleaseImage();
		}
		Log.d("CSysChat", "setVisibility:"+visibility);
		
	}
}
