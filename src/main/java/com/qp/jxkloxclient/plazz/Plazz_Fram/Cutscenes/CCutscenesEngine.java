/*
 * Runs the loading screen between login and the game. It shows a CCutscenesBar and moves it
 * through the connection steps chosen by packge.main in onCutscanesManage. Main 1 connects to the
 * room address and sends a mobile room logon. Mains 4 and 100 connect to the login server and hand
 * the packet on. Main 2 hands the packet on, and 101 requests the game options. Any failure shows
 * a toast and switches to another view. SetInfo ignores progress values lower than the current
 * one, so the bar only climbs (10, 30, 80) until OnDestoryRes empties it.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Cutscenes;

import WelveRel.DF;

import BrariMex.CImage;

import Lib_Interface.IClientKernel;
import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;
import DalraRio.View.CViewEngine;

import DrasaNia.CPackMessage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_LogonByAccounts;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_RegisterAccounts;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST.CMD_GR_LogonMobile;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;

import java.net.InetSocketAddress;

public class CCutscenesEngine extends CViewEngine {
	CCutscenesBar seekbar;
	int m_nKindID = PDF.GAME_KINDID_OX;

	public CCutscenesEngine(Context context) {
		super(context);

		seekbar = new CCutscenesBar(context);
		addView(seekbar);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A device type matching none of the cases gets no layout at all; all four variants place
		// the bar the same way.
		switch (CActivity.nDeviceType) {
		case PDF.DEVICETYPE_QVGA:
			onLayoutL(changed, l, t, r, b);
			break;
		case PDF.DEVICETYPE_HVGA:
			onLayoutM(changed, l, t, r, b);
			break;
		case PDF.DEVICETYPE_WVGA:
			onLayoutH(changed, l, t, r, b);
			break;
		case PDF.DEVICETYPE_WXVGA:
			onLayoutX(changed, l, t, r, b);
			break;
		}
	}

	protected void onLayoutL(boolean changed, int l, int t, int r, int b) {
		// Centred horizontally with its top at 60% of the screen height, e.g. an 800x480 screen
		// and a 400 px bar give left 200 and top 288.
		seekbar.layout(CActivity.SCREEN_WIDHT / 2 - seekbar.GetW() / 2,
				CActivity.SCREEN_HEIGHT * 60 / 100, CActivity.SCREEN_WIDHT / 2
						+ seekbar.GetW() / 2, CActivity.SCREEN_HEIGHT * 60
						/ 100 + seekbar.GetH());
	}

	protected void onLayoutM(boolean changed, int l, int t, int r, int b) {
		seekbar.layout(CActivity.SCREEN_WIDHT / 2 - seekbar.GetW() / 2,
				CActivity.SCREEN_HEIGHT * 60 / 100, CActivity.SCREEN_WIDHT / 2
						+ seekbar.GetW() / 2, CActivity.SCREEN_HEIGHT * 60
						/ 100 + seekbar.GetH());
	}

	protected void onLayoutH(boolean changed, int l, int t, int r, int b) {
		seekbar.layout(CActivity.SCREEN_WIDHT / 2 - seekbar.GetW() / 2,
				CActivity.SCREEN_HEIGHT * 60 / 100, CActivity.SCREEN_WIDHT / 2
						+ seekbar.GetW() / 2, CActivity.SCREEN_HEIGHT * 60
						/ 100 + seekbar.GetH());
	}

	protected void onLayoutX(boolean changed, int l, int t, int r, int b) {
		seekbar.layout(CActivity.SCREEN_WIDHT / 2 - seekbar.GetW() / 2,
				CActivity.SCREEN_HEIGHT * 60 / 100, CActivity.SCREEN_WIDHT / 2
						+ seekbar.GetW() / 2, CActivity.SCREEN_HEIGHT * 60
						/ 100 + seekbar.GetH());
	}

	@Override
	public void ActivateView() {
		
	}

	@Override
	public void OnDestoryRes() {
		// Resets progress to 0 so the next load can start low again, since SetInfo never lowers
		// it.
		seekbar.Empty();
	}

	@Override
	public void OnInitRes() {
		setBackgroundDrawable(new BitmapDrawable(new CImage(PDF.GetContext(),
				CActivity.RES_PATH
						+ "cutscenes/bg_cutscenes.png", null,
				true).GetBitMap()));
	}

	@Override
	protected void Render(Canvas canvas) {
		
	}

	public void onResetCutscanes() {
		// Has no effect on progress once it is above 0, because SetInfo ignores lower values.
		seekbar.SetInfo(
				0, "请稍候...");
	}

	public CCutscenesBar GetSeekBar() {
		return seekbar;
	}

	public void SetKindID(int KindID) {
		m_nKindID = KindID;
	}

	public void onCutscanesManage(CPackMessage packge) {
		// A null packet is ignored.
		if (packge != null) {
			switch (packge.main) {
			case 1:// 进入连接
				Log.e("Rev_R", "进入连接：MDM_GR_LOGON>>M_1");
				IClientKernelEx clientkernel = (IClientKernelEx) ClientActivity
						.GetKernel();
				// For main 1, Obj must hold the room's socket address.
				InetSocketAddress isa = (InetSocketAddress) packge.Obj;

				boolean bSucceed = clientkernel.CreateConnect(
						isa.getHostName(), isa.getPort());

				// If the room connection fails, the view returns to the server list.
				if (!bSucceed) {
					Toast.makeText(PDF.GetContext(), "网络连接失败...",
							Toast.LENGTH_SHORT).show();
					PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_SERVER, null);
					return;
				}
				
				Log.e("Rev_R", "进入发包：MDM_GR_LOGON>>M_2");
				seekbar.SetInfo(10, "正在登录房间...");
				seekbar.invalidate();
				// 效验状态
				if (clientkernel.GetMeUserItem() == null) {
					Toast.makeText(PDF.GetContext(), "获取用户信息失败",
							Toast.LENGTH_SHORT).show();
					PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_LOGIN, null);
					return;
				}

				// 构造数据
				CMD_GR_LogonMobile cmd = new CMD_GR_LogonMobile();
				IClientUserItem Meitem = clientkernel.GetMeUserItem();
				cmd.nGameID = clientkernel.GetGameAttribute().KindId;
				cmd.lVersion = clientkernel.GetGameAttribute().ProcesVersion;
				cmd.cbDeviceType = (byte) ClientActivity.GetGlobalUnits()
						.GetDeviceType();
				cmd.wBehaviorFlags = 290;
				cmd.wPageTableCount = 6;
				cmd.lUserID = Meitem.GetUserID();
				cmd.szMachineID = PDF.GetPhoneIMEI();
				cmd.szPassword = ClientActivity.GetPlazzInstance().GetLogonPassWord();
				
				clientkernel.SendSocketData(1, 3, cmd);
				
				Log.e("Rev_R", "完成发包：MDM_GR_LOGON>>End");
				break;
			case 2:// 登录房间
				seekbar.SetInfo(30, "正在进入游戏中...");
				// Passes the same packet on as sub-message 1/0.
				PDF.SendSubMessage(1, 0, packge);
				break;
			case 4:
				IClientKernel kernel = ClientActivity.GetKernel();

				boolean isSucceed = kernel.CreateConnect(ClientActivity.LOGIN_URL,
						ClientActivity.LOGIN_PORT);

				if (!isSucceed) {
					Toast.makeText(PDF.GetContext(), "网络连接失败...",
							Toast.LENGTH_SHORT).show();
					// Clears the stored account and password before returning to login.
					ClientActivity.GetPlazzInstance().SetLogonInfo("", "");
					PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_LOGIN, null);
					return;
				}
				seekbar.SetInfo(10, "正在链接服务器...");
				PDF.SendSubMessage(1, 0, packge);
				break;
			case 100:
				IClientKernel mkernel = ClientActivity.GetKernel();
				
				boolean bsucceed = mkernel.CreateConnect(ClientActivity.LOGIN_URL,
						ClientActivity.LOGIN_PORT);
				
				if (!bsucceed) {
					Toast.makeText(PDF.GetContext(), "网络连接失败...",
							Toast.LENGTH_SHORT).show();
					ClientActivity.GetPlazzInstance().SetLogonInfo("", "");
					PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_LOGIN, null);
					return;
				}
				seekbar.SetInfo(10, "正在链接服务器...");
				// Sub 3 carries a registration and sub 4 an account logon; the type of Obj depends
				// on sub, and its credentials are saved for later room logon.
				if (packge.sub == 3) {
					ClientActivity.FAST_ENTER = ClientActivity
							.GetLoginEngine().isAutoLogin();
				}
				if (packge.sub == 4) {
					ClientActivity.GetPlazzInstance().SetLogonInfo(
							((CMD_MB_LogonByAccounts) packge.Obj).szAccounts,
							((CMD_MB_LogonByAccounts) packge.Obj).szPassWord);
				} else if(packge.sub == 3){
					ClientActivity.GetPlazzInstance().SetLogonInfo(
							((CMD_MB_RegisterAccounts) packge.Obj).szAccounts,
							((CMD_MB_RegisterAccounts) packge.Obj).szLogonPass);
				}
				PDF.SendSubMessage(1, 0, packge);
				break;
			case 101:
				Log.e("Rev_R", "游戏场景：MDM_GF_FRAME>>Start");
				seekbar.SetInfo(80, "正在获取游戏场景");
				// The kernel is cast to the extended interface to request the game options.
				IClientKernelEx kernelEx = (IClientKernelEx) ClientActivity
						.GetKernel();
				kernelEx.SendGameOption();
				Log.e("Rev_R", "游戏场景：MDM_GF_FRAME>>End");
				break;
			default:
				// Any other main value only shows the load-error toast and leaves the view
				// unchanged.
				Toast.makeText(DF.GetContext(), "错误加载", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	}
}
