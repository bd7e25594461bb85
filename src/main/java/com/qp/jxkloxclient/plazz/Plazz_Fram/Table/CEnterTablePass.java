/*
 * Password dialog for a table that needs one before the user can sit. The caller stores the seat
 * with SetEnterTableInfo and opens the dialog with ShowTablePass(1). OK reads the edit box and, if
 * it is not empty, hides the dialog and passes a sit-down command with that table, chair and
 * password along with a switch to the cutscene view. The other button only hides the dialog. The
 * dialog takes its size from the background image and passes each visibility change on to both
 * buttons.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Table;

import BrariMex.CImage;
import BrariMex.CText;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import DrasaNia.CPackMessage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserSitDown;
import com.qp.jxkloxclient.plazz.Plazz_Control.EmptyEditText;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Kernel.CClientKernel;

/**
 * 桌子密码：输入后带密码重新发送坐下请求 2/1
 */
public class CEnterTablePass extends CViewEngine implements ISingleClickListener, IRangeObtain {
	public int m_nTableID;
	public int m_nChairID;

	protected CImage m_ImageBack;
	protected CImage m_ImageTextBG;
	protected EmptyEditText m_EdPass;
	protected CImageButton m_btOK;
	protected CImageButton m_btCenter;
	protected Paint m_paint = new Paint();

	public CEnterTablePass(Context context) {
		super(context);
		setWillNotDraw(false);
		m_ImageBack = new CImage(context, CActivity.RES_PATH + "tablepass/bg_tablepass.png", null, false);
		m_ImageTextBG = new CImage(context, CActivity.RES_PATH + "Proposal/text_bg.png", null, false);
		m_btOK = new CImageButton(context, CActivity.RES_PATH + "Proposal/bt_OK.png");
		m_btCenter = new CImageButton(context, CActivity.RES_PATH + "Proposal/bt_center.png");
		m_EdPass = new EmptyEditText(context, true, InputType.TYPE_CLASS_TEXT, true);
		m_EdPass.setTextColor(Color.BLACK);
		m_EdPass.setIncludeFontPadding(false);
		m_EdPass.setBackgroundDrawable(new BitmapDrawable(m_ImageTextBG.GetBitMap()));
		m_EdPass.setHint("请输入桌子密码！");
		m_paint.setAntiAlias(true);
		m_paint.setColor(Color.YELLOW);
		m_paint.setTextAlign(Paint.Align.CENTER);
		// Title text is half the text-field image height, so a 60 px field gives 30 px text.
		m_paint.setTextSize(m_ImageTextBG.GetH() / 2);
		m_btOK.setSingleClickListener(this);
		m_btCenter.setSingleClickListener(this);
		addView(m_EdPass);
		addView(m_btOK);
		addView(m_btCenter);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example with a 600x400 background and a 400x60 field: nx = 100 and ny = 160, so the
		// field is centred two fifths of the way down.
		int w = GetW(), h = GetH(), nx = (w - m_ImageTextBG.GetW()) / 2, ny = h * 2 / 5;
		m_EdPass.layout(nx, ny, nx + m_ImageTextBG.GetW(), ny + m_ImageTextBG.GetH());
		// Both buttons sit on one row, a twelfth of the height above the bottom, each half a gap
		// from the centre. With a 120 px OK button, nspacex = 160, so OK starts at 300 - 80 - 120
		// = 100 and the other button at 380. Only left and top are passed.
		int nspacex = (w - m_btOK.getW()) / 3;
		ny = h - m_btOK.getH() - h / 12;
		m_btOK.layout(w / 2 - nspacex / 2 - m_btOK.getW(), ny, 0, 0);
		m_btCenter.layout(w / 2 + nspacex / 2, ny, 0, 0);
	}

	@Override
	public void setVisibility(int visibility) {
		m_btOK.setVisibility(visibility);
		m_btCenter.setVisibility(visibility);
		super.setVisibility(visibility);
	}

	@Override
	public void OnDestoryRes() {
		m_btOK.setVisibility(INVISIBLE);
		m_btCenter.setVisibility(INVISIBLE);
	}

	@Override
	public void OnInitRes() {
		m_EdPass.setText("");
		m_btOK.setVisibility(VISIBLE);
		m_btCenter.setVisibility(VISIBLE);
	}

	@Override
	public void ActivateView() {
	}

	@Override
	public int GetW() {
		return m_ImageBack != null ? m_ImageBack.GetW() : 0;
	}

	@Override
	public int GetH() {
		return m_ImageBack != null ? m_ImageBack.GetH() : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true; /*防止穿透*/
	}

	@Override
	public boolean onSingleClick(View view, Object type) {
		// Any view other than the two buttons returns false, and no click sound plays.
		int id = view.getId();
		if (id == m_btCenter.getId())
			setVisibility(INVISIBLE);
		else if (id == m_btOK.getId())
			SendTablePass();
		else
			return false;
		PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		return true;
	}

	@Override
	protected void Render(Canvas canvas) {
		m_ImageBack.DrawImage(canvas, 0, 0);
		// Table ids are zero-based, so table 4 is titled as table 5.
		CText.DrawTextEllip(canvas, "桌子" + (m_nTableID + 1) + "需要密码", GetW() / 2, GetH() / 8, GetW(), m_paint);
	}

	public void ShowTablePass(int action) {
		// Any action other than 1 hides the dialog.
		if (action == 1) {
			m_EdPass.setText("");
			setVisibility(VISIBLE);
			postInvalidate();
		} else
			setVisibility(INVISIBLE);
	}

	/**
	 * This must be called before OK is pressed. Otherwise the command carries whatever seat was
	 * stored last, or 0 and 0 if none was.
	 */
	public void SetEnterTableInfo(int ntableid, int nchairid) {
		m_nTableID = ntableid;
		m_nChairID = nchairid;
	}

	protected void SendTablePass() {
		String szPass = m_EdPass.getText().toString();
		// An empty password keeps the dialog open and only shows a toast.
		if (szPass.equals("")) {
			Toast.makeText(PDF.GetContext(), "请输入桌子密码！", Toast.LENGTH_LONG).show();
			return;
		}
		CMD_GR_UserSitDown cmd = new CMD_GR_UserSitDown();
		cmd.nTableID = m_nTableID;
		cmd.nChairID = m_nChairID;
		cmd.szPassword = szPass;
		// The command is not written to the socket here. It is handed to the main message loop,
		// wrapped in the cutscene view change.
		setVisibility(INVISIBLE);
		PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_CUTSCENES, new CPackMessage(CClientKernel.MDM_GR_USER, 1, cmd));
	}
}
