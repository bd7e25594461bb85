/*
 * Draws a drop-down of account rows taken from an IListControl, each with its name on the left and
 * a delete button on the right, and reports taps back to that control. SetListControlListener
 * calls UpDataView, which reads the item count, caps it at PDF.MAX_ACCOUNTS_LIST and resizes the
 * view to one row image per item. Until then the count is 0 and nothing is drawn. A tap in the
 * button zone deletes that row; a tap elsewhere selects it.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Login;

import BrariMex.CImage;
import BrariMex.CText;

import DalraRio.CActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IListControl;

/**
 * 帐号下拉列表：每行帐号名，右侧删除按钮
 */
public class CListView extends View {
	protected CImage m_ImageItem;				//行背景
	protected CImage m_ImageDelete;				//删除按钮（弹起/按下两态横向拼图）
	protected IListControl m_ListControl;
	protected Paint m_Paint = new Paint();
	protected int m_nItemCount;
	/**
	 * Row whose delete button is drawn pressed, or -1 for none; reset on every refresh and on
	 * finger lift.
	 */
	protected int m_nPressIndex = -1;

	public CListView(Context context) {
		super(context);
		setBackgroundDrawable(null);
		m_ImageItem = new CImage(context, CActivity.RES_PATH + "login/list_item.png", null, CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT, true);
		m_ImageDelete = new CImage(context, CActivity.RES_PATH + "login/bt_delete.png", null, CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT, true);
		m_Paint.setAntiAlias(true);
		m_Paint.setColor(Color.BLACK);
		// Text size is half the row image height but never below 10, e.g. a 36 px row gives 18 px
		// text.
		m_Paint.setTextSize(Math.max(10, m_ImageItem.GetH() / 2));
	}

	public void SetListControlListener(IListControl control) {
		m_ListControl = control;
		UpDataView();
	}

	/** 按列表数目重算大小并重绘 */
	public void UpDataView() {
		int count = m_ListControl != null ? m_ListControl.GetItemCount() : 0;
		m_nItemCount = Math.min(count, PDF.MAX_ACCOUNTS_LIST);
		m_nPressIndex = -1;
		// Right and bottom can be 0 because the overridden layout sizes the view itself; this
		// applies the new height at once.
		layout(getLeft(), getTop(), 0, 0);
		invalidate();
	}

	public int GetW() {
		return m_ImageItem.GetW();
	}

	public int GetH() {
		return m_ImageItem.GetH() * m_nItemCount;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(GetW(), GetH());
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		super.layout(l, t, l + GetW(), t + GetH());
	}

	@Override
	public void onDraw(Canvas canvas) {
		int w = GetW(), h = m_ImageItem.GetH();
		// The delete image holds both button states side by side, so one state is half its width.
		int dw = m_ImageDelete.GetW() / 2, dh = m_ImageDelete.GetH();
		for (int i = 0; i < m_nItemCount; i++) {
			int y = i * h;
			m_ImageItem.DrawImage(canvas, 0, y);
			Object item = m_ListControl.GetItem(i);
			CText.DrawTextEllip(canvas, item != null ? item.toString() : "", 5,
					y + h / 2 - (int) CText.GetTextHeight(m_Paint) / 2, w - dw - 10, m_Paint);
			// Source x offset 0 picks the released half and dw the pressed half.
			m_ImageDelete.DrawImage(canvas, w - dw - 2, y + (h - dh) / 2, dw, dh, m_nPressIndex == i ? dw : 0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int h = m_ImageItem.GetH();
		// Row from the touch height, e.g. with 40 px rows a touch at y 95 falls in row 2.
		int index = h > 0 ? (int) event.getY() / h : -1;
		// Same zone as the drawn delete button: the half-image width plus 2 px from the right
		// edge.
		boolean bdelete = event.getX() >= GetW() - m_ImageDelete.GetW() / 2 - 2;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_nPressIndex = bdelete ? index : -1;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			m_nPressIndex = -1;
			invalidate();
			// Only a lift on an existing row acts; a lift below the last row, or with no control
			// set, just clears the highlight.
			if (m_ListControl != null && index >= 0 && index < m_nItemCount) {
				if (bdelete)
					m_ListControl.DeleteItem(index);
				else
					m_ListControl.SeleteItem(index);
			}
			break;
		}
		// Consuming every event, ACTION_DOWN included, keeps the following ACTION_UP coming to
		// this view.
		return true;
	}
}
