/*
 * A bank counter panel with five modes chosen by ShowBank: take, save, transfer, buy flowers and
 * sell flowers; any other value hides it. Showing a mode clears the inputs, sets which fields are
 * visible and immediately sends a balance query. OK validates the amount, password and target,
 * disables itself, and sends the mode's request on the insure main command. Transfer is the
 * exception: it first goes to the activity as a main message. Replies arrive on the network thread
 * through onUserInsureInfo and are reposted to the main thread. MainMessagedispatch then updates
 * the cached balances, re-enables OK and shows the server's text as a toast.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Bank;

import BrariMex.CImage;
import BrariMex.CText;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import Net_Interface.ICmd;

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
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_FlowerRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_QueryInsureInfoRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_SaveScoreRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_TakeScoreRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_TransferScoreRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_S_UserInsureFailure;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_S_UserInsureInfo;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_S_UserInsureSuccess;
import com.qp.jxkloxclient.plazz.Plazz_Control.EmptyEditText;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IInsureCounterAction;
import com.qp.jxkloxclient.plazz.Plazz_Struct.tagUserInsureInfo;

/**
 * 银行柜台：ShowBank 1取款 2存款 3转账 4买花 5卖花（0隐藏），请求 103/45x，结果经 onUserInsureInfo 转到主线程
 */
public class CBank extends CViewEngine implements IMainMessage, ISingleClickListener, IRangeObtain, IInsureCounterAction {
	/**
	 * Indexed by m_nMode; index 0 is the hidden state, and the array length bounds the valid modes
	 * in ShowBank.
	 */
	protected static final String[] TITLE = { "", "取款", "存款", "转账", "买花", "卖花" };

	protected CImage m_ImageBack;
	protected CImage m_ImageTextBG;
	protected CImageButton m_btOK;
	protected CImageButton m_btClose;
	protected CImageButton m_btType;		//转账方式：昵称/ID
	protected EmptyEditText m_EdTarget;		//转账对象
	protected EmptyEditText m_EdScore;		//金额/鲜花数量
	protected EmptyEditText m_EdPass;		//银行密码
	protected Paint m_paint = new Paint();
	/**
	 * Local copy of the last balances received, read by Render; it is a freshly constructed struct
	 * until the first 481 reply.
	 */
	protected tagUserInsureInfo m_InsureInfo = new tagUserInsureInfo();
	/**
	 * 0 means hidden and 1–5 follow TITLE; the mode selects the visible fields, the labels and the
	 * request that OK sends.
	 */
	protected int m_nMode;
	/**
	 * 1 means by nickname and 0 by ID; the type button flips it with 1 - value.
	 */
	protected int m_nByNickName = 1;

