/*
 * Client-side engine for a four-seat banker card game. It turns server messages (whole-table
 * snapshots on entry and per-round events) into per-chair state arrays and view updates, and turns
 * view button messages into packets sent to the server. Server chair indices map to view seats
 * through m_nViewChairID, and the local player's hand is always drawn by m_HanCardControl[2].
 * Button visibility changes are wrapped in ICallBack objects posted with IDM_CALLBACK rather than
 * applied directly. A round runs through calling the banker, betting, dealing, opening and the
 * end, and each player phase arms a countdown clock whose expiry performs a default action.
 */
package com.qp.jxkloxclient.game.OX.Game_Engine;

import Lib_Interface.ICallBack;
import Lib_Interface.UserInterface.IClientUserItem;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_C_AddScore;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_C_CallBanker;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_C_OxCard;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_S_AddScore;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_S_CallBanker;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_S_GameEnd;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_S_GameStart;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_S_Open_Card;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_S_PlayerExit;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_S_SendCard;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_S_StatusCall;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_S_StatusFree;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_S_StatusPlay;
import com.qp.jxkloxclient.game.OX.Game_Cmd.CMD_S_StatusScore;
import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.OX.Game_Cmd.tagSendCardItem;
import com.qp.jxkloxclient.game.OX.Game_Windows.CCard;
import com.qp.jxkloxclient.game.OX.Game_Windows.CTableScoreView;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramEngine;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;

/**
 * 游戏引擎.
 */
public class CGameClientEngine extends CGameFramEngine {
    // 游戏人数
    public static final int GAME_PLAYER = 4;
    // 开始定时器
    public static final int IDI_GAME_START = 1;
    // 停牌定时器
    public static final int IDI_NULLTY = 2;
    // 叫庄定时器
    public static final int IDI_CALL_BANLER = 3;
    // 下注定时器
    public static final int IDI_ADD_SCORE = 4;
    // 开牌定时器
    public static final int IDI_OPEN_CARD = 5;
    // 开始时间
    public static final int TIME_USER_START_GAME = 30;
    // 叫庄时间
    public static final int TIME_USER_CALL_BANKER = 30;
    // 下注时间
    public static final int TIME_USER_ADD_SCORE = 30;
    // 开牌时间
    public static final int TIME_USER_OPEN_CARD = 30;
    //基础积分
    long m_lCellScore;
    //庄家用户
    int m_nBankerUser;
    //每局最大下注
    long m_lTurnMaxScore;
    //用户准备状态
    int[] m_nPlayStatus;
    //视图ID
    int[] m_nViewChairID;
    //用户名称
    String[] m_szNickName;
    //用户下注
    long[] m_lTableScore;
    //用户下注范围
    long[] m_lUserMaxScore;
    //扑克数据
    int[][] m_nHandCardData;
    //牛牛数据
    int[] m_nUserOxCard;
    // 牛牛逻辑
    CGameLogic m_GameLogic = new CGameLogic();
    //游戏视图
    CGameClientView m_GameClientView;
    // 开牌的标识符
    // 用于协同定时器和监听器,避免重复开牌
    private boolean m_OpenFlag = false;

    /**
     * Registers eleven raw sound resources under GDF sound IDs, so later PlayGameSound and
     * PlayGameSoundOnly calls refer to them by ID alone.
     */
    public CGameClientEngine(CGameClientView GameClientView){
        m_GameClientView = GameClientView;
        LoadGameSound(R.raw.game_end, GDF.SOUND_END);
        LoadGameSound(R.raw.game_lost, GDF.SOUND_LOST);
        LoadGameSound(R.raw.game_oxox, GDF.SOUND_OXOX);
        LoadGameSound(R.raw.game_start, GDF.SOUND_START);
        LoadGameSound(R.raw.game_win,GDF.SOUND_WIN);
        LoadGameSound(R.raw.open_card, GDF.SOUND_OPENCARD);
        LoadGameSound(R.raw.send_card, GDF.SOUND_SENDCARD);
        LoadGameSound(R.raw.click, GDF.SOUND_CLICK);
        LoadGameSound(R.raw.add_score, GDF.SOUND_ADDSCORE);
        LoadGameSound(R.raw.call, GDF.SOUND_CALL);
        LoadGameSound(R.raw.warn, GDF.SOUND_WARN);
    }

    @Override
    public boolean OnInitGameEngine() {
        // The only place that allocates m_nViewChairID and sets m_lCellScore. OnResetGameEngine
        // leaves both alone, so the seat mapping survives a reset.
        m_lCellScore = 0L;
        m_nPlayStatus = new int[GAME_PLAYER];
        m_nViewChairID = new int[GAME_PLAYER];
        m_szNickName = new String[GAME_PLAYER];
        m_lTurnMaxScore = 1L;
        m_nBankerUser = GDF.INVALID_CHAIR;
        m_lTableScore = new long[GAME_PLAYER];
        m_nHandCardData = new int[GAME_PLAYER][GDF.MAX_CARDCOUNT];
        m_nUserOxCard = new int[GAME_PLAYER];
        m_lUserMaxScore = new long[GAME_PLAYER];
        return true;
    }

    @Override
    public boolean OnResetGameEngine() {
        // Replaces the per-round arrays with fresh zeroed ones and clears the banker. Unlike init,
        // the turn maximum becomes 0 rather than 1. OnStart calls this before sending ready.
        m_nPlayStatus = new int[GAME_PLAYER];
        m_szNickName = new String[GAME_PLAYER];
        m_lTurnMaxScore = 0;
        m_nBankerUser = GDF.INVALID_CHAIR;
        m_lTableScore = new long[GAME_PLAYER];
        m_nHandCardData = new int[GAME_PLAYER][GDF.MAX_CARDCOUNT];
        m_nUserOxCard = new int[GAME_PLAYER];
        m_lUserMaxScore = new long[GAME_PLAYER];
        return true;
    }

