/*
 * Builds and runs the card-table screen. The constructor loads images, creates one head, hand,
 * played-card area, stake view, chat bubble and info panel per seat, then picks one of four layout
 * routines by device class to place them. Button taps and swipes on the local hand at seat 2
 * become sub-messages sent through GDF.SendSubMessage with this view's tag. Main messages come
 * back through MainMessagedispatch: chat, expressions, delayed hide timers and dealing steps.
 * Render paints per-draw overlays from seat-indexed state, which OnResetGameView resets between
 * rounds.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Engine;

import BrariMex.CImage;
import BrariMex.CImageEx;
import BrariMex.CText;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.ICallBack;
import Lib_Interface.IKeyBackDispatch;
import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.tagSendCardItem;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CCard;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CChatMessageView;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CGameChat;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CGameOptionEngine;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CMoveCard;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CReward;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CSysChat;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CTableScoreView;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CToolsBar;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CUserHead;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CUserInfoView;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Game.CMD_GF_S_UserChat;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_S_UserExpression;
import com.qp.jxkloxclient.plazz.Plazz_Fram.About.CAboutView;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramView;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CGameClientView extends CGameFramView implements ISingleClickListener, View.OnTouchListener,IKeyBackDispatch{
	/**
	 * Base stake for the table. Render formats it through GetScoreDescribe on each draw, and
	 * OnResetGameView zeroes it between rounds.
	 */
	protected long m_lCellScore;							//游戏底注
	/**
	 * Screen point where every dealt card sprite starts its flight. Each OnLoad routine sets it so
	 * that one card is centred on the middle of the screen.
	 */
	protected Point m_ptSendCard;
	/**
	 * Per-seat landing point of dealt cards. It is copied once, at the end of the constructor,
	 * from each hand control's benchmark position, so it reflects only the layout chosen at
	 * construction.
	 */
	protected Point[] m_ptSendDst = new Point[GDF.GAME_PLAYER];
	public static final int TIME_DISPATHCARD = 50;
	public static final int DISPATHCARD = 1;
	public static final int DISPATHCARD_STEP = 3;
	/**
	 * Cards waiting to be animated. Position i in this list drives sprite m_movecard[i] in
	 * OnStartDispatchCard and is the nSubID that an IDM_DISPATH_TO message refers to. The list is
	 * emptied when its last position is handed to a hand, or when dealing is stopped.
	 */
	public List<tagSendCardItem> m_SendCardList = new ArrayList<tagSendCardItem>();
	
	/**
	 * Main-message ids that this view posts to itself or receives; all of them are routed through
	 * MainMessagedispatch.
	 */
	public static final int IDM_CALLBACK = 1100;				//回调消息
	public static final int IDM_DISPATH	= 1101;					//开始发牌
	/**
	 * The four hide-info ids must stay consecutive. OnUserInfo posts IDM_HIDEUSERINF_0 plus the
	 * chair, and the handler recovers the chair by subtracting IDM_HIDEUSERINF_0.
	 */
	public static final int IDM_HIDEUSERINF_0 = 1102;			//关闭信息
	public static final int IDM_HIDEUSERINF_1 = 1103;
	public static final int IDM_HIDEUSERINF_2 = 1104;

	public static final int IDM_HIDEUSERINF_3 = 1105;
	/**
	 * Same consecutive rule as the hide-info ids: chat bubbles schedule IDM_HIDECHAT_0 plus the
	 * seat, and the handler subtracts it back out.
	 */
	public static final int IDM_HIDECHAT_0 			= 1106;		//关闭聊天
	public static final int IDM_HIDECHAT_1 			= 1107;
	public static final int IDM_HIDECHAT_2 			= 1108;
	public static final int IDM_HIDECHAT_3 			= 1109;
	public static final int IDM_HIDE_CHAT			= 1110;		//删除聊天
	public static final int IDM_SHOW_HELP			= 1111;		//显示帮助
	public static final int IDM_DISPATH_TO			= 1112;		//发牌
	public static final int IDM_DISPATH_END			= 1113;		//发牌结束

	/**
	 * Sub-message ids sent up through GDF.SendSubMessage with this view's tag. The second argument
	 * carries the choice: IDM_SHOW sends 1 to show and 0 to cancel, IDM_OUTCARD sends 1 to play
	 * and 0 to pass, and IDM_CLICKCARD sends 0 for a tap and 1 for a swipe selection.
	 */
	public static final int IDM_START = 1;
	public static final int IDM_OPENCARD = 2;
	public static final int IDM_CALL_BANKER = 3;
	public static final int IDM_ADDSCORE = 4;
	public static final int IDM_SKIP = 5;
	public static final int IDM_SENDCARD_FINISH = 6;
	public static final int IDM_SHOW = 7;
	public static final int IDM_CLICKCARD = 9;
	public static final int IDM_OUTCARD = 8;
	public static final int IDM_STESTEE = 10;
	
	/**
	 * One stake button per seat. The constructor sizes their text per device class, and every
	 * layout routine places them in one centred row.
	 */
	public CImageButton[] m_btScore = new CImageButton[GDF.GAME_PLAYER];
	public CImageButton m_btMenu ;
	public CImageButton m_btStart ;
	public CImageButton m_btShow ;	
	public CImageButton m_btCancel ;		
	public CImageButton m_btOutCard ;	
	public CImageButton m_btPass ;	
	public CImageButton m_btSkip ;	
	public CImageButton m_btReset;	
	public CImageButton m_btReward;	
	
	CUserHead[] m_UserHead = new CUserHead[GDF.GAME_PLAYER];				//用户头像
	/**
	 * Index 2 is the local seat. Only that hand gets touch listeners on its cards, gets first look
	 * at taps in onSingleClick, and is skipped by the remaining-count badge in Render. The
	 * elements are created inside the OnLoad routine picked by device type, so they stay null
	 * until that switch in the constructor has run.
	 */
	CHandCardControl[] m_HanCardControl = new CHandCardControl[GDF.GAME_PLAYER];	//手上牌
	COutCardControl[] m_OutCardControl = new COutCardControl[GDF.GAME_PLAYER];//出牌区域
	CTableScoreView[] m_TableScoreView = new CTableScoreView[GDF.GAME_PLAYER];//桌子上的下注筹码
	int m_nWaitBanker = GDF.INVALID_CHAIR;
	boolean m_bWaitAddScore = false;
	/**
	 * While true, Render draws the show-card tip centred just above the middle of the screen.
	 */
	boolean m_bWaitShowCard = false; //等待亮牌
	boolean m_bStustee = false;
	/**
	 * For each seat flagged here, Render draws the pass image at m_ptPassCard; ShowPassCard sets
	 * the flags.
	 */
	boolean[] m_bPassCardUser = new boolean[GDF.GAME_PLAYER];//不出牌
	int[] m_nPlayStatus = new int[GDF.GAME_PLAYER];
	int[] m_nCardCount = new int[GDF.GAME_PLAYER];//手上的牌
	/**
	 * Finishing rank per view seat. 0 means not finished yet, and Render draws a rank image for
	 * the values 1, 2 and 3; SetUserWinNo fills it.
	 */
	int[] m_bUserWinNo = new int[GDF.GAME_PLAYER];
	
	/**
	 * These anchor arrays are filled by the OnLoad routine for the device class and read by Render
	 * on each draw.
	 */
	Point[] m_ptTableScore = new Point[GDF.GAME_PLAYER];//桌子上的下注筹码
	Point[]	m_ptWaitBanker  = new Point[GDF.GAME_PLAYER];	
	Point[] m_ptShowCard = new Point[GDF.GAME_PLAYER];
	Point[] m_ptPassCard = new Point[GDF.GAME_PLAYER];//不出牌图片位置
	Point[] m_ptNumCard = new Point[GDF.GAME_PLAYER];
	
	CChatMessageView[] m_ChatMessageView = new CChatMessageView[GDF.GAME_PLAYER];			//聊天界面
	CUserInfoView[] m_UserInfoView = new CUserInfoView[GDF.GAME_PLAYER];					//用户信息
	/**
	 * Enough sprites for every seat's full hand. OnStartDispatchCard uses one sprite per entry of
	 * m_SendCardList, so the list must not grow past this length.
	 */
	CMoveCard[] m_movecard = new CMoveCard[GDF.MAX_CARDCOUNT*GDF.GAME_PLAYER];
	/**
	 * Up to two seats marked as showing their cards. SetShowUser fills the slots and mirrors them
	 * onto the user heads.
	 */
	int[] m_nShowUser = new int[2];
	/**
	 * Touch-down position recorded by onTouch, compared with the lift position to tell a tap from
	 * a swipe.
	 */
	int m_nRecordX = 0;
	int m_nRecordY = 0;
	
	CToolsBar m_ToolsBar;
	CGameOptionEngine m_GameOption;
	CGameChat m_GameChat;
	CSysChat m_SysChat;
	CReward m_Reward;
	
	/**
	 * Images drawn by Render. OnDestoryRes releases them and OnInitRes reloads them.
	 */
	CImageEx m_ImageTipShowCard;
	CImageEx m_ImagePass;//不出牌图片
	CImageEx m_ImageCard;
	CImageEx m_ImageNo_1;
	CImageEx m_ImageNo_2;
	CImageEx m_ImageNo_3;
	
	public CGameClientView(Context context) {
		super(context);
		// View groups skip their own draw pass by default. Clearing the flag lets this view paint
		// its own content beneath its children.
		setWillNotDraw(false);
		int nScreenW = ClientActivity.SCREEN_WIDHT;
		int nScreenH = ClientActivity.SCREEN_HEIGHT;
		
		// An IOException aborts the rest of this block and is only printed, so every image after
		// the failing file stays unassigned.
		try {
			m_ImageTipShowCard = new CImageEx(CActivity.RES_PATH + "gameres/rt/tip_showcard.png");
			m_ImagePass = new CImageEx(CActivity.RES_PATH + "gameres/rt/pass.png");
			m_ImageCard = new CImageEx(CActivity.RES_PATH + "gameres/rt/cardback.png");
			m_ImageNo_1 = new CImageEx(CActivity.RES_PATH + "gameres/rt/wintype/bt_no_1.png");
			m_ImageNo_2 = new CImageEx(CActivity.RES_PATH + "gameres/rt/wintype/bt_no_2.png");
			m_ImageNo_3 = new CImageEx(CActivity.RES_PATH + "gameres/rt/wintype/bt_no_3.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Every button image is scaled by the same PREC_WIDHT and PREC_HEIGHT factors that the
		// largest layout also uses.
		m_btReward = new CImageButton(context, CActivity.RES_PATH + "gameres/bt_reward.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btMenu=new CImageButton(context,CActivity.RES_PATH+"gameres/bt_menu.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btStart=new CImageButton(context,CActivity.RES_PATH+"gameres/bt_start.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btShow=new CImageButton(context,CActivity.RES_PATH+"gameres/rt/bt_show.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btCancel=new CImageButton(context,CActivity.RES_PATH+"gameres/rt/bt_cancel.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btOutCard=new CImageButton(context,CActivity.RES_PATH+"gameres/rt/bt_outcard.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btPass=new CImageButton(context,CActivity.RES_PATH+"gameres/rt/bt_pass.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btSkip=new CImageButton(context,CActivity.RES_PATH+"gameres/rt/bt_skip.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btReset=new CImageButton(context,CActivity.RES_PATH+"gameres/rt/bt_reset.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		
		for (int i = 0; i < GDF.GAME_PLAYER; i++) {
			m_btScore[i] = new CImageButton(context, CActivity.RES_PATH + "gameres/rt/bt_score.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
			// Text size grows with the device class. A device type outside the four cases keeps
			// the button's default size.
			switch(CActivity.nDeviceType){
			case GDF.DEVICETYPE_QVGA:
				m_btScore[i].setTextSize(12);
				break;
			case GDF.DEVICETYPE_HVGA:
				m_btScore[i].setTextSize(12);
				break;
			case GDF.DEVICETYPE_WVGA:
				m_btScore[i].setTextSize(20);
				break;
			case GDF.DEVICETYPE_WXVGA:
				m_btScore[i].setTextSize(30);
				break;
			}
		}

		for (int i = 0; i < GDF.GAME_PLAYER; i++) {
			m_UserHead[i] = new CUserHead(context, 2);
			m_TableScoreView[i] = new CTableScoreView(context);
		}
		
		m_ToolsBar = new CToolsBar(context);
		m_GameOption=new CGameOptionEngine(context);
		m_GameChat = new CGameChat(context);
		m_SysChat = new CSysChat(context);
		m_Reward = new CReward(context);
		
		// Chat bubbles and info panels are non-clickable, so they do not take taps meant for the
		// table underneath. Each one is built with its seat index.
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_ChatMessageView[i] = new CChatMessageView(context, i); 
			m_ChatMessageView[i].setClickable(false);
			
			m_UserInfoView[i]=new CUserInfoView(context, i);
			m_UserInfoView[i].setClickable(false);
		}
		
		// Every deal sprite is created up front and reused for each deal, rather than created per
		// card.
		for(int i = 0;i<m_movecard.length;i++){
			m_movecard[i] = new CMoveCard(context);
		}		
		
		// Layout must run here. Besides positioning views, each routine constructs the hand and
		// played-card controls that are dereferenced below by the click-mode loop, the card touch
		// listeners and m_ptSendDst. A device type outside the four cases leaves them null.
		switch(CActivity.nDeviceType){
		case GDF.DEVICETYPE_QVGA:
			OnLoadL(context,nScreenW,nScreenH);
			break;
		case GDF.DEVICETYPE_HVGA:
			OnLoadM(context,nScreenW,nScreenH);
			break;
		case GDF.DEVICETYPE_WVGA:
			OnLoadH(context,nScreenW,nScreenH);
			break;
		case GDF.DEVICETYPE_WXVGA:
			OnLoadX(context,nScreenW,nScreenH);
			break;
		}
		
		//事件响应
		m_btReward.setSingleClickListener(this);
		m_btMenu.setSingleClickListener(this);
		m_btStart.setSingleClickListener(this);
		m_btShow.setSingleClickListener(this);
		m_btCancel.setSingleClickListener(this);
		m_btOutCard.setSingleClickListener(this);
		m_btPass.setSingleClickListener(this);
		m_btReset.setSingleClickListener(this);
		m_btSkip.setSingleClickListener(this);
		m_SysChat.setVisibility(View.INVISIBLE);
		m_Reward.setVisibility(View.INVISIBLE);
		
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_btScore[i].setSingleClickListener(this);
			
			m_UserHead[i].setSingleClickListener(this);
			m_UserHead[i].Setchair(i);
		}

		// The table starts quiet: action buttons, stake buttons, side panels and overlays are
		// hidden, and only the toolbar is shown.
		m_btStart.setVisibility(INVISIBLE);
		m_ToolsBar.setVisibility(View.VISIBLE);
		m_SysChat.setVisibility(View.INVISIBLE);
		m_Reward.setVisibility(View.INVISIBLE);
		
		m_btShow.setVisibility(View.INVISIBLE);
		m_btCancel.setVisibility(View.INVISIBLE);
		m_btOutCard.setVisibility(View.INVISIBLE);
		m_btPass.setVisibility(View.INVISIBLE);
		m_btReset.setVisibility(View.INVISIBLE);
		m_btSkip.setVisibility(View.INVISIBLE);
		for(int i =0;i<m_btScore.length;i++)
		{
			m_btScore[i].setVisibility(INVISIBLE);
		}
		
		m_GameOption.setVisibility(View.INVISIBLE);
		m_GameChat.setVisibility(View.INVISIBLE);
		
		// Tap selection starts off for every hand; OnResetGameView turns it off again for each
		// round.
		for (int i=0;i<m_HanCardControl.length;i++)
		{
			m_HanCardControl[i].SetClickMode(false);
		}
		
		// Both this view and each card of the local hand report raw touches to onTouch, which
		// turns vertical swipes into a play or a range selection.
		setOnTouchListener(this);
		
		for(int i =0 ; i< GDF.MAX_CARDCOUNT ; i++)
			m_HanCardControl[2].m_CardView[i].setOnTouchListener(this);
			
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_ChatMessageView[i].setVisibility(INVISIBLE);
			m_UserInfoView[i].setVisibility(INVISIBLE);
		}
		
		// Children are drawn in the order they are added, so this order is the stacking order.
		// Heads and buttons are at the bottom, then deal sprites, stake views and panels, with
		// chat bubbles and info panels on top.
		for (int i=0;i<m_btScore.length;i++)
		{
			addView(m_btScore[i]);
			addView(m_UserHead[i]);
		}
		
		addView(m_btMenu);
		addView(m_btStart);
		addView(m_btShow);
		addView(m_btCancel);
		addView(m_btOutCard);
		addView(m_btPass);
		addView(m_btReset);
		addView(m_btSkip);
		addView(m_btReward);
		
		for(int i =0; i< m_movecard.length ;i++){
			addView(m_movecard[i]);
			// Each sprite is laid out at the origin, so TranslateAnimation's offsets equal screen
			// coordinates. That lets m_ptSendCard and m_ptSendDst be passed in unchanged.
			m_movecard[i].layout(0, 0, m_movecard[i].GetW(), m_movecard[i].GetH());
		}		
		for (int i=0;i<m_TableScoreView.length;i++)
		{
			addView(m_TableScoreView[i]);
			m_TableScoreView[i].setSingleClickListener(this);
		}
		
		addView(m_ToolsBar);
		addView(m_GameOption);
		addView(m_GameChat);
		addView(m_SysChat);
		addView(m_Reward);
		
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			addView(m_ChatMessageView[i]);
			addView(m_UserInfoView[i]);
		}
		
		// The engine is built only after every child exists, with this view passed in, and is
		// initialised straight away.
		GameFramEngine = new CGameClientEngine(this);
		GameFramEngine.OnInitGameEngine();
		// Reads benchmark positions, so it depends on the layout routine having created and
		// rectified the hand controls.
		for(int i =0;i< m_ptSendDst.length;i++){
			m_ptSendDst[i] = new Point(m_HanCardControl[i].GetBenchmarkPosX(),m_HanCardControl[i].GetBenchmarkPosY());
		}		
	}

	/**
	 * Layout for the smallest device class, using raw pixel offsets. Avatars are placed first
	 * because hands, ready marks, clocks, chat bubbles and info panels are all offset from them
	 * and from the head sizes.
	 */
	private void OnLoadL(Context context,int nScreenW,int nScreenH)
	{
		m_ptAvatar[0] = new Point(nScreenW/2-80,0);
		m_ptAvatar[1] = new Point(0,nScreenH/2-70);
		m_ptAvatar[2] = new Point(5, nScreenH-m_UserHead[2].GetH()-5);
		m_ptAvatar[3] = new Point(nScreenW-m_UserHead[3].GetW()-5,nScreenH/2-70);
		
		// Seat 2 sits at the bottom, seat 0 at the top, and seats 1 and 3 on the left and right
		// edges. Here each hand starts just past its avatar.
		m_HanCardControl[0] = new CHandCardControl(this,context,m_ptAvatar[0].x + m_UserHead[0].GetW()+5,5,0,0,1);
		m_HanCardControl[1] = new CHandCardControl(this,context,5,m_ptAvatar[1].y + m_UserHead[1].GetH()+5,0,0,3);	
		m_HanCardControl[2] = new CHandCardControl(this,context,m_ptAvatar[2].x + m_UserHead[2].GetW()+5,nScreenH-CCard.m_BHeight,15,20,0);	
		m_HanCardControl[3] = new CHandCardControl(this,context,nScreenW - CCard.m_BWidth-60,m_ptAvatar[3].y + m_UserHead[3].GetH()+5,0,0,2);	
		
		m_OutCardControl[0] = new COutCardControl(this,context, nScreenW/2-40,30,15,20,1);	
		m_OutCardControl[1] = new COutCardControl(this,context, 25,nScreenH/2-50,15,20,3);	
		m_OutCardControl[2] = new COutCardControl(this,context, nScreenW/2-25,nScreenH - 40,15,20,0);	
		m_OutCardControl[3] = new COutCardControl(this,context, nScreenW-50-70,nScreenH/2-50,15,20,2);	
		
		m_ptReady[0] = new Point(m_ptAvatar[0].x + m_UserHead[1].GetW(),m_ptAvatar[0].y);
		m_ptReady[1] = new Point(m_ptAvatar[1].x + m_UserHead[1].GetW(),m_ptAvatar[1].y);
		m_ptReady[2] = new Point(m_ptAvatar[2].x + GetReadyW()+5,m_ptAvatar[2].y - GetReadyW()/2 );
		m_ptReady[3] = new Point(m_ptAvatar[3].x - GetReadyW(),m_ptAvatar[3].y);
		
		m_ptClock[0] = new Point(m_ptAvatar[0].x + m_UserHead[0].GetW()+10,33);
		m_ptClock[1] = new Point(m_ptAvatar[1].x + m_UserHead[1].GetW()+5,m_ptAvatar[1].y);
		m_ptClock[2] = new Point(m_ptAvatar[2].x + GetClockNumW()+5,m_ptAvatar[2].y - GetClockNumH()/2 );
		m_ptClock[3] = new Point(m_ptAvatar[3].x - GetClockNumW(),m_ptAvatar[3].y);
		
		// Stake views cluster around the table centre: the top seat's below the top cards, the
		// side seats' either side of the middle, and the local seat's just below it.
		m_ptTableScore[0] = new Point(nScreenW/2 - m_TableScoreView[0].GetW()/2, CCard.m_BHeight + 25);
		m_ptTableScore[1] = new Point(nScreenW/2 - m_TableScoreView[1].GetW() - 40, nScreenH/2 - m_TableScoreView[1].GetH()+20);
		m_ptTableScore[2] = new Point(nScreenW/2 - m_TableScoreView[2].GetW()/2, nScreenH/2 - 10 + 20);
		m_ptTableScore[3] = new Point(nScreenW/2  + 40, nScreenH/2 - m_TableScoreView[1].GetH()+20);
		
		m_ptPassCard[0] = new Point(m_ptAvatar[0].x + m_UserHead[0].GetW()+5,m_ptAvatar[0].y+GetReadyH());
		m_ptPassCard[1] = new Point(m_ptAvatar[1].x ,m_ptAvatar[1].y - m_ImagePass.GetH());
		// The local seat's pass mark is centred horizontally using the pass button's width.
		m_ptPassCard[2] = new Point(nScreenW/2-m_btPass.getW()/2 ,nScreenH/2-5);
		m_ptPassCard[3] = new Point(nScreenW-5 - m_ImagePass.GetW(),m_ptAvatar[3].y-m_ImagePass.GetH());
		
		m_ptNumCard[0] = new Point(nScreenW/2-40, 0);
		m_ptNumCard[1] = new Point(0,nScreenH/2 - 15);
		m_ptNumCard[2] = new Point(30,nScreenH - 30);
		m_ptNumCard[3] = new Point(nScreenW-25,nScreenH/2 - 15);

		// Deal origin: one card centred on the screen.
		m_ptSendCard = new Point(nScreenW/2 - CCard.GetW()/2,nScreenH/2 - CCard.GetH()/2);
		
		m_btMenu.layout(nScreenW - m_btMenu.getW(), 0, 0,0);
		// The system chat strip takes the same top-right slot, left of the menu button, as the
		// toolbar. OnMenu shows only one of the two at a time.
		m_SysChat.layout(nScreenW - m_btMenu.getW() - m_SysChat.GetW(), 0, nScreenW - m_btMenu.getW(), m_SysChat.GetH());
		// The reward panel and its button share the right edge at three quarters of the screen
		// height. OnReward swaps between them.
		m_Reward.layout(nScreenW-m_Reward.GetW(),nScreenH*3/4,nScreenW,nScreenH*3/4+m_Reward.GetH());
		m_btReward.layout(nScreenW - m_btReward.getW(), nScreenH*3/4, 0, 0);
		m_btStart.layout(nScreenW/2 - m_btStart.getW()/2,nScreenH/2 + 25 + 10, 0, 0);
		// Show and Cancel sit either side of the centre line, 10 px from it. Skip and Reset reuse
		// those same two slots, with Out Card and Pass one button further out.
		m_btShow.layout(nScreenW/2 + 10,nScreenH/2 + 15, 0, 0);
		m_btCancel.layout(nScreenW/2 - 10 - m_btCancel.getW(),nScreenH/2 + 15, 0, 0);
		m_btSkip.layout(nScreenW/2 + 10,nScreenH/2 + 15, 0, 0);
		m_btReset.layout(nScreenW/2 - 10 - m_btReset.getW(),nScreenH/2 + 15, 0, 0);
		m_btOutCard.layout(nScreenW/2 + 10 + 10 + m_btReset.getW() ,nScreenH/2 + 15, 0, 0);
		m_btPass.layout(nScreenW/2 - 10 - m_btReset.getW() - 10 -m_btPass.getW(),nScreenH/2 + 15, 0, 0);
		
		// Stake row: four buttons of width btw with 10 px gaps span 4*btw+30, so starting at
		// centre minus 2*btw+15 centres the row. With nScreenW 320 and btw 60, startx is 25; the
		// buttons start at 25, 95, 165 and 235, and the row ends at 295.
		int btw = m_btScore[0].getW();
		int startx = nScreenW/2 - 15 - btw*2;
		int starty = nScreenH/2;
		int spacex = 10;
		
		m_btScore[0].layout(startx,starty, 0, 0);
		m_btScore[1].layout(startx + btw + spacex,starty, 0, 0);
		m_btScore[2].layout(btw*2 + startx + 20,starty, 0, 0);
		m_btScore[3].layout(btw*3 + startx + 30,starty, 0, 0);
		
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_UserHead[i].layout(m_ptAvatar[i].x, m_ptAvatar[i].y, m_ptAvatar[i].x+m_UserHead[i].GetW(), m_ptAvatar[i].y + m_UserHead[i].GetH());
		}
		
		// Runs after the controls are constructed, so each hand lays its cards out from its own
		// start point.
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_HanCardControl[i].RectifyControl();
		}
		
		m_ToolsBar.layout(nScreenW - m_btMenu.getW() - m_ToolsBar.GetW(), 0, nScreenW - m_btMenu.getW(), m_ToolsBar.GetH());
		
		// The option and chat panels are centred horizontally and hang directly below the toolbar.
		m_GameOption.layout(nScreenW/2-m_GameOption.GetW()/2,m_ToolsBar.GetH(),nScreenW/2+m_GameOption.GetW()/2,m_ToolsBar.GetH() + m_GameOption.GetH());
		m_GameChat.layout(nScreenW/2-m_GameChat.GetW()/2,m_ToolsBar.GetH(),nScreenW/2+m_GameChat.GetW()/2,m_ToolsBar.GetH() + m_GameChat.GetH());
		
		// The top seat's bubble sits below its head; the other seats' bubbles sit above their
		// heads. Seat 3's bubble is flush with the right edge.
		m_ChatMessageView[0].layout(m_ptAvatar[0].x,m_ptAvatar[0].y+m_UserHead[0].GetH(), m_ptAvatar[0].x + m_ChatMessageView[0].GetW(), m_ptAvatar[0].y+m_UserHead[0].GetH() + m_ChatMessageView[0].GetH());
		m_ChatMessageView[1].layout(m_ptAvatar[1].x,m_ptAvatar[1].y-m_ChatMessageView[1].GetH(), m_ptAvatar[1].x + m_ChatMessageView[1].GetW(), m_ptAvatar[1].y);
		m_ChatMessageView[2].layout(m_ptAvatar[2].x,m_ptAvatar[2].y-m_ChatMessageView[2].GetH(), m_ptAvatar[2].x + m_ChatMessageView[2].GetW(), m_ptAvatar[2].y);
		m_ChatMessageView[3].layout(nScreenW-m_ChatMessageView[0].GetW(),m_ptAvatar[3].y-m_ChatMessageView[1].GetH(), nScreenW, m_ptAvatar[3].y);
		
		// Info panels drop below the head for seats 0, 1 and 3, and rise above it for the bottom
		// seat.
		m_UserInfoView[0].layout(m_ptAvatar[0].x,m_UserHead[0].getBottom(), m_ptAvatar[0].x + m_UserInfoView[0].GetW(), m_UserHead[0].getBottom() + m_UserInfoView[0].GetH());
		m_UserInfoView[1].layout(m_ptAvatar[1].x,m_UserHead[1].getBottom(), m_ptAvatar[1].x + m_UserInfoView[1].GetW(), m_UserHead[1].getBottom() + m_UserInfoView[1].GetH());
		m_UserInfoView[2].layout(m_ptAvatar[2].x,m_ptAvatar[2].y-m_UserInfoView[2].GetH(), m_ptAvatar[2].x + m_UserInfoView[2].GetW(), m_ptAvatar[2].y);
		m_UserInfoView[3].layout(nScreenW-m_UserInfoView[3].GetW(),m_UserHead[3].getBottom(), nScreenW, m_UserHead[3].getBottom() + m_UserInfoView[3].GetH());

		for(int i=0;i<m_TableScoreView.length;i++)
			m_TableScoreView[i].layout(m_ptTableScore[i].x, m_ptTableScore[i].y,0, 0);
	}
	
	/**
	 * Layout for the second device class. It has the same structure as OnLoadL with larger fixed
	 * offsets, but the hands start at fixed screen points rather than beside their avatars.
	 */
	private void OnLoadM(Context context,int nScreenW,int nScreenH)
	{
		m_ptAvatar[0] = new Point(nScreenW/2-130,0);
		m_ptAvatar[1] = new Point(0,nScreenH/2-100);
		m_ptAvatar[2] = new Point(30, nScreenH-m_UserHead[2].GetH());
		m_ptAvatar[3] = new Point(nScreenW-m_UserHead[3].GetW(),nScreenH/2-100);
		
		m_HanCardControl[0] = new CHandCardControl(this,context,nScreenW/2-60,0,0,0,1);
		m_HanCardControl[1] = new CHandCardControl(this,context,20,nScreenH/2-20,0,0,3);	
		m_HanCardControl[2] = new CHandCardControl(this,context,90,nScreenH-85,20,25,0);	
		m_HanCardControl[3] = new CHandCardControl(this,context,nScreenW-35,nScreenH/2-20,0,0,2);	
		
		m_OutCardControl[0] = new COutCardControl(this,context, nScreenW/2-60,50,25,25,1);	
		m_OutCardControl[1] = new COutCardControl(this,context, 28,nScreenH/2-70,25,25,3);	
		m_OutCardControl[2] = new COutCardControl(this,context, nScreenW/2-60,nScreenH/2+80,25,25,0);	
		m_OutCardControl[3] = new COutCardControl(this,context, nScreenW-170,nScreenH/2-70,25,25,2);	
		
		m_ptReady[0] = new Point(m_ptAvatar[0].x + m_UserHead[0].GetW()+5,m_ptAvatar[0].y);
		m_ptReady[1] = new Point(m_ptAvatar[1].x + m_UserHead[1].GetW()+5,m_ptAvatar[1].y);
		m_ptReady[2] = new Point(m_ptAvatar[2].x+5 ,m_ptAvatar[2].y - GetReadyW()+5 );
		m_ptReady[3] = new Point(m_ptAvatar[3].x - GetReadyW() - 5,m_ptAvatar[3].y);
		
		m_ptClock[0] = new Point(m_ptAvatar[0].x + m_UserHead[0].GetW()+5+5,m_ptAvatar[0].y + 5 + 40 + 5);
		m_ptClock[1] = new Point(m_ptAvatar[1].x + m_UserHead[1].GetW()+5+5,m_ptAvatar[1].y + 10);
		m_ptClock[2] = new Point(m_ptAvatar[2].x+5 ,m_ptAvatar[2].y - GetClockNumW()/2 - 5);
		m_ptClock[3] = new Point(m_ptAvatar[3].x - GetClockNumW() - 5,m_ptAvatar[3].y + 10);
		
		m_ptTableScore[0] = new Point(nScreenW/2 - m_TableScoreView[0].GetW()/2, CCard.m_BHeight + 25+5);
		m_ptTableScore[1] = new Point(nScreenW/2 - m_TableScoreView[1].GetW()*3/2, CCard.m_BHeight + 25+5+m_TableScoreView[0].GetH());
		m_ptTableScore[2] = new Point(nScreenW/2 - m_TableScoreView[2].GetW()/2, nScreenH - CCard.m_BWidth - 80 - m_TableScoreView[2].GetH() - 5);
		m_ptTableScore[3] = new Point(nScreenW/2  + m_TableScoreView[0].GetW()/2, CCard.m_BHeight + 25+5+m_TableScoreView[0].GetH());
		
		m_ptPassCard[0] = new Point(m_ptAvatar[0].x + m_UserHead[0].GetW()+5,m_ptAvatar[0].y+40+5);
		m_ptPassCard[1] = new Point(m_ptAvatar[1].x + m_UserHead[1].GetW()+5+5,m_ptAvatar[1].y + 10);
		m_ptPassCard[2] = new Point(nScreenW/2-m_ImagePass.GetH()/2 ,nScreenH/2 + 40);
		m_ptPassCard[3] = new Point(m_ptAvatar[3].x - m_ImagePass.GetH() - 5 - 20,m_ptAvatar[3].y + 10);
		
		m_ptNumCard[0] = new Point(nScreenW/2-75, 0);
		m_ptNumCard[1] = new Point(0,nScreenH/2-20);
		m_ptNumCard[2] = new Point(100 ,nScreenH - 100);
		m_ptNumCard[3] = new Point(nScreenW-30,nScreenH/2-20);
		
		m_ptSendCard = new Point(nScreenW/2 - CCard.GetW()/2,nScreenH/2 - CCard.GetH()/2);
		
		m_btMenu.layout(nScreenW - m_btMenu.getW(), 0, 0,0);
		m_btReward.layout(nScreenW - m_btReward.getW(), nScreenH*3/4, 0, 0);
		// Here the system chat strip takes the toolbar's size, so the two slots coincide exactly.
		m_SysChat.layout(nScreenW - m_btMenu.getW() - m_ToolsBar.GetW(), 0, nScreenW - m_btMenu.getW(), m_ToolsBar.GetH());
		m_Reward.layout(nScreenW-m_Reward.GetW(),nScreenH*3/4,nScreenW,nScreenH*3/4+m_Reward.GetH());
		m_btStart.layout(nScreenW/2 - m_btStart.getW()/2,nScreenH/2 + 30, 0, 0);
		
		m_btShow.layout(nScreenW/2 + 10,nScreenH/2 + 30, 0, 0);
		m_btCancel.layout(nScreenW/2  - 10- m_btCancel.getW(),nScreenH/2 + 30, 0, 0);
		// In this layout Skip, Reset, Out Card and Pass sit 10 px higher than Show and Cancel.
		m_btSkip.layout(nScreenW/2 + 10,nScreenH/2 + 30-10, 0, 0);
		m_btReset.layout(nScreenW/2 - 10 - m_btPass.getW(),nScreenH/2 + 30-10, 0, 0);
		m_btOutCard.layout(nScreenW/2 + 10 + 10 + m_btReset.getW() ,nScreenH/2 + 30-10, 0, 0);
		m_btPass.layout(nScreenW/2 - 10 - m_btSkip.getW() - 10 -m_btSkip.getW(),nScreenH/2 + 30-10, 0, 0);
		
		int btw = m_btScore[0].getW();
		int startx = nScreenW/2 - 15 - btw*2;
		int starty = nScreenH/2;
		int spacex = 10;
		
		m_btScore[0].layout(startx,starty, 0, 0);
		m_btScore[1].layout(startx + btw + spacex,starty, 0, 0);
		m_btScore[2].layout(btw*2 + startx + 20,starty, 0, 0);
		m_btScore[3].layout(btw*3 + startx + 30,starty, 0, 0);
		
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_UserHead[i].layout(m_ptAvatar[i].x, m_ptAvatar[i].y, m_ptAvatar[i].x+m_UserHead[i].GetW(), m_ptAvatar[i].y + m_UserHead[i].GetH());
		}
		
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_HanCardControl[i].RectifyControl();
		}
		m_ToolsBar.layout(nScreenW - m_btMenu.getW() - m_ToolsBar.GetW(), 0, nScreenW - m_btMenu.getW(), m_ToolsBar.GetH());
		m_GameOption.layout(nScreenW/2-m_GameOption.GetW()/2,m_ToolsBar.GetH(),nScreenW/2+m_GameOption.GetW()/2,m_ToolsBar.GetH() + m_GameOption.GetH());
		m_GameChat.layout(nScreenW/2-m_GameChat.GetW()/2,m_ToolsBar.GetH(),nScreenW/2+m_GameChat.GetW()/2,m_ToolsBar.GetH() + m_GameChat.GetH());
		
		m_ChatMessageView[0].layout(m_ptAvatar[0].x,m_ptAvatar[0].y+m_UserHead[0].GetH(), m_ptAvatar[0].x + m_ChatMessageView[0].GetW(), m_ptAvatar[0].y+m_UserHead[0].GetH() + m_ChatMessageView[0].GetH());
		m_ChatMessageView[1].layout(m_ptAvatar[1].x,m_ptAvatar[1].y-m_ChatMessageView[1].GetH(), m_ptAvatar[1].x + m_ChatMessageView[1].GetW(), m_ptAvatar[1].y);
		m_ChatMessageView[2].layout(m_ptAvatar[2].x,m_ptAvatar[2].y-m_ChatMessageView[2].GetH(), m_ptAvatar[2].x + m_ChatMessageView[2].GetW(), m_ptAvatar[2].y);
		m_ChatMessageView[3].layout(nScreenW-m_ChatMessageView[0].GetW(),m_ptAvatar[3].y-m_ChatMessageView[1].GetH(), nScreenW, m_ptAvatar[3].y);
		
		// For seats 0, 1 and 3, info panels open 80 px below the top of the avatar.
		m_UserInfoView[0].layout(m_ptAvatar[0].x,m_ptAvatar[0].y+80, m_ptAvatar[0].x + m_UserInfoView[0].GetW(), m_ptAvatar[0].y+80 + m_UserInfoView[0].GetH());
		m_UserInfoView[1].layout(m_ptAvatar[1].x,m_ptAvatar[1].y+80, m_ptAvatar[1].x + m_UserInfoView[1].GetW(), m_ptAvatar[1].y+80 + m_UserInfoView[1].GetH());
		m_UserInfoView[2].layout(m_ptAvatar[2].x,m_ptAvatar[2].y-m_UserInfoView[2].GetH(), m_ptAvatar[2].x + m_UserInfoView[2].GetW(), m_ptAvatar[2].y);
		m_UserInfoView[3].layout(nScreenW-m_UserInfoView[3].GetW(),m_ptAvatar[3].y+80, nScreenW, m_ptAvatar[3].y+80 + m_UserInfoView[3].GetH());
		
		for(int i=0;i<m_TableScoreView.length;i++)
			m_TableScoreView[i].layout(m_ptTableScore[i].x, m_ptTableScore[i].y,0, 0);
	}
	
	/**
	 * Layout for the third device class. Unlike the two smaller layouts, it also rectifies the
	 * played-card controls. Clocks and ready marks are placed at fixed offsets from each avatar.
	 */
	private void OnLoadH(Context context,int nScreenW,int nScreenH)
	{
		m_ptAvatar[0] = new Point(nScreenW/2-180,0);
		m_ptAvatar[1] = new Point(0,nScreenH/2-145);
		m_ptAvatar[2] = new Point(nScreenW/2-350, nScreenH-m_UserHead[2].GetH());
		m_ptAvatar[3] = new Point(nScreenW-m_UserHead[3].GetW(),nScreenH/2-145);
		
		m_HanCardControl[0] = new CHandCardControl(this,context,nScreenW/2-90,0,0,0,1);
		m_HanCardControl[1] = new CHandCardControl(this,context,0,nScreenH/2-30,0,0,3);	
		m_HanCardControl[2] = new CHandCardControl(this,context,nScreenW/2-260,nScreenH - CCard.GetH(),35,35,0);	
		m_HanCardControl[3] = new CHandCardControl(this,context,nScreenW-50,nScreenH/2-30,0,0,2);	
		
		m_OutCardControl[0] = new COutCardControl(this,context, nScreenW/2-90,75,35,35,1);	
		m_OutCardControl[1] = new COutCardControl(this,context, 50,nScreenH/2-100,35,35,3);	
		m_OutCardControl[2] = new COutCardControl(this,context, nScreenW/2-90,nScreenH - CCard.GetH() - 50,35,35,0);	
		m_OutCardControl[3] = new COutCardControl(this,context, nScreenW-100-170,nScreenH/2-100,35,35,2);	
		
		m_ptReady[0] = new Point(m_ptAvatar[0].x-105,m_ptAvatar[0].y);
		m_ptReady[1] = new Point(m_ptAvatar[1].x+85,m_ptAvatar[1].y);
		m_ptReady[2] = new Point(m_ptAvatar[2].x+5 ,m_ptAvatar[2].y - GetClockNumH() - 5);
		m_ptReady[3] = new Point(m_ptAvatar[3].x - 105,m_ptAvatar[3].y);
		
		// Clocks sit 26 px to one side of each avatar and 22 px above or below it.
		m_ptClock[0] = new Point(m_ptAvatar[0].x-26,m_ptAvatar[0].y + 22);
		m_ptClock[1] = new Point(m_ptAvatar[1].x+26,m_ptAvatar[1].y - 22);
		m_ptClock[2] = new Point(m_ptAvatar[2].x -26,m_ptAvatar[2].y + 22);
		m_ptClock[3] = new Point(m_ptAvatar[3].x + 26,m_ptAvatar[3].y - 22);
		
		m_ptTableScore[0] = new Point(nScreenW/2 - 60, nScreenH/2 - 120+20);
		m_ptTableScore[1] = new Point(nScreenW/2 - 240, nScreenH/2 - 115+130);
		m_ptTableScore[2] = new Point(nScreenW/2 - 60, nScreenH/2 + 55);
		m_ptTableScore[3] = new Point(nScreenW/2  + 180, nScreenH/2 - 115+130);
		
		m_ptPassCard[0] = new Point(nScreenW/2 - 90, 80);
		m_ptPassCard[1] = new Point(m_ptAvatar[1].x + 85,m_ptAvatar[1].y);
		m_ptPassCard[2] = new Point(nScreenW/2-m_btPass.getW()/2 ,nScreenH/2 + 50);
		m_ptPassCard[3] = new Point(m_ptAvatar[3].x - 55 - 25 ,m_ptAvatar[3].y);
		
		m_ptNumCard[0] = new Point(nScreenW/2-90, 0);
		m_ptNumCard[1] = new Point(0,nScreenH/2 - 30);
		m_ptNumCard[2] = new Point(130 ,nScreenH - 120);
		m_ptNumCard[3] = new Point(nScreenW-50,nScreenH/2-30);
		
		m_ptSendCard = new Point(nScreenW/2 - CCard.GetW()/2,nScreenH/2 - CCard.GetH()/2);
		
		m_btMenu.layout(nScreenW - m_btMenu.getW(), 0, 0,0);
		m_btReward.layout(nScreenW - m_btReward.getW(), nScreenH*3/4, 0, 0);
		m_btStart.layout(nScreenW/2 - m_btStart.getW()/2,nScreenH/2, 0, 0);
		m_SysChat.layout(nScreenW - m_btMenu.getW() - m_SysChat.GetW(), 0, nScreenW - m_btMenu.getW(), m_SysChat.GetH());
		m_Reward.layout(nScreenW-m_Reward.GetW(),nScreenH*3/4,nScreenW,nScreenH*3/4+m_Reward.GetH());
		
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_UserHead[i].layout(m_ptAvatar[i].x, m_ptAvatar[i].y, m_ptAvatar[i].x+m_UserHead[i].GetW(), m_ptAvatar[i].y + m_UserHead[i].GetH());
		}
		
		m_btShow.layout(nScreenW/2 + 10,nScreenH/2, 0, 0);
		m_btCancel.layout(nScreenW/2  - 10- m_btCancel.getW(),nScreenH/2, 0, 0);
		m_btSkip.layout(nScreenW/2 + 10,nScreenH/2 + 30, 0, 0);
		m_btReset.layout(nScreenW/2 - 10 - m_btPass.getW(),nScreenH/2 + 30, 0, 0);
		m_btOutCard.layout(nScreenW/2 + 10 + m_btReset.getW()+10 ,nScreenH/2 + 30, 0, 0);
		m_btPass.layout(nScreenW/2 - 10 - m_btSkip.getW() - 10 -m_btSkip.getW(),nScreenH/2 + 30, 0, 0);
	
		int btw = m_btScore[0].getW();
		int startx = nScreenW/2 - 15 - btw*2;
		int starty = nScreenH/2;
		int spacex = 10;
		
		m_btScore[0].layout(startx,starty, 0, 0);
		m_btScore[1].layout(startx + btw + spacex,starty, 0, 0);
		m_btScore[2].layout(btw*2 + startx + 20,starty, 0, 0);
		m_btScore[3].layout(btw*3 + startx + 30,starty, 0, 0);
		
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_HanCardControl[i].RectifyControl();
		}
		
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_OutCardControl[i].RectifyControl();
		}
		
		m_ToolsBar.layout(nScreenW - m_btMenu.getW() - m_ToolsBar.GetW(), 0, nScreenW - m_btMenu.getW(), m_ToolsBar.GetH());
		// The option and chat panels hang a fixed 90 px from the top instead of under the toolbar.
		m_GameOption.layout(nScreenW/2-m_GameOption.GetW()/2,90,nScreenW/2+m_GameOption.GetW()/2,m_GameOption.GetH() + 90);
		m_GameChat.layout(nScreenW/2-m_GameChat.GetW()/2,90,nScreenW/2+m_GameChat.GetW()/2,m_GameChat.GetH() + 90);
		
		// Fixed-size bubbles: from x-40 to x+184 is 224 px wide, and the height is 84 px. Seats 1,
		// 2 and 3 use the same box size.
		m_ChatMessageView[0].layout(m_ptAvatar[0].x - 40,m_ptAvatar[0].y+80, m_ptAvatar[0].x + 184, m_ptAvatar[0].y + 84 +80);
		m_ChatMessageView[1].layout(m_ptAvatar[1].x,m_ptAvatar[1].y-84, m_ptAvatar[1].x + 224, m_ptAvatar[1].y);
		m_ChatMessageView[2].layout(m_ptAvatar[2].x-40,m_ptAvatar[2].y-84, m_ptAvatar[2].x + 184, m_ptAvatar[2].y);
		m_ChatMessageView[3].layout(nScreenW-224,m_ptAvatar[3].y-84, nScreenW, m_ptAvatar[3].y);
		
		m_UserInfoView[0].layout(m_ptAvatar[0].x,m_ptAvatar[0].y+80, m_ptAvatar[0].x + m_UserInfoView[0].GetW(), m_ptAvatar[0].y+80 + m_UserInfoView[0].GetH());
		m_UserInfoView[1].layout(m_ptAvatar[1].x,m_ptAvatar[1].y+80, m_ptAvatar[1].x + m_UserInfoView[1].GetW(), m_ptAvatar[1].y+80 + m_UserInfoView[1].GetH());
		m_UserInfoView[2].layout(m_ptAvatar[2].x,m_ptAvatar[2].y-m_UserInfoView[2].GetH(), m_ptAvatar[2].x + m_UserInfoView[2].GetW(), m_ptAvatar[2].y);
		m_UserInfoView[3].layout(nScreenW-m_UserInfoView[3].GetW(),m_ptAvatar[3].y+80, nScreenW, m_ptAvatar[3].y+80 + m_UserInfoView[3].GetH());
	
		for(int i=0;i<m_TableScoreView.length;i++)
			m_TableScoreView[i].layout(m_ptTableScore[i].x, m_ptTableScore[i].y,0, 0);
	}
	
	/**
	 * Layout for the largest device class. Many offsets are multiplied by PREC_WIDHT or
	 * PREC_HEIGHT and truncated to int, while clocks, bubbles and panels keep raw pixel offsets.
	 * Hands and card-count badges hang off the edges of the avatars.
	 */
	private void OnLoadX(Context context,int nScreenW,int nScreenH)
	{
		m_ptAvatar[0] = new Point(nScreenW/2-170,0);
		m_ptAvatar[1] = new Point(0,nScreenH/2-145);
		// For example, with a PREC_WIDHT of 1.5 the bottom avatar starts 780 px left of centre.
		m_ptAvatar[2] = new Point((int)(nScreenW/2-520.0f*CActivity.PREC_WIDHT), nScreenH-m_UserHead[2].GetH());
		m_ptAvatar[3] = new Point(nScreenW-m_UserHead[3].GetW(),nScreenH/2-145);
		
		m_HanCardControl[0] = new CHandCardControl(this,context,m_ptAvatar[0].x+m_UserHead[0].GetW(),m_ptAvatar[0].y,0,0,1);
		m_HanCardControl[1] = new CHandCardControl(this,context,m_ptAvatar[1].x,m_ptAvatar[1].y+m_UserHead[1].GetH(),0,0,3);	
		m_HanCardControl[2] = new CHandCardControl(this,context,m_ptAvatar[2].x+m_UserHead[2].GetW(),m_ptAvatar[2].y+m_UserHead[2].GetH() - CCard.GetH(),(int)(48* CActivity.PREC_WIDHT),(int)(48* CActivity.PREC_HEIGHT),0);	
		// The right-hand seat's cards are right-aligned to its head's right edge by subtracting
		// the card-back image width.
		m_HanCardControl[3] = new CHandCardControl(this,context,m_ptAvatar[3].x+m_UserHead[3].GetW() - m_ImageCard.GetW(),m_ptAvatar[3].y+m_UserHead[3].GetH(),0,0,2);	
		
		m_OutCardControl[0] = new COutCardControl(this,context, (int)(nScreenW/2-90*CActivity.PREC_WIDHT),(int)(115* CActivity.PREC_HEIGHT),(int)(45* CActivity.PREC_WIDHT),(int)(45* CActivity.PREC_HEIGHT),1);	
		m_OutCardControl[1] = new COutCardControl(this,context, (int)(90* CActivity.PREC_WIDHT),(int)(nScreenH/2-80* CActivity.PREC_HEIGHT),(int)(45* CActivity.PREC_WIDHT),(int)(45* CActivity.PREC_HEIGHT),3);	
		m_OutCardControl[2] = new COutCardControl(this,context, (int)(nScreenW/2-90* CActivity.PREC_WIDHT),(int)(nScreenH-250* CActivity.PREC_HEIGHT),(int)(45* CActivity.PREC_WIDHT),(int)(45* CActivity.PREC_HEIGHT),0);	
		m_OutCardControl[3] = new COutCardControl(this,context, (int)(nScreenW-410* CActivity.PREC_WIDHT),(int)(nScreenH/2-100* CActivity.PREC_HEIGHT),(int)(45* CActivity.PREC_WIDHT),(int)(45* CActivity.PREC_HEIGHT),2);	
		
		m_ptReady[0] = new Point(m_ptAvatar[0].x - GetReadyW(),m_ptAvatar[0].y);
		m_ptReady[1] = new Point(m_ptAvatar[1].x+m_UserHead[1].GetW(),m_ptAvatar[1].y);
		m_ptReady[2] = new Point(m_ptAvatar[2].x + m_UserHead[2].GetW(),m_ptAvatar[2].y );
		m_ptReady[3] = new Point(m_ptAvatar[3].x - GetReadyW(),m_ptAvatar[3].y);
		
		m_ptClock[0] = new Point(m_ptAvatar[0].x - 26-15,m_ptAvatar[0].y + 22+10);
		m_ptClock[1] = new Point(m_ptAvatar[1].x + 26+15,m_ptAvatar[1].y - 22-10);
		m_ptClock[2] = new Point(m_ptAvatar[2].x - 26-20,m_ptAvatar[2].y + 22+20);
		m_ptClock[3] = new Point(m_ptAvatar[3].x + 26+10,m_ptAvatar[3].y - 22-10);
		
		m_ptTableScore[0] = new Point((int)(nScreenW/2 - 60* CActivity.PREC_WIDHT), (int)(nScreenH/2 - 100* CActivity.PREC_HEIGHT));
		m_ptTableScore[1] = new Point((int)(nScreenW/2 - 340* CActivity.PREC_WIDHT), (int)(nScreenH/2 + 15* CActivity.PREC_HEIGHT));
		m_ptTableScore[2] = new Point((int)(nScreenW/2 - 80* CActivity.PREC_WIDHT), (int)(nScreenH/2 + 85* CActivity.PREC_HEIGHT));
		m_ptTableScore[3] = new Point((int)(nScreenW/2 + 180* CActivity.PREC_WIDHT), (int)(nScreenH/2 + 15* CActivity.PREC_HEIGHT));
		
		m_ptPassCard[0] = new Point(m_ptAvatar[0].x+m_UserHead[0].GetW(),m_ptAvatar[0].y+m_UserHead[0].GetH());
		m_ptPassCard[1] = new Point(m_ptAvatar[1].x + m_UserHead[1].GetW(),m_ptAvatar[1].y);
		m_ptPassCard[2] = new Point(nScreenW/2-m_btPass.getW()/2 ,m_ptAvatar[2].y - m_btPass.getH() - 10);
		m_ptPassCard[3] = new Point(m_ptAvatar[3].x -m_btPass.getW() ,m_ptAvatar[3].y);
		
		m_ptNumCard[0] = new Point(m_ptAvatar[0].x+m_UserHead[0].GetW(), m_ptAvatar[0].y);
		m_ptNumCard[1] = new Point(m_ptAvatar[1].x,m_ptAvatar[1].y + m_UserHead[1].GetH());
		// The local seat's count anchor sits right of its head, 180 px above the head's bottom
		// edge.
		m_ptNumCard[2] = new Point(m_ptAvatar[2].x+m_UserHead[2].GetW() ,m_ptAvatar[2].y+m_UserHead[2].GetH() - 180);
		m_ptNumCard[3] = new Point(m_ptAvatar[3].x+m_UserHead[3].GetW() - m_ImageCard.GetW(),m_ptAvatar[3].y+m_UserHead[3].GetH());
		
		m_ptSendCard = new Point(nScreenW/2 - CCard.GetW()/2,nScreenH/2 - CCard.GetH()/2);
		
		m_btMenu.layout(nScreenW - m_btMenu.getW(), 0, 0,0);
		m_btReward.layout(nScreenW - m_btReward.getW(), nScreenH*3/4, 0, 0);
		
		m_btStart.layout(nScreenW/2 - m_btStart.getW()/2,nScreenH/2, 0, 0);
		
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_UserHead[i].layout(m_ptAvatar[i].x, m_ptAvatar[i].y, m_ptAvatar[i].x+m_UserHead[i].GetW(), m_ptAvatar[i].y + m_UserHead[i].GetH());
		}
		
		m_btShow.layout(nScreenW/2 + 10,nScreenH/2, 0, 0);
		m_btCancel.layout(nScreenW/2  - 10- m_btCancel.getW(),nScreenH/2, 0, 0);
		m_btSkip.layout(nScreenW/2 + 10,nScreenH/2 + 30, 0, 0);
		m_btReset.layout(nScreenW/2 - 10 - m_btPass.getW(),nScreenH/2 + 30, 0, 0);
		m_btOutCard.layout(nScreenW/2 + 10 + m_btReset.getW()+10 ,nScreenH/2 + 30, 0, 0);
		m_btPass.layout(nScreenW/2 - 10 - m_btSkip.getW() - 10 -m_btSkip.getW(),nScreenH/2 + 30, 0, 0);
	
		int btw = m_btScore[0].getW();
		int startx = nScreenW/2 - 15 - btw*2;
		int starty = nScreenH/2;
		int spacex = 10;
		
		m_btScore[0].layout(startx,starty, 0, 0);
		m_btScore[1].layout(startx + btw + spacex,starty, 0, 0);
		m_btScore[2].layout(btw*2 + startx + 20,starty, 0, 0);
		m_btScore[3].layout(btw*3 + startx + 30,starty, 0, 0);
		
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_HanCardControl[i].RectifyControl();
		}
		
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			m_OutCardControl[i].RectifyControl();
		}
		
		m_ToolsBar.layout(nScreenW - m_btMenu.getW() - m_ToolsBar.GetW(), 0, nScreenW - m_btMenu.getW(), m_ToolsBar.GetH());
		m_SysChat.layout(nScreenW - m_btMenu.getW() - m_SysChat.GetW(), 0, nScreenW - m_btMenu.getW(), m_SysChat.GetH());
		m_Reward.layout(nScreenW-m_Reward.GetW(),nScreenH*3/4,nScreenW,nScreenH*3/4+m_Reward.GetH());
		
		m_GameOption.layout(nScreenW/2-m_GameOption.GetW()/2,90,nScreenW/2+m_GameOption.GetW()/2,m_GameOption.GetH() + 90);
		m_GameChat.layout(nScreenW/2-m_GameChat.GetW()/2,90,nScreenW/2+m_GameChat.GetW()/2,m_GameChat.GetH() + 90);
		
		m_ChatMessageView[0].layout(m_ptAvatar[0].x - 40,m_ptAvatar[0].y+80, m_ptAvatar[0].x + 184, m_ptAvatar[0].y + 84 +80);
		m_ChatMessageView[1].layout(m_ptAvatar[1].x,m_ptAvatar[1].y-84, m_ptAvatar[1].x + 224, m_ptAvatar[1].y);
		m_ChatMessageView[2].layout(m_ptAvatar[2].x-40,m_ptAvatar[2].y-84, m_ptAvatar[2].x + 184, m_ptAvatar[2].y);
		m_ChatMessageView[3].layout(nScreenW-224,m_ptAvatar[3].y-84, nScreenW, m_ptAvatar[3].y);
		
		m_UserInfoView[0].layout(m_ptAvatar[0].x,m_ptAvatar[0].y+80, m_ptAvatar[0].x + m_UserInfoView[0].GetW(), m_ptAvatar[0].y+80 + m_UserInfoView[0].GetH());
		m_UserInfoView[1].layout(m_ptAvatar[1].x,m_ptAvatar[1].y+80, m_ptAvatar[1].x + m_UserInfoView[1].GetW(), m_ptAvatar[1].y+80 + m_UserInfoView[1].GetH());
		m_UserInfoView[2].layout(m_ptAvatar[2].x,m_ptAvatar[2].y-m_UserInfoView[2].GetH(), m_ptAvatar[2].x + m_UserInfoView[2].GetW(), m_ptAvatar[2].y);
		m_UserInfoView[3].layout(nScreenW-m_UserInfoView[3].GetW(),m_ptAvatar[3].y+80, nScreenW, m_ptAvatar[3].y+80 + m_UserInfoView[3].GetH());

		for(int i=0;i<m_TableScoreView.length;i++)
			m_TableScoreView[i].layout(m_ptTableScore[i].x, m_ptTableScore[i].y,0, 0);
		
	}
	
	/**
	 * When the novice flag is set, shows a hint toast near the top-right corner. It sits 30 px in
	 * from the edge on the smallest device class and 50 px in elsewhere.
	 */
	@Override
	public void ActivateView()
	{
		if(ClientActivity.GetGlobalUnits().IsFreshManMode()&&
				ClientActivity.GetGlobalUnits().IsFreshManMode()){
			CPlazzGraphics.ShowToast(ClientActivity.SCREEN_WIDHT - (CActivity.nDeviceType==GDF.DEVICETYPE_QVGA?30:50),5,"更多...");
		}
	
	}
	
	/**
	 * Tear-down counterpart of OnInitRes. The base class releases first, then this view's images
	 * and the shared card and head images, and the panels drop their resources. Pending per-seat
	 * hide timers are cancelled, and engine and round state are reset.
	 */
	@Override
	public void OnDestoryRes(){
		super.OnDestoryRes();
		
		m_ImageTipShowCard.OnReleaseImage();
		m_ImagePass.OnReleaseImage();
		m_ImageCard.OnReleaseImage();
		m_ImageNo_1.OnReleaseImage();
		m_ImageNo_2.OnReleaseImage();
		m_ImageNo_3.OnReleaseImage();
		
		// These two are class-level calls, so they release images shared by every instance.
		CCard.OnReleaseImage();
		CUserHead.OnDestoryRes();
		
		m_btMenu.setVisibility(View.INVISIBLE);
		m_btReward.setVisibility(View.INVISIBLE);
		m_ToolsBar.OnDestoryRes();
		m_GameChat.OnDestoryRes();
		m_SysChat.OnDestoryRes();
		m_Reward.OnDestoryRes();

		for (int i = 0;i<GDF.GAME_PLAYER;i++)
		{
			m_ChatMessageView[i].OnDestoryRes();
			// Cancels a pending delayed hide so that it cannot fire after tear-down.
			GDF.RemoveMainMessages(IDM_HIDEUSERINF_0+i);
			m_UserInfoView[i].setVisibility(INVISIBLE);
			m_UserInfoView[i].ShowUserInfo(null);
			m_TableScoreView[i].setVisibility(View.INVISIBLE);
		}
		
		// Guards against tear-down before the engine exists.
		if (GameFramEngine!=null)
			GameFramEngine.OnResetGameEngine();
		OnResetGameView();
	}
	
	/**
	 * Returns the table to its between-rounds state. Dealing is stopped first, so no sprite or
	 * queued card outlives the cleared hands. Per-round arrays are replaced with fresh zero-filled
	 * ones rather than cleared in place.
	 */
	public void OnResetGameView()
	{
		OnStopDispatchCard();
		for(int i = 0; i < GDF.GAME_PLAYER ; i++)
		{
			m_HanCardControl[i].ReleaseCard();
			m_OutCardControl[i].ReleaseCard();
			SetUserTableScore(i,0);
		}
		// Passing INVALID_CHAIR clears both show slots and every head's show flag.
		SetShowUser(GDF.INVALID_CHAIR);
		
		m_lCellScore = 0;
		m_nWaitBanker = GDF.INVALID_CHAIR;
		m_bWaitAddScore = false;
		m_bWaitShowCard = false;
		m_bStustee = false;
		m_bPassCardUser = new boolean[GDF.GAME_PLAYER];
		m_nPlayStatus = new int[GDF.GAME_PLAYER];
		m_nCardCount = new int[GDF.GAME_PLAYER];
		m_bUserWinNo = new int[GDF.GAME_PLAYER];
		
		for (int i=0;i<m_HanCardControl.length;i++)
		{
			m_HanCardControl[i].SetClickMode(false);
		}
		
		for (int i=0;i<m_TableScoreView.length;i++)
		{
			m_TableScoreView[i].lscore = 0;
		}
			
		m_btShow.setVisibility(View.INVISIBLE);
		m_btCancel.setVisibility(View.INVISIBLE);
		m_btOutCard.setVisibility(View.INVISIBLE);
		m_btPass.setVisibility(View.INVISIBLE);
		m_btReset.setVisibility(View.INVISIBLE);
		m_btSkip.setVisibility(View.INVISIBLE);

		m_ToolsBar.setVisibility(View.VISIBLE);
		m_SysChat.setVisibility(View.INVISIBLE);
		m_Reward.setVisibility(View.INVISIBLE);
		
		for(int i =0;i<m_btScore.length;i++)
		{
			m_btScore[i].setVisibility(View.INVISIBLE);
		}
		m_GameOption.setVisibility(View.INVISIBLE);
		m_GameChat.setVisibility(View.INVISIBLE);
		// Also resets the toolbar's auto-play display; m_bStustee was cleared above.
		m_ToolsBar.SetGameAutoStatus(false);
	}
	
	/**
	 * Re-acquires what OnDestoryRes released: a freshly decoded background bitmap, the panel and
	 * head resources, and the six images. It then shows the menu button, the reward button and the
	 * stake views again.
	 */
	@Override
	public void OnInitRes()
	{
		super.OnInitRes();
		
		setBackgroundDrawable(new BitmapDrawable(new CImage(getContext(), CActivity.RES_PATH + "gameres/rt/bg_game.png",null,true).GetBitMap()));
		m_ToolsBar.OnInitRes();
		m_GameChat.OnInitRes();
		CUserHead.OnInitRes();
		m_SysChat.OnInitRes();
		m_Reward.OnInitRes();
		
		m_btStart.setVisibility(View.INVISIBLE);
		m_btMenu.setVisibility(View.VISIBLE);
		m_btReward.setVisibility(View.VISIBLE);
		
		// A failing reload is only printed, and the images after it in this block are then not
		// reloaded.
		try {
			m_ImageTipShowCard.OnReLoadImage();
			m_ImagePass.OnReLoadImage();
			m_ImageCard.OnReLoadImage();
			m_ImageNo_1.OnReLoadImage();
			m_ImageNo_2.OnReLoadImage();
			m_ImageNo_3.OnReLoadImage();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for (int i = 0; i < GDF.GAME_PLAYER; i++) {
			m_TableScoreView[i].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Draws the overlays on top of the background on each draw. Sizes and offsets come from the
	 * device class; a type outside the four cases leaves every offset and the text size at 0.
	 */
	@Override
	protected void Render(Canvas canvas)
	{
		int nScreenW = ClientActivity.SCREEN_WIDHT;
		int nScreenH = ClientActivity.SCREEN_HEIGHT;;
		
		Paint drawpaint = new Paint();
		
		int textw = 0;
		int nWord = 0;
		int nTmpPosx = 0;
		int nTmpPosy = 0;
		
		switch(CActivity.nDeviceType) 
		{
		case GDF.DEVICETYPE_QVGA:
			nTmpPosx = 0;
			nTmpPosy = 10;
			textw = 80;
			nWord = 10;
			break;
		case GDF.DEVICETYPE_HVGA:
			nTmpPosx = 15;
			nTmpPosy = 20;
			textw = 100;
			nWord = 16;
			break;
		case GDF.DEVICETYPE_WVGA:
			nTmpPosx = 20;
			nTmpPosy = 20;
			textw = 120;
			nWord = 18;
			break;
		case GDF.DEVICETYPE_WXVGA:
			nTmpPosx = 20;
			nTmpPosy = 40;
			textw = 240;
			nWord = 30;
			break;
		}
		drawpaint.setAntiAlias(true);
		
		drawpaint.setColor(Color.rgb(253,223,54));
        drawpaint.setTextSize(nWord);
		// The table id is shown one-based. The stake is drawn on the next line down, at nTmpPosy
		// doubled.
		CText.DrawTextEllip(canvas, "桌号：" + (CGameFramEngine.m_TableID+1), nTmpPosx, nTmpPosy, textw, drawpaint);
		CText.DrawTextEllip(canvas, "底注：" + GetScoreDescribe(m_lCellScore), nTmpPosx, nTmpPosy+nTmpPosy, textw, drawpaint);
	
		//时间
		drawpaint.setColor(Color.WHITE);
		
		// Current time, drawn at the bottom right.
		CText.DrawTextEllip(canvas, "" + getSystemTime(),nScreenW - textw/2,nScreenH - nWord, textw, drawpaint);
		
		IClientUserItem UserItem ;
		// Ready marks and clocks are drawn only for occupied seats. A clock value of 0 means no
		// clock is running for that seat.
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			UserItem = GetClientUserItem(i);
			
			if (UserItem==null) continue;
			
			if (UserItem.GetUserStatus()==GDF.US_READY)
				DrawUserReady(canvas,m_ptReady[i].x,m_ptReady[i].y);
			
			int time = GetUserClock(i);
			if (time!=0)
				DrawUserClock(canvas,m_ptClock[i].x,m_ptClock[i].y,time);
		}
		
		if (m_bWaitShowCard)
		{
			m_ImageTipShowCard.DrawImage(canvas, nScreenW/2 - m_ImageTipShowCard.GetW()/2, nScreenH/2 - m_ImageTipShowCard.GetH());
		}
		
		// The rank image is drawn after the pass image and at the same point, so it covers the
		// pass image when both apply.
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			//不出牌
			if(m_bPassCardUser[i]){
				m_ImagePass.DrawImage(canvas, m_ptPassCard[i].x, m_ptPassCard[i].y);
			}
			if(m_bUserWinNo[i] == 1)
				m_ImageNo_1.DrawImage(canvas, m_ptPassCard[i].x, m_ptPassCard[i].y);
			else if(m_bUserWinNo[i] == 2)
				m_ImageNo_2.DrawImage(canvas, m_ptPassCard[i].x, m_ptPassCard[i].y);
			else if(m_bUserWinNo[i] == 3)
				m_ImageNo_3.DrawImage(canvas, m_ptPassCard[i].x, m_ptPassCard[i].y);
			//剩余牌数
			if(m_HanCardControl[i].m_nCardCount <= 0 || i==2)
				continue;
			
			// Reached only for seats other than 2 that still hold cards. Seat 3's count goes under
			// its card back, 3 px left; seat 1's goes under its card back; the remaining top
			// seat's goes to the right at mid height.
			if( i == 3 ){
				m_ImageCard.DrawImage(canvas, m_ptNumCard[i].x, m_ptNumCard[i].y);
				
				drawpaint.setColor(Color.rgb(253,223,54));
		        drawpaint.setTextSize(nWord + 5);
		        CText.DrawTextEllip(canvas,"" + m_HanCardControl[i].GetCardCount(), m_ptNumCard[i].x-3, m_ptNumCard[i].y + m_ImageCard.GetH(), textw/2, drawpaint);
			}
			else if( i == 1 )
			{
				m_ImageCard.DrawImage(canvas, m_ptNumCard[i].x, m_ptNumCard[i].y);
				
				drawpaint.setColor(Color.rgb(253,223,54));
		        drawpaint.setTextSize(nWord + 5);
		        CText.DrawTextEllip(canvas,"" + m_HanCardControl[i].GetCardCount(), m_ptNumCard[i].x, m_ptNumCard[i].y + m_ImageCard.GetH(), textw/2, drawpaint);
			}
			else
			{
				m_ImageCard.DrawImage(canvas, m_ptNumCard[i].x, m_ptNumCard[i].y);
				
				drawpaint.setColor(Color.rgb(253,223,54));
		        drawpaint.setTextSize(nWord + 5);
		        CText.DrawTextEllip(canvas,"" + m_HanCardControl[i].GetCardCount(), m_ptNumCard[i].x + m_ImageCard.GetW() - 3, m_ptNumCard[i].y + m_ImageCard.GetH()/2, textw/2, drawpaint);
			}
		}
	}
	
	/**
	 * Routing order: the local hand gets the first look, and if it takes the tap, IDM_CLICKCARD is
	 * sent with 0 and nothing else runs. Next come buttons by id, then heads of occupied seats,
	 * then stake views. Anything unmatched, including the stake buttons, returns false.
	 */
	@Override
	public boolean onSingleClick(View v, Object param)
	{
		if( m_HanCardControl[2].onSingleClick(v, param)){
			GDF.SendSubMessage(IDM_CLICKCARD,0,GetTag(),null);
			return true;
		}
		int id = v.getId();
		if (id == m_btReward.getId()){
			OnReward();
			PlayGameSoundOnly(GDF.SOUND_CLICK_BUTTON);
			return true;
		}
		else if (id == m_btMenu.getId())
		{
			//显示更多选项操作
			OnMenu();
			PlayGameSoundOnly(GDF.SOUND_CLICK_BUTTON);
			return true;
		}
		else if (id == m_btStart.getId())
		{
			//开始游戏
			return OnStart();
		}
		else if (id == m_btShow.getId())
		{
			//亮牌理牌
			return OnShow();
		}
		else if (id == m_btCancel.getId())
		{
			//亮牌理牌
			return OnCancel();
		}
		else if (id == m_btReset.getId())
		{
			//重新理牌
			m_HanCardControl[2].ShootAllCard(false);
			return true;
		}
		else if (id == m_btSkip.getId())
		{
			//不加
			return OnSkip();
		}
		else if (id == m_btOutCard.getId())
		{
			//出牌
			return OnOutCard();
		}
		else if (id == m_btPass.getId())
		{
			//不出
			return OnPass();
		}
		
		// Tapping the head of an empty seat does nothing and falls through to the later checks.
		for (int i=0;i<m_UserHead.length;i++)
		{
			if (id==m_UserHead[i].getId())
			{
				if (GetClientUserItem(i)!=null)
					return OnUserInfo(i);
			}
		}
		
		for(int i=0; i<m_TableScoreView.length;i++)
		{
			if (id==m_TableScoreView[i].getId())
			{
				// Shows the seat's raw stake value, not the shortened form from GetScoreDescribe.
				Toast.makeText(GDF.GetContext(), "$：" + m_TableScoreView[i].lscore, Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Coordinates are relative to v, which is this view or one of the local hand's cards. A lift
	 * is ignored unless it moved more than 5 px vertically from the touch-down.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			m_nRecordX = (int)event.getX();
			m_nRecordY = (int)event.getY();
			break;
		case MotionEvent.ACTION_UP:
			{
			int NowX = (int)event.getX();
			int NowY = (int)event.getY();
			int RawY = (int)event.getRawY();
			Log.e("点击位置","NowY="+NowY+"   m_nRecordY="+m_nRecordY+"   差="+Math.abs(m_nRecordY-NowY));
			// Example: touching down at y 40 on a card and lifting at y -30 moves 70 px and ends
			// above the card's top, so it takes the swipe-up play path.
			if(Math.abs(m_nRecordY-NowY)>5){
				//往上滑就弹起，否则就分组手牌
				if(m_nRecordY > 0 && NowY <0){
					// Swipe up: if nothing is raised, the touched card is raised first. In both
					// branches the selection is played only when the Out Card button is showing.
					int nShootCount = m_HanCardControl[2].GetShootCount();
					if( nShootCount == 0){
						m_HanCardControl[2].onShootCard(v);
						
						if(m_btOutCard.getVisibility() == View.VISIBLE)
							OnOutCard();
					}
					else{
						if(m_btOutCard.getVisibility() == View.VISIBLE)
							OnOutCard();
					}
				}
				// A lift that stays below the touched view's top selects the cards between the
				// down and up x positions. NowY is relative to v and RawY to the screen, so the
				// last test rejects lifts where the two coincide.
				if(m_nRecordY > 0 && NowY >0 && NowY!= RawY)
				{
					m_HanCardControl[2].onShootCard(v,m_nRecordX,NowX);
					GDF.SendSubMessage(IDM_CLICKCARD,1,GetTag(),null);
				}
			}
			}
			break;
		}
		
		// This runs the parent class's handler, so the HideControl override below is not reached
		// from here.
		return super.onTouchEvent(event);
	}
	
	//用户信息
	private boolean OnUserInfo(int chair)
	{
		// Shows the seat's info panel for 2000 ms. Removing the pending hide first means a second
		// tap restarts the full timer, instead of letting the earlier timer close the panel early.
		GDF.RemoveMainMessages(IDM_HIDEUSERINF_0+chair);
		
		m_UserInfoView[chair].ShowUserInfo(GetClientUserItem(chair));
		m_UserInfoView[chair].setVisibility(View.VISIBLE);
		GDF.SendMainMessageDelayed(IDM_HIDEUSERINF_0+chair,chair,GetTag(),null,2000);
		return true;
	}
	
	/**
	 * Show and Cancel both hide the pair of buttons before sending IDM_SHOW; only the argument
	 * differs, 1 here and 0 in OnCancel.
	 */
	private boolean OnShow()
	{
		m_btShow.setVisibility(INVISIBLE);
		m_btCancel.setVisibility(INVISIBLE);
		
		GDF.SendSubMessage(IDM_SHOW,1,GetTag(),null);
		return true;
	}
	
	private boolean OnCancel()
	{
		m_btShow.setVisibility(INVISIBLE);
		m_btCancel.setVisibility(INVISIBLE);
		
		GDF.SendSubMessage(IDM_SHOW,0,GetTag(),null);
		return true;
	}
	
	/**
	 * All four play buttons are hidden before the message goes out, so a second tap cannot play
	 * the same selection twice.
	 */
	private boolean OnOutCard()
	{
		m_btOutCard.setVisibility(INVISIBLE);
		m_btPass.setVisibility(INVISIBLE);
		m_btReset.setVisibility(INVISIBLE);
		m_btSkip.setVisibility(INVISIBLE);
		GDF.SendSubMessage(IDM_OUTCARD,1,GetTag(),null);
		return true;
	}
	
	private boolean OnPass()
	{
		m_btOutCard.setVisibility(INVISIBLE);
		m_btPass.setVisibility(INVISIBLE);
		m_btReset.setVisibility(INVISIBLE);
		m_btSkip.setVisibility(INVISIBLE);
		// Lowers every raised card before reporting the pass, so no selection carries into the
		// next turn.
		m_HanCardControl[2].ShootAllCard(false);
		GDF.SendSubMessage(IDM_OUTCARD,0,GetTag(),null);
		return true;
	}
	
	/**
	 * Only reports the choice; unlike play and pass, it leaves the buttons as they are.
	 */
	private boolean OnSkip()
	{
		GDF.SendSubMessage(IDM_SKIP,0,GetTag(),null);
		return true;
	}
	
	private boolean OnStart()
	{
		m_btStart.setVisibility(INVISIBLE);
		GDF.SendSubMessage(IDM_START,0,GetTag(),null);
		return true;
	}
	
	/**
	 * Outside a running game the player stands up at once; during play, MM_QUERY_EXIT asks for
	 * confirmation to leave. Either way the request is reported as handled.
	 */
	public boolean OnExitGame()
	{
		if (GameFramEngine.GetMeUserStatus()!=GDF.US_PLAYING)
			GameFramEngine.PerformStandupAction(false);
		else
			GDF.SendMainMessage(ClientActivity.MM_QUERY_EXIT,0,null);
		
		return true;
	}
	
	/**
	 * Toggles the toolbar, then sets the system chat strip to the opposite of the toolbar's new
	 * state, so exactly one of them shows in their shared slot. A visible toolbar becomes hidden
	 * and the strip appears. The option and chat panels close.
	 */
	private boolean OnMenu()
	{
		m_ToolsBar.setVisibility((m_ToolsBar.getVisibility()==View.VISIBLE)?View.INVISIBLE:View.VISIBLE);
		m_SysChat.setVisibility((m_ToolsBar.getVisibility()==View.VISIBLE)?View.INVISIBLE:View.VISIBLE);
		m_GameChat.setVisibility(View.INVISIBLE);
		m_GameOption.setVisibility(View.INVISIBLE);
		m_btReward.setVisibility(View.VISIBLE);
		return true;
	}
	/**
	 * The reward panel and its button swap: the button is hidden while the panel is open.
	 */
	private boolean OnReward()
	{
		m_Reward.setVisibility((m_Reward.getVisibility()==View.VISIBLE)?View.INVISIBLE:View.VISIBLE);
		m_btReward.setVisibility((m_Reward.getVisibility()==View.VISIBLE)?View.INVISIBLE:View.VISIBLE);
		return true;
	}
	
	/**
	 * One back press closes every open panel at once. It returns false only when nothing was open
	 * and the player is in a running game, leaving the key to the caller.
	 */
	@Override
	public boolean KeyBackDispatch()
	{
		boolean bResult = false;
		if (m_GameOption.getVisibility()==View.VISIBLE)
		{
			m_GameOption.setVisibility(View.INVISIBLE);
			bResult = true;
		}
		
		if (m_GameChat.getVisibility()==View.VISIBLE)
		{
			m_GameChat.setVisibility(View.INVISIBLE);
			bResult = true;
		}
		if (m_Reward.getVisibility()==View.VISIBLE)
		{
			m_Reward.setVisibility(View.INVISIBLE);
			m_btReward.setVisibility(View.VISIBLE);
			bResult = true;
		}
		// Nothing was closed: stand up unless playing; while playing the key is left unhandled
		if (GameFramEngine.GetMeUserStatus()!=GDF.US_PLAYING && (!bResult))
		{
			GameFramEngine.PerformStandupAction(false);
			bResult = true;
		}
		return bResult;
	}
	
	public void ShowGameOption(boolean bShow)
	{
		m_GameOption.setVisibility(bShow?View.VISIBLE:View.INVISIBLE);
	}
	
	public void ShowGameChat(boolean bShow)
	{
		m_GameChat.setVisibility(bShow?View.VISIBLE:View.INVISIBLE);
		// Focus is set only when the panel is opened.
		if(bShow)
			m_GameChat.setNromalListFocus();
	}
	
	/**
	 * Only asks the game to turn auto play on; m_bStustee changes when SetGameAutoStatus is
	 * called.
	 */
	public void SetGameAutoPlay()
	{
		GDF.SendSubMessage(IDM_STESTEE,1,GetTag(),null);
	}
	
	public void SetGameAutoStatus(boolean bStustee)
	{
		m_bStustee = bStustee;
	}
	
	/**
	 * Posts a redraw, which is allowed from any thread; the visibility argument is not read.
	 */
	public void SetGameAutoVisibility(int visibility)
	{
		postInvalidate();
	}
	
	/**
	 * Dispatches main messages by id. Ids 200 and 201 carry chat and expression packets; 300 and
	 * 301 carry text for the system chat strip and the reward panel. All four ignore a null
	 * payload. Cases after default still match by value, so default only logs ids that no case
	 * names.
	 */
	@Override
	public void MainMessagedispatch(int nMainID, int nSubID,Object obj)
	{
		switch(nMainID)
		{
		case 200:
			if (obj!=null)
			{
				CMD_GF_S_UserChat pUserChat=(CMD_GF_S_UserChat)obj;
				OnUserChat(pUserChat.lSendUserID,pUserChat.lTargetUserID,pUserChat.nChatColor,pUserChat.szChatString,pUserChat.wChatLength);
			}
			break;
		case 201:
			if (obj!=null)
			{
				CMD_GR_S_UserExpression pUserExpression=(CMD_GR_S_UserExpression)obj;
				Log.i("OnUserExpression","index = " + pUserExpression.wItemIndex);
				OnUserExpression(pUserExpression.lSendUserID,pUserExpression.lTargetUserID,pUserExpression.wItemIndex);
			}
			break;
		case 300:
			if(obj!=null)
			{
				String str=(String)obj;
				m_SysChat.UpdateSysChat(str);
			}
			break;
		case 301:
			if(obj!=null){
				String str=(String)obj;
				m_Reward.UpdateReward(str);
			}
			break;
		case IDM_CALLBACK:
			{
				if(obj!=null)
				{
					ICallBack callback = (ICallBack)obj;
					// Runs the callback with true and no data.
					callback.OnCallBackDispath(true, null);
				}
			}
			break;
		case IDM_DISPATH:{
			OnStartDispatchCard();
			break;
		}
		case IDM_HIDEUSERINF_0:
		case IDM_HIDEUSERINF_1:
		case IDM_HIDEUSERINF_2:
		case IDM_HIDEUSERINF_3:
			{
				// Recovers the seat from the id, which relies on the four ids being consecutive.
				int chair = nMainID-IDM_HIDEUSERINF_0;
				m_UserInfoView[chair].setVisibility(INVISIBLE);
				m_UserInfoView[chair].ShowUserInfo(null);
			}
			break;
		case IDM_HIDECHAT_0:
		case IDM_HIDECHAT_1:
		case IDM_HIDECHAT_2:
		case IDM_HIDECHAT_3:
			{
				int chair = nMainID-IDM_HIDECHAT_0;
				m_ChatMessageView[chair].setVisibility(INVISIBLE);
				// Clears both the text and the expression. -1 is the same value OnUserChat passes
				// when a bubble shows text only.
				m_ChatMessageView[chair].SetChatMessage("", 0);
				m_ChatMessageView[chair].SetChatExpression(-1);
			}
			break;
		case IDM_HIDE_CHAT:
			m_GameChat.setVisibility(INVISIBLE);
			break;
		case IDM_SHOW_HELP:
			{
				m_GameOption.setVisibility(View.INVISIBLE);
				// The help view is added as a child centred on this view; nothing is done when no
				// help view is available.
				CAboutView helpview = ClientActivity.GetAboutView();
				if (helpview!=null)
				{
					addView(helpview);		
				helpview.layout(getWidth()/2-helpview.GetW()/2,getHeight()/2-helpview.GetH()/2,getWidth()/2+helpview.GetW()/2, getHeight()/2 + helpview.GetH()/2);
				}
			}
			break;
		default:
			Log.e("CGameClientView", "UnDefine-mainmessage-id:"+nMainID);
			break;
		case IDM_DISPATH_TO:
			// nSubID is the position in m_SendCardList, and out-of-range positions are ignored.
			// Handing over the last position empties the list and sends IDM_SENDCARD_FINISH. A
			// later step for an earlier position then finds the list empty and is dropped.
			int index = nSubID;
			if(index < m_SendCardList.size()){
				tagSendCardItem cardItem = m_SendCardList.get(index);
				m_HanCardControl[cardItem.chair].AddCard(cardItem.carddata);
				if(index == m_SendCardList.size()-1){
					m_SendCardList.clear();
					GDF.SendSubMessage(IDM_SENDCARD_FINISH,0,GetTag(),null);
				}
			}
			break;
		case IDM_DISPATH_END:
			OnStopDispatchCard();
			break;
		}
	}
	
	/**
	 * Finds the first occupied seat whose user id matches the sender; the target id is not used.
	 * The expression is logged in the chat history and shown in that seat's bubble for 2000 ms,
	 * replacing any pending hide.
	 */
	private void OnUserExpression(long lSendUserID,long lTargetUserID,int wItemIndex)
	{
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			IClientUserItem UserItem = GetClientUserItem(i);
			if (UserItem==null) continue;
			if (UserItem.GetUserID()==lSendUserID)
			{
				m_GameChat.onRecordGameMessage(UserItem.GetNickName(),wItemIndex);
				
				GDF.RemoveMainMessages(IDM_HIDECHAT_0+i);
				m_ChatMessageView[i].SetChatMessage("",0);
				m_ChatMessageView[i].SetChatExpression(wItemIndex);
				m_ChatMessageView[i].setVisibility(View.VISIBLE);
				GDF.SendMainMessageDelayed(IDM_HIDECHAT_0+i,i,GetTag(),null,2000);
				break;
			}
		}
	}
	
	/**
	 * Text counterpart of OnUserExpression. It records the message with the sender's gender, shows
	 * it in the sender's bubble with the expression cleared, and restarts the 2000 ms hide timer.
	 */
	private void OnUserChat(long lSendUserID,long lTargetUserID,int nChatColor,String szChatString,int wChatLength)
	{
		for (int i=0;i<GDF.GAME_PLAYER;i++)
		{
			IClientUserItem UserItem = GetClientUserItem(i);
			if (UserItem==null) continue;
			if (UserItem.GetUserID()==lSendUserID)
			{
				m_GameChat.onRecordGameMessage(UserItem.GetNickName(),szChatString,UserItem.GetGender());
				GDF.RemoveMainMessages(IDM_HIDECHAT_0+i);
				int color=0xFF000000;
				
				// Forces full alpha while the low 24 bits pass through unchanged: an nChatColor of
				// 0x00FF0000 becomes 0xFFFF0000, opaque red.
				color|=nChatColor;
				
				m_ChatMessageView[i].SetChatExpression(-1);
				m_ChatMessageView[i].SetChatMessage(szChatString, color);
				m_ChatMessageView[i].setVisibility(View.VISIBLE);
				GDF.SendMainMessageDelayed(IDM_HIDECHAT_0+i,i,GetTag(),null,2000);
				break;
			}
		}
	}
	
	public void SetCellScore(long cellscore)
	{
		this.m_lCellScore = cellscore;
	}
	
	public void SetUserPlayingStatus(int chairviewid,int playstatus)
	{
		m_nPlayStatus[chairviewid] = playstatus; 
	}
	
	public void SetUserCardCount(int chairviewid,int count)
	{
		m_nCardCount[chairviewid] = count;
	}
	
	/**
	 * Two show slots. INVALID_CHAIR clears both; otherwise the first empty slot takes the seat,
	 * and once both are full each new seat overwrites the second. Example: seats 1, 3 then 0 leave
	 * slots [1, 0]. Heads of seats in either slot get the show flag, and all others lose it.
	 */
	public void SetShowUser(int Shower)
	{
		if(Shower == GDF.INVALID_CHAIR){
			m_nShowUser[0] = GDF.INVALID_CHAIR;
			m_nShowUser[1] = GDF.INVALID_CHAIR;
		}
		else{
			if(m_nShowUser[0] == GDF.INVALID_CHAIR)
				m_nShowUser[0] = Shower;
			else
				m_nShowUser[1] = Shower;

		}
		for(int i =0; i<GDF.GAME_PLAYER;i++)
		if(m_nShowUser[0] == i || m_nShowUser[1] == i ){
			m_UserHead[i].SetShow(true);
		}
		else
			m_UserHead[i].SetShow(false);
	}
	public void SetWaitShowCard(boolean wait)
	{
		m_bWaitShowCard = wait;
	}
	
	public void SetShowCardOver()
	{
		m_btShow.setVisibility(INVISIBLE);
		m_btCancel.setVisibility(INVISIBLE);
	}
	
	/**
	 * INVALID_CHAIR zeroes every stake value without requesting a redraw. A real seat sets just
	 * its own value and posts a redraw of that one view.
	 */
	public void SetUserTableScore(int viewChairID,long score){
		if(viewChairID!=GDF.INVALID_CHAIR){
			m_TableScoreView[viewChairID].lscore = score;
			m_TableScoreView[viewChairID].postInvalidate();
		}
		else
		{
			for(int i = 0; i< m_TableScoreView.length;i++)
				m_TableScoreView[i].lscore = 0;
		}
	}
	
	public void ShowPassCard(int viewID,boolean bOut)
	{
		m_bPassCardUser[viewID] = bOut;
	}
	
	/**
	 * Assigns a finishing rank once, as 1 plus the number of seats already ranked. With seats 0
	 * and 3 ranked, the next seat gets 3; calling again for a ranked seat keeps its rank. Render
	 * draws images only for ranks 1 to 3.
	 */
	public void SetUserWinNo(int viewID)
	{
		if( m_bUserWinNo[viewID] == 0){
			int nWinNo = 1;
			for(int i = 0; i< GDF.GAME_PLAYER; i++){
				if(m_bUserWinNo[i]!=0)
					nWinNo ++;
			}
			m_bUserWinNo[viewID] = nWinNo;
		}
	}

	/**
	 * Sets the rank directly, overriding anything the counting overload assigned.
	 */
	public void SetUserWinNo(int viewID,int nWinNo)
	{
		m_bUserWinNo[viewID] = nWinNo;
	}
	
	/**
	 * Any touch that reaches this view first closes the open chat, option and reward panels.
	 */
	@Override 
	public boolean onTouchEvent(MotionEvent event)
	{
		HideControl();
		return super.onTouchEvent(event);
	}
	
	public void HideControl()
	{
		if (m_GameChat.getVisibility()==View.VISIBLE)
			m_GameChat.setVisibility(View.INVISIBLE);
		
		if (m_GameOption.getVisibility()==View.VISIBLE)
			m_GameOption.setVisibility(View.INVISIBLE);
		if (m_Reward.getVisibility()==View.VISIBLE)
		{
			m_Reward.setVisibility(View.INVISIBLE);
			m_btReward.setVisibility(View.VISIBLE);
		}
	}
	
	public void  ShowScore(int chair,boolean bShow){
		
	}

	/**
	 * Starts one sprite per queued card: entry i flies from the deal origin to its seat's landing
	 * point in 500 ms, after a delay of i*50 ms. With 13 cards the last starts at 600 ms and lands
	 * at 1100 ms. Each sprite's own listener receives its animation events, and SetUserIndex gives
	 * it the list position.
	 */
	public void OnStartDispatchCard(){
		for(int i = 0; i< m_SendCardList.size();i++){
			int user = m_SendCardList.get(i).chair;
			m_movecard[i].setVisibility(View.VISIBLE);
			m_movecard[i].setDrawingCacheEnabled(true);
			m_movecard[i].SetUserIndex(i);
			Animation ani = new TranslateAnimation(m_ptSendCard.x,m_ptSendDst[user].x, m_ptSendCard.y, m_ptSendDst[user].y);
			ani.setAnimationListener(m_movecard[i].m_moveListener);
			ani.setDuration(500);
			ani.setStartOffset(i*50);
			m_movecard[i].startAnimation(ani);
		}
	}
	
	/**
	 * Cancels all running flights, hides every sprite and drops queued cards, whether or not a
	 * deal is in progress.
	 */
	public void OnStopDispatchCard(){
		for(int i = 0; i< m_movecard.length;i++){
			m_movecard[i].clearAnimation();
			m_movecard[i].setVisibility(View.INVISIBLE);
		}
		m_SendCardList.clear();
	}

	/**
	 * Starts the deal animation from whatever is currently queued.
	 */
	public void ShowGameShop()
	{
		OnStartDispatchCard();
	}
	
	/**
	 * Shortens a score for display. A negative value gets a leading minus and the magnitude is
	 * scaled. Above 99,999,999 it is divided by 100,000,000, shown with up to two decimals plus
	 * the hundred-million unit character. Above 9,999 it is divided by 10,000, shown with one
	 * decimal plus the ten-thousand unit character. Anything smaller is printed whole.
	 */
	public static String GetScoreDescribe(long score)
	{
		String szScoreDescribe="";

		// 负数处理
        if (score < 0L)
        {
        	szScoreDescribe = szScoreDescribe +"-";
        }
       
        long templ = Math.abs(score);
        
        if (templ > 99999999)
        {
        	// Examples: 250,000,000 gives 2.5 with the hundred-million unit, 123,456 gives 12.3
        	// with the ten-thousand unit, and 9,999 stays 9999. The pattern also inserts grouping
        	// commas once the scaled integer part passes 999.
        	double tempd = templ / 100000000.0;
        	szScoreDescribe += new DecimalFormat("###,###,###.##").format(tempd) ;
        	szScoreDescribe += "亿";
        }
        else if (templ > 9999)
        {
        	double tempd = templ / 10000.0;
        	szScoreDescribe +=new DecimalFormat("###,###,###.#").format(tempd);
        	szScoreDescribe += "万";
        }
        else
        {
        	szScoreDescribe += templ ;
        }

        return szScoreDescribe;
	}
}
