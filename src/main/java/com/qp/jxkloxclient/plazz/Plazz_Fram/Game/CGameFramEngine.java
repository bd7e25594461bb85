/*
 * Base for a game's client logic. It keeps table, chair, game status, look-on permission and the
 * local user in static fields, so every engine instance shares them. It converts seat numbers to
 * screen positions with the local player at position 2. It drives one countdown clock at a time by
 * reposting a Runnable on the sub-thread handler every second. Subclasses receive clock ticks,
 * clock kills and scene data through the abstract hooks, and the send helpers forward to the
 * kernel only when one exists.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Game;

import Lib_Interface.HandleInterface.ISubMessage;
import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;
import DalraRio.GlobalUnits.CGlobalUnitsEx;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IGameClientManage;

/**
 * 游戏框架引擎：保存大厅设置的自己、桌子、椅子、游戏状态（静态，切换游戏后仍有效），
 * 管理游戏时钟（子线程每秒回调），发送游戏和框架请求。
 */
public abstract class CGameFramEngine implements IGameClientManage, ISubMessage {
	/**
	 * INVALID_TABLE means not seated, which is what IsActive tests.
	 */
	public static int m_TableID = PDF.INVALID_TABLE;
	static int m_nChairID = PDF.INVALID_CHAIR;
	static int m_nGameStatus;
	static boolean m_bAllowLookon;
	static IClientUserItem m_MeUserItem;

	//游戏时钟（单个）
	volatile int m_nClockChair = PDF.INVALID_CHAIR, m_nClockID, m_nClockLeft;
	private final Runnable m_ClockTick = new Runnable() {
		@Override
		public void run() {
			// Each tick decrements the remaining count first, for example 3 to 2, then reports
			// using the chair and ID read at entry.
			int chair = m_nClockChair, id = m_nClockID, left = --m_nClockLeft;
			// A killed clock with ID 0 stops without reporting, even if a tick was already queued.
			if (id == 0)
				return;
			// The tick reposts itself while time remains; at 0 it clears the ID. A clock started
			// at 3 seconds reports 3, then 2, 1 and 0.
			if (left > 0)
				CActivity.GetSubHandler().postDelayed(this, 1000);
			else
				m_nClockID = 0;
			// The clamp makes a clock started with 0 seconds report 0 rather than -1.
			OnEventGameClockInfo(chair, id, Math.max(left, 0));
		}
	};

	public abstract boolean OnInitGameEngine();

	public abstract boolean OnResetGameEngine();

	public abstract boolean OnEventGameClockInfo(int chair, int clockID, int left);

	public abstract boolean OnEventGameClockKill(int clockID);

	public abstract boolean OnEventInsureMessage(int sub, byte[] data);

	public abstract boolean OnEventLookonMode(byte[] data);

	public abstract boolean OnEventGameMessage(int sub, byte[] data);

	public abstract boolean OnEventSceneMessage(int gameStatus, boolean lookon, byte[] data);

	@Override
	public boolean OnEventSceneMessage(byte[] data) {
		// Supplies the stored status and look-on flag to the subclass's three-argument version.
		return OnEventSceneMessage(m_nGameStatus, IsLookonMode(), data);
	}

	public void SetActive(int tableID, int chairID) {
		m_TableID = tableID;
		m_nChairID = chairID;
	}

	public boolean IsActive() {
		// Only the table decides activity; the chair is not checked.
		return m_TableID != PDF.INVALID_TABLE;
	}

	public void SetMeUserItem(IClientUserItem item) {
		m_MeUserItem = item;
	}

	public IClientUserItem GetMeUserItem() {
		return m_MeUserItem;
	}

	public int GetMeChairID() {
		return m_nChairID;
	}

	public int GetMeUserStatus() {
		return m_MeUserItem != null ? m_MeUserItem.GetUserStatus() : PDF.US_NULL;
	}

