/*
 * Client side of the login and room connections. It opens and closes the socket, encodes outgoing
 * requests as fixed-width bodies, and routes incoming packets to CSocketMission by read mode: 0
 * for the login server, any other value for the room server. Every connect, send and close runs on
 * one daemon thread while the caller blocks for the boolean result. The user manager and the
 * attribute set by SetGameAttribute are kept here. The m_bQuiet flag ties connect, close and
 * onSocketException together so that only the first failure on a live link is handled.
 */
package com.qp.jxkloxclient.plazz.Plazz_Kernel;

import Lib_Interface.IClientKernel;
import Lib_Interface.UserInterface.IClientUserItem;
import Lib_Interface.UserInterface.IUserManageSkin;

import CalneDor.SocketkEngineJavaLinkC;

import DalraRio.CActivity;

import DrariRen.tagGameAttribute;

import DrasaNia.Cmd;

import Net_Interface.ISocketEngine;
import Net_Interface.ITCPSocketReadManage;

import Net_Utility.Utility;

import WelreZa.Other.CUserManage;

import android.widget.Toast;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Game.CMD_GF_C_UserChat;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;
import com.qp.jxkloxclient.plazz.Plazz_SocketMission.CSocketMission;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 客户端内核：连接登录/房间服务器，按读取模式把封包交给 CSocketMission，管理用户和游戏属性。
 * 连接、发送、关闭都在网络线程上执行（UI 线程不能做网络操作），调用方同步等待结果。
 */
public class CClientKernel implements IClientKernelEx, ITCPSocketReadManage {
	//请求命令（客户端 -> 房间服务器）
	public static final int MDM_GR_USER					=2;
	public static final int SUB_GR_USER_STANDUP			=3;		//起立：BODY_STANDUP
	public static final int SUB_GR_USER_QUICK_SIT		=4;		//快速坐下：无数据
	public static final int SUB_GR_USER_INFO_REQ		=5;		//用户信息：BODY_USER_INFO_REQ
	public static final int SUB_GR_USER_CHAIR_INFO_REQ	=6;		//椅子用户：BODY_CHAIR_INFO_REQ
	public static final int MDM_GR_STATUS				=4;
	public static final int SUB_GR_TABLE_PAGE_REQ		=1;		//桌子页：BODY_TABLE_PAGE_REQ
	public static final int MDM_GF_FRAME				=101;
	public static final int SUB_GF_GAME_OPTION			=1;		//游戏配置：BODY_GAME_OPTION
	public static final int SUB_GF_USER_READY			=2;		//用户准备：无数据
	public static final int SUB_GF_USER_CHAT			=200;	//用户聊天：CMD_GF_C_UserChat
	//数据体：各字段字节宽度，按序紧排，总长补齐到最宽字段的倍数
	public static final int[] BODY_STANDUP				={2, 2, 1};	//桌子, 椅子, 强制起立
	public static final int[] BODY_USER_INFO_REQ		={4, 2};	//用户 I D（0 为整页）, 桌子页
	public static final int[] BODY_CHAIR_INFO_REQ		={2, 2};	//桌子, 椅子（65535 为整桌）
	public static final int[] BODY_TABLE_PAGE_REQ		={2};		//桌子页
	public static final int[] BODY_GAME_OPTION			={4, 1};	//客户端版本, 允许旁观

