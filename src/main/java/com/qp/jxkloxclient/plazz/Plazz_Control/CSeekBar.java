/*
 * Draws a horizontal slider from three images and keeps an integer progress clamped to 0–100. Its
 * size is set by the larger of the back and thumb images, and layout ignores the right and bottom
 * bounds it is given. A touch maps the finger's x position to a progress value. Changes made by
 * touch always notify the attached ISeekControl, while SetProgress lets callers choose whether to
 * notify.
 */
package com.qp.jxkloxclient.plazz.Plazz_Control;

import BrariMex.CImage;

import Lib_Handle.CTagID;

import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.qp.jxkloxclient.plazz.Plazz_Interface.ISeekControl;

/**
 * 拖动条：底图 + 进度图 + 滑块，自身按图片定尺寸
 */
public class CSeekBar extends View implements IRangeObtain {
	public static final int MAX_PROGRESS = 100;

	protected CImage m_ImageBack;			//底图
	protected CImage m_ImageFull;			//进度
	protected CImage m_ImageThumb;			//滑块
	protected int m_nProgress;
	protected ISeekControl m_SeekControl;

	public CSeekBar(Context context) {
		super(context);
		setId(new CTagID().GetTag());
		setBackgroundDrawable(null);
		setClickable(true);
		m_ImageBack = new CImage(context, CActivity.RES_PATH + "seekbar/seekbar_bg.png", null, true);
		m_ImageFull = new CImage(context, CActivity.RES_PATH + "seekbar/seekbar_full.png", null, true);
		m_ImageThumb = new CImage(context, CActivity.RES_PATH + "seekbar/seekbar_thumb.png", null, true);
	}

	public void SetSeekControl(ISeekControl control) {
		m_SeekControl = control;
	}

	/** 设置进度，notify 为真时通知监听者 */
	public void SetProgress(int value, boolean notify) {
		// Clamping first means drawing and listeners see only 0–100; for example, 130 becomes 100.
		m_nProgress = Math.max(0, Math.min(MAX_PROGRESS, value));
		postInvalidate();
		if (notify && m_SeekControl != null)
			m_SeekControl.OnSeekChange(this);
	}

	public int GetProgress() {
		return m_nProgress;
	}

	public int GetMax() {
		return MAX_PROGRESS;
	}

	@Override
	public int GetW() {
		return Math.max(m_ImageBack.GetW(), m_ImageThumb.GetW());
	}

	@Override
	public int GetH() {
		return Math.max(m_ImageBack.GetH(), m_ImageThumb.GetH());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(GetW(), GetH());
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		// Forces the view's extent to its image size, whatever bounds the parent passes.
		super.layout(l, t, l + GetW(), t + GetH());
	}

	@Override
	public void onDraw(Canvas canvas) {
		int h = GetH();
		// range is how far the thumb's left edge can travel, so at 100 the thumb sits flush with
		// the right edge.
		int range = GetW() - m_ImageThumb.GetW();
		m_ImageBack.DrawImage(canvas, 0, (h - m_ImageBack.GetH()) / 2);
		// The fill width scales with progress: 40 on a 200 px fill image draws 80 px. The check
		// below skips a zero-width draw.
		int full = m_nProgress * m_ImageFull.GetW() / MAX_PROGRESS;
		if (full > 0)
			m_ImageFull.DrawImage(canvas, 0, (h - m_ImageFull.GetH()) / 2, full, m_ImageFull.GetH());
		m_ImageThumb.DrawImage(canvas, m_nProgress * range / MAX_PROGRESS, (h - m_ImageThumb.GetH()) / 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isClickable())
			return false;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// The lower bound of 1 avoids division by zero when the thumb is as wide as the track.
			int range = Math.max(1, GetW() - m_ImageThumb.GetW());
			// This centres the thumb on the finger. With a width of 220 and a 20 px thumb, range
			// is 200, and x = 110 gives (110 - 10) * 100 / 200 = 50.
			int value = ((int) event.getX() - m_ImageThumb.GetW() / 2) * MAX_PROGRESS / range;
			value = Math.max(0, Math.min(MAX_PROGRESS, value));
			// Listeners are notified only on a real change, so a stationary drag does not repeat
			// callbacks.
			if (value != m_nProgress)
				SetProgress(value, true);
		}
		// Every event is consumed while the bar is clickable, including UP and CANCEL, so none
		// falls through to views below.
		return true;
	}
}
