/*
 * Fills an auto-fit grid from the shared CExpressionRes, one image per entry of m_ImageExpression,
 * reusing ImageViews that come back from the grid. A tap sends the chat text through the client
 * kernel when one exists. The parent view is hidden either way.
 */
package com.qp.jxkloxclient.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.qp.jxkloxclient.plazz.ClientActivity;

/** 表情页：点选后以聊天文字 "/:NN"（NN 为序号加 1）发出，并关闭聊天窗口。 */
public class CExpressionView extends GridView implements AdapterView.OnItemClickListener {
	final CExpressionRes m_ExpressionRes = ClientActivity.getExpressionRes();

	public CExpressionView(Context context) {
		super(context);
		setNumColumns(AUTO_FIT);
		// Column width is the image width plus 10 px of gap, so AUTO_FIT fits as many columns as
		// the view width allows.
		setColumnWidth(m_ExpressionRes.GetW() + 10);
		setVerticalSpacing(5);
		setCacheColorHint(0);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return m_ExpressionRes.m_ImageExpression.length;
			}

			@Override
			public Object getItem(int position) {
				return m_ExpressionRes.GetImage(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// A recycled view is reused only when it is already an ImageView, and its bitmap
				// is replaced for the new position.
				ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(getContext());
				image.setImageBitmap(m_ExpressionRes.GetImage(position).GetBitMap());
				return image;
			}
		});
		setOnItemClickListener(this);
	}

	//父窗口直接 layout，未经 measure
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Re-measures only when the bounds change, so same-size relayouts skip it.
		if (changed)
			measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
		super.onLayout(changed, l, t, r, b);
	}

	public String GetExpressionDescribe(int index) {
		// Index 0 gives "/:01" and index 11 gives "/:12"; an index outside the image array gives
		// an empty string.
		return index >= 0 && index < m_ExpressionRes.m_ImageExpression.length ? String.format("/:%02d", index + 1) : "";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no kernel the message is dropped, but the parent is still hidden below.
		if (ClientActivity.GetKernel() != null)
			ClientActivity.GetKernel().SendUserChatMessage(0, GetExpressionDescribe(position), 0xff000000);
		((View) getParent()).setVisibility(View.INVISIBLE);
	}
}
