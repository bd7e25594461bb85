/*
 * Popup view that draws the chosen user's nickname, game ID, level, score and win rate over a
 * frame image, and is sized to that image through GetW and GetH. It stays blank until ShowUserInfo
 * supplies a user. OnDestoryRes recycles the frame bitmap and OnInitRes reloads it.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Room;

import BrariMex.CImage;
import BrariMex.CText;

import Lib_Interface.IRangeObtain;
import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.qp.jxkloxclient.plazz.ClientActivity;

/**
 * 房间用户信息弹窗（点击有人的椅子时显示）
 */
public class CUserInfoViewEx extends View implements IRangeObtain {
	protected CImage m_ImageFram;
	protected IClientUserItem m_UserItem;
	protected Paint m_paint = new Paint();

	public CUserInfoViewEx(Context context) {
		super(context);
		setBackgroundDrawable(null);
		m_ImageFram = new CImage(context, CActivity.RES_PATH + "room/userinfo_fram.png", null, true);
		m_paint.setAntiAlias(true);
		// Text size is a tenth of the frame height, e.g. a 200 px frame gives 20 px text.
		m_paint.setTextSize(m_ImageFram.GetH() / 10);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (m_UserItem == null)
			return;
		m_ImageFram.DrawImage(canvas, 0, 0);
		// Lines start a fifteenth of the width in and an eighth of the height down, are clipped to
		// the width minus both margins, and step by text height plus 3 px.
		int x = GetW() / 15, y = GetH() / 8, w = GetW() - 2 * x, th = (int) CText.GetTextHeight(m_paint) + 3;
		m_paint.setColor(Color.GREEN);
		CText.DrawTextEllip(canvas, "昵称：" + m_UserItem.GetNickName(), x, y, w, m_paint);
		CText.DrawTextEllip(canvas, "ID  ：" + m_UserItem.GetGameID(), x, y += th, w, m_paint);
		m_paint.setColor(Color.WHITE);
		CText.DrawTextEllip(canvas, "等级：" + ClientActivity.GetUserLevel(m_UserItem.GetUserScore()), x, y += th, w, m_paint);
		m_paint.setColor(0xFFFAC800);
		CText.DrawTextEllip(canvas, "银子：" + m_UserItem.GetUserScore(), x, y += th, w, m_paint);
		m_paint.setColor(Color.WHITE);
		CText.DrawTextEllip(canvas, "胜率：" + m_UserItem.GetUserWinRate() + "% ", x, y + th, w, m_paint);
	}

	public void ShowUserInfo(IClientUserItem userItem) {
		m_UserItem = userItem;
		// postInvalidate allows this to be called off the UI thread.
		postInvalidate();
	}

	public void OnInitRes() {
		m_ImageFram.OnCreateFromClassLoader(null);
	}

	public void OnDestoryRes() {
		m_ImageFram.recycle();
	}

	@Override
	public int GetW() {
		return m_ImageFram.GetW();
	}

	@Override
	public int GetH() {
		return m_ImageFram.GetH();
	}
}
