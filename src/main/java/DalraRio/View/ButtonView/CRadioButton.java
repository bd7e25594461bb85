/*
 * Draws a check-box style button from two CImageEx images: a background box, and a tick centred on
 * it when m_bTickOff is set. An optional caption sits to the right, m_Space pixels after the box.
 * onMeasure, onLayout and getW all size the view as the box width plus, when there is a caption,
 * the gap and the caption width measured with m_paint. A confirmed single tap either goes to the
 * single-click listener, which CRadioGroup sets, or toggles the tick itself. SetTickOff and
 * GetTickOff are the IRadioButton side that the group drives.
 */
package DalraRio.View.ButtonView;

import WelveRel.DF;

import BrariMex.CImageEx;
import BrariMex.CText;

import Lib_Interface.ButtonInterface.IRadioButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

public class CRadioButton extends CButton implements IRadioButton {

	protected CImageEx m_ImageBack; // 资源图
	/**
	 * Gap in pixels between box and caption; it counts only when a caption is set.
	 */
	protected int m_Space = 10;
	protected CImageEx m_ImageTick;
	protected boolean m_bTickOff; // true 打钩

	/**
	 * 构造函数
	 */
	public CRadioButton(Context context, String resbackpath, String restickpath, String Describe) {
		super(context);
		try {
			m_ImageBack = new CImageEx(resbackpath);
			m_ImageTick = new CImageEx(restickpath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A null or empty description keeps the inherited empty message, which turns off both the
		// caption and the extra width.
		if (Describe != null && !Describe.equals("")) {
			m_szMessage = Describe;
		}

		m_paint = new Paint();
		m_paint.setAntiAlias(true);
		setBackgroundDrawable(null);
	}

	public CRadioButton(Context context, String resbackpath, String restickpath, String Describe, float fPrecW, float fPrecH) {
		super(context);
		try {
			m_ImageBack = new CImageEx(resbackpath, fPrecW, fPrecH);
			m_ImageTick = new CImageEx(restickpath, fPrecW, fPrecH);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (Describe != null && !Describe.equals("")) {
			m_szMessage = Describe;
		}

		m_paint = new Paint();
		m_paint.setAntiAlias(true);
		setBackgroundDrawable(null);
	}

	public CRadioButton(Context context, String resbackpath, String restickpath, String Describe, int Space) {
		super(context);
		try {
			m_ImageBack = new CImageEx(resbackpath);
			m_ImageTick = new CImageEx(restickpath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (Describe != null && !Describe.equals("")) {
			m_szMessage = Describe;
		}

		m_Space = Space;
		m_paint = new Paint();
		m_paint.setAntiAlias(true);
		setBackgroundDrawable(null);
	}

	public CRadioButton(Context context, String resbackpath, String restickpath, String Describe, int Space, Paint p) {
		super(context);
		try {
			m_ImageBack = new CImageEx(resbackpath);
			m_ImageTick = new CImageEx(restickpath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (Describe != null && !Describe.equals("")) {
			m_szMessage = Describe;
		}
		m_Space = Space;
		if (p == null) {
			m_paint = new Paint();
			m_paint.setAntiAlias(true);
		} else {
			m_paint = p;
		}
		setBackgroundDrawable(null);
	}

	public CRadioButton(Context context, String resbackpath, String restickpath, String Describe, Paint p) {
		super(context);
		try {
			m_ImageBack = new CImageEx(resbackpath);
			m_ImageTick = new CImageEx(restickpath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (Describe != null && !Describe.equals("")) {
			m_szMessage = Describe;
		}
		if (p == null) {
			m_paint = new Paint();
			m_paint.setAntiAlias(true);
		} else {
			m_paint = p;
		}

		setBackgroundDrawable(null);
	}

	@Override
	public void setVisibility(int visibility) {
		// Both images are released or reloaded together, and nothing is done for either one when
		// one of them failed to load.
		if (m_ImageBack == null || m_ImageTick == null) {
			// 图片加载失败, 无图可载入或释放
		} else if (visibility == View.VISIBLE) {
			try {
				m_ImageBack.OnReLoadImage();
				m_ImageTick.OnReLoadImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			m_ImageBack.OnReleaseImage();
			m_ImageTick.OnReleaseImage();
		}
		super.setVisibility(visibility);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (m_ImageBack != null && m_ImageBack.LoadSucceed()) {
			if (m_szMessage == null || m_szMessage.equals("")) {
				setMeasuredDimension(m_ImageBack.GetW(), m_ImageBack.GetH());
			} else {
				// Example: a 40 px box, the default 10 px gap and a caption measuring 60 px give a
				// width of 110; the height is always the box height.
				setMeasuredDimension(m_ImageBack.GetW() + m_Space + (int) m_paint.measureText(m_szMessage), m_ImageBack.GetH());
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (m_ImageBack != null && m_ImageBack.LoadSucceed()) {
			if (m_szMessage == null || m_szMessage.equals("")) {
				layout(l, t, m_ImageBack.GetW() + l, m_ImageBack.GetH() + t);
			} else {
				layout(l, t, m_ImageBack.GetW() + l + m_Space + (int) m_paint.measureText(m_szMessage), m_ImageBack.GetH() + t);
			}
		}
	}

	/**
	 * 接口
	 */
	@Override
	public void SetTickOff(boolean btickoff) {
		// Redraws only when the state changes, so setting the same value again costs nothing.
		if (m_bTickOff != btickoff) {
			m_bTickOff = btickoff;
			postInvalidate();
		}
	}

	/**
	 * 接口
	 */
	@Override
	public boolean GetTickOff() {
		return m_bTickOff;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * DalraRio.View.ButtonView.CButton#onSingleTapConfirmed(android.view.MotionEvent
	 * )
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		if (SingleClickListener != null) {
			// With a listener set, a tap that passes DF.InRect goes to the listener, which decides
			// the tick; in every other case the button toggles its own tick.
			if (DF.InRect(this, (int) event.getX(), (int) event.getY())) {
				return SingleClickListener.onSingleClick(this, event);
			} else {
				SetTickOff(!m_bTickOff);
				return isClickable();
			}
		} else {
			SetTickOff(!m_bTickOff);
			return isClickable();
		}

	}

	@Override
	public void onDraw(Canvas canvas) {
		if (m_ImageBack == null || m_ImageTick == null)
			return;
		// Unlike CImageButton, this draws the same way whether or not the button is clickable.
		m_ImageBack.DrawImage(canvas, 0, 0);
		if (m_bTickOff) {
			// Centres the tick on the box: a 40x40 box and a 20x20 tick put the tick at (10, 10).
			m_ImageTick.DrawImage(canvas, (m_ImageBack.GetW() - m_ImageTick.GetW()) / 2, (m_ImageBack.GetH() - m_ImageTick.GetH()) / 2);
		}

		if (m_szMessage != null && !m_szMessage.equals("")) {
			int xpos = m_ImageBack.GetW() + m_Space;
			// The baseline is GetTextY plus half the box height minus half the text height.
			int ypos = (int) CText.GetTextY(m_paint) + m_ImageBack.GetH() / 2 - (int) CText.GetTextHeight(m_paint) / 2;
			canvas.drawText(m_szMessage, xpos, ypos, m_paint);
		}
	}

	public int getW() {
		// Uses the same width rule as onMeasure, falling back to the laid-out width when the box
		// image is null.
		return m_ImageBack != null ? m_szMessage == null || m_szMessage.equals("") ? m_ImageBack.GetW() : m_ImageBack.GetW() + m_Space
				+ (int) m_paint.measureText(m_szMessage) : super.getWidth();
	}

	public int getH() {
		return m_ImageBack != null ? m_ImageBack.GetH() : super.getHeight();
	}
}