	public CBank(Context context) {
		super(context);
		setWillNotDraw(false);
		m_ImageBack = new CImage(context, CActivity.RES_PATH + "bank/bg_bank.png", null, false);
		m_ImageTextBG = new CImage(context, CActivity.RES_PATH + "Proposal/text_bg.png", null, true);
		m_btOK = new CImageButton(context, CActivity.RES_PATH + "Proposal/bt_OK.png");
		m_btClose = new CImageButton(context, CActivity.RES_PATH + "custom/button/bt_close.png");
		m_btType = new CImageButton(context, CActivity.RES_PATH + "bank/bt_type.png");
		m_EdTarget = new EmptyEditText(context, true, InputType.TYPE_CLASS_TEXT, false);
		m_EdScore = new EmptyEditText(context, true, InputType.TYPE_CLASS_NUMBER, false);
		m_EdPass = new EmptyEditText(context, true, InputType.TYPE_CLASS_TEXT, true);
		m_EdPass.setHint("请输入银行密码");
		// All three fields share the text background bitmap and are added before the buttons, so
		// the buttons draw on top.
		for (EmptyEditText ed : new EmptyEditText[] { m_EdTarget, m_EdScore, m_EdPass }) {
			ed.setBackgroundDrawable(new BitmapDrawable(m_ImageTextBG.GetBitMap()));
			ed.setTextColor(Color.BLACK);
			ed.setIncludeFontPadding(false);
			addView(ed);
		}
		m_paint.setAntiAlias(true);
		// Label text is half the field height, matching the type button's text.
		m_paint.setTextSize(m_ImageTextBG.GetH() / 2);
		m_btType.setTextSize(m_ImageTextBG.GetH() / 2);
		for (CImageButton bt : new CImageButton[] { m_btOK, m_btClose, m_btType }) {
			bt.setSingleClickListener(this);
			addView(bt);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = GetW(), h = GetH(), tw = m_ImageTextBG.GetW(), th = m_ImageTextBG.GetH();
		// The fields are right-aligned with a margin of w/20 and start at 30% of the height. Each
		// next field is 1.2 field heights lower, so th = 50 places them at ny, ny + 60 and ny +
		// 120.
		int nx = w - tw - w / 20, ny = h * 3 / 10;
		// The type button sits left of the first field, vertically centred on it.
		m_btType.layout(w / 20, ny + (th - m_btType.getH()) / 2, 0, 0);
		for (EmptyEditText ed : new EmptyEditText[] { m_EdTarget, m_EdScore, m_EdPass }) {
			ed.layout(nx, ny, nx + tw, ny + th);
			ny += th * 6 / 5;
		}
		m_btOK.layout(w / 2 - m_btOK.getW() / 2, h - m_btOK.getH() - h / 20, 0, 0);
		m_btClose.layout(w - m_btClose.getW() - w / 40, h / 40, 0, 0);
	}

	@Override
	public void ActivateView() {
	}

	@Override
	public void OnInitRes() {
		m_btOK.setVisibility(VISIBLE);
		m_btClose.setVisibility(VISIBLE);
		// The type button only applies to transfer, which is mode 3.
		m_btType.setVisibility(m_nMode == 3 ? VISIBLE : INVISIBLE);
	}

	@Override
	public void OnDestoryRes() {
		m_btOK.setVisibility(INVISIBLE);
		m_btClose.setVisibility(INVISIBLE);
		m_btType.setVisibility(INVISIBLE);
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
	protected void Render(Canvas canvas) {
		m_ImageBack.DrawImage(canvas, 0, 0);
		// dy centres a label vertically on its field: a field 60 high with text 20 high gives 20.
		int th = (int) CText.GetTextHeight(m_paint), x = GetW() / 20, dy = (m_EdScore.getHeight() - th) / 2;
		m_paint.setColor(Color.YELLOW);
		m_paint.setTextAlign(Paint.Align.CENTER);
		CText.DrawTextEllip(canvas, TITLE[m_nMode], GetW() / 2, GetH() / 30, GetW() / 2, m_paint);
		m_paint.setTextAlign(Paint.Align.LEFT);
		m_paint.setColor(Color.WHITE);
		// The two balance lines sit two text heights above the first field, which is laid out even
		// while hidden.
		int y = m_EdTarget.getTop() - th * 2;
		CText.DrawTextEllip(canvas, "身上金币：" + m_InsureInfo.lUserScore + "  银行金币：" + m_InsureInfo.lUserInsure, x, y, GetW() - 2 * x, m_paint);
		CText.DrawTextEllip(canvas, "鲜花：" + m_InsureInfo.lFlowerScore + "  已购买：" + m_InsureInfo.lBuyFlower + "  已赠送：" + m_InsureInfo.lSelFlower, x, y + th, GetW() - 2 * x, m_paint);
		// Modes 4 and 5 count flowers, so the label switches to quantity.
		CText.DrawTextEllip(canvas, m_nMode > 3 ? "数量：" : "金额：", x, m_EdScore.getTop() + dy, m_EdScore.getLeft() - x, m_paint);
		// Saving needs no password, so mode 2 skips this label to match the hidden field.
		if (m_nMode != 2)
			CText.DrawTextEllip(canvas, "密码：", x, m_EdPass.getTop() + dy, m_EdPass.getLeft() - x, m_paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true; /*防止穿透*/
	}

	public void ShowBank(int nMode) {
		// Any value outside 1–5, including the 0 sent by the close button, hides the panel and
		// resets the mode.
		if (nMode < 1 || nMode >= TITLE.length) {
			m_nMode = 0;
			setVisibility(INVISIBLE);
			return;
		}
		m_nMode = nMode;
		m_EdTarget.setText("");
		m_EdScore.setText("");
		m_EdPass.setText("");
		m_EdScore.setHint(nMode > 3 ? "请输入鲜花数量" : "请输入金额");
		m_EdTarget.setVisibility(nMode == 3 ? VISIBLE : INVISIBLE);
		m_btType.setVisibility(nMode == 3 ? VISIBLE : INVISIBLE);
		m_EdPass.setVisibility(nMode == 2 ? INVISIBLE : VISIBLE);
		// Re-applies the remembered transfer type, so the target field's hint and input type match
		// after reopening.
		SetTransferType(m_nByNickName);
		// OK is re-enabled here in case an earlier request was still pending when the panel
		// closed.
		m_btOK.setClickable(true);
		setVisibility(VISIBLE);
		postInvalidate();
		// Balances are refreshed every time the panel opens in a valid mode.
		PerformQueryInfo();
	}

	protected void SetTransferType(int nByNickName) {
		m_nByNickName = nByNickName;
		m_btType.setMessage(nByNickName == 1 ? "按昵称" : "按ID");
		// Switching to ID restricts the target field to digits.
		m_EdTarget.setInputType(nByNickName == 1 ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
		m_EdTarget.setHint(nByNickName == 1 ? "请输入对方昵称" : "请输入对方ID");
		m_btType.postInvalidate();
	}

	@Override
	public boolean onSingleClick(View view, Object obj) {
		int id = view.getId();
		if (id == m_btClose.getId())
			ShowBank(0);
		else if (id == m_btType.getId())
			SetTransferType(1 - m_nByNickName);
		else if (id == m_btOK.getId())
			OnOK();
		else
			return false;
		// The sound plays only for handled clicks; unrecognised views return false before reaching
		// it.
		PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		return true;
	}

	protected void OnOK() {
		long lScore = 0;
		try {
			// Empty or non-numeric input, or a number beyond the long range, leaves lScore at 0,
			// which the first check rejects.
			lScore = Long.parseLong(m_EdScore.getText().toString().trim());
		} catch (NumberFormatException e) {
		}
		String szPass = m_EdPass.getText().toString();
		String szTarget = m_EdTarget.getText().toString().trim();
		// The checks run in order and stop at the first failure, so at most one toast appears.
		if (lScore <= 0)
			ShowMessage(m_nMode > 3 ? "请输入鲜花数量！" : "请输入金额！");
		else if (m_nMode != 2 && szPass.equals(""))
			ShowMessage("请输入银行密码！");
		else if (m_nMode == 3 && szTarget.equals(""))
			ShowMessage(m_nByNickName == 1 ? "请输入对方昵称！" : "请输入对方ID！");
		else {
			// OK stays disabled until MainMessagedispatch receives a 101, 102 or 480 reply, which
			// blocks duplicate submissions.
			m_btOK.setClickable(false);
			switch (m_nMode) {
			case 1: PerformTakeScore(lScore, szPass); break;
			case 2: PerformSaveScore(lScore); break;
			case 3: PerformTransferScore(m_nByNickName, szTarget, lScore, szPass); break;
			case 4: PerformBuyFlower(lScore, szPass); break;
			case 5: PerformSelFlower(lScore, szPass); break;
			}
		}
	}

	protected void ShowMessage(String szMsg) {
		// Null or empty text shows nothing, so replies without a description stay silent.
		if (szMsg != null && !szMsg.equals(""))
			Toast.makeText(PDF.GetContext(), szMsg, Toast.LENGTH_SHORT).show();
	}

	protected void SendInsure(int nSub, ICmd cmd) {
		// Wraps the command with the insure main ID and the given sub ID before handing it to
		// PDF.SendSubMessage.
		PDF.SendSubMessage(1, 0, new CPackMessage(CMD_GR_C_QueryInsureInfoRequest.MDM_GR_INSURE, nSub, cmd));
	}

	@Override
	public void PerformQueryInfo() {
		CMD_GR_C_QueryInsureInfoRequest cmd = new CMD_GR_C_QueryInsureInfoRequest();
		// Transfer mode asks for transfer-type info; every other mode, including the flower modes,
		// uses the save type.
		cmd.cbActivityType = (byte) (m_nMode == 3 ? PDF.INSURE_TRANSFER : PDF.INSURE_SAVE);
		SendInsure(CMD_GR_C_QueryInsureInfoRequest.SUB_GR_QUERY_INSURE_INFO, cmd);
	}

	@Override
	public void PerformSaveScore(long Score) {
		CMD_GR_C_SaveScoreRequest cmd = new CMD_GR_C_SaveScoreRequest();
		cmd.lSaveScore = Score;
		SendInsure(CMD_GR_C_QueryInsureInfoRequest.SUB_GR_SAVE_SCORE_REQUEST, cmd);
	}

	@Override
	public void PerformTakeScore(long Score, String Pass) {
		CMD_GR_C_TakeScoreRequest cmd = new CMD_GR_C_TakeScoreRequest();
		cmd.lTakeScore = Score;
		cmd.szPassword = Pass;
		SendInsure(CMD_GR_C_QueryInsureInfoRequest.SUB_GR_TAKE_SCORE_REQUEST, cmd);
	}

	/** 先由 ClientActivity 询问，确定后它发送 103/452 */
	@Override
	public void PerformTransferScore(int Type, String PassID, long Score, String Pass) {
		// Type is the current m_nByNickName, so it is 1 or 0.
		CMD_GR_C_TransferScoreRequest cmd = new CMD_GR_C_TransferScoreRequest();
		cmd.cbByNickName = (byte) Type;
		// The same string field carries either a nickname or a numeric ID, as chosen by Type.
		cmd.szNickName = PassID;
		cmd.lTransferScore = Score;
		cmd.szPassword = Pass;
		PDF.SendMainMessage(ClientActivity.MM_QUERY_TRANSFER, 0, cmd);
	}

	@Override
	public void PerformSelFlower(long Count, String Pass) {
		SendFlower(PDF.FLOWER_SEL, Count, Pass);
	}

	@Override
	public void PerformBuyFlower(long Count, String Pass) {
		SendFlower(PDF.FLOWER_BUY, Count, Pass);
	}

	protected void SendFlower(int nType, long lCount, String szPass) {
		CMD_GR_C_FlowerRequest cmd = new CMD_GR_C_FlowerRequest();
		// Buying and selling share one request and differ only in this type byte.
		cmd.cbFlowerType = (byte) nType;
		cmd.lFlowerCount = lCount;
		cmd.szPassword = szPass;
		SendInsure(CMD_GR_C_QueryInsureInfoRequest.SUB_GR_FLOWER_REQUEST, cmd);
	}

	/** 网络线程调用：101成功 102/480失败 481资料，转到主线程处理 */
	public void onUserInsureInfo(int sub, ICmd cmd) {
		// The reply's sub-command becomes the main-message ID, together with this view's tag, so
		// MainMessagedispatch switches on that sub value.
		PDF.SendMainMessage(sub, 0, GetTag(), cmd);
	}

	@Override
	public void MainMessagedispatch(int mainid, int subid, Object obj) {
		switch (mainid) {
		// 481 replaces all five cached balance fields.
		case 481: {
			CMD_GR_S_UserInsureInfo info = (CMD_GR_S_UserInsureInfo) obj;
			m_InsureInfo.lUserScore = info.lUserScore;
			m_InsureInfo.lUserInsure = info.lUserInsure;
			m_InsureInfo.lFlowerScore = info.lFlowerScore;
			m_InsureInfo.lBuyFlower = info.lBuyFlower;
			m_InsureInfo.lSelFlower = info.lSelFlower;
			break;
		}
		case 101: {
			// A success reply updates only the two coin balances.
			CMD_GR_S_UserInsureSuccess info = (CMD_GR_S_UserInsureSuccess) obj;
			m_InsureInfo.lUserScore = info.lUserScore;
			m_InsureInfo.lUserInsure = info.lUserInsure;
			m_EdScore.setText("");
			m_btOK.setClickable(true);
			ShowMessage(info.szDescribeString);
			// Flower totals are not read from the success reply, so the flower modes re-query to
			// refresh them.
			if (m_nMode > 3)
				PerformQueryInfo();
			break;
		}
		case 102:
		case 480:
			m_btOK.setClickable(true);
			ShowMessage(((CMD_GR_S_UserInsureFailure) obj).szDescribeString);
			break;
		default:
			// Unknown IDs return without repainting.
			return;
		}
		postInvalidate();
	}
}