    @Override
    public boolean OnEventGameClockInfo(int chair, int nTimerID, int nElapse) {

        // Called on each clock tick with the seconds left in nElapse. It returns false for timer
        // IDs it does not handle, including IDI_NULLTY, which has no case here.
        boolean mflag = true;
        // The clock face of the ticking chair is redrawn on every tick, even for other players or
        // in lookon mode. The actions below fire only for the local seated player.
        m_GameClientView.postInvalidteClock(SwitchViewChairID(chair));
        switch (nTimerID) {
            case IDI_GAME_START: {  // 开始定时器 时间到自动站起
                if (chair == GetMeChairID() && !IsLookonMode()) {
                    // Warns on every tick with fewer than 5 seconds left, which means 4, 3, 2, 1
                    // and 0.
                    if (nElapse < 5){
                        PlayGameSound(GDF.SOUND_WARN);
                    }
                    if (nElapse == 0) {
                        PerformStandupAction(false);
                    }
                }
                break;
            }
            case IDI_CALL_BANLER: {  // 叫庄定时器
                if (chair == GetMeChairID() && !IsLookonMode()) {
                    if (nElapse == 0) {
                        // On timeout the call and no-call buttons are hidden, and a call is sent
                        // with value 0, the same path the IDM_CALL_BANKER button takes with arg1
                        // 0.
                        ICallBack callBack = new ICallBack() {
                            @Override
                            public boolean OnCallBackDispath(boolean bType, Object obj) {
                                m_GameClientView.m_btCallBanker.setVisibility(CGameClientView.INVISIBLE);
                                m_GameClientView.m_btNoCall.setVisibility(CGameClientView.INVISIBLE);
                                return true;
                            }
                        };
                        PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), callBack);
                        OnBanker(0);
                    }
                }
                break;
            }
            case IDI_OPEN_CARD: {  // 开牌定时器
                if (chair == GetMeChairID() && !IsLookonMode()) {
                    if (nElapse < 5){
                        PlayGameSound(GDF.SOUND_WARN);
                    }
                    if (nElapse == 0) {
                        // On timeout the open and skip buttons are hidden, and the hand is opened
                        // in whatever arrangement it currently has.
                        ICallBack callBack = new ICallBack() {
                            @Override
                            public boolean OnCallBackDispath(boolean bType, Object obj) {
                                m_GameClientView.m_btSkip.setVisibility(CGameClientView.INVISIBLE);
                                m_GameClientView.m_btOpen.setVisibility(CGameClientView.INVISIBLE);
                                return true;
                            }
                        };
                        PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), callBack);
                        OnOpenCard();
                    }
                }
                break;
            }
            case IDI_ADD_SCORE:{
                if (chair == GetMeChairID() && !IsLookonMode()) {
                    if (nElapse < 5){
                        PlayGameSound(GDF.SOUND_WARN);
                    }
                    if (nElapse == 0) {
                        // Clearing m_lUserMaxScore makes UpdateScoreControl hide all four bet
                        // buttons. Then the smallest level is bet: with a turn maximum of 100,
                        // level 3 sends 100/8 = 12.
                        m_lUserMaxScore = null;
                        UpdateScoreControl();
                        OnAddScore(3);
                    }
                }
                break;
            }
            default:{
                mflag = false;
            }
        }
        return mflag;
    }

    @Override
    public boolean OnEventGameClockKill(int subID) {
        return false;
    }

    /**
     * 保险消息
     */
    @Override
    public boolean OnEventInsureMessage(int sub, byte[] buffer) {
        return false;
    }

    /**
     * 旁观消息
     */
    @Override
    public boolean OnEventLookonMode(byte[] buffer){
        return false;
    }

    @Override
    public boolean OnEventGameMessage(int sub, byte[] buffer){
        // Routes in-round server messages by sub-ID to the OnSub handlers. Unknown IDs return
        // false.
        boolean  mflag = false;
        switch (sub) {
            case GDF.SUB_S_GAME_START:{//  游戏开始
                mflag = OnSubGameStart(buffer);
                break;
            }
            case GDF.SUB_S_ADD_SCORE:{//  加注结果
                mflag = OnSubAddScore(buffer);
                break;
            }
            case GDF.SUB_S_PLAYER_EXIT: {//  用户强退
                mflag = OnSubPlayerExit(buffer);
                break;
            }
            case GDF.SUB_S_SEND_CARD: {//  发牌消息
                mflag = OnSubSendCard(buffer);
                break;
            }
            case GDF.SUB_S_GAME_END: {//  游戏结束
                // IDM_DISPATH_END goes to the view before the end is processed. It is the same
                // message OnSendCardFinish posts once dealing completes.
                GDF.SendMainMessage(CGameClientView.IDM_DISPATH_END,1,m_GameClientView.GetTag(),null);
                mflag = OnSubGameEnd(buffer);
                break;
            }
            case GDF.SUB_S_OPEN_CARD: {//  用户摊牌
                mflag = OnSubOpenCard(buffer);
                break;
            }
            case GDF.SUB_S_CALL_BANKER: {// 用户叫庄
                mflag = OnSubCallBanker(buffer);
                break;
            }
            default:
                break;
        }
        return mflag;
    }

    //场景事件
    @Override
    public boolean OnEventSceneMessage( int nGameStatus, boolean bLookonOther, byte[] cbBuffer) {

        // Rebuilds engine and view state from a snapshot of the table when joining or
        // reconnecting. nGameStatus selects which snapshot struct the buffer is read as, and
        // unknown statuses return false.
        boolean mflag = false;
        Log.d("GameSceneMessage",nGameStatus+"");
        switch (nGameStatus) {
            case GDF.GS_TK_FREE: {//  状态空闲
                CMD_S_StatusFree StatusFree = new CMD_S_StatusFree();
                StatusFree.ReadFromByteArray(cbBuffer, 0);
                //底注
                m_lCellScore = StatusFree.CellScore;
                // 设置单元积分
                m_GameClientView.SetCellScore(m_lCellScore);

                // Switches the client activity to the game view before any seat handling.
                GDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW,ClientActivity.MS_GAME,null);
                // 旁观判断
                if (!bLookonOther && (GetMeUserItem().GetUserStatus() != GDF.US_READY)) {
                    SetGameClock(GetMeChairID(), IDI_GAME_START, TIME_USER_START_GAME );
                    ICallBack callBack = new ICallBack() {
                        @Override
                        public boolean OnCallBackDispath(boolean bType, Object obj) {
                            m_GameClientView.m_btStart.setVisibility(CGameClientView.VISIBLE);
                            return true;
                        }
                    };
                    PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), callBack);
                }
                mflag = true;
                break;
            }
            case GDF.GS_TK_CALL:{//  状态叫庄
                CMD_S_StatusCall StatusCall = new CMD_S_StatusCall();
                StatusCall.ReadFromByteArray(cbBuffer, 0);
                // Every chair is first marked playing and pushed to the view. The engine array is
                // then downgraded to 0 for seats with no user item, which also get a placeholder
                // nickname.
                for (int i = 0; i < GAME_PLAYER; i++) {
                    m_nViewChairID[i] = SwitchViewChairID(i);
                    m_nPlayStatus[i] = 1;
                    m_GameClientView.SetUserPlayingStatus(m_nViewChairID[i], m_nPlayStatus[i]);
                    IClientUserItem pUserItem = GetTableUserItem(i);
                    if (pUserItem == null) {
                        m_szNickName[i] = "获取中...";
                        m_nPlayStatus[i] = 0;
                    }
                    else
                        m_szNickName[i] = pUserItem.GetNickName();
                }
                // Only the local player whose turn it is to call gets the buttons and the call
                // clock. Everyone else sees a waiting marker on the caller's view seat.
                if (!IsLookonMode() && StatusCall.CallBanker == GetMeChairID() && m_nPlayStatus[GetMeChairID()] == 1) {
                    ICallBack callBack = new ICallBack() {
                        @Override
                        public boolean OnCallBackDispath(boolean bType, Object obj) {
                            m_GameClientView.m_btNoCall.setVisibility(CGameClientView.VISIBLE);
                            m_GameClientView.m_btCallBanker.setVisibility(CGameClientView.VISIBLE);
                            return true;
                        }
                    };
                    PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), callBack);
                    m_GameClientView.SetWaitCall(GDF.INVALID_CHAIR);
                    SetGameClock(StatusCall.CallBanker, IDI_CALL_BANLER, TIME_USER_CALL_BANKER);
                }
                else
                    m_GameClientView.SetWaitCall(m_nViewChairID[StatusCall.CallBanker]);
                mflag = true;
                break;
            }
            case GDF.GS_TK_SCORE:{//  状态下注
                CMD_S_StatusScore StatusScore = new CMD_S_StatusScore();
                StatusScore.ReadFromByteArray(cbBuffer, 0);
                m_lTurnMaxScore = StatusScore.TurnMaxScore;
                m_nBankerUser = StatusScore.BankerUser;
                System.arraycopy(StatusScore.TableScore, 0, m_lTableScore, 0, m_lTableScore.length);
                for (int i = 0; i < GAME_PLAYER; i++) {
                    m_nViewChairID[i] = SwitchViewChairID(i);
                    m_nPlayStatus[i] = 1;
                    m_GameClientView.SetUserPlayingStatus(m_nViewChairID[i], m_nPlayStatus[i]);
                    if (m_lTableScore[i] > 0) {
                        m_GameClientView.SetUserTableScore(m_nViewChairID[i], m_lTableScore[i]);
                    }
                    IClientUserItem pUserItem = GetTableUserItem(i);
                    if (pUserItem == null) {
                        m_szNickName[i] = "获取中...";
                        m_nPlayStatus[i] = 0;
                    }
                    else
                        m_szNickName[i] = pUserItem.GetNickName();
                }
                // Bet buttons are offered only when watching is off, the turn maximum is positive,
                // the local player has not yet bet (table score 0) and the seat is occupied.
                if (!IsLookonMode() && StatusScore.TurnMaxScore > 0 && m_lTableScore[GetMeChairID()] == 0 && m_nPlayStatus[GetMeChairID()] == 1) {
                    m_lUserMaxScore = new long[GAME_PLAYER];
                    // Builds the four bet levels by halving the turn maximum at each step, with a
                    // floor of 1. For 100 this gives 100, 50, 25 and 12; for 3 it gives 3, 1, 1
                    // and 1. These match the amounts OnAddScore sends for types 0 to 3.
                    long lTemp = m_lTurnMaxScore;
                    for (int i = 0; i < GAME_PLAYER; i++) {
                        if (i != 0)
                            lTemp /= 2;
                        m_lUserMaxScore[i] = Math.max(lTemp, 1);
                    }
                    UpdateScoreControl();
                    SetGameClock(GetMeChairID(), IDI_ADD_SCORE, TIME_USER_ADD_SCORE);
                }
                // m_nBankerUser is used directly as an index, so the snapshot must carry a valid
                // chair here.
                m_GameClientView.SetBankerUser(m_nViewChairID[m_nBankerUser]);
                m_GameClientView.SetWaitCall(GDF.INVALID_CHAIR);
                // The banker does not bet, so the banker's screen shows a waiting-for-bets state
                // instead.
                if (GetMeChairID() == m_nBankerUser)
                    m_GameClientView.SetWaitInvest(true);
                mflag = true;
                break;
            }
            case GDF.GS_TK_PLAYING: {//  状态游戏
                CMD_S_StatusPlay StatusPlay = new CMD_S_StatusPlay();
                StatusPlay.ReadFromByteArray(cbBuffer , 0);
                m_lTurnMaxScore = StatusPlay.TurnMaxScore;
                m_nBankerUser = StatusPlay.BankerUser;
                System.arraycopy(StatusPlay.TableScore, 0, m_lTableScore, 0, m_lTableScore.length);
                // Per the checks below, an OxCard entry of 255 means that chair has not opened
                // yet, and any other value means it has.
                System.arraycopy(StatusPlay.OxCard, 0, m_nUserOxCard, 0, m_nUserOxCard.length);
                for (int i = 0; i < GAME_PLAYER; i++) {
                    m_nPlayStatus[i] = 1;
                    m_nViewChairID[i] = SwitchViewChairID(i);
                    m_GameClientView.SetUserPlayingStatus(m_nViewChairID[i], m_nPlayStatus[i]);
                    if (m_lTableScore[i] > 0) {
                        m_GameClientView.SetUserTableScore(m_nViewChairID[i], m_lTableScore[i]);
                    }
                    IClientUserItem pUserItem = GetTableUserItem(i);
                    if (pUserItem == null) {
                        m_szNickName[i] = "获取中...";
                        m_nPlayStatus[i] = 0;
                    }
                    else{
                        m_szNickName[i] = pUserItem.GetNickName();
                        // Hand cards are copied only for occupied seats. Empty seats keep the
                        // zeros from the last reset.
                        System.arraycopy(StatusPlay.HandCardData[i], 0, m_nHandCardData[i], 0, GDF.MAX_CARDCOUNT);
                    }
                }
                m_GameClientView.SetBankerUser(m_nViewChairID[m_nBankerUser]);
                for (int i = 0; i < GAME_PLAYER; i++) {
                    if (m_nPlayStatus[i] == 1)
                        m_GameClientView.m_HanCardControl[m_nViewChairID[i]].SetCardData(m_nHandCardData[i], GDF.MAX_CARDCOUNT);
                }
                // The local hand face is shown unless this client is watching without permission
                // to see cards.
                if (!IsLookonMode() || IsAllowLookon())
                    m_GameClientView.m_HanCardControl[2].SetDisplayFlag(true);
                for (int i = 0; i < GAME_PLAYER; i++) {
                    if (m_nPlayStatus[i] == 1 && m_nUserOxCard[i] != 255) {
                        m_GameClientView.ShowOpendCard(m_nViewChairID[i], true);
                    }
                }
                // If the local player has not opened yet, play resumes as if dealing had just
                // finished, bringing back the open and skip buttons and the clock. Otherwise the
                // hand is locked and its value is shown: the computed card type when the open
                // value is 1, and 0 otherwise.
                if (!IsLookonMode() && m_nPlayStatus[GetMeChairID()] == 1) {
                    if (m_nUserOxCard[GetMeChairID()] == 255) {
                        OnSendCardFinish();
                    } else {
                        m_GameClientView.m_HanCardControl[2].SetClickMode(false);
                        if (m_nUserOxCard[GetMeChairID()] == 1) {
                            m_GameClientView.m_HanCardControl[2].AnalyseOX();
                            int[] nCardData = new int[GDF.MAX_CARDCOUNT];
                            System.arraycopy(m_nHandCardData[GetMeChairID()], 0, nCardData, 0, GDF.MAX_CARDCOUNT);
                            int CardValue = m_GameLogic.GetCardType(nCardData, GDF.MAX_CARDCOUNT);
                            m_GameClientView.SetUserOxValue(m_nViewChairID[GetMeChairID()], CardValue);
                        } else
                            m_GameClientView.SetUserOxValue(m_nViewChairID[GetMeChairID()], 0);
                    }
                }
                mflag = true;
                break;
            }
            default:
                break;
        }
        return mflag;
    }

    private boolean OnSubCallBanker(byte[] buffer) {

        // Marks the start of a round. In lookon mode OnStart runs first to clear the view from the
        // previous round; note that it also sends ready.
        PlayGameSoundOnly(GDF.SOUND_START);
        CMD_S_CallBanker CallBanker = new CMD_S_CallBanker();
        CallBanker.ReadFromByteArray(buffer, 0);
        if (IsLookonMode())
            OnStart();
        // Playing status here comes only from whether a user sits in each chair. The view mapping
        // is refreshed at the same time, and later handlers index through it.
        for (int i = 0; i < GAME_PLAYER; i++) {
            m_nViewChairID[i] = SwitchViewChairID(i);
            IClientUserItem pUserItem = GetTableUserItem(i);
            if (pUserItem != null) {
                m_nPlayStatus[i] = 1;
                m_szNickName[i] = pUserItem.GetNickName();
            } else {
                m_nPlayStatus[i] = 0;
                m_szNickName[i] = "获取中...";
            }
            m_GameClientView.SetUserPlayingStatus(m_nViewChairID[i], m_nPlayStatus[i]);
        }
        // IsCurrentUser is false in lookon mode, so watchers only ever see the waiting marker.
        if (IsCurrentUser(CallBanker.CallBanker)) {
            ICallBack callBack = new ICallBack() {
                @Override
                public boolean OnCallBackDispath(boolean bType, Object obj) {
                    m_GameClientView.m_btNoCall.setVisibility(CGameClientView.VISIBLE);
                    m_GameClientView.m_btCallBanker.setVisibility(CGameClientView.VISIBLE);
                    return true;
                }
            };
            PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), callBack);
            m_GameClientView.SetWaitCall(GDF.INVALID_CHAIR);
        } else
            m_GameClientView.SetWaitCall(m_nViewChairID[CallBanker.CallBanker]);
        // The call clock is armed only for the local player when the seat is occupied. Its timeout
        // sends the default call through OnBanker.
        if (CallBanker.CallBanker == GetMeChairID() && m_nPlayStatus[GetMeChairID()] == 1) {
            SetGameClock(CallBanker.CallBanker, IDI_CALL_BANLER, TIME_USER_CALL_BANKER);
        }
        m_GameClientView.postInvalidate();
        return true;
    }

    private boolean OnSubGameStart(byte[] buffer) {

        // Clearing the open flag here lets the open confirmation dialog in OnOpen work again in
        // the new round.
        m_OpenFlag = false;
        CMD_S_GameStart GameStart = new CMD_S_GameStart();
        GameStart.ReadFromByteArray(buffer, 0);
        m_lTurnMaxScore = GameStart.TurnMaxScore;
        m_nBankerUser = GameStart.BankerUser;
        ICallBack callBack = new ICallBack() {
            @Override
            public boolean OnCallBackDispath(boolean bType, Object obj) {
                m_GameClientView.SetWaitCall(GDF.INVALID_CHAIR);
                m_GameClientView.m_btStart.setVisibility(CGameClientView.INVISIBLE);
                return true;
            }
        };
        PDF.SendMainMessage(CGameClientView.IDM_CALLBACK, 0, m_GameClientView.GetTag(), callBack);
        // The same halving scheme as in the score snapshot fills the four bet buttons and arms the
        // betting clock. The clock's timeout bets the lowest level.
        if (!IsLookonMode() && GameStart.TurnMaxScore > 0) {
            m_lUserMaxScore = new long[GAME_PLAYER];
            long lTemp = m_lTurnMaxScore;
            for (int i = 0; i < GAME_PLAYER; i++) {
                if (i != 0)
                    lTemp /= 2;
                m_lUserMaxScore[i] = Math.max(lTemp, 1);
            }
            UpdateScoreControl();
            SetGameClock(GetMeChairID(), IDI_ADD_SCORE, TIME_USER_ADD_SCORE);
        }
        // The banker marker uses m_nViewChairID, which the preceding call-banker message or scene
        // snapshot must already have filled.
        m_GameClientView.SetBankerUser(m_nViewChairID[m_nBankerUser]);
        if (GetMeChairID() == m_nBankerUser)
            m_GameClientView.SetWaitInvest(true);
        m_GameClientView.postInvalidate();
        return true;
    }

    private boolean OnSubAddScore(byte[] buffer) {
        CMD_S_AddScore AddScore = new CMD_S_AddScore();
        AddScore.ReadFromByteArray(buffer, 0);
        // The server's echo of the local player's own bet is ignored, because OnAddScore has
        // already recorded and displayed it.
        if (AddScore.AddScoreUser != GetMeChairID()) {
            int AddScoreUser = AddScore.AddScoreUser;
            int ViewChairID = m_nViewChairID[AddScoreUser];
            m_lTableScore[AddScoreUser] = AddScore.AddScoreCount;
            m_GameClientView.SetUserTableScore(ViewChairID, m_lTableScore[AddScoreUser]);
            PlayGameSoundOnly(GDF.SOUND_ADDSCORE);
            m_GameClientView.postInvalidate();
        }
        return true;
    }

    private boolean OnSubSendCard(byte[] buffer) {
        CMD_S_SendCard SendCard = new CMD_S_SendCard();
        SendCard.ReadFromByteArray(buffer, 0);
        // Dealing ends the betting wait. The server's cards for all four chairs are copied, but
        // only the local chair's values are put into the deal list.
        m_GameClientView.SetWaitInvest(false);
        for (int i = 0; i < GAME_PLAYER; i++) {
            for (int j = 0; j < GDF.MAX_CARDCOUNT; j++) {
                m_nHandCardData[i][j] = SendCard.nCardData[i][j];
            }
        }
        int MeChairID = GetMeChairID();
        if ((IsAllowLookon() || !IsLookonMode()) && m_nPlayStatus[MeChairID] == 1)
            m_GameClientView.m_HanCardControl[2].SetDisplayFlag(true);
        m_GameClientView.m_SendCardList.clear();
        // 从庄家开始依次发牌,他人的牌以65535表示背面
        for (int i = 0; i < GDF.MAX_CARDCOUNT; i++) {
            // Cards are dealt one per chair per pass, starting from the banker and wrapping with
            // modulo 4. With banker 2 each pass visits chairs 2, 3, 0 and 1, so with four players
            // and five cards the list holds 20 items. Chairs that are not playing are skipped.
            for (int j = m_nBankerUser; j < m_nBankerUser + GAME_PLAYER; j++) {
                int nChairID = j % GAME_PLAYER;
                if (m_nPlayStatus[nChairID] == 1) {
                    tagSendCardItem item = new tagSendCardItem();
                    item.chair = SwitchViewChairID(nChairID);
                    item.carddata = (nChairID == GetMeChairID() ? m_nHandCardData[nChairID][i] : 65535);
                    m_GameClientView.m_SendCardList.add(item);
                }
            }
        }
        // IDM_DISPATH starts the view's deal animation over m_SendCardList. IDM_SENDCARD_FINISH,
        // handled in SubMessagedispatch, leads to OnSendCardFinish.
        GDF.SendMainMessage(CGameClientView.IDM_DISPATH,1,m_GameClientView.GetTag(),null);
        return true;
    }

    private boolean OnSubOpenCard(byte[] buffer) {
        CMD_S_Open_Card OpenCard = new CMD_S_Open_Card();
        OpenCard.ReadFromByteArray(buffer, 0);
        int ChairID = OpenCard.PlayerID;
        int ViewID = m_nViewChairID[ChairID];
        // The open value is stored for every chair, including the local one, and the game-end
        // display reads it back. Only other players trigger the opened marker and sound here,
        // since OnOpenCard already handled the local one.
        m_nUserOxCard[ChairID] = OpenCard.Open;
        if (ChairID != GetMeChairID()) {
            m_GameClientView.ShowOpendCard(ViewID, true);
            m_GameClientView.postInvalidate();
            PlayGameSoundOnly(GDF.SOUND_OPENCARD);
        }
        return true;
    }

    private boolean OnSubPlayerExit(byte[] buffer) {
        CMD_S_PlayerExit PlayerExit = new CMD_S_PlayerExit();
        PlayerExit.ReadFromByteArray(buffer, 0);
        int nChairID = PlayerExit.PlayerID;
        // An exiting player is dropped from the playing count and gets an empty nickname.
        m_nPlayStatus[nChairID] = 0;
        m_szNickName[nChairID] = "";

        int count = 0;
        for (int i = 0; i < GAME_PLAYER; ++i) {
            if (m_nPlayStatus[i] == 1)
                count++;
        }
        // Once a single player remains, the banker marker is cleared from the view.
        if (count == 1)
            m_GameClientView.SetBankerUser(GDF.INVALID_CHAIR);
        return true;
    }

    private boolean OnSubGameEnd(byte[] buffer) {
        // Sets the free status first. The four in-round clocks are then killed; the start clock is
        // left out because the callback at the end arms it again.
        SetGameStatus(GDF.GS_TK_FREE);
        CMD_S_GameEnd GameEnd = new CMD_S_GameEnd();
        GameEnd.ReadFromByteArray(buffer, 0);
        KillGameClock(IDI_NULLTY);
        KillGameClock(IDI_CALL_BANLER);
        KillGameClock(IDI_ADD_SCORE);
        KillGameClock(IDI_OPEN_CARD);
        // The result sound is chosen by the sign of the local player's score: win above 0, lost
        // below 0, and the plain end sound at exactly 0.
        if (GameEnd.GameScore[GetMeChairID()] > 0)
            PlayGameSoundOnly(GDF.SOUND_WIN);
        else if (GameEnd.GameScore[GetMeChairID()] < 0)
            PlayGameSoundOnly(GDF.SOUND_LOST);
        else
            PlayGameSoundOnly(GDF.SOUND_END);
        for (int i = 0; i < GAME_PLAYER; i++) {
            m_GameClientView.ShowOpendCard(i, false);
        }
        m_GameClientView.SetWaitCall(GDF.INVALID_CHAIR);
        m_GameClientView.SetWaitInvest(false);
        m_GameClientView.SetWaitOpenCard(false);

        // Nulling the bet levels makes UpdateScoreControl hide the bet buttons.
        m_lUserMaxScore = null;
        UpdateScoreControl();
        for (int i = 0; i < GAME_PLAYER; i++) {
            // From here each view seat's table score shows the round result from GameScore instead
            // of the bet. The score panel is only switched on for occupied chairs.
            if (GetTableUserItem(i) != null)
                m_GameClientView.ShowScore(m_nViewChairID[i], true);
            m_GameClientView.SetUserTableScore(m_nViewChairID[i], GameEnd.GameScore[i]);
        }
        boolean bOxOx = false;
        for (int i = 0; i < GAME_PLAYER; i++) {
            int viewid = m_nViewChairID[i];
            // The local hand is only locked, because OnOpenCard or the scene snapshot already laid
            // it out. Every other hand is rebuilt face up from m_nHandCardData.
            if (i==GetMeChairID() && !IsLookonMode())
                m_GameClientView.m_HanCardControl[viewid].SetClickMode(false);
            else {
                m_GameClientView.m_HanCardControl[viewid].ReleaseCard();
                // A first card of 0 means no cards were dealt to that chair, so nothing is drawn.
                // Note that the ox branch is taken for any open value other than 0, including 255.
                if (m_nHandCardData[i][0] > 0) {
                    if (m_nUserOxCard[i] != 0) {
                        m_GameClientView.m_HanCardControl[viewid].SetOX(true);
                        int[] nCardData = new int[GDF.MAX_CARDCOUNT];
                        for (int j = 0; j < GDF.MAX_CARDCOUNT; j++)
                            nCardData[j] = m_nHandCardData[i][j];
                        // GetOxCard works on a copy, leaving the stored hand untouched. Its result
                        // is then drawn as a group of the first three cards, with entries 3 and 4
                        // shown as the pair, when the type is below OX_THREE_SAME; otherwise all
                        // five cards are drawn together.
                        m_GameLogic.GetOxCard(nCardData, GDF.MAX_CARDCOUNT);
                        int CardValue = m_GameLogic.GetCardType(nCardData, GDF.MAX_CARDCOUNT);
                        m_GameClientView.m_HanCardControl[viewid].SetCardData(nCardData, CardValue < CGameLogic.OX_THREE_SAME ? 3 : GDF.MAX_CARDCOUNT);
                        if (CardValue < CGameLogic.OX_THREE_SAME) {
                            m_GameClientView.m_HanCardControl[viewid].SetOxCardData(nCardData[3], nCardData[4]);
                        }
                        // A card type of 10 or more on any revealed hand plays the extra sound
                        // once, after the loop.
                        if (CardValue >= 10) {
                            bOxOx = true;
                        }
                        m_GameClientView.SetUserOxValue(viewid, CardValue);
                    } else {
                        m_GameClientView.m_HanCardControl[viewid].SetCardData(m_nHandCardData[i], GDF.MAX_CARDCOUNT);
                        m_GameClientView.SetUserOxValue(viewid, 0);
                    }
                    m_GameClientView.m_HanCardControl[viewid].RectifyControl();
                }
            }
        }
        if (bOxOx)
            PlayGameSoundOnly(GDF.SOUND_OXOX);
        //显示按钮
        ICallBack callBack = new ICallBack() {
            @Override
            public boolean OnCallBackDispath(boolean bType, Object obj) {
                m_GameClientView.m_btOpen.setVisibility(CGameClientView.INVISIBLE);
                m_GameClientView.m_btSkip.setVisibility(CGameClientView.INVISIBLE);
                m_GameClientView.m_btCallBanker.setVisibility(CGameClientView.INVISIBLE);
                m_GameClientView.m_btNoCall.setVisibility(CGameClientView.INVISIBLE);
                if (!IsLookonMode()){
                    m_GameClientView.m_btStart.setVisibility(CGameClientView.VISIBLE);
                    SetGameClock(GetMeChairID(), IDI_GAME_START, TIME_USER_START_GAME);
                }
                return true;
            }
        };
        PDF.SendMainMessage(CGameClientView.IDM_CALLBACK,0,m_GameClientView.GetTag(),callBack);
        return true;
    }

    // 更新下注按钮
    protected void UpdateScoreControl() {
        // The callback reads m_lUserMaxScore when it runs, not when it is posted. Later changes to
        // the field before dispatch therefore decide what is shown. A null value hides all four
        // buttons and leaves their labels unchanged.
        ICallBack callBack = new ICallBack() {
            @Override
            public boolean OnCallBackDispath(boolean bType, Object obj) {
                if (m_lUserMaxScore != null) {
                    for (int i = 0; i < GAME_PLAYER; i++) {
                        m_GameClientView.m_btScore[i].setMessage(CTableScoreView.GetScoreDescribe(m_lUserMaxScore[i]));
                    }
                }
                for (int i = 0; i < GAME_PLAYER; i++) {
                    m_GameClientView.m_btScore[i].setVisibility(m_lUserMaxScore != null ? CGameClientView.VISIBLE : CGameClientView.INVISIBLE);
                }
                return true;
            }
        };
        PDF.SendMainMessage(CGameClientView.IDM_CALLBACK,0,m_GameClientView.GetTag(),callBack);
    }

    // 判断是否轮到自己操作
    public boolean IsCurrentUser(int nChairID) {
        // 获取自己信息
        if (IsLookonMode())
            return false;
        // 判断当前椅子Id
        if (nChairID == GetMeChairID()) {
            return true;
        }
        return false;
    }

    protected void OnShortCard(int Center, int Type) {
    }

    // 叫庄
    protected void OnBanker(int banker) {
        // The clock is killed before sending so a timeout cannot send a second call after the
        // player has already chosen.
        KillGameClock(IDI_CALL_BANLER);
        CMD_C_CallBanker callbanker = new CMD_C_CallBanker();
        callbanker.Banker = banker;
        SendSocketData(GDF.SUB_C_CALL_BANKER, callbanker);
    }

    // 下注
    protected void OnAddScore(int type) {
        // Killing the bet clock first keeps the timeout from sending a second bet.
        KillGameClock(IDI_ADD_SCORE);
        CMD_C_AddScore AddScore = new CMD_C_AddScore();
        long lscore = 0;
        // Type 0 to 3 maps to the turn maximum divided by 1, 2, 4 or 8. Any other type leaves 0,
        // and the floor below then turns that into 1. For example, a maximum of 10 with type 2
        // gives 2, and with type 3 gives 1.
        switch (type) {
            case 0:{
                lscore = m_lTurnMaxScore;
                break;
            }
            case 1:{
                lscore = m_lTurnMaxScore/2;
                break;
            }
            case 2:{
                lscore = m_lTurnMaxScore/4;
                break;
            }
            case 3:{
                lscore = m_lTurnMaxScore/8;
                break;
            }
        }
        AddScore.Score = Math.max(1, lscore);
        int AddScoreUser = GetMeChairID();
        int ViewChairID = m_nViewChairID[AddScoreUser];
        // The bet is recorded and shown locally before sending, because OnSubAddScore skips the
        // server's echo for this chair.
        m_lTableScore[AddScoreUser] = AddScore.Score;
        m_GameClientView.SetUserTableScore(ViewChairID, m_lTableScore[AddScoreUser]);
        PlayGameSoundOnly(GDF.SOUND_ADDSCORE);
        SendSocketData(GDF.SUB_C_ADD_SCORE, AddScore);
    }

    // 发送完成
    public void OnSendCardFinish() {
        // Runs after the deal animation and also from the playing-state snapshot. The local hand
        // is loaded into seat 2 with clicks enabled so the player can raise cards to split the
        // hand by hand.
        m_GameClientView.SetWaitOpenCard(true);
        int MeChairID = GetMeChairID();
        if (!IsLookonMode() && m_nPlayStatus[MeChairID] != 0)
        {
            GDF.SendMainMessage(CGameClientView.IDM_DISPATH_END,1,m_GameClientView.GetTag(),null);
            m_GameClientView.m_HanCardControl[2].SetCardData(m_nHandCardData[MeChairID], GDF.MAX_CARDCOUNT);
            m_GameClientView.m_HanCardControl[2].SetClickMode(true);
            // A status of exactly 1 is needed for the buttons and the open clock. The outer test
            // only excludes 0.
            if (m_nPlayStatus[MeChairID] == 1) {

                ICallBack callBack = new ICallBack() {
                    @Override
                    public boolean OnCallBackDispath(boolean bType, Object obj) {
                        // The hint toast appears only when the global units report newcomer mode.
                        if (ClientActivity.GetGlobalUnits().IsFreshManMode() && ClientActivity.GetGlobalUnits().IsFreshManMode()){
                            CPlazzGraphics.ShowToast(ClientActivity.SCREEN_WIDHT/2-50,ClientActivity.SCREEN_HEIGHT-50,"点击手动分牌");
                        }
                        m_GameClientView.m_btSkip.setVisibility(CGameClientView.VISIBLE);
                        m_GameClientView.m_btOpen.setVisibility(CGameClientView.VISIBLE);
                        return true;
                    }
                };
                PDF.SendMainMessage(CGameClientView.IDM_CALLBACK,0,m_GameClientView.GetTag(),callBack);
                SetGameClock(GetMeChairID(), IDI_OPEN_CARD, TIME_USER_OPEN_CARD);
            }
        }
    }

    // 开始开始
    protected void OnStart() {
        KillGameClock(IDI_GAME_START);
        OnResetGameEngine();
        for (int i = 0; i < GAME_PLAYER; ++i) {
            m_GameClientView.m_HanCardControl[i].ReleaseCard();
            m_GameClientView.SetUserOxValue(i,255);
            m_GameClientView.SetUserTableScore(i,0);
            m_GameClientView.SetUserPlayingStatus(i,0);
        }
        CCard.OnReleaseImage();
        m_GameClientView.SetBankerUser(GDF.INVALID_CHAIR);
        m_GameClientView.SetWaitCall(GDF.INVALID_CHAIR);
        m_GameClientView.SetWaitInvest(false);
        m_GameClientView.SetWaitOpenCard(false);
        SendUserReady();
    }

    // 开牌
    protected void OnOpenCard() {
        // The flag is set first so that a confirmation dialog still on screen does nothing when
        // tapped after this open.
        m_OpenFlag = true;
        KillGameClock(IDI_OPEN_CARD);
        m_GameClientView.m_HanCardControl[2].SetClickMode(false);
        // When AnalyseHandCard returns false all raised cards are lowered. When it returns true,
        // the raised and unraised cards are read out and laid out as a group of three plus a pair.
        // If 2 cards are raised, the other three form the group; if 3 are raised, those three form
        // it. Any other count is only logged.
        boolean box = m_GameClientView.m_HanCardControl[2].AnalyseHandCard();
        if (!box)
            m_GameClientView.m_HanCardControl[2].ShootAllCard(false);
        else {
            int[] tempcarddata = new int[GDF.MAX_CARDCOUNT];
            int[] tempcarddataex = new int[GDF.MAX_CARDCOUNT];
            int count = m_GameClientView.m_HanCardControl[2].GetShootCardData(tempcarddata, false);
            m_GameClientView.m_HanCardControl[2].GetShootCardData(tempcarddataex, true);
            m_GameClientView.m_HanCardControl[2].ShootAllCard(false);
            if (count == 2) {
                m_GameClientView.m_HanCardControl[2].SetCardData(tempcarddataex, 3);
                m_GameClientView.m_HanCardControl[2].SetOxCardData(tempcarddata[0], tempcarddata[1]);
            } else if (count == 3) {
                m_GameClientView.m_HanCardControl[2].SetCardData(tempcarddata, 3);
                m_GameClientView.m_HanCardControl[2].SetOxCardData(tempcarddataex[0], tempcarddataex[1]);
            } else {
                Log.d("OnOpenCard", "OxType-Fail,count:" + count);
            }
        }
        m_GameClientView.m_HanCardControl[2].SetOX(box);
        m_GameClientView.ShowOpendCard(m_nViewChairID[GetMeChairID()], true);
        CMD_C_OxCard OxCard = new CMD_C_OxCard();
        // The server receives 1 or 0 depending on whether the hand control ended up marked as
        // having an ox.
        OxCard.OX = (!m_GameClientView.m_HanCardControl[2].GetOX() ? 0 : 1);
        PlayGameSoundOnly(GDF.SOUND_OPENCARD);
        SendSocketData(GDF.SUB_C_OPEN_CARD, OxCard);
        m_GameClientView.postInvalidate();
    }
    // 取消开牌
    protected void OnCenterOpenCard() {
        // Used when the open confirmation is cancelled. It shows the open and skip buttons again
        // so the player can rearrange.
        ICallBack callBack = new ICallBack() {
            @Override
            public boolean OnCallBackDispath(boolean bType, Object obj) {
                m_GameClientView.m_btSkip.setVisibility(CGameClientView.VISIBLE);
                m_GameClientView.m_btOpen.setVisibility(CGameClientView.VISIBLE);
                return true;
            }
        };
        PDF.SendMainMessage(CGameClientView.IDM_CALLBACK,0,m_GameClientView.GetTag(),callBack);
    }

    protected void OnSkip() {
        // Arranges the hand automatically. If GetOxCard finds an arrangement, the first three
        // cards are raised. The shown value is the sum of the first two raised cards' logic
        // values, minus 10 when above 10: 7 + 8 = 15 shows 5, while 4 + 6 = 10 stays 10. With no
        // arrangement the value shown is 0.
        if (m_GameLogic.GetOxCard(m_nHandCardData[GetMeChairID()], GDF.MAX_CARDCOUNT)) {
            m_GameClientView.m_HanCardControl[2]
                    .SetShootCardData(m_nHandCardData[GetMeChairID()], 3);
            int[] tempdata = new int[GDF.MAX_CARDCOUNT];
            m_GameClientView.m_HanCardControl[2].GetShootCardData(tempdata, false);
            int value = CGameLogic.GetCardLogicValue(tempdata[0]);
            value += CGameLogic.GetCardLogicValue(tempdata[1]);
            if (value > 10) {
                value -= 10;
            }
            m_GameClientView.SetUserOxValue(m_nViewChairID[GetMeChairID()], value);
            m_GameClientView.m_HanCardControl[2].RectifyControl();
        } else
            m_GameClientView.SetUserOxValue(m_nViewChairID[GetMeChairID()], 0);
        PlayGameSoundOnly(GDF.SOUND_CLICK);
        m_GameClientView.postInvalidate();
    }

    private boolean OnOpen() {
        // Both handlers check m_OpenFlag, so if the open clock has already opened the hand,
        // answering the dialog does nothing.
        DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!m_OpenFlag)
                    OnOpenCard();
            }
        };
        DialogInterface.OnClickListener cancle = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!m_OpenFlag)
                    OnCenterOpenCard();
            }
        };
        Dialog dialog = new AlertDialog.Builder(m_GameClientView.getContext())
                .setTitle("嘉兴红十")
                .setMessage("您的牌中存在牛，是否放弃牛，直接摊牌")
                .setPositiveButton("确定", ok)
                .setNegativeButton("取消", cancle)
                .create();
        dialog.show();
        return true;
    }

    @Override
    public void SubMessagedispatch(int What, int arg1, Object Obj) {

        // Handles messages from the view's buttons. For call-banker and add-score messages, arg1
        // carries the choice or bet level.
        switch (What) {
            case CGameClientView.IDM_START:
                OnStart();
                break;
            case CGameClientView.IDM_OPENCARD:{
                // Asks for confirmation only when the player's current arrangement does not
                // analyse as an ox but the hand does contain one. Every other case opens straight
                // away.
                boolean box = m_GameClientView.m_HanCardControl[2].AnalyseHandCard();
                if (!box && m_GameLogic.GetOxCard(m_nHandCardData[GetMeChairID()],GDF.MAX_CARDCOUNT))
                    OnOpen();
                else
                    OnOpenCard();
                break;
            }
            case CGameClientView.IDM_SKIP:
                OnSkip();
                break;
            case CGameClientView.IDM_CALL_BANKER:
                OnBanker(arg1);
                break;
            case CGameClientView.IDM_ADDSCORE:
                OnAddScore(arg1);
                break;
            case CGameClientView.IDM_SENDCARD_FINISH:{
                OnSendCardFinish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int GetTag() {
        return 0;
    }
}
