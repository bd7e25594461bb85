/*
 * Registration screen with account, password and confirmation fields centred on a panel image, a
 * register button below and a back button in the bottom-left corner. OnInitRes drops the kernel's
 * current connection and users before the page is used. A register click validates the fields in
 * onRegister; if they pass, it turns clicking off and hands the built packet to the cutscene view.
 * MainMessagedispatch turns clicking back on when the register reply arrives. The back button and
 * the back key both return to the login view.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Register;

import BrariMex.CImage;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.IKeyBackDispatch;
import Lib_Interface.UserInterface.IUserManageSkin;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import DrasaNia.CPackMessage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_RegisterAccounts;
import com.qp.jxkloxclient.plazz.Plazz_Control.EmptyEditText;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;

import java.io.UnsupportedEncodingException;

/**
 * 注册页面：帐号、密码、确认密码，经过场动画提交 100/3
 */
public class CRegisterEngine extends CViewEngine implements IKeyBackDispatch, ISingleClickListener, IMainMessage {

	protected CImage m_ImageInputFram;					//输入面板
	protected CImage m_ImageTextBG;						//文本背景
	protected CImageButton m_btRegister;				//注册
	protected CImageButton m_btKeyBack;					//返回
	protected EmptyEditText m_EdAccounts;				//帐号
	protected EmptyEditText m_EdPassWord;				//密码
	protected EmptyEditText m_EdConfirm;				//确认密码
	/**
	 * Top-left corner of the input panel, recomputed in onLayout and used by Render.
	 */
	protected int m_nFramX, m_nFramY;

	public CRegisterEngine(Context context) {
		super(context);
		setWillNotDraw(false);
		m_ImageInputFram = new CImage(context, CActivity.RES_PATH + "register/bg_register.png", null, CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT, false);
		m_ImageTextBG = new CImage(context, CActivity.RES_PATH + "login/text_bg.png", null, CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT, true);
		m_btRegister = new CImageButton(context, CActivity.RES_PATH + "register/bt_register.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btKeyBack = new CImageButton(context, CActivity.RES_PATH + "custom/button/bt_cancel.png");
		m_EdAccounts = new EmptyEditText(context, true, InputType.TYPE_CLASS_TEXT, false);
		m_EdPassWord = new EmptyEditText(context, true, InputType.TYPE_CLASS_TEXT, true);
		m_EdConfirm = new EmptyEditText(context, true, InputType.TYPE_CLASS_TEXT, true);

		EmptyEditText[] edits = { m_EdAccounts, m_EdPassWord, m_EdConfirm };
		String[] hints = { "请输入帐号", "请输入密码（至少6位）", "请再次输入密码" };
		for (int i = 0; i < edits.length; i++) {
			edits[i].setBackgroundDrawable(new BitmapDrawable(m_ImageTextBG.GetBitMap()));
			edits[i].setIncludeFontPadding(false);
			edits[i].setHint(hints[i]);
			// The account field is limited to PDF.LEN_ACCOUNTS characters and both password fields
			// to PDF.LEN_PASSWORD.
			edits[i].setFilters(new InputFilter[] { new InputFilter.LengthFilter(i == 0 ? PDF.LEN_ACCOUNTS : PDF.LEN_PASSWORD) });
			addView(edits[i]);
		}
		m_btRegister.setSingleClickListener(this);
		m_btKeyBack.setSingleClickListener(this);
		addView(m_btRegister);
		addView(m_btKeyBack);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		m_nFramX = (r - l) / 2 - m_ImageInputFram.GetW() / 2;
		m_nFramY = (int) (10 * CActivity.PREC_HEIGHT);
		int tw = m_ImageTextBG.GetW(), th = m_ImageTextBG.GetH();
		// Equal gaps above, between and below the three fields: a 300 px panel with 60 px fields
		// gives 30 px gaps, so the fields start 30, 120 and 210 px below the panel top.
		int space = (m_ImageInputFram.GetH() - th * 3) / 4;
		int nx = m_nFramX + (m_ImageInputFram.GetW() - tw) / 2;
		int ny = m_nFramY + space;
		EmptyEditText[] edits = { m_EdAccounts, m_EdPassWord, m_EdConfirm };
		for (EmptyEditText ed : edits) {
			ed.layout(nx, ny, nx + tw, ny + th);
			ny += th + space;
		}
		m_btRegister.layout((r - l) / 2 - m_btRegister.getW() / 2, m_nFramY + m_ImageInputFram.GetH() + (int) (5 * CActivity.PREC_HEIGHT), 0, 0);
		m_btKeyBack.layout(0, b - t - m_btKeyBack.getH(), 0, 0);
	}

	@Override
	public void OnInitRes() {
		IClientKernelEx kernel = (IClientKernelEx) ClientActivity.GetKernel();
		if (kernel != null) {
			// Drops the current connection, sets socket read mode 0 and releases the user items
			// with false; onEnterServer in the room list uses mode 1 and true instead.
			kernel.IntemitConnect();
			kernel.SetSocketReadMode(0);
			IUserManageSkin userManage = kernel.GetUserManage();
			if (userManage != null)
				userManage.ReleaseUserItem(false);
		}
		setBackgroundDrawable(new BitmapDrawable(new CImage(getContext(), CActivity.RES_PATH + "custom/bg.png", null, true).GetBitMap()));
		// Clears the fast-enter flag and turns clicking back on after an earlier register attempt
		// turned it off.
		ClientActivity.FAST_ENTER = false;
		setClickable(true);
		m_btRegister.setVisibility(VISIBLE);
		m_btKeyBack.setVisibility(VISIBLE);
	}

	@Override
	public void OnDestoryRes() {
		m_btRegister.setVisibility(INVISIBLE);
		m_btKeyBack.setVisibility(INVISIBLE);
		m_ImageInputFram.recycle();
	}

	@Override
	public void ActivateView() {
		if (ClientActivity.GetGlobalUnits().IsFreshManMode())
			CPlazzGraphics.ShowToast(0, ClientActivity.SCREEN_HEIGHT - m_btKeyBack.getH() - (CActivity.nDeviceType == PDF.DEVICETYPE_QVGA ? 30 : 50), "返回");
	}

	@Override
	protected void Render(Canvas canvas) {
		m_ImageInputFram.DrawImage(canvas, m_nFramX, m_nFramY);
		CPlazzGraphics.DrawLine(canvas, 0, ClientActivity.SCREEN_HEIGHT - m_btKeyBack.getH() * 2 / 3);
	}

	@Override
	public boolean KeyBackDispatch() {
		PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_LOGIN, null);
		return true;
	}