	//我桌子上的用户（含自己）
	public IClientUserItem GetTableUserItem(int chair) {
		IClientKernelEx kernel = (IClientKernelEx) CActivity.GetKernel();
		// Returns null when no kernel exists or the player has no table.
		return kernel == null || m_TableID == PDF.INVALID_TABLE ? null : kernel.GetUserManage().GetTableUserItem(m_TableID, chair);
	}

	//自己在视图 2（下），0 上，1 左，3 右
	public int SwitchViewChairID(int chair) {
		if (chair == PDF.INVALID_CHAIR || m_nChairID == PDF.INVALID_CHAIR)
			return PDF.INVALID_CHAIR;
		// Rotates seats so the player's own chair maps to 2; adding GAME_PLAYER keeps the sum
		// non-negative. With GAME_PLAYER 4 and own chair 1, chair 3 gives (3 + 4 + 2 - 1) % 4 = 0.
		return (chair + PDF.GAME_PLAYER + 2 - m_nChairID) % PDF.GAME_PLAYER;
	}

	public void SetGameStatus(int status) {
		m_nGameStatus = status;
	}

	public void SetAllowLookon(boolean allow) {
		m_bAllowLookon = allow;
	}

	public boolean IsAllowLookon() {
		return m_bAllowLookon;
	}

	public boolean IsLookonMode() {
		// Derived from the local user's status rather than stored separately.
		return GetMeUserStatus() == PDF.US_LOOKON;
	}

	//视图位置的剩余秒数，0 为无时钟
	public int GetUserClock(int viewChair) {
		// The lookup goes through SwitchViewChairID on each call, so it follows later chair
		// changes.
		return m_nClockID != 0 && SwitchViewChairID(m_nClockChair) == viewChair ? m_nClockLeft : 0;
	}

	public void SetGameClock(int chair, int clockID, int seconds) {
		// Removing the pending tick first keeps a single tick chain alive when a clock is
		// restarted.
		CActivity.GetSubHandler().removeCallbacks(m_ClockTick);
		m_nClockChair = chair;
		m_nClockLeft = seconds;
		m_nClockID = clockID;
		CActivity.GetSubHandler().postDelayed(m_ClockTick, 1000);
		// The first report carries the full seconds and runs on the caller's thread; later reports
		// come from the handler thread.
		OnEventGameClockInfo(chair, clockID, seconds);
	}

	//0 删除任意时钟
	public void KillGameClock(int clockID) {
		// Returns quietly when nothing is running or when a specific ID does not match; 0 kills
		// whatever clock is running.
		if (m_nClockID == 0 || (clockID != 0 && clockID != m_nClockID))
			return;
		CActivity.GetSubHandler().removeCallbacks(m_ClockTick);
		m_nClockID = 0;
		// The hook receives the argument, so after a kill-all it gets 0 rather than the running
		// clock's ID.
		OnEventGameClockKill(clockID);
		if (ClientActivity.GetGameClientView() != null)
			ClientActivity.GetGameClientView().postInvalidate();
	}

	public void LoadGameSound(int resID, int index) {
		CGlobalUnitsEx units = CActivity.GetGlobalUnits();
		if (units != null)
			units.LoadGameSound(resID, index);
	}

	public void PlayGameSound(int index) {
		CGlobalUnitsEx units = CActivity.GetGlobalUnits();
		if (units != null)
			units.PlayGameSound(index);
	}

	public void PlayGameSoundOnly(int index) {
		CGlobalUnitsEx units = CActivity.GetGlobalUnits();
		if (units != null)
			units.PlayGameSoundOnly(index);
	}

	//游戏命令（主命令 100）
	public boolean SendSocketData(int sub, Object cmd) {
		// The main command is fixed at 100; the result is false when there is no kernel.
		return CActivity.GetKernel() != null && CActivity.GetKernel().SendSocketData(100, sub, cmd);
	}

	public boolean SendUserReady() {
		return CActivity.GetKernel() != null && CActivity.GetKernel().SendUserReady();
	}

	public boolean PerformStandupAction(boolean force) {
		return CActivity.GetKernel() != null && CActivity.GetKernel().SendUserStandUp(force);
	}
}
