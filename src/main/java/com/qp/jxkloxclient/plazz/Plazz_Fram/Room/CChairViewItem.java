/*
 * Draws one seat at a game table as a tappable button: an empty-seat image when nobody sits there,
 * otherwise a seat image with the occupant's avatar and a ready or playing flag. The images are
 * static, shared by every chair, loaded when the class loads and released or reloaded together
 * through OnDestoryRes and OnInitRes. UpDataChairUserItem copies the occupant's details from the
 * kernel into a local record and schedules a redraw, and onDraw reads only that record.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Room;

import BrariMex.CImageEx;

import Lib_Interface.IRangeObtain;
import Lib_Interface.UserInterface.IClientUserItem;

import DrariRen.tagUserInfo;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;

import java.io.IOException;

public class CChairViewItem extends CButton implements IRangeObtain {

	/**
	 * Spacing is static, so a change made by one chair's constructor applies to every chair.
	 */
	protected static int m_nXSpace = 2;
	protected static int m_nYSpace = 10;

	protected static int m_nw = 0;
	protected static int m_nh = 0;

	public static CImageEx m_ImageNull_OX;
	public static CImageEx m_ImageNull_RT;
	public static CImageEx m_ImageSit;
	public static CImageEx m_ImageFlagPlay;
	public static CImageEx m_ImageFlagReady;
	public static CImageEx m_ImageNull;

	protected tagUserInfo Useritem = new tagUserInfo();
	private final int m_nChairID;

	static {
		try {
			m_ImageNull_OX = new CImageEx(CActivity.RES_PATH + "room/chair_null_ox.png", CActivity.PREC_WIDHT,
					CActivity.PREC_HEIGHT);
			m_ImageNull_RT = new CImageEx(CActivity.RES_PATH + "room/chair_null_rt.png", CActivity.PREC_WIDHT,
					CActivity.PREC_HEIGHT);
			m_ImageSit = new CImageEx(CActivity.RES_PATH + "room/chair_sit.png", CActivity.PREC_WIDHT,
					CActivity.PREC_HEIGHT);
			m_ImageFlagPlay = new CImageEx(CActivity.RES_PATH + "room/flag_play.png", CActivity.PREC_WIDHT,
					CActivity.PREC_HEIGHT);
			m_ImageFlagReady = new CImageEx(CActivity.RES_PATH + "room/flag_ready.png", CActivity.PREC_WIDHT,
					CActivity.PREC_HEIGHT);
			m_ImageNull = m_ImageNull_RT;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Cell size for GetW and GetH is captured here from the default empty-seat image and is
		// not updated by setImageNull.
		m_nw = m_ImageNull.GetW();
		m_nh = m_ImageNull.GetH();
	}

	public CChairViewItem(Context context, int Chairid) {
		super(context);
		setBackgroundDrawable(null);
		m_nChairID = Chairid;

		// device type 17 gets no vertical spacing
		if (CActivity.nDeviceType == PDF.DEVICETYPE_QVGA) {
			m_nYSpace = 0;
		}
	}

	public void setImageNull(int nKindID) {
		// m_ImageNull is static, so choosing the variant for one chair switches it for every
		// chair.
		if (nKindID == PDF.GAME_KINDID_OX) {
			m_ImageNull = m_ImageNull_OX;

		} else {
			m_ImageNull = m_ImageNull_RT;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if (m_ImageNull != null) {
			// Cell size is the current empty-seat image plus the right and bottom gaps: an 80 by
			// 90 image with gaps 2 and 10 gives 82 by 100.
			setMeasuredDimension(m_ImageNull.GetW() + m_nXSpace, m_ImageNull.GetH() + m_nYSpace);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (m_ImageNull != null) {
			layout(l, t, l + m_ImageNull.GetW() + m_nXSpace, t + m_ImageNull.GetH() + m_nYSpace);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (Useritem.lUserID == 0) {
			m_ImageNull.DrawImage(canvas, 0, 0);

		} else

		{
			m_ImageSit.DrawImage(canvas, 0, 0);

			// 绘画头像
			CPlazzGraphics graphics = CPlazzGraphics.onCreate();
			int x = m_ImageSit.GetW() / 2 - graphics.GetFaceW() / 2;
			int y = m_ImageSit.GetH() / 2 - graphics.GetFaceH() / 2;

			graphics.DrawUserAvatar(canvas, x, y, Useritem);

			if (Useritem.nStatus == PDF.US_READY)// ready
			{
				// Puts the flag's bottom-right corner at the bottom-right of the whole cell, gaps
				// included: seat width 80, gap 2 and flag width 20 give x = 62, so the flag ends
				// at 82.
				m_ImageFlagReady.DrawImage(canvas, m_ImageSit.GetW() + m_nXSpace - m_ImageFlagReady.GetW(),
						m_ImageSit.GetH() + m_nYSpace - m_ImageFlagReady.GetH());

			} else if (Useritem.nStatus == PDF.US_PLAYING) {

				m_ImageFlagPlay.DrawImage(canvas, m_ImageSit.GetW() + m_nXSpace - m_ImageFlagPlay.GetW(),
						m_ImageSit.GetH() + m_nYSpace - m_ImageFlagPlay.GetH());
			}

		}
	}

	@Override
	public int GetW() {
		return m_nw + m_nXSpace;
	}

	@Override
	public int GetH() {
		return m_nh + m_nYSpace;
	}

	public void UpDataChairUserItem(long userid)// 更新椅子上玩家的信息
	{

		// A zero id, or an id the kernel does not know, marks the seat empty; onDraw tests only
		// lUserID, so the other fields may keep old values.
		if (userid == 0) {
			Useritem.lUserID = 0;
		} else {
			IClientUserItem useritem = CActivity.GetKernel().SearchUserByUserID(userid);

			if (useritem != null) {
				Useritem.lUserID = useritem.GetUserID();
				Useritem.lGameID = useritem.GetGameID();
				Useritem.nStatus = useritem.GetUserStatus();
				Useritem.nFaceID = useritem.GetFaceID();

			} else {
				Useritem.lUserID = 0;
			}
		}

		// postInvalidate queues the redraw on the UI thread, so this method can be called from any
		// thread.
		postInvalidate();
	}

	public IClientUserItem GetUserItem() {
		// Looks the user up afresh on each call instead of returning the copied record, and can
		// still give null if the kernel has no such user.
		return (Useritem.lUserID != 0) ? ClientActivity.GetKernel().SearchUserByUserID(Useritem.lUserID) : null;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		// The hit area is the empty-seat image only, so taps in the right or bottom gap are not
		// taken as taps on the chair.
		Rect rc = new Rect(0, 0, m_ImageNull.GetW(), m_ImageNull.GetH());
		if (rc.contains((int) e.getX(), (int) e.getY())) {
			return super.onSingleTapConfirmed(e);
		}
		return false;
	}

	public int GetChairID() {
		return m_nChairID;
	}

	public static void OnInitRes() {
		try {
			m_ImageNull_RT.OnReLoadImage();
			m_ImageNull_OX.OnReLoadImage();
			m_ImageSit.OnReLoadImage();
			m_ImageFlagPlay.OnReLoadImage();
			m_ImageFlagReady.OnReLoadImage();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void OnDestoryRes() {
		m_ImageNull_OX.OnReleaseImage();
		m_ImageNull_RT.OnReleaseImage();
		m_ImageSit.OnReleaseImage();
		m_ImageFlagPlay.OnReleaseImage();
		m_ImageFlagReady.OnReleaseImage();
	}

}
