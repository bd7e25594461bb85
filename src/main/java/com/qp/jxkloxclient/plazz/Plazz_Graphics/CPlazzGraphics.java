/*
 * Shared lobby drawing helpers. It offers static toast and divider-line functions, plus a lazily
 * created single instance holding male and female avatar strips that DrawUserAvatar cuts into
 * frames by face id.
 */
package com.qp.jxkloxclient.plazz.Plazz_Graphics;

import BrariMex.CImage;

import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.Toast;

import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

/**
 * 广场公共绘图：新手提示、分割线、用户头像
 */
public class CPlazzGraphics {
	protected static CPlazzGraphics instance;

	//头像：横向等宽方形头像条，按性别分图
	protected CImage m_ImageFaceMale;
	protected CImage m_ImageFaceFemale;
	protected static Paint m_LinePaint = new Paint();

	static {
		m_LinePaint.setColor(Color.rgb(255, 220, 120));
		m_LinePaint.setStrokeWidth(2);
	}

	protected CPlazzGraphics() {
		m_ImageFaceMale = new CImage(PDF.GetContext(), CActivity.RES_PATH + "custom/face_male.png", null, true);
		m_ImageFaceFemale = new CImage(PDF.GetContext(), CActivity.RES_PATH + "custom/face_female.png", null, true);
	}

	/**
	 * The first call builds the instance and loads both strips; later calls return the same
	 * object.
	 */
	public static CPlazzGraphics onCreate() {
		if (instance == null)
			instance = new CPlazzGraphics();
		return instance;
	}

	/** 在屏幕 x,y 处显示提示（任意线程可调） */
	public static void ShowToast(int x, int y, String text) {
		ShowToast(Gravity.TOP | Gravity.LEFT, x, y, text);
	}

	/** 屏幕中部显示提示（任意线程可调） */
	public static void ShowToast(String text) {
		ShowToast(Gravity.CENTER, 0, 0, text);
	}

	/**
	 * The toast is created and shown inside runOnUiThread. With no current activity the call does
	 * nothing.
	 */
	private static void ShowToast(final int gravity, final int x, final int y, final String text) {
		final CActivity activity = CActivity.GetInstance();
		if (activity == null)
			return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
				toast.setGravity(gravity, x, y);
				toast.show();
			}
		});
	}

	/** 从 x 到屏幕右边的分割线 */
	public static void DrawLine(Canvas canvas, int x, int y) {
		canvas.drawLine(x, y, CActivity.SCREEN_WIDHT, y, m_LinePaint);
	}

	/**
	 * Width returns the strip height because every frame is a square of that side.
	 */
	public int GetFaceW() {
		return m_ImageFaceMale.GetH();
	}

	public int GetFaceH() {
		return m_ImageFaceMale.GetH();
	}

	/** 按头像号与性别绘制头像 */
	public void DrawUserAvatar(Canvas canvas, int x, int y, IClientUserItem item) {
		if (item == null)
			return;
		// Example: a 480x80 strip gives size 80 and count 6, so face id 14 selects frame 14 % 6 =
		// 2, cut from x = 160. A strip narrower than its height still counts as one frame.
		CImage image = item.GetGender() == PDF.GENDER_FEMALE ? m_ImageFaceFemale : m_ImageFaceMale;
		int size = image.GetH();
		if (size == 0)
			return;
		int count = Math.max(1, image.GetW() / size);
		image.DrawImage(canvas, x, y, size, size, (Math.abs(item.GetFaceID()) % count) * size, 0);
	}
}