	@Override
	public boolean onSingleClick(View view, Object obj) {
		int id = view.getId();
		if (id == m_btRegister.getId()) {
			CPackMessage sendpackge = onRegister();
			if (sendpackge != null) {
				// Clicking on this page stays off until MainMessagedispatch sees the register
				// reply; the packet travels with the change to the cutscene view.
				setClickable(false);
				PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_CUTSCENES, sendpackge);
			}
		} else if (id == m_btKeyBack.getId()) {
			KeyBackDispatch();
		} else {
			// Clicks from other views are not handled and play no sound.
			return false;
		}
		PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		return true;
	}

	/** 校验输入并生成注册封包，无效时提示并返回 null */
	public CPackMessage onRegister() {
		String szAccounts = m_EdAccounts.getText().toString();
		String szPassWord = m_EdPassWord.getText().toString();
		String msg = null;
		// Checks run in order and only the first failure is shown: empty account, empty password,
		// mismatched confirmation, then password length.
		if (szAccounts.equals(""))
			msg = "请输入帐号";
		else if (szPassWord.equals(""))
			msg = "请输入密码";
		else if (!szPassWord.equals(m_EdConfirm.getText().toString()))
			msg = "两次输入的密码不一致，请重新输入";
		else {
			try {
				// Length is counted in GB2312 bytes, where a Chinese character takes two, so 密码12
				// (2 + 2 + 1 + 1 bytes) passes while abc12 fails.
				if (szPassWord.getBytes("gb2312").length < 6)
					msg = "游戏密码长度最短为6位字符，请重新输入";
			} catch (UnsupportedEncodingException e) {
				// If the charset is unavailable, registration is refused with a generic message
				// rather than skipping the length check.
				msg = "输入有误，请重新输入";
			}
		}
		if (msg != null) {
			// A failed check only shows a toast and returns null, so onSingleClick neither turns
			// clicking off nor changes view.
			Toast.makeText(PDF.GetContext(), msg, Toast.LENGTH_SHORT).show();
			return null;
		}
		CMD_MB_RegisterAccounts cmd = new CMD_MB_RegisterAccounts();
		cmd.szAccounts = szAccounts;
		cmd.szLogonPass = szPassWord;
		return new CPackMessage(100, 3, cmd);
	}

	/** 100/100 注册登录成功，100/101 失败 */
	@Override
	public void MainMessagedispatch(int main, int sub, Object data) {
		// Either reply turns clicking back on; only success clears both password fields, and the
		// account stays as typed.
		if (main == 100 && (sub == 100 || sub == 101)) {
			setClickable(true);
			if (sub == 100) {
				m_EdPassWord.setText("");
				m_EdConfirm.setText("");
			}
		}
	}
}
