/*
 * Base game view that draws shared frame elements: ready flags and two-digit clock numbers taken
 * from a ten-frame image strip. It maps screen positions back to table seats through the engine
 * and forwards sub-messages to it. Its clock and user lookups return 0 or null while no engine is
 * set. Releasing resources kills any running clock before recycling both images.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Game;

import BrariMex.CImage;

import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.HandleInterface.ISubMessage;
import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 游戏框架视图：准备标志、时钟数字、视图位置的用户；视图以自己的 Tag 发送的子消息交给游戏引擎。
 */
public abstract class CGameFramView extends CViewEngine implements IMainMessage, ISubMessage {
	protected CGameFramEngine GameFramEngine;
	/**
	 * Arrays sized to GAME_PLAYER; their elements stay null until assigned.
	 */
	protected Point[] m_ptAvatar = new Point[PDF.GAME_PLAYER];
	protected Point[] m_ptClock = new Point[PDF.GAME_PLAYER];
	protected Point[] m_ptReady = new Point[PDF.GAME_PLAYER];

	CImage m_ImageReady;
	CImage m_ImageClock; //0-9 横向十帧

	public CGameFramView(Context context) {
		super(context);
		m_ImageReady = new CImage(context, CActivity.RES_PATH + "gameres/flag_ready.png", null, true);
		m_ImageClock = new CImage(context, CActivity.RES_PATH + "gameres/clock_num.png", null, true);
	}

	public CGameFramEngine GetGameClientEngine() {
		return GameFramEngine;
	}

	@Override
	public void SubMessagedispatch(int main, int sub, Object obj) {
		if (GameFramEngine != null)
			GameFramEngine.SubMessagedispatch(main, sub, obj);
	}

	public int GetReadyW() {
		return m_ImageReady.GetW();
	}

	public int GetReadyH() {
		return m_ImageReady.GetH();
	}

	public int GetClockNumW() {
		// One digit is a tenth of the strip's width, so a 300 px strip gives 30 px per digit.
		return m_ImageClock.GetW() / 10;
	}

	public int GetClockNumH() {
		return m_ImageClock.GetH();
	}

	public void DrawUserReady(Canvas canvas, int x, int y) {
		m_ImageReady.DrawImage(canvas, x, y);
	}

	//两位数字，x 为中心
	public void DrawUserClock(Canvas canvas, int x, int y, int time) {
		CImage.DrawNum(canvas, m_ImageClock, x, y, time, 2, false, CImage.STYLE_CENTRE);
	}

	public IClientUserItem GetClientUserItem(int viewChair) {
		if (GameFramEngine == null || GameFramEngine.GetMeChairID() == PDF.INVALID_CHAIR)
			return null;
		// Reverses the engine's seat rotation: with 4 players, adding 2 equals subtracting 2. With
		// own chair 1, view 0 gives (0 + 2 + 1) % 4 = 3, the chair the engine maps to view 0.
		return GameFramEngine.GetTableUserItem((viewChair + 2 + GameFramEngine.GetMeChairID()) % PDF.GAME_PLAYER);
	}

	public int GetUserClock(int viewChair) {
		return GameFramEngine != null ? GameFramEngine.GetUserClock(viewChair) : 0;
	}

	public String getSystemTime() {
		// Formats the local time as 24-hour hours and minutes, for example 09:05.
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	public void postInvalidteClock(int viewChair) {
		postInvalidate();
	}

	public void postInvalidateChair(int chair) {
		postInvalidate();
	}

	//换桌
	public void onQuickSitDown() {
		IClientKernelEx kernel = (IClientKernelEx) CActivity.GetKernel();
		if (kernel != null)
			kernel.QuickSitDown();
	}

	@Override
	public void OnInitRes() {
	}

	@Override
	public void OnDestoryRes() {
		// Stops the shared clock so no tick outlives this view's images.
		if (GameFramEngine != null)
			GameFramEngine.KillGameClock(0);
		m_ImageReady.recycle();
		m_ImageClock.recycle();
	}

	@Override
	public void ActivateView() {
	}
}
