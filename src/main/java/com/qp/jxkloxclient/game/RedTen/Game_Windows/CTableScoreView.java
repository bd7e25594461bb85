/*
 * Shows one player's score as a button. The frame image holds two halves side by side: the left is
 * drawn for positive scores, the right for negative ones, and the formatted score is centred on
 * top. The frame image is static, so every instance draws the same image, and a reload or release
 * from one instance acts on the image they all share. Callers set lscore directly; a zero score
 * draws nothing and makes the button ignore presses. GetScoreDescribe turns a raw count into a
 * short string using 万 and 亿 units.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import BrariMex.CImageEx;
import BrariMex.CText;

import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;

import java.io.IOException;
import java.text.DecimalFormat;

//成绩窗口
public class CTableScoreView extends CButton implements IRangeObtain {
	// 静态变量
	static CImageEx m_ImageScore;
	
	// 设置信息
	public long lscore;
	
	// 加载资源
	static {
		try {
			// Loaded once when the class initialises; if this fails, m_ImageScore stays null and
			// GetW and GetH return 0.
			m_ImageScore = new CImageEx(CActivity.RES_PATH
					+ "gameres/rt/scorefram.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 构造函数
	public CTableScoreView(Context context) {
		super(context);
		this.setBackgroundDrawable(null);
		// 创建画笔
		m_paint = new Paint();
		m_paint.setAntiAlias(true);
		m_paint.setTextAlign(Paint.Align.CENTER);
		m_paint.setTextSize(12);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view is half the image width because only one half of the two-state frame is shown
		// at a time.
		if (m_ImageScore != null)
			setMeasuredDimension(m_ImageScore.GetW() / 2,
					m_ImageScore.GetH());
	}

	@Override
	public void setVisibility(int visibility) {
		if(visibility == VISIBLE){
			try {
				m_ImageScore.OnReLoadImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else{
			m_ImageScore.OnReleaseImage();
		}
		super.setVisibility(visibility);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (m_ImageScore != null)
			layout(0+l, 0+t, m_ImageScore.GetW() / 2 + l, m_ImageScore.GetH() + t);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int textw = 0;

		// A zero score draws nothing at all, neither the frame nor the text.
		if (lscore != 0) {

			if (lscore >= 0) {
				// Inside this branch a non-negative score is positive and drawn in gold; negative
				// scores are drawn in black.
				m_paint.setColor(0xFFFAC800);
			} else {
				m_paint.setColor(Color.BLACK);
			}

			switch (CActivity.nDeviceType) {
			case GDF.DEVICETYPE_QVGA:
				m_paint.setTextSize(12.0f);
				textw = 80;
				break;
			case GDF.DEVICETYPE_HVGA:
				m_paint.setTextSize(12.0f);
				textw = 80;
				break;
			case GDF.DEVICETYPE_WVGA:
				m_paint.setTextSize(20.0f);
				textw = 100;
				break;
			case GDF.DEVICETYPE_WXVGA:
				m_paint.setTextSize(24.0f);
				textw = 180;
				break;
			default:
				break;
			}
			
			// Source x is 0 for a positive score and half the image width for a negative one,
			// which picks the matching half of the frame.
			m_ImageScore.DrawImage(canvas, 0, 0,
					m_ImageScore.GetW()/2, m_ImageScore.GetH(), (lscore < 0 ? 1 : 0) * m_ImageScore.GetW()/2, 0, 200);
			
			// With the paint centre-aligned, x = W/4 is the middle of the drawn half; y subtracts
			// half the text height to centre the text vertically; textw comes from the device-type
			// switch above.
			CText.DrawTextEllip(canvas, GetScoreDescribe(lscore), 0
					+ m_ImageScore.GetW() / 4,
					0 + m_ImageScore.GetH() / 2
							- (int) CText.GetTextHeight(m_paint) / 2, textw,
					m_paint);
		}
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// Presses are swallowed while the score is zero, matching the blank drawing.
		return (lscore == 0) ? false : super.onDown(event);
	}
	
	/**
	 * Example: -123456 gives "-", then 123456/10000.0 = 12.3456, formatted with one decimal as
	 * "12.3", so the result is "-12.3万". 150000000 gives "1.5亿", and 9999 stays "9999".
	 */
	public static String GetScoreDescribe(long score)
	{
		//生成字符
		String szScoreDescribe = "";
		if(score < 0){
			szScoreDescribe += "-";
		}
		long templ = Math.abs(score);
		//亿
		if(templ > 99999999)
		{
			DecimalFormat df = new DecimalFormat("###,###,###.##");
			//计算银子
			double tempd = templ/100000000.0;
			szScoreDescribe += df.format(tempd);
			szScoreDescribe += "亿";
		}
		//万
		else if(templ > 9999)
		{
			DecimalFormat df = new DecimalFormat("###,###,###.#");
			//计算银子
			double tempd = templ/10000.0;
			szScoreDescribe += df.format(tempd);
			szScoreDescribe += "万";
		}
		//数字
		else
		{
			szScoreDescribe += templ;
		}
		return szScoreDescribe;
	}

	@Override
	public int GetH() {
		return m_ImageScore != null ? m_ImageScore.GetH() : 0;
	}

	@Override
	public int GetW() {
		return m_ImageScore != null ? m_ImageScore.GetW()/2 : 0;
	}
}
