/*
 * Client-side engine for a four-seat card game. Server game messages come in through
 * OnEventGameMessage and reconnect snapshots through OnEventSceneMessage. Each is decoded into a
 * CMD_S_* object and used to update per-chair arrays indexed by server chair: card counts, hand
 * cards, turn cards and status. Button changes are wrapped in ICallBack objects and posted to the
 * view with IDM_CALLBACK, and other drawing goes straight through view methods. Clock ticks in
 * OnEventGameClockInfo drive the timeouts that auto-show, auto-play, pass or stand up. View
 * actions return through SubMessagedispatch and end in SendSocketData, and OnInitGameEngine must
 * run first because every handler indexes the arrays it allocates.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Engine;

import Lib_Interface.ICallBack;
import Lib_Interface.UserInterface.IClientUserItem;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_C_OutCard;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_C_ShowCard;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_C_Stustee;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_S_GameEnd;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_S_GameStart;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_S_OutCard;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_S_PassCard;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_S_SendCard;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_S_ShowRedTen;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_S_Stake;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_S_StatusFree;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_S_StatusPlay;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_S_StatusShow;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.CMD_S_Stustee;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.RedTenTeamInfo;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.tagSendCardItem;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CCard;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CTableScoreView;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramEngine;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;

public class CGameClientEngine extends CGameFramEngine {

	/**
	 * Countdown lengths handed to SetGameClock for the matching IDI_ clock ids. The remaining
	 * value comes back as time in OnEventGameClockInfo, where 0 means the clock has expired.
	 */
	public static final int TIME_SHOW_CARD = 12;
	public static final int TIME_START_GAME 		= 20;					//游戏时间
	public static final int TIME_OUT_CARD			= 20;					//游戏时间
	public static final int TIME_PASS_CARD_WAIT		= 2;					//等待超时
	public static final int TIME_OUT_CARD_WAIT		= 2;					//等待超时

	//辅助变量
	long						m_lCellScore;						//单元注数
	/**
	 * Per-chair GDF.USEX_* status, indexed by server chair and rebuilt on each deal, play start or
	 * scene message.
	 */
	int[]						m_nPlayStatus;						//玩家状态
	String[]					m_szNickName;						//昵称

	//辅助变量
	public  static final int GAME_PLAYER = 4;		

	int[]						m_nUserOxCard;						//用户牌点

	/**
	 * Read only by UpdateScoreControl, which labels one score button per chair from it.
	 */
	long[] m_lUserMaxScore;
	long					m_lTurnMaxScore;					//能下注的最大筹码
	/**
	 * Card rules (type detection, comparison, selection, sorting, removal) are all delegated to
	 * this instance.
	 */
	CGameLogic				m_GameLogic = new CGameLogic();							//游戏逻辑
	/**
	 * Owns every drawn control. Index 2 of m_HanCardControl is used throughout as the local
	 * player's own hand.
	 */
	CGameClientView			m_GameClientView;					//视图指针
	
	//游戏变量
	int						m_nCurrentUser;						//当前用户
	/**
	 * Reset to INVALID_CHAIR on init and reset, and used by OnSubSendCard as the seat where the
	 * deal animation starts, taken modulo GAME_PLAYER.
	 */
	int						m_nBankerUser;						//庄家用户

	//桌面信息
	long[]				m_lTableScore;						//桌面积分

	//出牌信息
	int						m_nWinUser;
	/**
	 * Cards left per server chair. The local entry is decremented from its own plays, and other
	 * entries from server play messages.
	 */
	int[]				m_nCardCount;						//扑克数目
	/**
	 * Only the local player's row holds real card values. Other rows are zero-filled arrays handed
	 * to the view together with a count, so those seats draw that many cards without knowing them.
	 */
	int[][]				m_nHandCardData;					//手上扑克
	int						m_nMostUser;						//最大玩家
	/**
	 * Maps server chair to view seat and is filled only by the scene handlers. OnResetGameEngine
	 * does not reallocate it, so the mapping survives between games.
	 */
	int[]					m_nViewChairID;						//视图位置

	int						m_nFirstOutData;					//先出数据
	/**
	 * Cards on the table that must be beaten. A count of 0 means the current player leads freely,
	 * so VerdictOutCard accepts any valid type and the pass button is disabled.
	 */
	int						m_nTurnCardCount;					//出牌数目
	int[]			m_nTurnCardData;					//出牌列表
	/**
	 * CT_ERROR marks a round with no play yet. SelectOutCard returns early on it, and
	 * SelectSkipCard passes it to SelectCardOfSkip.
	 */
	int						m_nTurnOutType;						//出牌类型

	//构造函数
	public CGameClientEngine(CGameClientView clientView)
	{
		// Kept for the whole engine life, since every handler reaches the view through this
		// reference.
		m_GameClientView = clientView;


		// Each raw resource is registered under a GDF sound id, and
		// PlayGameSound/PlayGameSoundOnly later refer to sounds only by these ids.
		LoadGameSound(R.raw.game_end, GDF.SOUND_END);

		LoadGameSound(R.raw.game_lost, GDF.SOUND_LOST);
		LoadGameSound(R.raw.game_start, GDF.SOUND_START);

		LoadGameSound(R.raw.game_win, GDF.SOUND_WIN);
		LoadGameSound(R.raw.click, GDF.SOUND_CLICK);

		LoadGameSound(R.raw.warn, GDF.SOUND_WARN);
		LoadGameSound(R.raw.rt_bomb1, GDF.SOUND_BOMB1);
		LoadGameSound(R.raw.rt_bomb2, GDF.SOUND_BOMB2);
		LoadGameSound(R.raw.rt_outcard, GDF.SOUND_OUTCARD);
		LoadGameSound(R.raw.rt_pass, GDF.SOUND_PASS);
		LoadGameSound(R.raw.rt_send_card, GDF.SOUND_SENDCARD);
		LoadGameSound(R.raw.rt_show, GDF.SOUND_SHOW);
	}

	/**
	 * Clock ids used with SetGameClock and KillGameClock and switched on in OnEventGameClockInfo.
	 * Unknown ids make that method return false.
	 */
	public static final int IDI_START_GAME = 1;	
	public static final int IDI_SHOW_CARD = 2;	
	public static final int IDI_OUT_CARD = 3;
	public static final int IDI_OUT_CARD_WAIT = 4;
	public static final int IDI_PASS_CARD_WAIT = 5;

	/**
	 * Local copy of the server-confirmed auto-play flag. It changes only on OnSubStustee, the
	 * playing-scene snapshot and game end, so OnStustee requests do not flip it directly.
	 */
	private boolean				m_bStustee = false;
	/**
	 * Counts out-card clock expiries since the last reset. It is cleared only on reaching 2 or at
	 * game end, so two timeouts anywhere in one game switch auto-play on.
	 */
	private int		m_nTimeOut		= 0;


	/**
	 * Called on each clock tick with the remaining time. Every tick first repaints that chair's
	 * clock, then acts by clock id. Most actions happen only for the local, non-lookon player's
	 * own clock.
	 */
	@Override
	public boolean OnEventGameClockInfo(int nChairID, int clockid, int time) {
		boolean result = true;
		m_GameClientView.postInvalidteClock(SwitchViewChairID(nChairID));
		switch (clockid)
		{	
		case IDI_START_GAME:
		{
			if ((nChairID == GetMeChairID()) && !IsLookonMode())
			{
				if ( time < 5 ) PlayGameSound(GDF.SOUND_WARN);
				// An ignored start clock makes the player leave the seat instead of lingering
				// unready.
				if ((time == 0)) PerformStandupAction(false);
			}
			break;
		}
		case IDI_SHOW_CARD:
		{
			if ((nChairID == GetMeChairID()) && !IsLookonMode())
			{
				if ( time < 5 ) PlayGameSound(GDF.SOUND_WARN);
				// When the show clock expires, OnShowCard hides the show buttons and declines
				// showing if the red-ten cards are held.
				if ((time == 0)) OnShowCard();
			}
			break;
		}
		case IDI_OUT_CARD:
		{
			if( (nChairID == GetMeChairID()) && !IsLookonMode()) 
			{
				// In auto-play the move fires once time drops to 18, that is two ticks into a 20
				// count. If OnOutCard rejects the selection, it returns without killing the clock,
				// so the next tick tries again.
				if(time <= 18 && m_bStustee)
				{
					AutoOutCard();
				}
				if ( time < 5 ) PlayGameSound(GDF.SOUND_WARN);

				// Expiry plays automatically: the last card in hand when leading, otherwise a
				// pass. Example: the first expiry leaves m_nTimeOut at 1, and the second makes it
				// 2, which asks for auto-play via OnStustee(0) and clears the counter.
				if((time==0))
				{
					AutomatismOutCard();
					m_nTimeOut++;

					if (m_nTimeOut >= 2)
					{
						OnStustee(0);
						m_nTimeOut = 0;
					}
				}

			}
			break;

		}
		case IDI_OUT_CARD_WAIT:
		{
			// Not limited to the local chair: every client uses this short wait to clear the table
			// and start the real out-card clock for the current user.
			if (time == 0) OnWaitOutCard();
			break;
		}

		case IDI_PASS_CARD_WAIT:
		{
			// Set only when the local player holds one card against a multi-card turn, so expiry
			// sends a pass.
			if (time == 0) OnOutCard(0);
			break;
		}
		default:
			result = false;
			break;
		}

		return result;
	}

	@Override
	public boolean OnEventGameClockKill(int mclockid){

		return false;
	}

	@Override
	public boolean OnEventInsureMessage(int sub, byte[] buff) {
		
		return false;
	}

	@Override
	public boolean OnEventLookonMode(byte[] data) {
		return false;
	}

	/**
	 * Routes each server sub-command to its handler and returns that handler's result. An
	 * unrecognized sub-command returns false.
	 */
	@Override
	public boolean OnEventGameMessage(int sub, byte[] buff){
		boolean result;
		switch(sub)
		{
		case GDF.SUB_S_USER_SHOW:		//亮牌
			result = OnSubShowCard(buff);
			break;
		case GDF.SUB_S_SEND_CARD:		//发牌
			result = OnSubSendCard(buff);
			break;
		case GDF.SUB_S_GAME_START:		//开始出牌
			result = OnSubStartOutCard(buff);
			break;
		case GDF.SUB_S_OUT_CARD:		//出牌
			result = OnSubOutCard(buff);
			break;
		case GDF.SUB_S_PASS_CARD:		//放弃
			result = OnSubPassCard(buff);
			break;
		case GDF.SUB_S_GAME_END:		//游戏结束
			result = OnSubGameEnd(buff);
			break;	
		// Acknowledged without any client-side action.
		case GDF.SUB_S_ASK_SHOW:		//询问亮牌
			result = OnSubAskShow( buff );
			break;
		case GDF.SUB_S_STUSTEE:		//托管
			result = OnSubStustee( buff );
			break;
		case GDF.SUB_S_STAKE:		//底分
			result = OnSubStake( buff );
			break;
		default:
			result = false;
			break;
		}

		return result;
	}

	//发牌消息
	private boolean OnSubSendCard(byte[] buff)
	{
		// Fills the local hand, sets every seat's card count, and queues the deal animation. The
		// hand is shown to the player later, in OnSendCardFinish.
		CMD_S_SendCard SendCard = new CMD_S_SendCard();
		SendCard.ReadFromByteArray(buff, 0);

		int MeChairID = GetMeChairID();

		//自己扑克
		for (int i = 0; i < SendCard.CardCount; i++)
		{
			m_nHandCardData[MeChairID][i] = SendCard.CardData[i];
		}

		//扑克数目，赢家及其下家各 14 张
		m_nWinUser = SendCard.WinUser;
		for (int i = 0; i < GAME_PLAYER; i++)
		{
			// Example: WinUser 3 gives chairs 3 and 0 (3+1 mod 4) MAX_CARDCOUNT cards, and chairs
			// 1 and 2 get 13. Every chair moves to USEX_SHOWING, which OnSendCardFinish checks
			// before offering the show buttons.
			if (i != m_nWinUser && i != (m_nWinUser + 1) % GAME_PLAYER) m_nCardCount[i] = 13;
			else m_nCardCount[i] = GDF.MAX_CARDCOUNT;
			m_nPlayStatus[i] = GDF.USEX_SHOWING;
		}

		// Status was just set to USEX_SHOWING, so in practice this turns on face-up display for a
		// player or an allowed lookon.
		if ((IsAllowLookon() || !IsLookonMode()) && m_nPlayStatus[MeChairID] == GDF.USEX_SHOWING)
		{
			m_GameClientView.m_HanCardControl[2].SetDisplayFlag(true);
		}

		//发牌动画列表，从庄家开始轮流发放
		m_GameClientView.m_SendCardList.clear();
		// Builds one animation item per card, round by round, with each round walking the four
		// seats starting from m_nBankerUser.
		for (int i = 0; i < GDF.MAX_CARDCOUNT; i++)
		{
			for (int j = m_nBankerUser; j < m_nBankerUser + GAME_PLAYER; j++)
			{
				int index = j % GAME_PLAYER;
				// A seat is skipped in the round whose index equals its card count. Example: a
				// 13-card seat gets no item in round 13.
				if (i != m_nCardCount[index])
				{
					tagSendCardItem item = new tagSendCardItem();
					item.chair = SwitchViewChairID(index);
					// Only the local seat carries real card data. Other seats get the fixed value
					// 65535, since this client holds only its own cards.
					item.carddata = index == GetMeChairID() ? m_nHandCardData[index][i] : 65535;
					m_GameClientView.m_SendCardList.add(item);
				}
			}
		}

		// Starts the view's deal animation. SubMessagedispatch routes IDM_SENDCARD_FINISH to
		// OnSendCardFinish, which then shows the hand.
		GDF.SendMainMessage(CGameClientView.IDM_DISPATH, 1, m_GameClientView.GetTag(), null);
		PlayGameSoundOnly(GDF.SOUND_SENDCARD);
		return true;
	}

	//亮牌消息
	private boolean OnSubShowCard(byte[] buff)
	{
		// Shows the red tens revealed by one player and, where allowed, gives the local player the
		// chance to show as well.
		CMD_S_ShowRedTen ShowRedTen = new CMD_S_ShowRedTen();
		ShowRedTen.ReadFromByteArray(buff, 0);

		int nFirstShowUser = ShowRedTen.FirstShowUser;
		int nShowTenUser = ShowRedTen.ShowTenUser;
		// Relies on m_nViewChairID having been filled by a scene message.
		int nShowViewChairID = m_nViewChairID[nShowTenUser];

		//红十数目
		int cbRedTenCount = 0;
		// Counts the non-zero entries. Example: data {x, 0} gives 1, and only that many cards go
		// to the out-card control.
		for (int i = 0; i < ShowRedTen.RedTenData.length; i++)
		{
			if (ShowRedTen.RedTenData[i] != 0) cbRedTenCount++;
		}

		if (cbRedTenCount > 0)
		{
			m_GameClientView.m_OutCardControl[nShowViewChairID].SetCardData(ShowRedTen.RedTenData, cbRedTenCount);
			m_GameClientView.m_OutCardControl[nShowViewChairID].RectifyControl();
			m_GameClientView.SetShowUser(nShowViewChairID);
			PlayGameSoundOnly(GDF.SOUND_SHOW);
		}

		//是否可再次亮牌
		boolean bIsShowAgain = true;
		if (nShowTenUser == GetMeChairID()) bIsShowAgain = false;
		if (nFirstShowUser == GetMeChairID()) bIsShowAgain = false;

		if (bIsShowAgain && !IsLookonMode())
		{
			int[] nTenResult = new int[2];
			int nTenCount = 2;
			// SelectCard reports whether both listed card codes are in the local hand. Only then
			// do the show/cancel buttons appear and the show clock start.
			if (m_GameLogic.SelectCard(m_nHandCardData[GetMeChairID()],
					m_nCardCount[GetMeChairID()], new int[]{0x0A, 0x2A}, nTenCount, nTenResult))
			{
				ICallBack cb = new ICallBack()
				{
					public boolean OnCallBackDispath(boolean bRightResult,Object object)
					{
						m_GameClientView.m_btShow.setVisibility(View.VISIBLE);
						m_GameClientView.m_btCancel.setVisibility(View.VISIBLE);
						return true;
					}
				};
				PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), cb);
				SetGameClock(GetMeChairID(), IDI_SHOW_CARD, TIME_SHOW_CARD);
			}
		}

		m_GameClientView.postInvalidate();
		return true;
	}

	//询问亮牌
	private boolean OnSubAskShow(byte[] buff)
	{
		return true;
	}

	//开始出牌
	private boolean OnSubStartOutCard(byte[] buff)
	{
		// Ends the show phase: the show clock is killed, all seats become USEX_PLAYING, and a
		// short wait clock runs before the first real turn.
		KillGameClock(IDI_SHOW_CARD);
		m_GameClientView.SetWaitShowCard(false);

		CMD_S_GameStart GameStart = new CMD_S_GameStart();
		GameStart.ReadFromByteArray(buff, 0);

		for (int i = 0; i < GAME_PLAYER; i++)
		{
			m_nPlayStatus[i] = GDF.USEX_PLAYING;
		}

		m_nCurrentUser = GameStart.CurrentUser;
		// The current user must be a real chair before any clock is started for it.
		if (m_nCurrentUser < GAME_PLAYER)
		{
			SetGameClock(m_nCurrentUser, IDI_OUT_CARD_WAIT, TIME_OUT_CARD_WAIT);
		}

		m_GameClientView.postInvalidate();
		return true;
	}

	//等待出牌结束
	private boolean OnWaitOutCard()
	{
		// Runs when the short wait clock expires. It clears the previous turn so the current user
		// leads freely, blanks every out-card area, shows the right buttons, then starts the real
		// out-card clock.
		KillGameClock(IDI_OUT_CARD_WAIT);

		// Count 0 and type CT_ERROR together mean a free lead. VerdictOutCard then accepts any
		// valid type and OnInitOutCardShow disables passing.
		m_nTurnOutType = CGameLogic.CT_ERROR;
		m_nTurnCardCount = 0;
		m_nTurnCardData = new int[GDF.MAX_CARDCOUNT];

		for (int i = 0; i < GAME_PLAYER; i++)
		{
			// Indexes run over view seats here, clearing all four regardless of chair mapping.
			m_GameClientView.m_OutCardControl[i].SetCardData(new int[0], 0);
			m_GameClientView.m_OutCardControl[i].RectifyControl();
		}

		if (!IsLookonMode())
		{
			// The current player gets the out, pass, hint and reset buttons. Everyone else only
			// has the show buttons removed.
			if (m_nCurrentUser == GetMeChairID())
			{
				ICallBack cb = new ICallBack()
				{
					public boolean OnCallBackDispath(boolean bRightResult,Object object)
					{
						if (ClientActivity.GetGlobalUnits().IsFreshManMode()
								&& ClientActivity.GetGlobalUnits().IsFreshManMode())
						{
							CPlazzGraphics.ShowToast(ClientActivity.SCREEN_WIDHT/2 - 50,ClientActivity.SCREEN_HEIGHT-50, "点击选择出牌");
						}
						m_GameClientView.m_btShow.setVisibility(View.INVISIBLE);
						m_GameClientView.m_btCancel.setVisibility(View.INVISIBLE);
						m_GameClientView.m_btOutCard.setVisibility(View.VISIBLE);
						m_GameClientView.m_btPass.setVisibility(View.VISIBLE);
						m_GameClientView.m_btSkip.setVisibility(View.VISIBLE);
						m_GameClientView.m_btReset.setVisibility(View.VISIBLE);
						OnInitOutCardShow();
						return true;
					}
				};
				PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), cb);
			}
			else
			{
				ICallBack cb = new ICallBack()
				{
					public boolean OnCallBackDispath(boolean bRightResult,Object object)
					{
						if (ClientActivity.GetGlobalUnits().IsFreshManMode()
								&& ClientActivity.GetGlobalUnits().IsFreshManMode())
						{
							CPlazzGraphics.ShowToast(ClientActivity.SCREEN_WIDHT/2 - 50,ClientActivity.SCREEN_HEIGHT-50, "点击选择出牌");
						}
						m_GameClientView.m_btShow.setVisibility(View.INVISIBLE);
						m_GameClientView.m_btCancel.setVisibility(View.INVISIBLE);
						return true;
					}
				};
				PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), cb);
			}
		}

		if (m_nCurrentUser < GAME_PLAYER)
		{
			SetGameClock(m_nCurrentUser, IDI_OUT_CARD, TIME_OUT_CARD);
		}

		m_GameClientView.postInvalidate();
		return true;
	}

	//出牌消息
	private boolean OnSubOutCard(byte[] buff)
	{
		// Applies one play reported by the server: updates the player's count and hand, shows the
		// cards, records them as the turn to beat, then either starts a new round or hands the
		// turn on.
		m_GameClientView.SetWaitShowCard(false);
		KillGameClock(IDI_OUT_CARD);
		// Re-arms SelectOutCard's one-shot auto-completion for the next turn.
		m_bAuto = false;

		CMD_S_OutCard OutCard = new CMD_S_OutCard();
		OutCard.ReadFromByteArray(buff, 0);

		int MeChairID = GetMeChairID();
		int bOutCardCount = OutCard.CardCount;
		int wOutCardUser = OutCard.OutCardUser;
		int wOutViewChairID = m_nViewChairID[wOutCardUser];
		m_nCurrentUser = OutCard.CurrentUser;

		//更新手牌
		if (wOutCardUser == GetMeChairID())
		{
			Log.e("自己牌数", "当前牌数:" + m_nCardCount[MeChairID] + ">>去除牌数：" + bOutCardCount
					+ ">>还有牌数：" + (m_nCardCount[MeChairID] - bOutCardCount));
			// RemoveCard needs the hand size that still includes the played cards. Example: 14 in
			// hand and 3 played means RemoveCard sees 14 and the count becomes 11.
			int bSourceCount = m_nCardCount[MeChairID];
			m_nCardCount[MeChairID] -= bOutCardCount;
			if (!IsLookonMode())
			{
				m_GameLogic.RemoveCard(OutCard.CardData, bOutCardCount, m_nHandCardData[MeChairID], bSourceCount);
				m_GameClientView.m_HanCardControl[wOutViewChairID].SetCardData(m_nHandCardData[MeChairID], m_nCardCount[MeChairID]);
			}
		}
		else if (m_nCardCount[wOutCardUser] >= bOutCardCount)
		{
			m_nCardCount[wOutCardUser] -= bOutCardCount;
			m_GameClientView.m_HanCardControl[wOutViewChairID].SetCardData(m_nHandCardData[wOutCardUser], m_nCardCount[wOutCardUser]);
		}

		//出完名次
		if (m_nCardCount[wOutCardUser] == 0)
		{
			m_GameClientView.SetUserWinNo(wOutViewChairID);
		}

		//显示出牌
		if (OutCard.CardCount > 0)
		{
			// A sorted copy is displayed, while m_nTurnCardData keeps the server order used for
			// comparisons.
			int[] nOutCardTemp = new int[GDF.MAX_CARDCOUNT];
			System.arraycopy(OutCard.CardData, 0, nOutCardTemp, 0, OutCard.CardCount);
			m_GameLogic.SortCardList(nOutCardTemp, OutCard.CardCount, true, false);
			m_GameClientView.m_OutCardControl[wOutViewChairID].SetCardData(nOutCardTemp, OutCard.CardCount);
			m_GameClientView.m_OutCardControl[wOutViewChairID].RectifyControl();
		}

		// The stored turn is what VerdictOutCard, SelectOutCard and SelectSkipCard compare
		// against.
		m_nTurnCardCount = bOutCardCount;
		System.arraycopy(OutCard.CardData, 0, m_nTurnCardData, 0, bOutCardCount);

		//出牌者继续出牌，新一轮
		if (m_nCurrentUser == wOutCardUser)
		{
			// The turn returns to the player who just played, so the turn state is cleared and the
			// short wait clock runs OnWaitOutCard. That method clears the table and starts the
			// out-card clock.
			m_nTurnCardCount = 0;
			m_nTurnOutType = CGameLogic.CT_ERROR;
			m_nMostUser = m_nCurrentUser;
			m_nTurnCardData = new int[GDF.MAX_CARDCOUNT];
			SetGameClock(m_nCurrentUser, IDI_OUT_CARD_WAIT, TIME_OUT_CARD_WAIT);
			PlayGameSoundOnly(GDF.SOUND_BOMB2);
			m_GameClientView.postInvalidate();
		}
		else
		{
			if (m_nCurrentUser != GDF.INVALID_CHAIR)
			{
				// The next player's old pass marker and last play are removed before they act.
				int wCurrentViewChairID = m_nViewChairID[m_nCurrentUser];
				m_GameClientView.ShowPassCard(wCurrentViewChairID, false);
				m_GameClientView.m_OutCardControl[wCurrentViewChairID].SetCardData(new int[0], 0);
			}

			//播放声音
			m_nTurnOutType = m_GameLogic.GetCardType(OutCard.CardData, bOutCardCount);
			// The sound is chosen by type value, so any type numbered at or above CT_BOMB_FOUR
			// uses the large bomb sound.
			if (m_nTurnOutType >= CGameLogic.CT_BOMB_FOUR) PlayGameSoundOnly(GDF.SOUND_BOMB2);
			else if (m_nTurnOutType == CGameLogic.CT_BOMB_THREE) PlayGameSoundOnly(GDF.SOUND_BOMB1);
			else PlayGameSoundOnly(GDF.SOUND_OUTCARD);

			if (m_nCurrentUser != GDF.INVALID_CHAIR)
			{
				SetGameClock(m_nCurrentUser, IDI_OUT_CARD, TIME_OUT_CARD);
			}

			if (!IsLookonMode() && m_nCurrentUser == GetMeChairID())
			{
				//只剩一张牌时无法压过多张
				if (m_nTurnCardCount > 1 && m_nCardCount[GetMeChairID()] == 1)
				{
					Toast.makeText(GDF.GetContext(), "您没有更大的牌存在", Toast.LENGTH_SHORT).show();
					SetGameClock(m_nCurrentUser, IDI_PASS_CARD_WAIT, TIME_PASS_CARD_WAIT);
				}
				else
				{
					ICallBack cb = new ICallBack()
					{
						public boolean OnCallBackDispath(boolean bRightResult,Object object)
						{
							if (ClientActivity.GetGlobalUnits().IsFreshManMode()
									&& ClientActivity.GetGlobalUnits().IsFreshManMode())
							{
								CPlazzGraphics.ShowToast(ClientActivity.SCREEN_WIDHT/2 - 50,ClientActivity.SCREEN_HEIGHT-50, "点击选择出牌");
							}
							m_GameClientView.m_btOutCard.setVisibility(View.VISIBLE);
							m_GameClientView.m_btPass.setVisibility(View.VISIBLE);
							m_GameClientView.m_btSkip.setVisibility(View.VISIBLE);
							m_GameClientView.m_btReset.setVisibility(View.VISIBLE);
							OnInitOutCardShow();
							return true;
						}
					};
					PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), cb);
				}
			}

			m_GameClientView.postInvalidate();
		}

		return true;
	}

	//放弃消息
	private boolean OnSubPassCard(byte[] buff)
	{
		// Applies a pass: marks the passer, clears the next player's area, and on a new round
		// wipes the turn. Then the out-card clock goes to the next player.
		KillGameClock(IDI_OUT_CARD);

		CMD_S_PassCard PassCard = new CMD_S_PassCard();
		PassCard.ReadFromByteArray(buff, 0);

		int nPassUser = PassCard.PassUser;
		m_nCurrentUser = PassCard.CurrentUser;

		if (!IsLookonMode() || nPassUser != GDF.INVALID_CHAIR)
		{
			int wPassViewChairID = m_nViewChairID[nPassUser];
			m_GameClientView.ShowPassCard(wPassViewChairID, true);
		}

		// The player about to act loses any previous pass marker and shown cards.
		if (m_nCurrentUser != GDF.INVALID_CHAIR)
		{
			int wCurrentViewChairID = m_nViewChairID[m_nCurrentUser];
			m_GameClientView.ShowPassCard(wCurrentViewChairID, false);
			m_GameClientView.m_OutCardControl[wCurrentViewChairID].SetCardData(new int[0], 0);
		}

		//新一轮
		if (PassCard.NewTurn == 1)
		{
			// With NewTurn 1 the next player leads freely, so the stored turn and every seat's
			// out-card area are cleared.
			m_nTurnCardCount = 0;
			m_nTurnOutType = CGameLogic.CT_ERROR;
			m_nTurnCardData = new int[GDF.MAX_CARDCOUNT];
			for (int i = 0; i < GAME_PLAYER; i++)
			{
				int ViewID = m_nViewChairID[i];
				m_GameClientView.m_OutCardControl[ViewID].SetCardData(new int[0], 0);
			}
		}

		PlayGameSoundOnly(GDF.SOUND_PASS);
		SetGameClock(PassCard.CurrentUser, IDI_OUT_CARD, TIME_OUT_CARD);

		// The same one-card rule as in OnSubOutCard decides between an automatic pass and showing
		// the play buttons.
		if (!IsLookonMode() && m_nCurrentUser == GetMeChairID())
		{
			//只剩一张牌时无法压过多张
			if (m_nTurnCardCount > 1 && m_nCardCount[GetMeChairID()] == 1)
			{
				Toast.makeText(GDF.GetContext(), "您没有更大的牌存在", Toast.LENGTH_SHORT).show();
				SetGameClock(m_nCurrentUser, IDI_PASS_CARD_WAIT, TIME_PASS_CARD_WAIT);
			}
			else
			{
				ICallBack cb = new ICallBack()
				{
					public boolean OnCallBackDispath(boolean bRightResult,Object object)
					{
						if (ClientActivity.GetGlobalUnits().IsFreshManMode()
								&& ClientActivity.GetGlobalUnits().IsFreshManMode())
						{
							CPlazzGraphics.ShowToast(ClientActivity.SCREEN_WIDHT/2 - 50,ClientActivity.SCREEN_HEIGHT-50, "点击选择出牌");
						}
						m_GameClientView.m_btOutCard.setVisibility(View.VISIBLE);
						m_GameClientView.m_btPass.setVisibility(View.VISIBLE);
						m_GameClientView.m_btSkip.setVisibility(View.VISIBLE);
						m_GameClientView.m_btReset.setVisibility(View.VISIBLE);
						OnInitOutCardShow();
						return true;
					}
				};
				PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), cb);
			}
		}

		m_GameClientView.postInvalidate();
		return true;
	}

	//游戏结束
	private boolean OnSubGameEnd(byte[] buff)
	{
		// Closes the hand: status goes back to free, clocks stop, a sound plays from the local
		// score's sign, scores and remaining cards are shown, and the start button and start clock
		// are offered.
		SetGameStatus(GDF.GS_RF_FREE);

		CMD_S_GameEnd GameEnd = new CMD_S_GameEnd();
		GameEnd.ReadFromByteArray(buff, 0);

		KillGameClock(IDI_START_GAME);
		KillGameClock(IDI_SHOW_CARD);
		KillGameClock(IDI_OUT_CARD);

		//播放声音
		if (GameEnd.GameScore[GetMeChairID()] > 0L) PlayGameSoundOnly(GDF.SOUND_WIN);
		else if (GameEnd.GameScore[GetMeChairID()] < 0L) PlayGameSoundOnly(GDF.SOUND_LOST);
		else PlayGameSoundOnly(GDF.SOUND_END);

		//显示成绩
		for (int i = 0; i < GAME_PLAYER; i++)
		{
			// A score label is shown only where a user item exists, but every seat's table score
			// is set.
			if (GetTableUserItem(i) != null)
			{
				m_GameClientView.ShowScore(m_nViewChairID[i], true);
			}
			m_GameClientView.SetUserTableScore(m_nViewChairID[i], GameEnd.GameScore[i]);
		}

		//显示剩余扑克
		for (int i = 0; i < GAME_PLAYER; i++)
		{
			int viewid = m_nViewChairID[i];
			// The local hand stays visible but unclickable. For other seats the face-down hand is
			// released and any remaining cards returned by the server are shown face-up in the
			// out-card area.
			if (i == GetMeChairID() && !IsLookonMode())
			{
				m_GameClientView.m_OutCardControl[viewid].SetCardData(new int[0], 0);
				m_GameClientView.m_HanCardControl[viewid].SetClickMode(false);
			}
			else
			{
				m_GameClientView.m_HanCardControl[viewid].ReleaseCard();
				if (GameEnd.CardCount[i] > 0)
				{
					m_GameClientView.m_HanCardControl[viewid].SetCardData(new int[0], 0);
					m_GameClientView.m_OutCardControl[viewid].SetCardData(GameEnd.CardData[i], GameEnd.CardCount[i]);
					m_GameClientView.m_OutCardControl[viewid].RectifyControl();
				}
			}
		}

		ICallBack cb = new ICallBack()
		{
			public boolean OnCallBackDispath(boolean bRightResult,Object object)
			{
				m_GameClientView.m_btOutCard.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btPass.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btSkip.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btReset.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btShow.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btCancel.setVisibility(View.INVISIBLE);
				if (!IsLookonMode())
				{
					m_GameClientView.m_btStart.setVisibility(View.VISIBLE);
					SetGameClock(GetMeChairID(), IDI_START_GAME, TIME_START_GAME);
				}
				m_GameClientView.SetGameAutoStatus(false);
				m_GameClientView.m_ToolsBar.SetGameAutoStatus(false);
				if (m_GameClientView.m_ToolsBar.getVisibility() == View.VISIBLE)
				{
					m_GameClientView.m_ToolsBar.setVisibility(View.VISIBLE);
				}
				m_GameClientView.SetGameAutoVisibility(0);
				return true;
			}
		};
		PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), cb);

		// Auto-play and the timeout count do not carry into the next game.
		m_bStustee = false;
		m_nTimeOut = 0;
		return true;
	}

	//托管消息
	private boolean OnSubStustee(byte[] buff)
	{
		// Only the local chair's auto-play state is applied. Changes for other chairs are ignored.
		CMD_S_Stustee Stustee = new CMD_S_Stustee();
		Stustee.ReadFromByteArray(buff, 0);

		int MeChairID = GetMeChairID();
		int ChairID = Stustee.ChairID;
		if (ChairID == MeChairID)
		{
			m_bStustee = Stustee.Stustee;
			m_GameClientView.SetGameAutoStatus(m_bStustee);
			m_GameClientView.m_ToolsBar.SetGameAutoStatus(m_bStustee);

			ICallBack cb = new ICallBack()
			{
				public boolean OnCallBackDispath(boolean bRightResult,Object object)
				{
					if (m_GameClientView.m_ToolsBar.getVisibility() == View.VISIBLE)
					{
						m_GameClientView.m_ToolsBar.setVisibility(View.VISIBLE);
					}
					m_GameClientView.SetGameAutoVisibility(0);
					return true;
				}
			};
			PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), cb);
		}
		return true;
	}

	//底分消息
	private boolean OnSubStake(byte[] buff)
	{
		// The view is updated only when the cell score actually changes.
		CMD_S_Stake Stake = new CMD_S_Stake();
		Stake.ReadFromByteArray(buff, 0);

		if (m_lCellScore != Stake.CellScore)
		{
			m_lCellScore = Stake.CellScore;
			m_GameClientView.SetCellScore(m_lCellScore);
		}
		return true;
	}

	private boolean OnSubPlayerExit(byte[] buff)
	{
		return true;
	}

	/**
	 * Rebuilds the table from a status snapshot for the phase in cbGameStatus. Each branch refills
	 * the chair-to-view mapping first, because the message handlers index it. An unknown status
	 * returns false.
	 */
	@Override
	public boolean OnEventSceneMessage(int cbGameStatus, boolean bLookonUser, byte[] buff)
	{
		Log.d("GameSceneMessage", String.valueOf(cbGameStatus));

		boolean result;
		switch (cbGameStatus)
		{
		case GDF.GS_RF_FREE:		//空闲状态
			{
				// Free phase: sets the cell score and switches the activity to the game view. A
				// seated, not-ready player gets the start clock and start button.
				CMD_S_StatusFree _StatusFree = new CMD_S_StatusFree();
				_StatusFree.ReadFromByteArray(buff,0);
				for( int i = 0; i<GAME_PLAYER; i++ )
				{
					m_nViewChairID[i]=SwitchViewChairID(i);
					m_nPlayStatus[i] = GDF.USEX_NULL;
				}

				m_lCellScore = _StatusFree.BaseScore;
				m_GameClientView.SetCellScore(m_lCellScore);

				GDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_GAME, null);

				//设置定时器
				if (bLookonUser == false && GetMeUserItem().GetUserStatus() != GDF.US_READY)
				{
					SetGameClock(GetMeChairID(), IDI_START_GAME, TIME_START_GAME);

					ICallBack cb = new ICallBack()
					{
						public boolean OnCallBackDispath(boolean bRightResult,Object object)
						{
							m_GameClientView.m_btStart.setVisibility(View.VISIBLE);
							return true;
						}
					};
					PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), cb);
				}

				result = true;
				break;

			}
		case GDF.GS_RF_SHOW:		//亮牌状态
			{
				//变量定义
				CMD_S_StatusShow _StatusShow=new CMD_S_StatusShow();
				// Show phase: other seats are drawn with full face-down hands, the local hand is
				// restored, and the show clock runs.
				_StatusShow.ReadFromByteArray(buff,0);

				//设置参数
				for( int i = 0; i<GAME_PLAYER; i++ )
				{
					m_nViewChairID[i]=SwitchViewChairID(i);
					m_nPlayStatus[i] = GDF.USEX_SHOWING;

					m_GameClientView.SetUserPlayingStatus( m_nViewChairID[i],m_nPlayStatus[i]);
					//用户名
					IClientUserItem pUserItem=GetTableUserItem(i);
					// An empty seat gets a placeholder name and USEX_NULL, which overrides the
					// USEX_SHOWING set just above.
					if (pUserItem==null)
					{
						m_szNickName[i] = "获取中...";
						m_nPlayStatus[i] = GDF.USEX_NULL;
					}
					else
					{
						m_szNickName[i] = pUserItem.GetNickName();
					}
				}
				m_lCellScore = _StatusShow.BaseScore;
				m_GameClientView.SetCellScore(m_lCellScore);

				//其他玩家扑克
				for (int i=0; i<GAME_PLAYER; i++)
				{
					if (i != GetMeChairID())
					{
						m_nCardCount[i] = GDF.MAX_CARDCOUNT;
						m_nHandCardData[i] = new int[GDF.MAX_CARDCOUNT];
						m_GameClientView.m_HanCardControl[m_nViewChairID[i]].SetCardData(m_nHandCardData[i], GDF.MAX_CARDCOUNT);
						m_GameClientView.m_HanCardControl[m_nViewChairID[i]].SetClickMode(false);
					}
				}

				//自己扑克
				for (int i=0; i<GDF.MAX_CARDCOUNT; i++)
				{
					// Adds to the local count instead of assigning it, so the count must start at
					// 0, as it does after OnInitGameEngine or OnResetGameEngine. Example: 13
					// non-zero entries give a count of 13.
					if (_StatusShow.CardData[i] != 0) m_nCardCount[GetMeChairID()]++;
				}
				System.arraycopy(_StatusShow.CardData, 0, m_nHandCardData[GetMeChairID()], 0, GDF.MAX_CARDCOUNT);
				m_GameClientView.m_HanCardControl[2].SetCardData(m_nHandCardData[GetMeChairID()], m_nCardCount[GetMeChairID()]);
				m_GameClientView.m_HanCardControl[2].SetClickMode(true);

				if (!IsLookonMode())
				{
					int[] nTenResult = new int[2];
					int nTenCount = 2;
					// The show buttons are offered only when both listed card codes are in the
					// restored hand.
					if (m_GameLogic.SelectCard(m_nHandCardData[GetMeChairID()],
							m_nCardCount[GetMeChairID()], new int[]{0x0A, 0x2A}, nTenCount, nTenResult))
					{
						ICallBack cb = new ICallBack()
						{
							public boolean OnCallBackDispath(boolean bRightResult,Object object)
							{
								m_GameClientView.m_btShow.setVisibility(View.VISIBLE);
								m_GameClientView.m_btCancel.setVisibility(View.VISIBLE);
								return true;
							}
						};
						PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), cb);
					}
				}

				m_GameClientView.SetWaitShowCard(true);
				SetGameClock(GetMeChairID(), IDI_SHOW_CARD, TIME_SHOW_CARD);
				m_GameClientView.postInvalidate();

				result = true;
				break;
			}
		case GDF.GS_RF_PLAYING:		//游戏状态
			{
				// Playing phase: restores auto-play, card counts, red-ten show markers, and the
				// last play with pass markers, then the out-card clock.
				CMD_S_StatusPlay _StatusPlay = new CMD_S_StatusPlay();
				_StatusPlay.ReadFromByteArray(buff,0);

				m_nCurrentUser = _StatusPlay.CurrentUser;
				RedTenTeamInfo pRedTenInfo = _StatusPlay.RedTenInfo;

				//设置参数
				for (int i=0; i<GAME_PLAYER; i++)
				{
					m_nViewChairID[i]=SwitchViewChairID(i);
					m_nPlayStatus[i] = GDF.USEX_PLAYING;

					if (i == GetMeChairID())
					{
						m_bStustee = _StatusPlay.Stustee[i];
						m_GameClientView.SetGameAutoStatus(m_bStustee);
						m_GameClientView.m_ToolsBar.SetGameAutoStatus(m_bStustee);
					}

					m_GameClientView.SetUserPlayingStatus(m_nViewChairID[i], m_nPlayStatus[i]);
					if (m_lTableScore[i] > 0L)
					{
						m_GameClientView.SetUserTableScore(m_nViewChairID[i], m_lTableScore[i]);
					}

					//用户名
					IClientUserItem pUserItem=GetTableUserItem(i);
					if (pUserItem==null)
					{
						m_szNickName[i] = "获取中...";
						m_nPlayStatus[i] = GDF.USEX_NULL;
					}
					else
					{
						m_szNickName[i] = pUserItem.GetNickName();
					}
				}
				m_lCellScore = _StatusPlay.BaseScore;
				m_GameClientView.SetCellScore(m_lCellScore);

				//扑克信息
				for (int i=0; i<GAME_PLAYER; i++)
				{
					// Only the local seat gets real cards. Other seats get zero rows drawn at
					// their snapshot counts.
					m_nCardCount[i] = _StatusPlay.CardCount[i];
					if (i == GetMeChairID())
					{
						System.arraycopy(_StatusPlay.CardData, 0, m_nHandCardData[GetMeChairID()], 0, m_nCardCount[i]);
						m_GameClientView.m_HanCardControl[2].SetCardData(m_nHandCardData[GetMeChairID()], m_nCardCount[i]);
						m_GameClientView.m_HanCardControl[2].SetClickMode(true);
					}
					else
					{
						m_nHandCardData[i] = new int[GDF.MAX_CARDCOUNT];
						m_GameClientView.m_HanCardControl[m_nViewChairID[i]].SetCardData(m_nHandCardData[i], m_nCardCount[i]);
						m_GameClientView.m_HanCardControl[m_nViewChairID[i]].SetClickMode(false);
					}
				}

				//亮红十玩家
				for (int i=0; i<GAME_PLAYER; i++)
				{
					// A seat gets the show marker when it appears in either red-ten slot whose
					// ShowTag is set.
					if (pRedTenInfo.RedTenUser[0] == i && pRedTenInfo.ShowTag[0])
					{
						m_GameClientView.SetShowUser(m_nViewChairID[i]);
					}
					else if (pRedTenInfo.RedTenUser[1] == i && pRedTenInfo.ShowTag[1])
					{
						m_GameClientView.SetShowUser(m_nViewChairID[i]);
					}
				}

				//本轮出牌，其后至当前用户之间的玩家显示放弃
				for (int i=0; i<GAME_PLAYER; i++)
				{
					// Walks seats from the last player. That seat shows the turn cards, and each
					// following seat shows a pass until the current user is reached. Example:
					// LastOutUser 1 and CurrentUser 0 gives cards at 1, passes at 2 and 3, and a
					// stop at 0.
					int index = (_StatusPlay.LastOutUser + i) % GAME_PLAYER;
					if (_StatusPlay.LastOutUser == index)
					{
						int[] nOutCardTemp = new int[GDF.MAX_CARDCOUNT];
						System.arraycopy(_StatusPlay.TurnCardData, 0, nOutCardTemp, 0, _StatusPlay.TurnCardCount);
						// Restores the turn to beat so VerdictOutCard and the hint compare against
						// the right cards.
						m_nTurnCardCount = _StatusPlay.TurnCardCount;
						System.arraycopy(_StatusPlay.TurnCardData, 0, m_nTurnCardData, 0, _StatusPlay.TurnCardCount);
						m_GameLogic.SortCardList(nOutCardTemp, _StatusPlay.TurnCardCount, true, false);
						m_GameClientView.m_OutCardControl[m_nViewChairID[index]].SetCardData(nOutCardTemp, _StatusPlay.TurnCardCount);
						m_GameClientView.m_OutCardControl[m_nViewChairID[index]].RectifyControl();
					}
					else
					{
						if (_StatusPlay.CurrentUser == index) break;
						m_GameClientView.ShowPassCard(m_nViewChairID[index], true);
					}
				}

				if (!IsLookonMode())
				{
					if (m_nCurrentUser == GetMeChairID())
					{
						ICallBack cb = new ICallBack()
						{
							public boolean OnCallBackDispath(boolean bRightResult,Object object)
							{
								if (ClientActivity.GetGlobalUnits().IsFreshManMode()
										&& ClientActivity.GetGlobalUnits().IsFreshManMode())
								{
									CPlazzGraphics.ShowToast(ClientActivity.SCREEN_WIDHT/2 - 50,ClientActivity.SCREEN_HEIGHT-50, "点击选择出牌");
								}
								m_GameClientView.m_btShow.setVisibility(View.INVISIBLE);
								m_GameClientView.m_btCancel.setVisibility(View.INVISIBLE);
								m_GameClientView.m_btOutCard.setVisibility(View.VISIBLE);
								m_GameClientView.m_btPass.setVisibility(View.VISIBLE);
								m_GameClientView.m_btSkip.setVisibility(View.VISIBLE);
								m_GameClientView.m_btReset.setVisibility(View.VISIBLE);
								OnInitOutCardShow();
								return true;
							}
						};
						PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), cb);
					}
					else
					{
						ICallBack cb = new ICallBack()
						{
							public boolean OnCallBackDispath(boolean bRightResult,Object object)
							{
								if (ClientActivity.GetGlobalUnits().IsFreshManMode()
										&& ClientActivity.GetGlobalUnits().IsFreshManMode())
								{
									CPlazzGraphics.ShowToast(ClientActivity.SCREEN_WIDHT/2 - 50,ClientActivity.SCREEN_HEIGHT-50, "点击选择出牌");
								}
								m_GameClientView.m_btShow.setVisibility(View.INVISIBLE);
								m_GameClientView.m_btCancel.setVisibility(View.INVISIBLE);
								return true;
							}
						};
						PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), cb);
					}
				}

				if (m_nCurrentUser < GAME_PLAYER)
				{
					SetGameClock(m_nCurrentUser, IDI_OUT_CARD, TIME_OUT_CARD);
				}
				m_GameClientView.postInvalidate();

				result = true;
				break;
			}
		default:
			result = false;
			break;
		}

		return result;
	}

	//初始化引擎
	@Override
	public boolean OnInitGameEngine()
	{
		//游戏变量
		m_lCellScore = 0L;
		// Allocates every per-chair and per-card array and must run before any message or scene
		// handler, none of which check for null. m_nViewChairID is allocated only here.
		m_nPlayStatus=new int[GAME_PLAYER];
		m_nViewChairID=new int[GAME_PLAYER];
		m_szNickName = new String[GAME_PLAYER];

		//一局游戏
		m_lTurnMaxScore = 1L;

		//用户扑克
		m_nBankerUser = GDF.INVALID_CHAIR;

		m_lTableScore		= new long[GAME_PLAYER];

		m_nCardCount = new int[GAME_PLAYER];

		m_nHandCardData = new int[GAME_PLAYER][GDF.MAX_CARDCOUNT];

		m_nUserOxCard = new int[GAME_PLAYER];
		m_lUserMaxScore = new long[GAME_PLAYER];
		m_nTurnCardData = new int[GDF.MAX_CARDCOUNT];

		return true;
	}

	//重置引擎
	@Override
	public boolean OnResetGameEngine()
	{
		//游戏变量
		m_nPlayStatus=new int[GAME_PLAYER];
		// Per-game reset called by OnStart: per-game arrays are reallocated zeroed, and the local
		// card count starts at 0 again. The view mapping, cell score and turn count/type are kept,
		// and OnWaitOutCard clears the latter before play.
		m_szNickName = new String[GAME_PLAYER];

		//一局游戏
		m_lTurnMaxScore = 0L;

		//用户扑克
		m_nBankerUser = GDF.INVALID_CHAIR;

		m_lTableScore		= new long[GAME_PLAYER];

		m_nCardCount = new int[GAME_PLAYER];

		m_nHandCardData = new int[GAME_PLAYER][GDF.MAX_CARDCOUNT];

		m_nUserOxCard = new int[GAME_PLAYER];
		m_lUserMaxScore = new long[GAME_PLAYER];
		m_nTurnCardData = new int[GDF.MAX_CARDCOUNT];

		return true;
	}

	/**
	 * Posts a callback that labels each chair's score button from m_lUserMaxScore. When that array
	 * is null the buttons are hidden and their labels are left unchanged.
	 */
	protected void UpdateScoreControl()
	{
		ICallBack cb = new ICallBack()
		{
			public boolean OnCallBackDispath(boolean bRightResult,Object object)
			{
				if (m_lUserMaxScore!=null)
				{
					for (int nStation=0;nStation<GAME_PLAYER;nStation++)
					{
						m_GameClientView.m_btScore[nStation].setMessage(CTableScoreView.GetScoreDescribe(m_lUserMaxScore[nStation]));
					}
				}

				for (int nStation=0;nStation<GAME_PLAYER;nStation++)
					m_GameClientView.m_btScore[nStation].setVisibility(m_lUserMaxScore!=null?View.VISIBLE:View.INVISIBLE);
				return true;
			}
		};

		PDF.SendMainMessage(CGameClientView.IDM_CALLBACK,0,m_GameClientView.GetTag(),cb);
	}

	/**
	 * True only for the local, non-lookon player sitting at the given chair.
	 */
	public  boolean IsCurrentUser(int nCurrentUser) 
	{
		if(!IsLookonMode() && nCurrentUser == GetMeChairID() )
			return true;
		else 
			return false;
	}

	protected void OnShortCard(int cbNotify, int cbValue) {
	}

	@Override
	public int GetTag() {
		return 0;
	}

	/**
	 * Routes view actions by mainid to the local handlers, passing subid as their argument.
	 * Unknown ids are ignored.
	 */
	@Override
	public void SubMessagedispatch(int mainid, int subid, Object object) 
	{
		switch (mainid) 
		{
		case CGameClientView.IDM_SENDCARD_FINISH:		//发牌完毕
		{
			OnSendCardFinish();
			break;
		}
		case CGameClientView.IDM_START:		//开始
		{
			OnStart();
			break;
		}
		case CGameClientView.IDM_SHOW:		//亮牌
		{
			OnShow( subid );
			break;
		}
		case CGameClientView.IDM_OUTCARD:		//出牌
		{
			OnOutCard( subid );
			break;
		}
		case CGameClientView.IDM_CLICKCARD:		//点击扑克
		{
			OnClickCard( subid );
			break;
		}
		case CGameClientView.IDM_STESTEE:	//托管
		{
			OnStustee( subid );
			break;
		}
		case CGameClientView.IDM_SKIP:		//提示
		{
			OnSkip( subid );
			break;
		}
		default:
			break;
		}
	}

	//验证出牌
	public boolean VerdictOutCard()
	{
		// Reads the raised cards from the local hand and accepts them when they form a valid type
		// that either leads freely or beats the stored turn. An empty selection is rejected.
		boolean result = false;
		//状态判断
		int[] bCardData = new int[GDF.MAX_CARDCOUNT];

		int bShootCount = m_GameClientView.m_HanCardControl[2].GetShootCardData(bCardData);
		if ( bShootCount > 0 )
		{
			int bCardType = m_GameLogic.GetCardType( bCardData, bShootCount );
			if (bCardType != CGameLogic.CT_ERROR)
			{
				//对比扑克
				if (m_nTurnCardCount == 0 ) result = true;
				else result = m_GameLogic.CompareCard( bCardData, m_nTurnCardData, bShootCount, m_nTurnCardCount );
			}
		}

		return result;
	}
	/**
	 * Set once SelectOutCard has run past its early checks, so auto-completion happens at most
	 * once until the next OnSubOutCard clears it.
	 */
	private boolean				m_bAuto = false;			//是否自动
	/**
	 * Out-card timeout action: hides the play buttons, then plays the last card in hand when
	 * leading or passes when there is a turn to beat.
	 */
	private boolean AutomatismOutCard()
	{
		ICallBack cb = new ICallBack()
		{
			public boolean OnCallBackDispath(boolean bRightResult,Object object)
			{
				m_GameClientView.m_btOutCard.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btPass.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btSkip.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btReset.setVisibility(View.INVISIBLE);
				return true;
			}
		};
		PDF.SendMainMessage(CGameClientView.IDM_CALLBACK,0,m_GameClientView.GetTag(),cb);

		if (m_nTurnCardCount==0) { AutoOutCard(true); }
		else { OnOutCard(); }

		return true;
	}

	//自动出牌
	private boolean AutoOutCard()
	{
		// Auto-play move: hides the buttons, plays the hint selection when SelectSkipCard finds
		// one, and passes otherwise.
		ICallBack cb = new ICallBack()
		{
			public boolean OnCallBackDispath(boolean bRightResult,Object object)
			{
				m_GameClientView.m_btOutCard.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btPass.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btSkip.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btReset.setVisibility(View.INVISIBLE);
				return true;
			}
		};
		PDF.SendMainMessage(CGameClientView.IDM_CALLBACK,0,m_GameClientView.GetTag(),cb);

		if ( SelectSkipCard() ) OnOutCard(1); 
		else OnOutCard(0);

		return true;
	}

	//点击扑克时按上家牌型自动补选
	public boolean SelectOutCard()
	{
		// On a card tap while answering a pair, triple, four-card bomb or straight, expands a
		// single raised card into a full matching group. Leading, single-card turns and
		// already-completed taps are left alone.
		if ( m_bAuto ) return true;
		if ( m_nTurnOutType == CGameLogic.CT_ERROR ) return true;
		if ( m_nTurnOutType == CGameLogic.CT_SINGLE )return true;

		//对牌时处理
		if ( m_nTurnOutType == CGameLogic.CT_DOUBLE )
		{
			//环境定义
			int[] bCardData = new int[GDF.MAX_CARDCOUNT];
			int bShootCount = m_GameClientView.m_HanCardControl[2].GetShootCardData(bCardData);

			//校验数目
			if ( bShootCount == 1 ) 
			{
				//选择牌
				int[] nResuteData = new int[GDF.MAX_CARDCOUNT];
				// If at least two matches come back, the first two of them are raised. Example: 3
				// returned means the first 2 are raised.
				int nCardCount = m_GameLogic.SelectCard( m_nHandCardData[GetMeChairID()], m_nCardCount[GetMeChairID()], bCardData[0], nResuteData );

				//设置扑克
				if ( nCardCount >= 2 ) m_GameClientView.m_HanCardControl[2].SetShootCardData(nResuteData, 2);
			}
		}

		//三牌时处理
		if ( m_nTurnOutType == CGameLogic.CT_BOMB_THREE )
		{
			//环境定义
			int[] bCardData = new int[GDF.MAX_CARDCOUNT];
			int bShootCount = m_GameClientView.m_HanCardControl[2].GetShootCardData(bCardData);

			//校验数目
			if ( bShootCount == 1 )
			{
				//选择牌
				int[] nResuteData = new int[GDF.MAX_CARDCOUNT];
				int nCardCount = m_GameLogic.SelectCard( m_nHandCardData[GetMeChairID()], m_nCardCount[GetMeChairID()], bCardData[0], nResuteData );

				//设置扑克
				if ( nCardCount >= 3 ) m_GameClientView.m_HanCardControl[2].SetShootCardData(nResuteData, 3);
			}
		}

		//炸弹牌
		if ( m_nTurnOutType == CGameLogic.CT_BOMB_FOUR )
		{
			//环境定义
			int[] bCardData = new int[GDF.MAX_CARDCOUNT];
			int bShootCount = m_GameClientView.m_HanCardControl[2].GetShootCardData(bCardData);

			//校验数目
			if ( bShootCount == 1 )
			{
				//选择牌
				int[] nResuteData = new int[GDF.MAX_CARDCOUNT];
				int nCardCount = m_GameLogic.SelectCard( m_nHandCardData[GetMeChairID()], m_nCardCount[GetMeChairID()], bCardData[0], nResuteData );

				//设置扑克
				if ( nCardCount >= 4 ) m_GameClientView.m_HanCardControl[2].SetShootCardData(nResuteData, 4);
			}
		}

		//顺子
		if ( m_nTurnOutType == CGameLogic.CT_SINGLE_LINE )
		{
			//环境定义
			int[] bCardData = new int[GDF.MAX_CARDCOUNT];
			int bShootCount = m_GameClientView.m_HanCardControl[2].GetShootCardData(bCardData);

			//校验数目
			if ( bShootCount == 1 )
			{
				//选择牌
				int[] nResuteData = new int[GDF.MAX_CARDCOUNT];
				// For a straight, SelectCardOfSingle works from the tapped card, and the first
				// m_nTurnCardCount results are raised if enough come back.
				int nCardCount = m_GameLogic.SelectCardOfSingle( m_nHandCardData[GetMeChairID()], m_nCardCount[GetMeChairID()], bCardData[0], nResuteData );

				//设置扑克
				if ( nCardCount >= m_nTurnCardCount ) m_GameClientView.m_HanCardControl[2].SetShootCardData(nResuteData, m_nTurnCardCount);
			}
		}

		//校对扑克
		m_GameClientView.m_HanCardControl[2].RectifyControl();

		//设置变量
		m_bAuto = true;

		return true;
	}

	//跳过选择
	public boolean SelectSkipCard()
	{
		//处理手上扑克
		int[] nHandCardData = new int[GDF.MAX_CARDCOUNT];
		// The hint searches a sorted copy of the local hand. The lowest currently raised card, or
		// 0 when none is raised, is passed as the starting point.
		int nHandCardCount = m_GameLogic.SortCardList( m_nHandCardData[GetMeChairID()], m_nCardCount[GetMeChairID()], nHandCardData );

		//查找基准
		int nStartCard = 0;
		int[] bCardData = new int[GDF.MAX_CARDCOUNT];
		int bShootCount = m_GameClientView.m_HanCardControl[2].GetShootCardData(bCardData);
		if ( bShootCount > 0 )
		{
			nStartCard = m_GameLogic.getMinCardOfList( bCardData, bShootCount );
		}

		//选择扑克
		int[] nResuteData = new int[GDF.MAX_CARDCOUNT];
		int nCardCount = m_GameLogic.SelectCardOfSkip(nHandCardData, nHandCardCount, m_nTurnCardCount, 
				m_nTurnOutType, m_nTurnCardData, nStartCard, nResuteData);

		// A found combination replaces the raised cards and the method returns true. Returning
		// false tells OnSkip and AutoOutCard to pass instead.
		if ( nCardCount > 0 )
		{
			m_GameClientView.m_HanCardControl[2].SetShootCardData(nResuteData, nCardCount);								
			m_GameClientView.m_HanCardControl[2].RectifyControl();
			return true;
		}

		return false;
	}

	//开始按钮
	protected void OnStart()
	{
		// Clears local state and every view seat before sending readiness, so the table is reset
		// before the server answers with a new deal.
		KillGameClock(IDI_START_GAME);

		//变量定义
		OnResetGameEngine();

		// Index i is used as a view seat here, resetting all four display positions.
		for( int i = 0; i<GAME_PLAYER; i++ )
		{
			//设置扑克
			m_GameClientView.m_HanCardControl[i].ReleaseCard();
			m_GameClientView.m_OutCardControl[i].ReleaseCard();
			m_GameClientView.ShowPassCard( i, false );

			//设置筹码
			m_GameClientView.SetUserTableScore( i, 0L );

			//设置状态
			m_GameClientView.SetUserPlayingStatus( i, GDF.USEX_NULL );
			m_GameClientView.SetUserWinNo( i, 0 );
		}

		//释放图片
		CCard.OnReleaseImage();

		//界面信息
		m_GameClientView.SetShowUser(GDF.INVALID_CHAIR);
		m_GameClientView.SetWaitShowCard(false);

		//先发消息
		SendUserReady();
	}

	protected void OnOpenCard()
	{

	}

	protected void OnCenterOpenCard()
	{

	}

	//显牌状态
	protected void OnShow( int cbShowCard )
	{
		// Stops the show clock and tells the server whether to show: 1 or more means show,
		// anything else declines.
		KillGameClock(IDI_SHOW_CARD);

		if( cbShowCard>=1 )
		{
			CMD_C_ShowCard ShowCard = new CMD_C_ShowCard();
			ShowCard.ShowCard = true;
			SendSocketData( GDF.SUB_C_SHOW_CARD, ShowCard );
		}
		else
		{
			//发送设置
			CMD_C_ShowCard ShowCard = new CMD_C_ShowCard();
			ShowCard.ShowCard = false;
			SendSocketData( GDF.SUB_C_SHOW_CARD, ShowCard );
		}

		m_GameClientView.postInvalidate();
	}

	//出牌按钮，1 出牌，其他放弃
	protected void OnOutCard( int cbOutCard )
	{
		// A play request (1) whose selection fails VerdictOutCard re-shows the buttons and returns
		// without killing the out-card clock, so the turn continues. Any other value sends a pass.
		if (cbOutCard == 1)
		{
			if ( !VerdictOutCard() )
			{
				ICallBack cb = new ICallBack()
				{
					public boolean OnCallBackDispath(boolean bRightResult,Object object)
					{
						m_GameClientView.m_btOutCard.setVisibility(View.VISIBLE);
						m_GameClientView.m_btPass.setVisibility(View.VISIBLE);
						m_GameClientView.m_btSkip.setVisibility(View.VISIBLE);
						m_GameClientView.m_btReset.setVisibility(View.VISIBLE);

						OnInitOutCardShow();
						return true;
					}
				};
				PDF.SendMainMessage(CGameClientView.IDM_CALLBACK,0,m_GameClientView.GetTag(), cb);
				return;
			}
		}

		//删除定时
		KillGameClock(IDI_OUT_CARD);
		
		if (cbOutCard == 1)
		{
			//变量定义
			CMD_C_OutCard _OutCard = new CMD_C_OutCard();
			// GetShootCardData fills the command's card array and returns the count sent.
			_OutCard.CardCount = m_GameClientView.m_HanCardControl[2].GetShootCardData(_OutCard.CardData);
			SendSocketData(GDF.SUB_C_OUT_CARD, _OutCard);
		}
		else
		{
			SendSocketData(GDF.SUB_C_PASS_CARD, null);
		}
		
		m_GameClientView.postInvalidate();
	}

	//托管控制：1 切换托管状态，其他值仅在未托管时开启托管
	protected void OnStustee( int cbControlStyle )
	{
		// Mode 1 requests the opposite of the current auto-play flag. Any other mode only requests
		// auto-play when it is off. The local flag waits for the server's reply in OnSubStustee.
		if (cbControlStyle == 1)
		{
			CMD_C_Stustee _Stustee = new CMD_C_Stustee();
			_Stustee.Stustee= !m_bStustee?true:false;
			SendSocketData(GDF.SUB_C_STUSTEE, _Stustee);
		}
		else
		{
			if (!m_bStustee)
			{
				CMD_C_Stustee _Stustee = new CMD_C_Stustee();
				_Stustee.Stustee= !m_bStustee?true:false;
				SendSocketData(GDF.SUB_C_STUSTEE, _Stustee);
			}
		}

	}

	//提示出牌，无牌可出时放弃
	protected void OnSkip( int oxCard )
	{

		// Hint button: raises a suggested play and updates the buttons. When nothing can be
		// played, the buttons are hidden and a pass is sent.
		if ( SelectSkipCard() )
		{
			//更新接口
			m_GameClientView.m_btOutCard.setClickable(VerdictOutCard());
			// Passing is disabled while leading, since there is no turn to decline.
			if (m_nTurnCardCount == 0) m_GameClientView.m_btPass.setClickable(false);
			else m_GameClientView.m_btPass.setClickable(true);
			return;
		}

		//设置界面
		ICallBack cb = new ICallBack()
		{
			public boolean OnCallBackDispath(boolean bRightResult,Object object)
			{
				m_GameClientView.m_btOutCard.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btPass.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btSkip.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btReset.setVisibility(View.INVISIBLE);
				return true;
			}
		};
		PDF.SendMainMessage(CGameClientView.IDM_CALLBACK,0,m_GameClientView.GetTag(), cb);

		OnOutCard(0);
	}

	//单击扑克
	protected void OnClickCard(int nSlide)
	{
		// A tap with nSlide 0 may auto-complete the selection. Either way, the out button's
		// clickability follows VerdictOutCard.
		if (nSlide == 0)
		{
			//选择出牌
			SelectOutCard();
		}

		//更新接口
		m_GameClientView.m_btOutCard.setClickable(VerdictOutCard());
		if (m_nTurnCardCount == 0) m_GameClientView.m_btPass.setClickable(false);
		else m_GameClientView.m_btPass.setClickable(true);
	}

	//初始化出牌按钮
	protected void OnInitOutCardShow()
	{
		// Out is clickable only for a valid selection, and pass only when there is a turn to beat.
		m_GameClientView.m_btOutCard.setClickable(VerdictOutCard());
		if (m_nTurnCardCount == 0) m_GameClientView.m_btPass.setClickable(false);
		else m_GameClientView.m_btPass.setClickable(true);
	}

	//发送完毕
	public void OnSendCardFinish()
	{
		// Runs when the deal animation ends: the local hand becomes visible and clickable, and the
		// show phase begins.
		m_GameClientView.SetWaitShowCard(true);
		
		int MeChairID=GetMeChairID() ;

		GDF.SendMainMessage(CGameClientView.IDM_DISPATH_END,1,m_GameClientView.GetTag(),null);
		m_GameClientView.m_HanCardControl[2].SetCardData( m_nHandCardData[MeChairID], m_nCardCount[MeChairID]);
		m_GameClientView.m_HanCardControl[2].SetClickMode(true);

		if (!IsLookonMode())
		{
			// A showing player always gets the show clock. The callback shows the show buttons
			// only when both listed card codes are held.
			if( m_nPlayStatus[MeChairID] == GDF.USEX_SHOWING )
			{
				ICallBack cb = new ICallBack()
				{
					public boolean OnCallBackDispath(boolean bRightResult,Object object)
					{
						if (ClientActivity.GetGlobalUnits().IsFreshManMode())
						{
							CPlazzGraphics.ShowToast(ClientActivity.SCREEN_WIDHT/2 - 50,ClientActivity.SCREEN_HEIGHT-50, "点击选中出牌");
						}

						int[] nTenResult = new int[2];
						int nTenCount = 2;
						if (m_GameLogic.SelectCard(m_nHandCardData[GetMeChairID()],
								m_nCardCount[GetMeChairID()], new int[]{0x0A, 0x2A}, nTenCount, nTenResult))
						{
							m_GameClientView.m_btShow.setVisibility(View.VISIBLE);
							m_GameClientView.m_btCancel.setVisibility(View.VISIBLE);
						}
						return true;
					}
				};
				PDF.SendMainMessage(CGameClientView.IDM_CALLBACK,0,m_GameClientView.GetTag(), cb);

				SetGameClock(GetMeChairID(), IDI_SHOW_CARD, TIME_SHOW_CARD);
			}
		}
		else
		{
			// A lookon client instead starts the short wait clock for the stored current user.
			SetGameClock(m_nCurrentUser, IDI_OUT_CARD_WAIT, TIME_OUT_CARD_WAIT);
		}
	}

	//显牌超时
	private void OnShowCard()
	{
		//界面设置
		ICallBack cb = new ICallBack()
		{
			public boolean OnCallBackDispath(boolean bRightResult,Object object)
			{
				m_GameClientView.m_btShow.setVisibility(View.INVISIBLE);
				m_GameClientView.m_btCancel.setVisibility(View.INVISIBLE);
				return true;
			}
		};
		// Show timeout: hides the show buttons first. Then a decline is sent only if both listed
		// card codes are held, so a player without them sends nothing.
		PDF.SendMainMessage(CGameClientView.IDM_CALLBACK,0,m_GameClientView.GetTag(), cb);

		//查找扑克
		int[] nTenResult = new int[2];
		int nTenCount = 2;
		if (m_GameLogic.SelectCard(m_nHandCardData[GetMeChairID()],
				m_nCardCount[GetMeChairID()], new int[]{0x0A, 0x2A}, nTenCount, nTenResult))
		{
			OnShow(0);
		}
	}

	//放弃出牌
	private void OnOutCard()
	{
		// Shorthand used by the timeout path to send a pass.
		OnOutCard(0);
	}

	//自动出最后一张牌
	private void AutoOutCard( boolean bAuto )
	{
		// Timeout lead: lowers every raised card, then raises and plays the card at the end of the
		// local row, which goes through OnOutCard's VerdictOutCard check. An empty hand sends
		// nothing.
		int MeChairID = GetMeChairID();
		m_GameClientView.m_HanCardControl[2].ShootAllCard( false );
		if (m_nCardCount[MeChairID] > 0 )
		{
			int OutCard[] = 
				{
					m_nHandCardData[GetMeChairID()][m_nCardCount[MeChairID]-1]
				};
			m_GameClientView.m_HanCardControl[2].SetShootCardData( OutCard, 1 );
			OnOutCard(1);
		}
	}

}
