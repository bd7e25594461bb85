/*
 * Draws a button wholly from one image loaded through CImageEx, sized to that image instead of the
 * platform background. The image holds either one frame or two frames side by side, normal then
 * pressed. m_nImageStatus is the frame count and divides the image width in measuring, layout and
 * drawing. onTouchEvent records the pressed state before CButton's gesture handling, and onDraw
 * picks the frame from that state, greys the image when not clickable, and draws m_szMessage over
 * the centre.
 */
package DalraRio.View.ButtonView;

import BrariMex.CImageEx;
import BrariMex.CText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

/**
 * 图片按钮类
 * 
 */
public class CImageButton extends CButton {

	protected CImageEx m_ImageBack; // 资源图
	/**
	 * Frame count, used as the divisor of the image width: 2 gives a half-width button. The
	 * package-private constructor leaves it 0, with a null image and a null paint.
	 */
	protected int m_nImageStatus; // 1单图，2按下/弹起两态横向拼图
	protected boolean m_bButtonPressed;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	CImageButton(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param respath是资源全路径名
	 */
	public CImageButton(Context context, String respath) {
		super(context);
		try {
			m_ImageBack = new CImageEx(respath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_nImageStatus = 2;
		setBackgroundDrawable(null);
		m_paint = new Paint();
		m_paint.setTextAlign(Paint.Align.CENTER);
		m_paint.setAntiAlias(true);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param respath是资源全路径名
	 */
	public CImageButton(Context context, String respath, float fPrecW, float fPrecH) {
		super(context);
		try {
			m_ImageBack = new CImageEx(respath, fPrecW, fPrecH);
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_nImageStatus = 2;
		setBackgroundDrawable(null);
		m_paint = new Paint();
		m_paint.setTextAlign(Paint.Align.CENTER);
		m_paint.setAntiAlias(true);
	}

	/**
	 * @param context
	 * @param respath
	 * @param bsingle是否单图（（假）按下时 // true 原图绘制 Src:xy, false 分Src:(xy),Src:(xy+1))
	 */
	public CImageButton(Context context, String respath, boolean bsingle) {
		super(context);
		try {
			m_ImageBack = new CImageEx(respath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A single-frame image keeps its full width; with two frames, a 200 px wide image gives a
		// 100 px button.
		m_nImageStatus = bsingle ? 1 : 2;
		setBackgroundDrawable(null);
		m_paint = new Paint();
		m_paint.setTextAlign(Paint.Align.CENTER);
		m_paint.setAntiAlias(true);
	}

	public CImageButton(Context context, String respath, Paint p) {
		super(context);
		try {
			m_ImageBack = new CImageEx(respath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_nImageStatus = 2;
		setBackgroundDrawable(null);
		if (p != null) {
			// A supplied Paint is used as is, so its own alignment applies instead of the centred
			// default that the other constructors set.
			m_paint = p;
		} else {
			m_paint = new Paint();
			m_paint.setTextAlign(Paint.Align.CENTER);
			m_paint.setAntiAlias(true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an image, the parent's measure specs are ignored: a 200x60 two-frame image always
		// measures 100x60.
		if (m_ImageBack != null)
			setMeasuredDimension(m_ImageBack.GetW() / m_nImageStatus, m_ImageBack.GetH());
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (m_ImageBack != null)
			layout(l, t, m_ImageBack.GetW() / m_nImageStatus + l, m_ImageBack.GetH() + t);
	}

	/**
	 * ontouch
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (m_nImageStatus > 1) {
			// Only two-frame buttons track the press, since a single frame has no pressed image to
			// show.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				m_bButtonPressed = true;
				invalidate();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				m_bButtonPressed = false;
				invalidate();
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * @param visibility
	 */
	@Override
	public void setVisibility(int visibility) {
		// Hiding the button frees the bitmap and showing it reloads it, so the image is held only
		// while the button is visible.
		if (m_ImageBack == null) {
			// 图片加载失败, 无图可载入或释放
		} else if (visibility == View.VISIBLE) {
			try {
				m_ImageBack.OnReLoadImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			m_ImageBack.OnReleaseImage();
		}
		super.setVisibility(visibility);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (m_ImageBack != null && m_ImageBack.LoadSucceed()) {
			int w = getW();
			int h = getH();
			if (isClickable()) {
				if (m_nImageStatus > 1) {
					// The last arguments are (pressed ? 1 : 0) * w and 0, so with w=100 the x
					// offset is 0 or 100, choosing the left or right frame.
					m_ImageBack.DrawImage(canvas, 0, 0, w, h, (m_bButtonPressed ? 1 : 0) * w, 0);
				} else {
					m_ImageBack.DrawImage(canvas, 0, 0);
				}
			} else {
				Paint p = new Paint();
				ColorMatrix cm = new ColorMatrix(); // 生成色彩矩阵对象
				cm.setSaturation(0); // 饱和值，0为灰色，1为全彩
				ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm); // 生成颜色过滤器对象
				p.setColorFilter(cf); // 设置画笔的颜色过滤器
				m_ImageBack.DrawImage(canvas, 0, 0, w, h, p);
			}

			if (m_szMessage != null && !m_szMessage.equals("")) {
				// The x is the centre (w/2) for the centred Paint; for w=100, h=40 and a text
				// height of 16, the call gets x=50 and y=12.
				CText.DrawTextEllip(canvas, m_szMessage, w / 2, h / 2 - (int) CText.GetTextHeight(m_paint) / 2, w, m_paint);
			}
		}
	}

	/**
	 * 获取宽度
	 */
	public int getW() {
		return m_ImageBack != null ? m_ImageBack.GetW() / m_nImageStatus : super.getWidth();
	}

	/**
	 * 获取高度
	 */
	public int getH() {
		return m_ImageBack != null ? m_ImageBack.GetH() : super.getHeight();
	}

	/**
	 * The new image is read with the existing frame count, so it must use the same one- or
	 * two-frame layout as the old one.
	 */
	public void setButtonImage(String resbackpath) {
		try {
			m_ImageBack = new CImageEx(resbackpath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