	private final ISocketEngine m_SocketEngine;
	/**
	 * A single thread keeps socket work in order, so a send never overlaps a connect or a close.
	 * As a daemon thread it does not keep the process alive.
	 */
	private final ExecutorService m_NetThread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "ClientKernel");
		t.setDaemon(true);
		return t;
	});
	private final CSocketMission m_SocketMission = new CSocketMission();
	private final CUserManage m_UserManage = new CUserManage();
	private tagGameAttribute m_GameAttribute;
	/**
	 * The caller sets this before packets arrive; any value other than 0 means the room server.
	 */
	private int m_nReadMode;
	//无连接或主动断开时不提示网络异常
	private volatile boolean m_bQuiet = true;

	private CClientKernel() {
		//读取由 ClientActivity 转到子线程后交回内核
		m_SocketEngine = SocketkEngineJavaLinkC.QueryInterface((ITCPSocketReadManage) CActivity.GetInstance());
	}

	public static IClientKernel onCreatClientKernel() {
		return new CClientKernel();
	}

	//在网络线程上执行并等待结果
	private boolean OnNetThread(Callable<Boolean> task) {
		try {
			// This blocks until the task finishes. Any exception from the task or the wait is
			// printed and turned into false.
			return m_NetThread.submit(task).get();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean CreateConnect(String host, int port) {
		// The flag stays quiet during the attempt, so a failed connect raises no alert. Only a
		// successful connect makes later socket errors reportable.
		m_bQuiet = true;
		boolean bSucceed = OnNetThread(() -> m_SocketEngine.ConnectSocket(host, port));
		m_bQuiet = !bSucceed;
		return bSucceed;
	}

	@Override
	public void IntemitConnect() {
		// The flag is set before closing, so the error caused by this close is ignored.
		m_bQuiet = true;
		OnNetThread(m_SocketEngine::Close);
	}

	@Override
	public boolean SendSocketData(int main, int sub, Object data) {
		return OnNetThread(() -> m_SocketEngine.SendSocketDate(main, sub, data));
	}

	@Override
	public void SetGameAttribute(int kindid, int chaircount, long version, String name) {
		m_GameAttribute = new tagGameAttribute(kindid, chaircount, version, name);
	}

	@Override
	public tagGameAttribute GetGameAttribute() {
		return m_GameAttribute;
	}

	@Override
	public IClientUserItem GetMeUserItem() {
		return m_UserManage.GetMeUserItem();
	}

	@Override
	public IClientUserItem SearchUserByUserID(long userid) {
		return m_UserManage.GetUserItem(userid);
	}

	@Override
	public IUserManageSkin GetUserManage() {
		return m_UserManage;
	}

	@Override
	public void SetSocketReadMode(int Mode) {
		m_nReadMode = Mode;
	}

	@Override
	public void SendGameOption() {
		// SetGameAttribute must have been called first, because the version comes from
		// m_GameAttribute. Look-on goes out as 1 or 0 in one byte after the 4-byte version.
		SendSocketData(MDM_GF_FRAME, SUB_GF_GAME_OPTION, new CMD_Request(BODY_GAME_OPTION,
				m_GameAttribute.ProcesVersion, CActivity.GetGlobalUnits().IsAllowLookOn() ? 1 : 0));
	}

	@Override
	public void QuickSitDown() {
		SendSocketData(MDM_GR_USER, SUB_GR_USER_QUICK_SIT, null);
	}

	@Override
	public void SendUseDeskPosReq(int page) {
		SendSocketData(MDM_GR_STATUS, SUB_GR_TABLE_PAGE_REQ, new CMD_Request(BODY_TABLE_PAGE_REQ, page));
	}

	@Override
	public void FrushUserInfo(long user, int page) {
		SendSocketData(MDM_GR_USER, SUB_GR_USER_INFO_REQ, new CMD_Request(BODY_USER_INFO_REQ, user, page));
	}

	@Override
	public void SendUserChairInfoReq(int table, int chair) {
		SendSocketData(MDM_GR_USER, SUB_GR_USER_CHAIR_INFO_REQ, new CMD_Request(BODY_CHAIR_INFO_REQ, table, chair));
	}

	//内核不计时：游戏时钟由游戏框架管理
	@Override
	public int GetUserClock(int chair) {
		return 0;
	}

	@Override
	public void ReleasUserTime() {
	}

	@Override
	public boolean SendUserChatMessage(long target, String text, int color) {
		IClientUserItem me = GetMeUserItem();
		if (me == null || text == null)
			return false;
		CMD_GF_C_UserChat cmd = new CMD_GF_C_UserChat();
		cmd.lSendUserID = me.GetUserID();
		cmd.lTargetUserID = target;
		cmd.nChatColor = color;
		cmd.szChatString = text;
		// The length is counted in GBK bytes, not characters. Two Chinese characters followed by
		// two digits give 2 * 2 + 2 = 6.
		cmd.wChatLength = text.getBytes(Utility.GBK).length;
		return SendSocketData(MDM_GF_FRAME, SUB_GF_USER_CHAT, cmd);
	}

	@Override
	public boolean SendUserReady() {
		return SendSocketData(MDM_GF_FRAME, SUB_GF_USER_READY, null);
	}

	@Override
	public boolean SendUserStandUp(boolean force) {
		IClientUserItem me = GetMeUserItem();
		// With no own user item, nothing is sent and the result is false.
		return me != null && SendSocketData(MDM_GR_USER, SUB_GR_USER_STANDUP,
				new CMD_Request(BODY_STANDUP, me.GetTableID(), me.GetChairID(), force ? 1 : 0));
	}

	//ITCPSocketReadManage：子线程上的读取，0 登录服务器，1 房间服务器
	@Override
	public boolean onEventTCPSocketRead(int main, int sub, Object data) {
		return m_nReadMode == 0 ? m_SocketMission.onEventGPSocketRead(main, sub, data)
				: m_SocketMission.onEventGRSocketRead(main, sub, data);
	}

	//socket 线程上的网络异常：用户正在用这条连接时提示并返回上一级界面
	@Override
	public void onSocketException(int main, int sub, Object obj) {
		// The flag is set again at once, so only the first error after a connect gets through. A
		// toast and a move to MS_LOGIN (read mode 0) or MS_SERVER (otherwise) happen only during a
		// cutscene, or in a view at or past MS_ROOM while reading the room server.
		if (m_bQuiet)
			return;
		m_bQuiet = true;
		int view = ClientActivity.GetCurrentViewStatus();
		if (view == ClientActivity.MS_CUTSCENES || (m_nReadMode == 1 && view >= ClientActivity.MS_ROOM)) {
			CActivity.GetMainHandler().post(() -> Toast.makeText(PDF.GetContext(), "网络连接中断...", Toast.LENGTH_SHORT).show());
			PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, m_nReadMode == 0 ? ClientActivity.MS_LOGIN : ClientActivity.MS_SERVER, null);
		}
	}

	/** 按字段宽度表（BODY_*）读写的请求数据体，服务器替身用同一张表解析 */
	public static class CMD_Request extends Cmd {
		public final int[] nLayout;
		public final long[] lValue;

		public CMD_Request(int[] layout, long... value) {
			nLayout = layout;
			// Values match fields by position: missing ones become 0 and extra ones are dropped.
			lValue = Arrays.copyOf(value, layout.length);
		}

		@Override
		public int WriteToByteArray(byte[] data, int pos) {
			// w tracks the widest field for padding. Any field width other than 1 or 2 is written
			// as 4 bytes.
			int n = pos, w = 1;
			for (int i = 0; i < nLayout.length; n += nLayout[i++]) {
				w = Math.max(w, nLayout[i]);
				if (nLayout[i] == 1)
					data[n] = (byte) lValue[i];
				else if (nLayout[i] == 2)
					Utility.write2byte(data, (int) lValue[i], n);
				else
					Utility.write4byte(data, lValue[i], n);
			}
			// The written length is rounded up to a multiple of the widest field. BODY_STANDUP
			// writes 2 + 2 + 1 = 5 bytes and returns 6; BODY_GAME_OPTION writes 5 and returns 8.
			// The padding bytes themselves are not written here.
			return (n - pos + w - 1) / w * w;
		}

		@Override
		public int ReadFromByteArray(byte[] data, int pos) {
			int n = pos;
			for (int i = 0; i < nLayout.length; n += nLayout[i++])
				lValue[i] = nLayout[i] == 1 ? data[n] & 0xFF : nLayout[i] == 2 ? Utility.read2Byte(data, n) : Utility.read4Byte(data, n);
			// Unlike the write, this returns the unpadded length, 5 for BODY_STANDUP. One-byte
			// fields are read unsigned.
			return n - pos;
		}
	}
}
