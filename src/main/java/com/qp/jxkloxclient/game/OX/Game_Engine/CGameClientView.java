/*
 * Builds and drives the four-seat table screen for the OX card game. The constructor loads tip
 * images and creates the buttons, hand-card controls and per-seat chip, card-type, chat and
 * user-info views, places them with one of four resolution-specific layout methods, and then
 * creates the game engine. Button clicks arrive in onSingleClick and become numbered sub-messages
 * sent through GDF.SendSubMessage, while chat, expressions, broadcasts, timed hide requests and
 * card-dispatch steps arrive as main messages routed by MainMessagedispatch. Public setters store
 * wait flags and per-seat open-card flags, and Render reads them on each draw to paint tips and
 * markers. Dealing is a handshake: OnStartDispatchCard animates one flying card per entry of
 * m_SendCardList, and each IDM_DISPATH_TO message moves that entry's card into a hand until the
 * last index clears the list and reports IDM_SENDCARD_FINISH.
 */
package com.qp.jxkloxclient.game.OX.Game_Engine;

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
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.OX.Game_Cmd.tagSendCardItem;
import com.qp.jxkloxclient.game.OX.Game_Windows.CCard;
import com.qp.jxkloxclient.game.OX.Game_Windows.CCardTypeView;
import com.qp.jxkloxclient.game.OX.Game_Windows.CChatMessageView;
import com.qp.jxkloxclient.game.OX.Game_Windows.CGameChat;
import com.qp.jxkloxclient.game.OX.Game_Windows.CGameOptionEngine;
import com.qp.jxkloxclient.game.OX.Game_Windows.CMoveCard;
import com.qp.jxkloxclient.game.OX.Game_Windows.CReward;
import com.qp.jxkloxclient.game.OX.Game_Windows.CSysChat;
import com.qp.jxkloxclient.game.OX.Game_Windows.CTableScoreView;
import com.qp.jxkloxclient.game.OX.Game_Windows.CToolsBar;
import com.qp.jxkloxclient.game.OX.Game_Windows.CUserHead;
import com.qp.jxkloxclient.game.OX.Game_Windows.CUserInfoView;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Game.CMD_GF_S_UserChat;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_S_UserExpression;
import com.qp.jxkloxclient.plazz.Plazz_Fram.About.CAboutView;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramView;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the single-click listener of every button, head and chip view it owns, so
 * all taps funnel into onSingleClick; KeyBackDispatch is its answer to the back key.
 */
public class CGameClientView extends CGameFramView implements ISingleClickListener, IKeyBackDispatch
{
	/**
	 * Codes 1 to 6 go out through GDF.SendSubMessage together with GetTag(). The 1100-range ids
	 * below travel as main messages instead, so the two sets do not collide even though both are
	 * plain ints.
	 */
	public static final int IDM_CALL_BANKER = 3;
	public static final int IDM_START = 1;
	public static final int IDM_OPENCARD = 2;
	public static final int IDM_ADDSCORE = 4;
	public static final int IDM_SKIP = 5;
	public static final int IDM_SENDCARD_FINISH = 6;
	
	/**
	 * Per-seat end points for the dealing animation, copied from each hand control's benchmark
	 * position at the end of the constructor, after the layout method has created the hand
	 * controls.
	 */
	protected Point[] m_ptSendDst = new Point[GDF.GAME_PLAYER];
	
	protected long m_lCellScore;//基础分数
	/**
	 * Set only through SetBankerUser, which also updates every head's banker mark, so the field
	 * and the heads stay in step.
	 */
	int m_nBankerUser;//庄家用户
	/**
	 * Queue of cards to deal, each carrying a seat and card data. Nothing in this class adds to
	 * it; OnStartDispatchCard reads it, and IDM_DISPATH_TO consumes it by index. It can hold at
	 * most 20 entries, because each entry borrows the m_movecard slot with the same index.
	 */
	public List<tagSendCardItem> m_SendCardList = new ArrayList<tagSendCardItem>();
	
	/**
	 * Four bet buttons. A click sends IDM_ADDSCORE with the button's index (0 to 3) as the
	 * payload, not an amount.
	 */
	public CImageButton[] m_btScore=new CImageButton[4];
	CUserHead[] m_UserHead = new CUserHead[GDF.GAME_PLAYER];
	CHandCardControl[]  m_HanCardControl=new CHandCardControl[GDF.GAME_PLAYER];
	CTableScoreView[] m_TableScoreView=new CTableScoreView[GDF.GAME_PLAYER];
	CCardTypeView[] m_CardTypeView=new CCardTypeView[GDF.GAME_PLAYER];
	
	/**
	 * Seat whose call-banker tip Render draws. INVALID_CHAIR, or seat 2, suppresses the tip.
	 */
	int m_nWaitBanker=GDF.INVALID_CHAIR;
	boolean m_bWaitAddScore=false;
	boolean m_bWaitOpenCard=false;
	/**
	 * Per-seat flags for the open-card marker. OnResetGameView replaces the array with a fresh
	 * all-false one instead of clearing it in place.
	 */
	boolean[] m_bOpenCardUser=new boolean[GDF.GAME_PLAYER];
	
	/**
	 * Written by SetUserPlayingStatus and reset to all zero in OnResetGameView. Nothing here reads
	 * it.
	 */
	int[] m_nPlayStatus=new int[GDF.GAME_PLAYER];//用户游戏状态
	Point[]	   m_ptTableScore=new Point[GDF.GAME_PLAYER];  //筹码位置
	Point[]	   m_ptOpenCard=new Point[GDF.GAME_PLAYER];   //摊牌标志位置
	Point[]	   m_ptWaitBanker=new Point[GDF.GAME_PLAYER];  //等待抢庄标志位置
	
	//用户信息
	public final static int IDM_HIDEUSERINF_0 = 1102;
	public final static int IDM_HIDEUSERINF_1 = 1103;
	public final static int IDM_HIDEUSERINF_2 = 1104;
	public final static int IDM_HIDEUSERINF_3 = 1105;
	
	/**
	 * The hide ids are formed by adding a seat number to the base id, so the user-info range is
	 * 1102 to 1105 and the chat range is 1106 to 1109. MainMessagedispatch subtracts the same base
	 * to recover the seat; for example 1108 minus 1106 gives seat 2.
	 */
	public final static int IDM_HIDECHAT_0 = 1100+6;
	public final static int IDM_HIDECHAT_1 = 1100+7;
	public final static int IDM_HIDECHAT_2 = 1100+8;
	public final static int IDM_HIDECHAT_3 = 1100+9;
	
	public final static int IDM_HIDE_CHAT=1100+10;
	/**
	 * IDM_CALLBACK carries an ICallBack object that is invoked when the message arrives, and
	 * IDM_DISPATH starts the dealing animation.
	 */
	public final static int IDM_CALLBACK=1100+0;
	public final static int IDM_DISPATH=1100+1;
	
	public final static int IDM_SHOW_HELP=1100+11;
	public final static int IDM_DISPATH_TO=1112;
	public final static int IDM_DISPATH_END=1113;
	
	CChatMessageView[]	m_ChatMessageView=new CChatMessageView[GDF.GAME_PLAYER];//聊天信息 
	CUserInfoView[]		m_UserInfoView=new CUserInfoView[GDF.GAME_PLAYER];//用户信息
	/**
	 * Delay in milliseconds between the starts of successive dealing animations; card i starts
	 * i*50 ms after the first.
	 */
	public final static int TIME_DISPATHCARD=50;
	public	final static int DISPATHCARD_STEP=3;
	public final static int DISPATHCARD=1;
	
	/**
	 * Fixed pool of flying-card views, reused on every deal. It caps how many cards one dispatch
	 * can animate.
	 */
	CMoveCard[] m_movecard=new CMoveCard[20];
	
	Point	m_ptSysTime=new Point(); //系统时间位置
	
	CImageEx	m_ImageTipAddScore; //下注提示
	CImageEx	m_ImageTipCallBanker; //抢庄提示
	CImageEx	m_ImageTipOpenCard;	//等待亮牌
	CImageEx	m_ImageOpen;   //开牌标志
	
	//控制按钮
	public CImageButton	m_btReward; //奖励
	public CImageButton m_btMenu;    //菜单
	public CImageButton m_btStart;  //开始 
	public CImageButton m_btOpen;  //开牌
	public CImageButton m_btNoCall;	//不抢
	public CImageButton m_btCallBanker; //抢庄
	public CImageButton m_btSkip; //让牌
	
	//子窗口
	CToolsBar	m_ToolsBar; //工具栏
	CSysChat	m_SysChat; //系统广播
	CGameOptionEngine	m_GameOption; //设置窗口
	CGameChat	m_GameChat; //游戏聊天
	CReward		m_Reward; //打赏界面
	
	/**
	 * Shared start point of every dealing animation: the top-left of a card centred on the screen.
	 */
	protected Point	m_ptSendCard; //发牌起点位置

	//构造函数
	public CGameClientView(Context context)
	{
		// The base view must be built first, because the layout methods write its m_ptAvatar,
		// m_ptReady and m_ptClock arrays and call its GetReadyW and GetClockNumW helpers.
		super(context);
		
		// A ViewGroup skips its own drawing by default; clearing this flag lets the table
		// background and Render's overlays be painted.
		setWillNotDraw(false);
		
		int ScreenW = ClientActivity.SCREEN_WIDHT;
		int ScreenH = ClientActivity.SCREEN_HEIGHT;

		// On an IOException the stack trace is printed and the failed field stays null. The layout
		// methods read the size of m_ImageOpen and m_ImageTipCallBanker, so these loads must
		// succeed before layout runs.
		try
		{
			//加载资源
			m_ImageTipAddScore=new CImageEx(CActivity.RES_PATH+"gameres/ox/tip_addscore.png");
			m_ImageTipCallBanker=new CImageEx(CActivity.RES_PATH+"gameres/ox/tip_callbanker.png");
			m_ImageTipOpenCard=new CImageEx(CActivity.RES_PATH+"gameres/ox/tip_opencard.png");
			m_ImageOpen=new CImageEx(CActivity.RES_PATH+"gameres/ox/opencard.png");
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		//牌型标志
		for(int i=0; i<m_CardTypeView.length; i++) m_CardTypeView[i]=new CCardTypeView(context);
		
		//初始化控件
		m_btReward=new CImageButton(context, CActivity.RES_PATH+"gameres/bt_reward.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btMenu=new CImageButton(context, CActivity.RES_PATH+"gameres/bt_menu.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btStart=new CImageButton(context, CActivity.RES_PATH+"gameres/bt_start.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btOpen=new CImageButton(context, CActivity.RES_PATH+"gameres/ox/bt_opencard.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btNoCall=new CImageButton(context, CActivity.RES_PATH+"gameres/ox/bt_nocall.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btCallBanker=new CImageButton(context, CActivity.RES_PATH+"gameres/ox/bt_callbanker.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btSkip=new CImageButton(context, CActivity.RES_PATH+"gameres/ox/bt_skip.png",CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		// The bet-button label size follows the device class; on an unmatched device type the
		// button keeps its default text size.
		for(int i=0; i<4; i++) 
		{
			m_btScore[i]=new CImageButton(context, CActivity.RES_PATH+"gameres/ox/bt_score.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
			switch(CActivity.nDeviceType)
			{
				case GDF.DEVICETYPE_QVGA:
					m_btScore[i].setTextSize(12); break;
				case GDF.DEVICETYPE_HVGA:
					m_btScore[i].setTextSize(12); break;
				case GDF.DEVICETYPE_WVGA:
					m_btScore[i].setTextSize(20); break;
				case GDF.DEVICETYPE_WXVGA:
					m_btScore[i].setTextSize(30); break;
			}
		}
		
		for(int i=0; i<GDF.GAME_PLAYER; i++)
		{
			m_UserHead[i]=new CUserHead(context, 2);
			m_TableScoreView[i]=new CTableScoreView(context);
		}
		
		//初始化子窗口
		m_ToolsBar=new CToolsBar(context); //工具栏
		m_SysChat=new CSysChat(context); //系统广播
		m_GameOption=new CGameOptionEngine(context); //设置窗口
		m_GameChat=new CGameChat(context); //游戏聊天
		m_Reward=new CReward(context); //打赏界面
		
		// These overlays are made non-clickable so that taps on them are not consumed by them.
		for(int i=0; i<GDF.GAME_PLAYER; i++)
		{
			m_ChatMessageView[i]=new CChatMessageView(context, i); //聊天信息
			m_ChatMessageView[i].setClickable(false);
			m_UserInfoView[i]=new CUserInfoView(context, i); //用户信息
			m_UserInfoView[i].setClickable(false);
		}

		for(int i=0; i<m_movecard.length; i++) 
		{
			m_movecard[i] = new CMoveCard(context);
		}

		//判断下是哪种分辨率
		switch(CActivity.nDeviceType)
		{
		// Exactly one loader runs, chosen by device type. The loaders are the only place that
		// creates m_HanCardControl, m_ptTableScore and the other per-seat points, so the loops
		// further down, which dereference the hand controls, need one of these four cases to
		// match.
		case GDF.DEVICETYPE_QVGA:
			OnLoadL(context, ScreenW, ScreenH);
			break;
		case GDF.DEVICETYPE_HVGA:
			OnLoadM(context, ScreenW, ScreenH);
			break;
		case GDF.DEVICETYPE_WVGA:
			OnLoadH(context, ScreenW, ScreenH);
			break;
		case GDF.DEVICETYPE_WXVGA:
			OnLoadX(context, ScreenW, ScreenH);
			break;
		}
		
		//添加监听器
		m_btReward.setSingleClickListener(this);
		m_btMenu.setSingleClickListener(this);
		m_btStart.setSingleClickListener(this);
		m_btOpen.setSingleClickListener(this);
		m_btSkip.setSingleClickListener(this);
		m_btCallBanker.setSingleClickListener(this);
		m_btNoCall.setSingleClickListener(this);
		// Uses a literal 4 for the heads as well as the bet buttons; this only lines up because
		// the layout code fills seats 0 to 3, so GDF.GAME_PLAYER has to be 4.
		for(int i=0; i<4; i++) 
		{
			m_btScore[i].setSingleClickListener(this); //下注按钮
			m_UserHead[i].setSingleClickListener(this); //用户按钮
			m_UserHead[i].Setchair(i);
		}
		
		//控件隐藏
		m_btStart.setVisibility(View.INVISIBLE);
		// Action buttons start hidden; game logic reveals them when a round reaches the matching
		// step.
		m_btOpen.setVisibility(View.INVISIBLE);
		m_btSkip.setVisibility(View.INVISIBLE);
		m_btCallBanker.setVisibility(View.INVISIBLE);
		m_btNoCall.setVisibility(View.INVISIBLE);
		
		//工具栏
		m_ToolsBar.setVisibility(View.VISIBLE);
		//系统广播
		m_SysChat.setVisibility(View.INVISIBLE);
		//下注按钮隐藏
		for(int i=0; i<m_btScore.length; i++) m_btScore[i].setVisibility(View.INVISIBLE);
		//游戏设置
		m_GameOption.setVisibility(View.INVISIBLE);
		//游戏聊天
		m_GameChat.setVisibility(View.INVISIBLE);
		//打赏界面
		m_Reward.setVisibility(View.INVISIBLE);
		
		//成员渲染时不需要鼠标事件
		for(int i=0; i<m_HanCardControl.length; i++) m_HanCardControl[i].SetClickMode(false);
		
		//初始化界面
		for(int i=0; i<GDF.GAME_PLAYER; i++)
		{
			//用户信息
			m_ChatMessageView[i].setVisibility(View.INVISIBLE);
			m_UserInfoView[i].setVisibility(View.INVISIBLE);
		}
		//添加控件
		for(int i=0; i<m_btScore.length; i++)
		{
			// Each head is added in the same pass as a bet button, which again relies on there
			// being four of each.
			addView(m_btScore[i]); //下注按钮
			addView(m_UserHead[i]); //用户按钮
		}
		addView(m_btMenu);//菜单按钮
		addView(m_btStart);//开始
		addView(m_btOpen); //开牌按钮
		addView(m_btSkip); //让牌按钮
		addView(m_btCallBanker); //抢庄按钮
		addView(m_btNoCall); //不抢按钮
		addView(m_btReward);//奖励
		
		for(int i=0; i<m_movecard.length; i++)
		{
			addView(m_movecard[i]);
			// Each flying card is pinned at (0,0) with the card's size, so the TranslateAnimation
			// offsets used in OnStartDispatchCard act as absolute screen positions.
			m_movecard[i].layout(0, 0, CCard.GetW(), CCard.GetH());
		}
		for(int i=0; i<GDF.GAME_PLAYER; i++)
		{
			addView(m_TableScoreView[i]);
			addView(m_CardTypeView[i]);
			m_TableScoreView[i].setSingleClickListener(this);
		}
		//工具栏
		addView(m_ToolsBar);
		//系统广播
		addView(m_SysChat);
		//游戏设置
		addView(m_GameOption);
		//游戏聊天
		addView(m_GameChat);
		//打赏界面
		addView(m_Reward);
		
		for(int i=0; i<GDF.GAME_PLAYER; i++)
		{
			addView(m_ChatMessageView[i]);
			addView(m_UserInfoView[i]);
		}
		
		//初始化游戏引擎
		GameFramEngine = new CGameClientEngine(this);
		// The engine is created only after every child view has been built and laid out.
		GameFramEngine.OnInitGameEngine();
		
		// Puts every card-type view into the same value that OnResetGameView uses when clearing a
		// seat.
		for(int i=0; i<GDF.GAME_PLAYER; i++ ) m_CardTypeView[i].SetOxValue(255);
		
		for(int i=0; i<m_ptSendDst.length; i++)
		{
			// Read after RectifyControl has run inside the layout method, so the dealing targets
			// match the hand controls' final positions.
			m_ptSendDst[i] = new Point(m_HanCardControl[i].GetBenchmarkPosX(), m_HanCardControl[i].GetBenchmarkPosY());
		}
	}
	
	//小屏幕适配
	private void OnLoadL(Context context, int ScreenW, int ScreenH)
	{
		//头像位置
		m_ptAvatar[0] = new Point(ScreenW/2-100, 0);
		// Small-screen layout. Side seats sit 70 px above the vertical centre, and the top and
		// bottom heads start 100 px left of the horizontal centre; most other points are offsets
		// from these avatar points.
		m_ptAvatar[1] = new Point(5, ScreenH/2-70);
		m_ptAvatar[2] = new Point(ScreenW/2-100, ScreenH-m_UserHead[2].GetH()-5);
		m_ptAvatar[3] = new Point(ScreenW-m_UserHead[3].GetW()-5, ScreenH/2-70);
		//扑克控件
		m_HanCardControl[0] = new CHandCardControl(this, context,  m_ptAvatar[0].x+m_UserHead[0].GetW()+5, 5, 15, 20,1); //上
		// Each hand control is anchored just past its head, using the head size and 5 px gaps. The
		// bottom seat uses the card height so its cards end at the screen's lower edge.
		m_HanCardControl[1] = new CHandCardControl(this, context,  5, m_ptAvatar[1].y+m_UserHead[1].GetH()+5, 15, 20, 3);//左
		m_HanCardControl[2] = new CHandCardControl(this, context,  m_ptAvatar[2].x+m_UserHead[2].GetW()+5, ScreenH-CCard.m_BHeight, 20, 20, 0);//下
		m_HanCardControl[3] = new CHandCardControl(this, context,  ScreenW-CCard.m_BWidth-60, m_ptAvatar[3].y+m_UserHead[3].GetH()+5, 15, 20, 2);//右
		//准备位置
		m_ptReady[0] = new Point(m_ptAvatar[0].x-GetReadyW(),m_ptAvatar[0].y+0);
		// Ready markers sit to the left of the top, bottom and right heads, using GetReadyW, and
		// to the right of the left head.
		m_ptReady[1] = new Point(m_ptAvatar[1].x+m_UserHead[1].GetW(),m_ptAvatar[1].y+0);
		m_ptReady[2] = new Point(m_ptAvatar[2].x-GetReadyW(),m_ptAvatar[2].y+0);
		m_ptReady[3] = new Point(m_ptAvatar[3].x-GetReadyW(),m_ptAvatar[3].y+0);
		//时钟起点位置
		m_ptClock[0] = new Point(m_ptAvatar[0].x-GetClockNumW()-5,m_ptAvatar[0].y+GetClockNumH());
		m_ptClock[1] = new Point(m_ptAvatar[1].x+GetClockNumW()-5,m_ptAvatar[1].y-GetClockNumH());
		m_ptClock[2] = new Point(m_ptAvatar[2].x-GetClockNumW()-5,m_ptAvatar[2].y+GetClockNumH()/2+35);
		m_ptClock[3] = new Point(m_ptAvatar[3].x+GetClockNumW()-5,m_ptAvatar[3].y-GetClockNumH());
		//筹码
		m_ptTableScore[0]=new Point(ScreenW/2-m_TableScoreView[0].GetW()/2, CCard.m_BHeight+25);
		// Chip stacks are arranged around the screen centre. Seat 3's y uses seat 1's chip height,
		// which is the same vertical rule as seat 1.
		m_ptTableScore[1]=new Point(ScreenW/2-m_TableScoreView[1].GetW()-40, ScreenH/2-m_TableScoreView[1].GetH());
		m_ptTableScore[2]=new Point(ScreenW/2-m_TableScoreView[2].GetW()/2, ScreenH/2-10);
		m_ptTableScore[3]=new Point(ScreenW/2+40, ScreenH/2-m_TableScoreView[1].GetH());
		//摊牌标志
		m_ptOpenCard[0]=new Point(m_ptAvatar[0].x-m_ImageOpen.GetW(), m_ptAvatar[0].y+GetReadyH());
		m_ptOpenCard[1]=new Point(m_ptAvatar[1].x, m_ptAvatar[1].y-m_ImageOpen.GetH());
		m_ptOpenCard[2]=new Point(m_ptAvatar[2].x, m_ptAvatar[2].y-m_ImageOpen.GetH());
		m_ptOpenCard[3]=new Point(ScreenW-5-m_ImageOpen.GetW(), m_ptAvatar[3].y-m_ImageOpen.GetH());
		//等待抢庄标识
		m_ptWaitBanker[0]=new Point(m_ptAvatar[0].x+50, m_ptAvatar[0].y);
		m_ptWaitBanker[1]=new Point(m_ptAvatar[1].x+m_UserHead[0].GetW(), m_ptAvatar[1].y);
		// Seat 2 gets an empty point, because Render never draws the call-banker tip for seat 2.
		m_ptWaitBanker[2]=new Point();
		m_ptWaitBanker[3]=new Point(m_ptAvatar[3].x-m_ImageTipCallBanker.GetW(), m_ptAvatar[3].y);
		//发牌位置
		m_ptSendCard=new Point(ScreenW/2-CCard.GetW()/2, ScreenH/2-CCard.GetH()/2);
		
		//菜单按钮 奖励按钮
		m_btMenu.layout(ScreenW-m_btMenu.getW(), 0, 0, 0);
		// Menu sits at the top-right corner and reward at three-quarters of the screen height;
		// both are right-aligned using their own width.
		m_btReward.layout(ScreenW-m_btReward.getW(), ScreenH*3/4, 0,0);
		//开始按钮
		m_btStart.layout(ScreenW/2-m_btStart.getW()/2, ScreenH/2+25, 0, 0);
		//开牌按钮
		m_btOpen.layout(ScreenW/2+10, ScreenH/2+15, 0, 0);
		m_btSkip.layout(ScreenW/2-10-m_btSkip.getW(), ScreenH/2+15, 0, 0);
		//抢庄按钮
		m_btCallBanker.layout(ScreenW/2+10, ScreenH/2+15, 0, 0);
		m_btNoCall.layout(ScreenW/2-10-m_btNoCall.getW(), ScreenH/2+15, 0, 0);
		//下注按钮
		int btw = m_btScore[0].getW();
		// Centres four bet buttons with 10 px gaps: the total width is 4*btw+30, so the start is
		// ScreenW/2-2*btw-15. With ScreenW 480 and btw 60, the start is 105, the buttons sit at
		// 105, 175, 245 and 315, and the row ends at 375, with its middle at 240.
		int startx=ScreenW/2-btw*2-15;
		int starty=ScreenH/2;
		int spacex=10;
		m_btScore[0].layout(startx, starty, 0, 0);
		m_btScore[1].layout(startx+btw+spacex, starty, 0, 0);
		m_btScore[2].layout(startx+btw*2+20, starty, 0, 0);
		m_btScore[3].layout(startx+btw*3+30, starty, 0, 0);
		//用户头像
		for(int i=0; i<GDF.GAME_PLAYER; i++) m_UserHead[i].layout(m_ptAvatar[i].x, m_ptAvatar[i].y, m_ptAvatar[i].x+m_UserHead[i].GetW(),m_ptAvatar[i].y+m_UserHead[i].GetH());
		//扑克微调
		for(int i=0; i<GDF.GAME_PLAYER; i++) m_HanCardControl[i].RectifyControl();
		//工具栏
		m_ToolsBar.layout(ScreenW-m_btMenu.getW()-m_ToolsBar.GetW(),0,ScreenW-m_btMenu.getW(),m_ToolsBar.GetH());
		//系统广播
		m_SysChat.layout(ScreenW-m_btMenu.getW()-m_SysChat.GetW(),0,ScreenW-m_btMenu.getW(),m_SysChat.GetH());
		//游戏设置
		m_GameOption.layout(ScreenW/2-m_GameOption.GetW()/2, m_ToolsBar.GetH(), ScreenW/2+m_GameOption.GetW()/2, m_ToolsBar.GetH()+m_GameOption.GetH());
		//游戏聊天
		m_GameChat.layout(ScreenW/2-m_GameChat.GetW()/2, m_ToolsBar.GetH(), ScreenW/2+m_GameChat.GetW()/2, m_ToolsBar.GetH()+m_GameChat.GetH());
		//打赏界面
		m_Reward.layout(ScreenW-m_Reward.GetW(), ScreenH*3/4, ScreenW, ScreenH*3/4+m_Reward.GetH());
		
		//聊天信息
		m_ChatMessageView[0].layout(m_ptAvatar[0].x, m_ptAvatar[0].y+m_UserHead[0].GetH(),m_ptAvatar[0].x+m_ChatMessageView[0].GetW(),m_ptAvatar[0].y+m_UserHead[0].GetH()+m_ChatMessageView[0].GetH());
		m_ChatMessageView[1].layout(m_ptAvatar[1].x, m_ptAvatar[1].y-m_ChatMessageView[1].GetH(),m_ptAvatar[1].x+m_ChatMessageView[1].GetW(),m_ptAvatar[1].y);
		m_ChatMessageView[2].layout(m_ptAvatar[2].x, m_ptAvatar[2].y-m_ChatMessageView[2].GetH(),m_ptAvatar[2].x+m_ChatMessageView[2].GetW(),m_ptAvatar[2].y);
		m_ChatMessageView[3].layout(ScreenW-m_ChatMessageView[0].GetW(),m_ptAvatar[3].y-m_ChatMessageView[1].GetH(),ScreenW,m_ptAvatar[3].y);
		//用户信息
		m_UserInfoView[0].layout(m_ptAvatar[0].x, m_UserHead[0].getBottom(),m_ptAvatar[0].x+m_UserInfoView[0].GetW(),m_UserHead[0].getBottom()+m_UserInfoView[0].GetH());
		m_UserInfoView[1].layout(m_ptAvatar[1].x, m_UserHead[1].getBottom(),m_ptAvatar[1].x+m_UserInfoView[1].GetW(),m_UserHead[1].getBottom()+m_UserInfoView[1].GetH());
		m_UserInfoView[2].layout(m_ptAvatar[2].x, m_ptAvatar[2].y-m_UserInfoView[2].GetH(),m_ptAvatar[2].x+m_UserInfoView[2].GetW(),m_ptAvatar[2].y);
		m_UserInfoView[3].layout(ScreenW-m_UserInfoView[3].GetW(), m_UserHead[3].getBottom(),ScreenW,m_UserHead[3].getBottom()+m_UserInfoView[3].GetH());
		
		//筹码布局
		for(int i=0; i<m_TableScoreView.length; i++) m_TableScoreView[i].layout(m_ptTableScore[i].x, m_ptTableScore[i].y, 0, 0);
		
		//结算标志
		int x=m_UserHead[0].getLeft();
		// Card-type labels: seat 0 goes under its head, seats 1 and 3 go beside their heads and
		// are lowered by the open marker's height, and seat 2 goes left of its head, flush with
		// the screen bottom.
		int y=m_UserHead[0].getBottom();
		m_CardTypeView[0].layout(x, y, x+m_CardTypeView[0].GetW(), y+m_CardTypeView[0].GetH());
		x=m_UserHead[1].getRight();
		y=m_UserHead[1].getTop()+m_ImageOpen.GetH();
		m_CardTypeView[1].layout(x, y, x+m_CardTypeView[1].GetW(), y+m_CardTypeView[1].GetH());
		x=m_UserHead[2].getLeft()-m_CardTypeView[2].GetW();
		y=ScreenH-m_CardTypeView[2].GetH();
		m_CardTypeView[2].layout(x, y, x+m_CardTypeView[2].GetW(), y+m_CardTypeView[2].GetH());
		x=m_UserHead[3].getLeft()-m_CardTypeView[3].GetW();
		y=m_UserHead[3].getTop()+m_ImageOpen.GetH();
		m_CardTypeView[3].layout(x, y, x+m_CardTypeView[1].GetW(), y+m_CardTypeView[3].GetH());
	}
	
	//中屏幕适配
	private void OnLoadM(Context context, int ScreenW, int ScreenH)
	{
		//头像位置
		m_ptAvatar[0] = new Point(ScreenW/2-100, 5);
		// Medium-screen layout. It follows the small one, except that side seats sit 90 px above
		// centre and the top head is 5 px down.
		m_ptAvatar[1] = new Point(5, ScreenH/2-90);
		m_ptAvatar[2] = new Point(ScreenW/2-100, ScreenH-m_UserHead[2].GetH()-5);
		m_ptAvatar[3] = new Point(ScreenW-m_UserHead[3].GetW()-5, ScreenH/2-90);
		//扑克控件
		m_HanCardControl[0] = new CHandCardControl(this, context,  m_ptAvatar[0].x+m_UserHead[0].GetW()+5, 5, 20, 20,1); //上
		m_HanCardControl[1] = new CHandCardControl(this, context,  5, m_ptAvatar[1].y+m_UserHead[1].GetH()+5, 20, 20, 3);//左
		m_HanCardControl[2] = new CHandCardControl(this, context,  m_ptAvatar[2].x+m_UserHead[2].GetW()+5, ScreenH-CCard.m_BHeight, 20, 20, 0);//下
		m_HanCardControl[3] = new CHandCardControl(this, context,  ScreenW-CCard.m_BWidth-80, m_ptAvatar[3].y+m_UserHead[3].GetH()+5, 20, 20, 2);//右
		//准备位置
		m_ptReady[0] = new Point(m_ptAvatar[0].x-GetReadyW()-5,m_ptAvatar[0].y+0);
		m_ptReady[1] = new Point(m_ptAvatar[1].x+m_UserHead[1].GetW()-5,m_ptAvatar[1].y+0);
		m_ptReady[2] = new Point(m_ptAvatar[2].x-GetReadyW()-5,m_ptAvatar[2].y+0);
		m_ptReady[3] = new Point(m_ptAvatar[3].x-GetReadyW()-5,m_ptAvatar[3].y+0);
		//时钟起点位置
		m_ptClock[0] = new Point(m_ptAvatar[0].x-GetClockNumW()-5,m_ptAvatar[0].y+GetClockNumH());
		m_ptClock[1] = new Point(m_ptAvatar[1].x+GetClockNumW()-5,m_ptAvatar[1].y-GetClockNumH());
		m_ptClock[2] = new Point(m_ptAvatar[2].x-GetClockNumW()-5,m_ptAvatar[2].y+GetClockNumH());
		m_ptClock[3] = new Point(m_ptAvatar[3].x+GetClockNumW()-5,m_ptAvatar[3].y-GetClockNumH());
		//筹码
		m_ptTableScore[0]=new Point(ScreenW/2-m_TableScoreView[0].GetW()/2, CCard.m_BHeight+25+5);
		// Seats 1 and 3 stack their chips one chip-height below seat 0's. Seat 1 is shifted left
		// by one and a half chip widths and seat 3 starts at seat 0's right edge, so the three
		// form a row centred on the screen.
		m_ptTableScore[1]=new Point(ScreenW/2-m_TableScoreView[1].GetW()*3/2, CCard.m_BHeight+25+5+m_TableScoreView[0].GetH());
		m_ptTableScore[2]=new Point(ScreenW/2-m_TableScoreView[2].GetW()/2, ScreenH-CCard.m_BWidth-80-m_TableScoreView[2].GetH()-5);
		m_ptTableScore[3]=new Point(ScreenW/2+m_TableScoreView[0].GetW()/2, CCard.m_BHeight+25+5+m_TableScoreView[0].GetH());
		//摊牌标志
		m_ptOpenCard[0]=new Point(m_ptAvatar[0].x-m_ImageOpen.GetW(), m_ptAvatar[0].y+GetReadyH());
		m_ptOpenCard[1]=new Point(m_ptAvatar[1].x, m_ptAvatar[1].y-m_ImageOpen.GetH());
		m_ptOpenCard[2]=new Point(m_ptAvatar[2].x, m_ptAvatar[2].y-m_ImageOpen.GetH());
		m_ptOpenCard[3]=new Point(ScreenW-5-m_ImageOpen.GetW(), m_ptAvatar[3].y-m_ImageOpen.GetH());
		//等待抢庄标识
		m_ptWaitBanker[0]=new Point(m_ptAvatar[0].x, m_ptAvatar[0].y+m_UserHead[0].GetH());
		m_ptWaitBanker[1]=new Point(m_ptAvatar[1].x+m_UserHead[0].GetW(), m_ptAvatar[1].y);
		m_ptWaitBanker[2]=new Point();
		m_ptWaitBanker[3]=new Point(m_ptAvatar[3].x-m_ImageTipCallBanker.GetW(), m_ptAvatar[3].y);
		//发牌位置
		m_ptSendCard=new Point(ScreenW/2-CCard.GetW()/2, ScreenH/2-CCard.GetH()/2);
		//菜单按钮 奖励按钮
		m_btMenu.layout(ScreenW-m_btMenu.getW(), 0, 0, 0);
		m_btReward.layout(ScreenW-m_btReward.getW(), ScreenH*3/4, 0,0);
		//开始按钮
		m_btStart.layout(ScreenW/2-m_btStart.getW()/2, ScreenH/2+30, 0, 0);
		//开牌按钮
		//让牌按钮
		m_btOpen.layout(ScreenW/2+10, ScreenH/2+30, 0, 0);
		m_btSkip.layout(ScreenW/2-10-m_btSkip.getW(), ScreenH/2+30, 0, 0);
		//抢庄按钮
		//不抢按钮
		m_btCallBanker.layout(ScreenW/2+10, ScreenH/2+30, 0, 0);
		m_btNoCall.layout(ScreenW/2-10-m_btNoCall.getW(), ScreenH/2+30, 0, 0);
		//下注按钮
		int btw = m_btScore[0].getW();
		// Same centred four-button row as the small layout, worked out from the bet button's
		// width.
		int startx=ScreenW/2-btw*2-15;
		int starty=ScreenH/2;
		int spacex=10;
		m_btScore[0].layout(startx, starty, 0, 0);
		m_btScore[1].layout(startx+btw+spacex, starty, 0, 0);
		m_btScore[2].layout(startx+btw*2+20, starty, 0, 0);
		m_btScore[3].layout(startx+btw*3+30, starty, 0, 0);
		//用户头像
		for(int i=0; i<GDF.GAME_PLAYER; i++) m_UserHead[i].layout(m_ptAvatar[i].x, m_ptAvatar[i].y, m_ptAvatar[i].x+m_UserHead[i].GetW(),m_ptAvatar[i].y+m_UserHead[i].GetH());
		//扑克微调
		for(int i=0; i<GDF.GAME_PLAYER; i++) m_HanCardControl[i].RectifyControl();
		//工具栏
		m_ToolsBar.layout(ScreenW-m_btMenu.getW()-m_ToolsBar.GetW(),0,ScreenW-m_btMenu.getW(),m_ToolsBar.GetH());
		//系统广播
		m_SysChat.layout(ScreenW-m_btMenu.getW()-m_SysChat.GetW(),0,ScreenW-m_btMenu.getW(),m_SysChat.GetH());
		//游戏设置
		m_GameOption.layout(ScreenW/2-m_GameOption.GetW()/2, m_ToolsBar.GetH(), ScreenW/2+m_GameOption.GetW()/2, m_ToolsBar.GetH()+m_GameOption.GetH());
		//游戏聊天
		m_GameChat.layout(ScreenW/2-m_GameChat.GetW()/2, m_ToolsBar.GetH(), ScreenW/2+m_GameChat.GetW()/2, m_ToolsBar.GetH()+m_GameChat.GetH());
		//打赏界面
		m_Reward.layout(ScreenW-m_Reward.GetW(), ScreenH*3/4, ScreenW, ScreenH*3/4+m_Reward.GetH());
		
		//聊天信息
		m_ChatMessageView[0].layout(m_ptAvatar[0].x, m_ptAvatar[0].y+m_UserHead[0].GetH(),m_ptAvatar[0].x+m_ChatMessageView[0].GetW(),m_ptAvatar[0].y+m_UserHead[0].GetH()+m_ChatMessageView[0].GetH());
		m_ChatMessageView[1].layout(m_ptAvatar[1].x, m_ptAvatar[1].y-m_ChatMessageView[1].GetH(),m_ptAvatar[1].x+m_ChatMessageView[1].GetW(),m_ptAvatar[1].y);
		m_ChatMessageView[2].layout(m_ptAvatar[2].x, m_ptAvatar[2].y-m_ChatMessageView[2].GetH(),m_ptAvatar[2].x+m_ChatMessageView[2].GetW(),m_ptAvatar[2].y);
		m_ChatMessageView[3].layout(ScreenW-m_ChatMessageView[0].GetW(),m_ptAvatar[3].y-m_ChatMessageView[1].GetH(),ScreenW,m_ptAvatar[3].y);
		//用户信息
		m_UserInfoView[0].layout(m_ptAvatar[0].x, m_ptAvatar[0].y+80,m_ptAvatar[0].x+m_UserInfoView[0].GetW(),m_ptAvatar[0].y+80+m_UserInfoView[0].GetH());
		// User-info panels for the top and side seats open 80 px below the avatar's top; the
		// bottom seat's panel opens above its avatar.
		m_UserInfoView[1].layout(m_ptAvatar[1].x, m_ptAvatar[1].y+80,m_ptAvatar[1].x+m_UserInfoView[1].GetW(),m_ptAvatar[1].y+80+m_UserInfoView[1].GetH());
		m_UserInfoView[2].layout(m_ptAvatar[2].x, m_ptAvatar[2].y-m_UserInfoView[2].GetH(),m_ptAvatar[2].x+m_UserInfoView[2].GetW(),m_ptAvatar[2].y);
		m_UserInfoView[3].layout(ScreenW-m_UserInfoView[3].GetW(), m_ptAvatar[3].y+80,ScreenW,m_ptAvatar[3].y+80+m_UserInfoView[3].GetH());
		//筹码
		for(int i=0; i<m_TableScoreView.length; i++) m_TableScoreView[i].layout(m_ptTableScore[i].x, m_ptTableScore[i].y, 0, 0);
		//结算标志
		int x=m_UserHead[0].getLeft();
		int y=m_UserHead[0].getBottom();
		m_CardTypeView[0].layout(x, y, x+m_CardTypeView[0].GetW(), y+m_CardTypeView[0].GetH());
		x=m_UserHead[1].getRight();
		y=m_UserHead[1].getTop()+m_ImageOpen.GetH();
		m_CardTypeView[1].layout(x, y, x+m_CardTypeView[1].GetW(), y+m_CardTypeView[1].GetH());
		x=m_UserHead[2].getLeft()-m_CardTypeView[2].GetW();
		y=ScreenH-m_CardTypeView[2].GetH();
		m_CardTypeView[2].layout(x, y, x+m_CardTypeView[2].GetW(), y+m_CardTypeView[2].GetH());
		x=m_UserHead[3].getLeft()-m_CardTypeView[3].GetW();
		y=m_UserHead[3].getTop()+m_ImageOpen.GetH();
		m_CardTypeView[3].layout(x, y, x+m_CardTypeView[1].GetW(), y+m_CardTypeView[3].GetH());
	}
	
	//标准屏幕适配
	private void OnLoadH(Context context, int ScreenW, int ScreenH)
	{
		//头像位置
		m_ptAvatar[0] = new Point(ScreenW/2-200, 0);
		// Standard-screen layout. It uses fixed pixel offsets rather than sizes measured from the
		// views.
		m_ptAvatar[1] = new Point(0, ScreenH/2-145);
		m_ptAvatar[2] = new Point(ScreenW/2-170, ScreenH-m_UserHead[2].GetH());
		m_ptAvatar[3] = new Point(ScreenW-m_UserHead[3].GetW(), ScreenH/2-145);
		//扑克控件
		m_HanCardControl[0] = new CHandCardControl(this, context,  ScreenW/2-110, 0, 35, 35,1); //上
		// Hand controls are placed relative to the screen centre rather than to the heads; the
		// bottom hand is aligned to the screen's lower edge by the card height.
		m_HanCardControl[1] = new CHandCardControl(this, context,  0, ScreenH/2-30, 35, 35, 3);//左
		m_HanCardControl[2] = new CHandCardControl(this, context,  ScreenW/2-80, ScreenH-CCard.GetH(), 35, 35, 0);//下
		m_HanCardControl[3] = new CHandCardControl(this, context,  ScreenW-230, ScreenH/2-30, 35, 35, 2);//右
		//准备位置
		m_ptReady[0] = new Point(m_ptAvatar[0].x-105,m_ptAvatar[0].y+0);
		m_ptReady[1] = new Point(m_ptAvatar[1].x+85,m_ptAvatar[1].y+0);
		m_ptReady[2] = new Point(m_ptAvatar[2].x-105,m_ptAvatar[2].y+0);
		m_ptReady[3] = new Point(m_ptAvatar[3].x-105,m_ptAvatar[3].y+0);
		//时钟起点位置
		m_ptClock[0] = new Point(m_ptAvatar[0].x-26,m_ptAvatar[0].y+22);
		m_ptClock[1] = new Point(m_ptAvatar[1].x+26,m_ptAvatar[1].y-22);
		m_ptClock[2] = new Point(m_ptAvatar[2].x-26,m_ptAvatar[2].y+22);
		m_ptClock[3] = new Point(m_ptAvatar[3].x+26,m_ptAvatar[3].y-22);
		//筹码
		m_ptTableScore[0]=new Point(ScreenW/2-60, ScreenH/2-120);
		// Fixed chip offsets around the centre: seats 1 and 3 lie 240 px left and 180 px right of
		// the middle.
		m_ptTableScore[1]=new Point(ScreenW/2-240, ScreenH/2-115);
		m_ptTableScore[2]=new Point(ScreenW/2-60, ScreenH/2+55);
		m_ptTableScore[3]=new Point(ScreenW/2+180, ScreenH/2-115);
		//摊牌标志
		m_ptOpenCard[0]=new Point(m_ptAvatar[0].x-50, m_ptAvatar[0].y);
		m_ptOpenCard[1]=new Point(m_ptAvatar[1].x+85, m_ptAvatar[1].y);
		m_ptOpenCard[2]=new Point(ScreenW/2-170, m_ptAvatar[2].y-55);
		m_ptOpenCard[3]=new Point(m_ptAvatar[3].x-55, m_ptAvatar[3].y);
		//等待抢庄标识
		m_ptWaitBanker[0]=new Point(m_ptAvatar[0].x+75, m_ptAvatar[0].y);
		m_ptWaitBanker[1]=new Point(m_ptAvatar[1].x+75, m_ptAvatar[1].y);
		m_ptWaitBanker[2]=new Point();
		// The right seat's call-banker tip is placed 270 px left of its avatar.
		m_ptWaitBanker[3]=new Point(m_ptAvatar[3].x-270, m_ptAvatar[3].y);
		//发牌位置
		m_ptSendCard=new Point(ScreenW/2-CCard.GetW()/2, ScreenH/2-CCard.GetH()/2);
		//菜单按钮 奖励按钮
		m_btMenu.layout(ScreenW-m_btMenu.getW(), 0, 0, 0);
		m_btReward.layout(ScreenW-m_btReward.getW(), ScreenH*3/4, 0,0);
		//开始按钮
		m_btStart.layout(ScreenW/2-m_btStart.getW()/2, ScreenH/2, 0, 0);
		//用户头像
		for(int i=0; i<GDF.GAME_PLAYER; i++) m_UserHead[i].layout(m_ptAvatar[i].x, m_ptAvatar[i].y, m_ptAvatar[i].x+m_UserHead[i].GetW(),m_ptAvatar[i].y+m_UserHead[i].GetH());
		//开牌按钮
		//让牌按钮
		m_btOpen.layout(ScreenW/2+10, ScreenH/2, 0, 0);
		m_btSkip.layout(ScreenW/2-10-m_btSkip.getW(), ScreenH/2, 0, 0);
		//抢庄按钮
		//不抢按钮
		m_btCallBanker.layout(ScreenW/2+10, ScreenH/2, 0, 0);
		m_btNoCall.layout(ScreenW/2-10-m_btNoCall.getW(), ScreenH/2, 0, 0);
		//下注按钮
		int btw = m_btScore[0].getW();
		// In this layout the action and bet buttons share the screen's centre line as their top
		// edge.
		int startx=ScreenW/2-btw*2-15;
		int starty=ScreenH/2;
		int spacex=10;
		m_btScore[0].layout(startx, starty, 0, 0);
		m_btScore[1].layout(startx+btw+spacex, starty, 0, 0);
		m_btScore[2].layout(startx+btw*2+20, starty, 0, 0);
		m_btScore[3].layout(startx+btw*3+30, starty, 0, 0);
		//扑克微调
		for(int i=0; i<GDF.GAME_PLAYER; i++) m_HanCardControl[i].RectifyControl();
		//工具栏
		m_ToolsBar.layout(ScreenW-m_btMenu.getW()-m_ToolsBar.GetW(),0,ScreenW-m_btMenu.getW(),m_ToolsBar.GetH());
		//系统广播
		m_SysChat.layout(ScreenW-m_btMenu.getW()-m_SysChat.GetW(),0,ScreenW-m_btMenu.getW(),m_SysChat.GetH());
		//游戏设置
		m_GameOption.layout(ScreenW/2-m_GameOption.GetW()/2 ,90, ScreenW/2+m_GameOption.GetW()/2, m_GameOption.GetH()+90);
		//游戏聊天
		m_GameChat.layout(ScreenW/2-m_GameChat.GetW()/2, 90, ScreenW/2+m_GameChat.GetW()/2, m_GameChat.GetH()+90);
		//打赏界面
		m_Reward.layout(ScreenW-m_Reward.GetW(), ScreenH*3/4, ScreenW, ScreenH*3/4+m_Reward.GetH());
		
		//聊天信息
		m_ChatMessageView[0].layout(m_ptAvatar[0].x-40, m_ptAvatar[0].y+80,m_ptAvatar[0].x+184,m_ptAvatar[0].y+164);
		m_ChatMessageView[1].layout(m_ptAvatar[1].x, m_ptAvatar[1].y-84,m_ptAvatar[1].x+224,m_ptAvatar[1].y);
		m_ChatMessageView[2].layout(m_ptAvatar[2].x-40, m_ptAvatar[2].y-84,m_ptAvatar[2].x+184,m_ptAvatar[2].y);
		m_ChatMessageView[3].layout(ScreenW-224,m_ptAvatar[3].y-84    ,ScreenW,m_ptAvatar[3].y);
		//用户信息
		m_UserInfoView[0].layout(m_ptAvatar[0].x, m_ptAvatar[0].y+80,m_ptAvatar[0].x+m_UserInfoView[0].GetW(),m_ptAvatar[0].y+80+m_UserInfoView[0].GetH());
		m_UserInfoView[1].layout(m_ptAvatar[1].x, m_ptAvatar[1].y+80,m_ptAvatar[1].x+m_UserInfoView[1].GetW(),m_ptAvatar[1].y+80+m_UserInfoView[1].GetH());
		m_UserInfoView[2].layout(m_ptAvatar[2].x, m_ptAvatar[2].y-m_UserInfoView[2].GetH(),m_ptAvatar[2].x+m_UserInfoView[2].GetW(),m_ptAvatar[2].y);
		m_UserInfoView[3].layout(ScreenW-m_UserInfoView[3].GetW(), m_ptAvatar[3].y+80    ,ScreenW,m_ptAvatar[3].y+80+m_UserInfoView[3].GetH());
		//筹码
		for(int i=0; i<m_TableScoreView.length; i++) m_TableScoreView[i].layout(m_ptTableScore[i].x, m_ptTableScore[i].y, 0, 0);
		//结算标志
		int x=m_UserHead[0].getLeft();
		int y=m_UserHead[0].getBottom();
		m_CardTypeView[0].layout(x, y, x+m_CardTypeView[0].GetW(), y+m_CardTypeView[0].GetH());
		x=m_UserHead[1].getRight();
		y=m_UserHead[1].getTop()+m_ImageOpen.GetH();
		m_CardTypeView[1].layout(x, y, x+m_CardTypeView[1].GetW(), y+m_CardTypeView[1].GetH());
		x=m_UserHead[2].getLeft()-m_CardTypeView[2].GetW();
		y=ScreenH-m_CardTypeView[2].GetH();
		m_CardTypeView[2].layout(x, y, x+m_CardTypeView[2].GetW(), y+m_CardTypeView[2].GetH());
		x=m_UserHead[3].getLeft()-m_CardTypeView[3].GetW();
		y=m_UserHead[3].getTop()+m_ImageOpen.GetH();
		m_CardTypeView[3].layout(x, y, x+m_CardTypeView[1].GetW(), y+m_CardTypeView[3].GetH());
	}
	
	//超大屏幕适配
	private void OnLoadX(Context context, int ScreenW, int ScreenH)
	{
		//头像位置
		m_ptAvatar[0] = new Point(ScreenW/2-170-140, 0);
		// Extra-large layout. It takes the standard offsets and pushes them further out by fixed
		// amounts, for example 140 px more to the left for the top head and 60 px higher for the
		// side heads.
		m_ptAvatar[1] = new Point(0, ScreenH/2-145-60);
		// Values multiplied by CActivity.PREC_WIDHT or PREC_HEIGHT scale with the screen; the int
		// cast truncates. For example, with a factor of 1.5 the bottom head starts 360 px left of
		// centre.
		m_ptAvatar[2] = new Point((int)(ScreenW/2-240.0F*CActivity.PREC_WIDHT), ScreenH-m_UserHead[2].GetH());
		m_ptAvatar[3] = new Point(ScreenW-m_UserHead[3].GetW(), ScreenH/2-145-60);
		//扑克控件
		m_HanCardControl[0] = new CHandCardControl(this, context, (int)(ScreenW/2-190.0F*CActivity.PREC_WIDHT), 0, (int)(48.0F*CActivity.PREC_WIDHT), (int)(48.0F*CActivity.PREC_HEIGHT),1); //上
		m_HanCardControl[1] = new CHandCardControl(this, context,  0,(int)( ScreenH/2-30.0F*CActivity.PREC_HEIGHT), (int)(48.0F*CActivity.PREC_WIDHT), (int)(48.0F*CActivity.PREC_HEIGHT), 3);//左
		m_HanCardControl[2] = new CHandCardControl(this, context,  (int)(ScreenW/2-90.0F*CActivity.PREC_WIDHT), (int)(ScreenH-160.0F*CActivity.PREC_HEIGHT), (int)(48.0F*CActivity.PREC_WIDHT), (int)(48.0F*CActivity.PREC_HEIGHT), 0);//下
		m_HanCardControl[3] = new CHandCardControl(this, context,  (int)(ScreenW-280.0F*CActivity.PREC_WIDHT), (int)(ScreenH/2-30.0F*CActivity.PREC_HEIGHT), (int)(48.0F*CActivity.PREC_WIDHT), (int)(48.0F*CActivity.PREC_HEIGHT), 2);//右
		//准备位置
		m_ptReady[0] = new Point(m_ptAvatar[0].x-105-50,m_ptAvatar[0].y+0);
		m_ptReady[1] = new Point(m_ptAvatar[1].x+85+30,m_ptAvatar[1].y+0);
		m_ptReady[2] = new Point(m_ptAvatar[2].x-105-50,m_ptAvatar[2].y+0);
		m_ptReady[3] = new Point(m_ptAvatar[3].x-105-50,m_ptAvatar[3].y+0);
		//时钟起点位置
		m_ptClock[0] = new Point(m_ptAvatar[0].x-26-20,m_ptAvatar[0].y+22);
		m_ptClock[1] = new Point(m_ptAvatar[1].x+26+20,m_ptAvatar[1].y-22);
		m_ptClock[2] = new Point(m_ptAvatar[2].x-26-20,m_ptAvatar[2].y+22+20);
		m_ptClock[3] = new Point(m_ptAvatar[3].x+26+20,m_ptAvatar[3].y-22);
		//筹码
		m_ptTableScore[0]=new Point(ScreenW/2-60, ScreenH/2-120-30);
		m_ptTableScore[1]=new Point(ScreenW/2-240-80-50, ScreenH/2-115);
		m_ptTableScore[2]=new Point(ScreenW/2-60, ScreenH/2-5);
		m_ptTableScore[3]=new Point(ScreenW/2+180+20, ScreenH/2-115);
		//摊牌标志
		m_ptOpenCard[0]=new Point(m_ptAvatar[0].x-50-30, m_ptAvatar[0].y);
		m_ptOpenCard[1]=new Point(m_ptAvatar[1].x+85+30, m_ptAvatar[1].y);
		m_ptOpenCard[2]=new Point(ScreenW/2-170-30, m_ptAvatar[2].y-55-30);
		m_ptOpenCard[3]=new Point(m_ptAvatar[3].x-55-30, m_ptAvatar[3].y);
		//等待抢庄标识
		m_ptWaitBanker[0]=new Point((int)(m_ptAvatar[0].x+115.0F*CActivity.PREC_WIDHT), m_ptAvatar[0].y);
		m_ptWaitBanker[1]=new Point((int)(m_ptAvatar[1].x+115.0F*CActivity.PREC_WIDHT), m_ptAvatar[1].y);
		m_ptWaitBanker[2]=new Point();
		m_ptWaitBanker[3]=new Point((int)(m_ptAvatar[3].x-m_ImageTipCallBanker.GetW()-20.0F*CActivity.PREC_WIDHT), m_ptAvatar[3].y);
		//发牌位置
		m_ptSendCard=new Point(ScreenW/2-CCard.GetW()/2, ScreenH/2-CCard.GetH()/2);
		//菜单按钮 奖励按钮
		m_btMenu.layout(ScreenW-m_btMenu.getW(), 0, 0, 0);
		m_btReward.layout(ScreenW-m_btReward.getW(), ScreenH*3/4, 0,0);
		//用户头像
		for(int i=0; i<GDF.GAME_PLAYER; i++) m_UserHead[i].layout(m_ptAvatar[i].x, m_ptAvatar[i].y, m_ptAvatar[i].x+m_UserHead[i].GetW(),m_ptAvatar[i].y+m_UserHead[i].GetH());
		//开始按钮
		int nx=ScreenW/2-m_btStart.getW()/2;
		// One shared row for start, action and bet buttons, 75 px below the centre.
		int ny=ScreenH/2+100-40+15;
		m_btStart.layout(nx, ny, 0, 0);
		//开牌按钮
		//让牌按钮
		//抢庄按钮
		//不抢按钮
		nx=ScreenW/2+10;
		m_btOpen.layout(nx, ny, 0, 0);
		nx=ScreenW/2-10-m_btSkip.getW();
		m_btSkip.layout(nx, ny, 0, 0);
		nx=ScreenW/2+10;
		m_btCallBanker.layout(nx, ny, 0, 0);
		nx=ScreenW/2-10-m_btNoCall.getW();
		m_btNoCall.layout(nx, ny, 0, 0);
		//下注按钮
		int btw = m_btScore[0].getW();
		int spacex=10;
		// Steps by btw+10 per button, which gives the same centred row as the explicit offsets in
		// the other loaders.
		nx=ScreenW/2-btw*2-15;
		m_btScore[0].layout(nx, ny, 0, 0);
		nx+=btw+spacex;
		m_btScore[1].layout(nx, ny, 0, 0);
		nx+=btw+spacex;
		m_btScore[2].layout(nx, ny, 0, 0);
		nx+=btw+spacex;
		m_btScore[3].layout(nx, ny, 0, 0);
		//扑克微调
		for(int i=0; i<GDF.GAME_PLAYER; i++) m_HanCardControl[i].RectifyControl();
		//工具栏
		m_ToolsBar.layout(ScreenW-m_btMenu.getW()-m_ToolsBar.GetW(),0,ScreenW-m_btMenu.getW(),m_ToolsBar.GetH());
		//系统广播
		m_SysChat.layout(ScreenW-m_btMenu.getW()-m_SysChat.GetW(),0,ScreenW-m_btMenu.getW(),m_SysChat.GetH());
		//游戏设置
		m_GameOption.layout(ScreenW/2-m_GameOption.GetW()/2 ,90, ScreenW/2+m_GameOption.GetW()/2, m_GameOption.GetH()+90);
		//游戏聊天
		m_GameChat.layout(ScreenW/2-m_GameChat.GetW()/2, 90, ScreenW/2+m_GameChat.GetW()/2, m_GameChat.GetH()+90);
		//打赏界面
		m_Reward.layout(ScreenW-m_Reward.GetW(), ScreenH*3/4, ScreenW, ScreenH*3/4+m_Reward.GetH());
		
		//聊天信息
		m_ChatMessageView[0].layout(m_ptAvatar[0].x-40, m_ptAvatar[0].y+80,m_ptAvatar[0].x+184,m_ptAvatar[0].y+164);
		m_ChatMessageView[1].layout(m_ptAvatar[1].x, m_ptAvatar[1].y-84,m_ptAvatar[1].x+224,m_ptAvatar[1].y);
		m_ChatMessageView[2].layout(m_ptAvatar[2].x-40, m_ptAvatar[2].y-84,m_ptAvatar[2].x+184,m_ptAvatar[2].y);
		m_ChatMessageView[3].layout(ScreenW-224,m_ptAvatar[3].y-84    ,ScreenW,m_ptAvatar[3].y);
		//用户信息
		m_UserInfoView[0].layout(m_ptAvatar[0].x, m_ptAvatar[0].y+80,m_ptAvatar[0].x+m_UserInfoView[0].GetW(),m_ptAvatar[0].y+80+m_UserInfoView[0].GetH());
		m_UserInfoView[1].layout(m_ptAvatar[1].x, m_ptAvatar[1].y+80,m_ptAvatar[1].x+m_UserInfoView[1].GetW(),m_ptAvatar[1].y+80+m_UserInfoView[1].GetH());
		m_UserInfoView[2].layout(m_ptAvatar[2].x, m_ptAvatar[2].y-m_UserInfoView[2].GetH(),m_ptAvatar[2].x+m_UserInfoView[2].GetW(),m_ptAvatar[2].y);
		m_UserInfoView[3].layout(ScreenW-m_UserInfoView[3].GetW(), m_ptAvatar[3].y+80    ,ScreenW,m_ptAvatar[3].y+80+m_UserInfoView[3].GetH());
		//筹码
		for(int i=0; i<m_TableScoreView.length; i++) m_TableScoreView[i].layout(m_ptTableScore[i].x, m_ptTableScore[i].y, 0, 0);
		//结算标志
		int x=m_UserHead[0].getLeft();
		int y=m_UserHead[0].getBottom();
		m_CardTypeView[0].layout(x, y, x+m_CardTypeView[0].GetW(), y+m_CardTypeView[0].GetH());
		x=m_UserHead[1].getRight();
		y=m_UserHead[1].getTop()+m_ImageOpen.GetH();
		m_CardTypeView[1].layout(x, y, x+m_CardTypeView[1].GetW(), y+m_CardTypeView[1].GetH());
		x=m_UserHead[2].getLeft()-m_CardTypeView[2].GetW();
		y=ScreenH-m_CardTypeView[2].GetH();
		m_CardTypeView[2].layout(x, y, x+m_CardTypeView[2].GetW(), y+m_CardTypeView[2].GetH());
		x=m_UserHead[3].getLeft()-m_CardTypeView[3].GetW();
		y=m_UserHead[3].getTop()+m_ImageOpen.GetH();
		m_CardTypeView[3].layout(x, y, x+m_CardTypeView[1].GetW(), y+m_CardTypeView[3].GetH());
	}
	
	//激活视图
	public void ActivateView()
	{
		//新手模式提示
		if(ClientActivity.GetGlobalUnits().IsFreshManMode() && ClientActivity.GetGlobalUnits().IsFreshManMode() )
			CPlazzGraphics.ShowToast(ClientActivity.SCREEN_WIDHT-(CActivity.nDeviceType==GDF.DEVICETYPE_QVGA?30:50), 5, "更多...");
	}
	
	//销毁
	public void OnDestoryRes()
	{
		// The base class releases its resources first; the static images of cards, heads and card
		// types are freed here, and OnInitRes brings them back.
		super.OnDestoryRes();
		
		m_ImageTipAddScore.OnReleaseImage();
		m_ImageTipCallBanker.OnReleaseImage();
		m_ImageTipOpenCard.OnReleaseImage();
		m_ImageOpen.OnReleaseImage();

		CCard.OnReleaseImage();
		CUserHead.OnDestoryRes();
		CCardTypeView.OnDestoryRes();
		
		m_btMenu.setVisibility(View.INVISIBLE);
		m_btReward.setVisibility(View.INVISIBLE);
		
		m_ToolsBar.OnDestoryRes();
		m_SysChat.OnDestoryRes();
		m_GameChat.OnDestoryRes();
		m_Reward.OnDestoryRes();
		
		for(int i=0; i<GDF.GAME_PLAYER; i++)
		{
			m_ChatMessageView[i].OnDestoryRes();
			// Cancels any pending timed hide of a user-info panel, so a delayed message cannot
			// reach a panel that has just been cleared.
			GDF.RemoveMainMessages(IDM_HIDEUSERINF_0+i);
			m_UserInfoView[i].setVisibility(View.INVISIBLE);
			m_UserInfoView[i].ShowUserInfo(null);
			m_TableScoreView[i].setVisibility(View.INVISIBLE);
		}
		
		//重置界面
		if(GameFramEngine!=null) GameFramEngine.OnResetGameEngine();
		// Runs after the engine reset, so the view clears its own state last.
		OnResetGameView();
	}
	
	//重置界面
	public void OnResetGameView()
	{
		//停止发牌
		OnStopDispatchCard();
		
		// Empties each hand, clears its card type to the reset value and zeroes its chips.
		for(int i=0; i<GDF.GAME_PLAYER; i++)
		{
			//扑克信息
			m_HanCardControl[i].ReleaseCard();
			//设置牌型
			SetUserOxValue(i, 255);
			
			//设置分数
			SetUserTableScore(i, 0);
		}
		// INVALID_CHAIR matches no seat, so every head's banker mark is cleared.
		SetBankerUser(GDF.INVALID_CHAIR);
		
		//设置变量
		m_lCellScore=0;
		m_nWaitBanker=GDF.INVALID_CHAIR;
		m_bWaitAddScore=false;
		m_bWaitOpenCard=false;
		// Fresh arrays give all-false open flags and all-zero play statuses.
		m_bOpenCardUser=new boolean[GDF.GAME_PLAYER];
		m_nPlayStatus=new int[GDF.GAME_PLAYER];
		
		//状态变量
		for(int i=0; i<m_HanCardControl.length; i++) m_HanCardControl[i].SetClickMode(false);
		// Writes lscore directly without invalidating; the chips are redrawn on their next draw.
		for(int i=0; i<m_TableScoreView.length; i++) m_TableScoreView[i].lscore=0;
		m_btOpen.setVisibility(View.INVISIBLE);
		m_btSkip.setVisibility(View.INVISIBLE);
		m_btCallBanker.setVisibility(View.INVISIBLE);
		m_btNoCall.setVisibility(View.INVISIBLE);
		//工具栏
		m_ToolsBar.setVisibility(View.VISIBLE);
		
		//系统广播
		m_SysChat.setVisibility(View.INVISIBLE);
		//下注按钮隐藏
		for(int i=0; i<m_btScore.length; i++) m_btScore[i].setVisibility(View.INVISIBLE);
		//游戏设置
		m_GameOption.setVisibility(View.INVISIBLE);
		//游戏聊天
		m_GameChat.setVisibility(View.INVISIBLE);
		//打赏界面
		m_Reward.setVisibility(View.INVISIBLE);
	}
	
	//初始化资源
	public void OnInitRes()
	{
		// Reloads what OnDestoryRes released: the base resources, the background bitmap,
		// sub-window resources and the shared static images.
		super.OnInitRes();
		// Decodes the table background from disk again on each call.
		setBackgroundDrawable(new BitmapDrawable(new CImage(getContext(), CActivity.RES_PATH+"gameres/ox/bg_game.png", null, true).GetBitMap()));
		//工具栏
		m_ToolsBar.OnInitRes();
		//系统广播
		m_SysChat.OnInitRes();
		//游戏聊天
		m_GameChat.OnInitRes();
		//打赏界面
		m_Reward.OnInitRes();
		
		CUserHead.OnInitRes();
		CCardTypeView.OnInitRes();
		
		m_btStart.setVisibility(View.INVISIBLE);
		m_btMenu.setVisibility(View.VISIBLE);
		m_btReward.setVisibility(View.VISIBLE);
		
		// Same handling as the first load: a failed reload prints the trace, and the image keeps
		// whatever state OnReleaseImage left.
		try
		{
			m_ImageTipAddScore.OnReLoadImage();
			m_ImageTipCallBanker.OnReLoadImage();
			m_ImageTipOpenCard.OnReLoadImage();
			m_ImageOpen.OnReLoadImage();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// Chip views are shown again here; OnDestoryRes hid them.
		for(int i=0; i<GDF.GAME_PLAYER; i++) m_TableScoreView[i].setVisibility(View.VISIBLE);
	}
	
	//重写绘图
	protected void Render(Canvas canvas)
	{
		// Called for the per-frame overlay; it draws only text and images onto the canvas and
		// leaves the child views alone.
		int ScreenW = ClientActivity.SCREEN_WIDHT;
		int ScreenH = ClientActivity.SCREEN_HEIGHT;
		
		// A new Paint is created on each call; text size and block size depend on the device
		// class, with 100 by 100 as the fallback.
		Paint drawpaint = new Paint();
		drawpaint.setAntiAlias(true);
		//文字区域
		int textw=100, texth=100;
		
		drawpaint.setColor(Color.rgb(253, 223, 54));
		switch(CActivity.nDeviceType)
		{
			case GDF.DEVICETYPE_QVGA:
				drawpaint.setTextSize(12);
				textw = 80;
				texth = 10;
				break;
			case GDF.DEVICETYPE_HVGA:
				drawpaint.setTextSize(14);
				textw = 80;
				texth = 20;
				break;
			case GDF.DEVICETYPE_WVGA:
				drawpaint.setTextSize(18);
				textw = 100;
				texth = 20;
				break;
			case GDF.DEVICETYPE_WXVGA:
				drawpaint.setTextSize(30);
				textw = 180;
				texth = 40;
				break;
		}
		//桌号
		CText.DrawTextEllip(canvas, "桌号："+(1+CGameFramEngine.m_TableID), 20, 20, textw, drawpaint);

		// The clock text is drawn near the bottom-right, at texth px above the lower edge.
		drawpaint.setColor(Color.WHITE);
		//当前时间
		CText.DrawTextEllip(canvas, ""+getSystemTime(), ScreenW-textw/2, ScreenH-texth, textw, drawpaint);

		//准备标志
		for(int i=0; i<GDF.GAME_PLAYER; i++)
		{
			// Skips empty seats; occupied seats get a ready marker when their status is US_READY,
			// and a clock when GetUserClock is not zero.
			IClientUserItem UserItem=this.GetClientUserItem(i);
			if(UserItem==null) continue;
			if(UserItem.GetUserStatus()==GDF.US_READY) 
				DrawUserReady(canvas, m_ptReady[i].x, m_ptReady[i].y);
			//时钟
			int time=this.GetUserClock(i);
			if(time!=0) DrawUserClock(canvas, m_ptClock[i].x, m_ptClock[i].y, time);
		}
		
		//抢庄标识
		if(m_nWaitBanker!=GDF.INVALID_CHAIR && m_nWaitBanker!=2) m_ImageTipCallBanker.DrawImage(canvas, m_ptWaitBanker[m_nWaitBanker].x, m_ptWaitBanker[m_nWaitBanker].y);
		
		// The call-banker tip just above skips seat 2 and INVALID_CHAIR. The add-score and
		// open-card tips are centred horizontally and end at the screen's vertical middle, so both
		// use the same spot.
		if(m_bWaitAddScore) m_ImageTipAddScore.DrawImage(canvas, ScreenW/2-m_ImageTipAddScore.GetW()/2, ScreenH/2-m_ImageTipAddScore.GetH());
		
		if(m_bWaitOpenCard) m_ImageTipOpenCard.DrawImage(canvas, ScreenW/2-m_ImageTipOpenCard.GetW()/2, ScreenH/2-m_ImageTipOpenCard.GetH());
		
		//摊牌标志
		for(int i=0; i<GDF.GAME_PLAYER; i++) if(m_bOpenCardUser[i]) m_ImageOpen.DrawImage(canvas, m_ptOpenCard[i].x, m_ptOpenCard[i].y);
	}
	
	/**
	 * The bottom hand control gets the first chance at every click, then views are matched by id.
	 * Bet buttons, heads and chip views are searched in loops, and an unmatched view returns
	 * false.
	 */
	public boolean onSingleClick(View view, Object obj)
	{
		//手牌点击
		if(m_HanCardControl[2].onSingleClick(view, obj)) return true;
		//奖励
		else if(view.getId()==m_btReward.getId())
		{
			OnReward();
			PlayGameSoundOnly(GDF.SOUND_CLICK_BUTTON);
			return true;
		}
		//菜单
		else if(view.getId()==m_btMenu.getId())
		{
			OnMenu();
			PlayGameSoundOnly(GDF.SOUND_CLICK_BUTTON);
			return true;
		}
		//开始
		else if(view.getId()==m_btStart.getId()) return OnStart();
		//抢庄
		else if(view.getId()==m_btCallBanker.getId()) return OnCallBanker(true);
		//不抢
		else if(view.getId()==m_btNoCall.getId()) return OnCallBanker(false);
		//开牌
		else if(view.getId()==m_btOpen.getId()) return OnOpen();
		//让牌
		else if(view.getId()==m_btSkip.getId()) return OnSkip();
		else
		{
			//下注
			for(int i=0; i<m_btScore.length; i++) if(view.getId()==m_btScore[i].getId()) return OnAddScore(i);
			//用户
			for(int i=0; i<m_UserHead.length; i++) if(view.getId()==m_UserHead[i].getId() && GetClientUserItem(i)!=null) return OnUserInfo(i);
			//用户筹码
			for(int i=0; i<m_TableScoreView.length; i++) 
				if(view.getId()==m_TableScoreView[i].getId())
				{
					// A tap on a seat's chip stack shows that seat's current lscore as a short
					// toast.
					Toast.makeText(GDF.GetContext(), "$："+m_TableScoreView[i].lscore, Toast.LENGTH_SHORT).show();
					return true;
				}
		}
		return false;
	}
	
	//用户信息
	private boolean OnUserInfo(int chair)
	{
		//销毁处理
		GDF.RemoveMainMessages(IDM_HIDEUSERINF_0+chair);
		//更新信息
		m_UserInfoView[chair].ShowUserInfo(GetClientUserItem(chair));
		// The pending hide for this seat was cancelled just before, so repeated taps restart the
		// 2000 ms timer rather than stacking hides.
		m_UserInfoView[chair].setVisibility(View.VISIBLE);
		//发送隐藏消息
		GDF.SendMainMessageDelayed(IDM_HIDEUSERINF_0+chair, chair, GetTag(), null, 2000);
		
		return true;
	}
	
	//下注
	private boolean OnAddScore(int index)
	{
		// Every bet button is hidden at once, so a second tap cannot send another bet in the same
		// step.
		GDF.SendSubMessage(IDM_ADDSCORE, index, GetTag(), null);
		for(int i=0; i<m_btScore.length; i++) m_btScore[i].setVisibility(View.INVISIBLE);
		return true;
	}
	
	//让牌
	private boolean OnSkip()
	{
		// Unlike OnOpen, the skip button and open button are left visible here.
		GDF.SendSubMessage(IDM_SKIP, 0, GetTag(), null);
		return true;
	}
	
	//开牌
	private boolean OnOpen()
	{
		// Both choices are hidden before the message goes out, so only one of open or skip can be
		// sent.
		m_btOpen.setVisibility(View.INVISIBLE);
		m_btSkip.setVisibility(View.INVISIBLE);
		GDF.SendSubMessage(IDM_OPENCARD, 0, GetTag(), null);
		return true;
	}
	
	//抢庄
	private boolean OnCallBanker(boolean call)
	{
		m_btCallBanker.setVisibility(View.INVISIBLE);
		m_btNoCall.setVisibility(View.INVISIBLE);
		// The payload is 1 for calling banker and 0 for declining; both buttons are hidden first.
		GDF.SendSubMessage(IDM_CALL_BANKER, call?1:0, GetTag(), null);
		return true;
	}
	
	//开始
	private boolean OnStart()
	{
		// Hidden before sending, so a double tap sends IDM_START only once.
		m_btStart.setVisibility(View.INVISIBLE);
		GDF.SendSubMessage(IDM_START, 0, GetTag(), null);
		return true;
	}
	
	//退出
	public boolean OnExitGame()
	{
		// A seated user who is not playing stands up at once; during play the exit goes through an
		// MM_QUERY_EXIT main message instead.
		if(GameFramEngine.GetMeUserStatus()!=GDF.US_PLAYING) 
			GameFramEngine.PerformStandupAction(false);
		else GDF.SendMainMessage(ClientActivity.MM_QUERY_EXIT, 0, null);
		
		return true;
	}
	
	//菜单按钮
	private boolean OnMenu()
	{
		// Toggles the toolbar. The next line reads the toolbar's new state and gives the broadcast
		// bar the opposite, so exactly one of the two is visible after each tap.
		m_ToolsBar.setVisibility(m_ToolsBar.getVisibility()==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
		m_SysChat.setVisibility(m_ToolsBar.getVisibility()==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
		//游戏聊天
		m_GameChat.setVisibility(View.INVISIBLE);
		//打赏界面
		m_Reward.setVisibility(View.INVISIBLE);
		//游戏设置
		m_GameOption.setVisibility(View.INVISIBLE);
		//奖励按钮状态
		m_btReward.setVisibility(View.VISIBLE);
		return true;
	}
	
	//奖励按钮
	private boolean OnReward()
	{
		//显示奖励界面
		m_Reward.setVisibility(m_Reward.getVisibility()==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
		//按钮状态
		m_btReward.setVisibility(m_Reward.getVisibility()==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
		// The reward panel and its button are kept opposite: while the panel is open, its button
		// is hidden.
		return true;
	}
	
	//后退按钮
	public boolean KeyBackDispatch()
	{
		// Each open overlay closed by the back key sets flag. Several can close in one press, and
		// closing the reward panel also brings its button back.
		boolean flag = false;
		//设置界面
		if(m_GameOption.getVisibility()==View.VISIBLE)
		{
			m_GameOption.setVisibility(View.INVISIBLE);
			flag = true;
		}
		//游戏聊天
		if(m_GameChat.getVisibility()==View.VISIBLE)
		{
			m_GameChat.setVisibility(View.INVISIBLE);
			flag = true;
		}
		//打赏界面
		if(m_Reward.getVisibility()==View.VISIBLE)
		{
			m_Reward.setVisibility(View.INVISIBLE);
			//显示奖励按钮
			m_btReward.setVisibility(View.VISIBLE);
			flag = true;
		}
		//退出
		if(GameFramEngine.GetMeUserStatus()!=GDF.US_PLAYING && flag==false)
		{
		 	GameFramEngine.PerformStandupAction(false);
		 	return true;
		}
		// If nothing was closed and the user is playing, false is returned, leaving the key to the
		// caller; outside play, a press with nothing to close stands the user up.
		return flag;
	}
	
	//设置窗口
	public void ShowGameOption(boolean show)
	{
		m_GameOption.setVisibility(show?View.VISIBLE:View.INVISIBLE);
	}
	
	//游戏聊天
	public void ShowGameChat(boolean show)
	{
		m_GameChat.setVisibility(show?View.VISIBLE:View.INVISIBLE);
		// Only when showing does the chat's normal list get focus.
		if(show) m_GameChat.setNromalListFocus();
	}
	
	//通知消息调度
	public void MainMessagedispatch(int main, int sub, Object obj)
	{
		// The numeric cases cast obj to the expected command type or String. A null obj is ignored
		// for those cases, while IDM_DISPATH and the hide cases do not use obj.
		switch(main)
		{
		//聊天消息
		case 200:
			// Chat text is handed to OnUserChat, which looks up the sender's seat by user id.
			if(obj!=null) OnUserChat(((CMD_GF_S_UserChat)obj).lSendUserID, ((CMD_GF_S_UserChat)obj).lTargetUserID, ((CMD_GF_S_UserChat)obj).nChatColor, ((CMD_GF_S_UserChat)obj).szChatString, ((CMD_GF_S_UserChat)obj).wChatLength);
			break;
		//互动表情
		case 201:
			if(obj!=null) 
			{
				Log.i("OnUserExpression", "index = "+((CMD_GR_S_UserExpression)obj).wItemIndex);
				OnUserExpression(((CMD_GR_S_UserExpression)obj).lSendUserID, ((CMD_GR_S_UserExpression)obj).lTargetUserID, ((CMD_GR_S_UserExpression)obj).wItemIndex);

			}
			break;
		//系统消息
		case 300:
			if(obj!=null) 
			{
				m_SysChat.UpdateSysChat((String)obj);
			}
			break;
		//奖励消息
		case 301:
			if(obj!=null) 
			{
				m_Reward.UpdateReward((String)obj);
			}
			break;
		// Calls the callback with true and a null argument.
		case IDM_CALLBACK:
			if(obj!=null)
			{
				((ICallBack)obj).OnCallBackDispath(true, null);
			}
			break;
		// Starts animating whatever is queued in m_SendCardList at that moment.
		case IDM_DISPATH:
			OnStartDispatchCard();
			break;
		//隐藏用户信息
		case IDM_HIDEUSERINF_0:
		case IDM_HIDEUSERINF_1:
		case IDM_HIDEUSERINF_2:
		case IDM_HIDEUSERINF_3:
			// Recovers the seat from the id offset, hides that panel and clears its user.
			int index = main-IDM_HIDEUSERINF_0;
			m_UserInfoView[index].setVisibility(View.INVISIBLE);
			m_UserInfoView[index].ShowUserInfo(null);
			break;
		case IDM_HIDECHAT_0:
		case IDM_HIDECHAT_1:
		case IDM_HIDECHAT_2:
		case IDM_HIDECHAT_3:
			// Clears both the text and the expression (-1), so the next message starts empty.
			int chatIndex = main-IDM_HIDECHAT_0;
			m_ChatMessageView[chatIndex].setVisibility(View.INVISIBLE);
			m_ChatMessageView[chatIndex].SetChatMessage("", 0);
			m_ChatMessageView[chatIndex].SetChatExpression(-1);
			break;
		case IDM_HIDE_CHAT:
			m_GameChat.setVisibility(View.INVISIBLE);
			break;
		case IDM_SHOW_HELP:
			//游戏设置
			m_GameOption.setVisibility(View.INVISIBLE);
			CAboutView about = ClientActivity.GetAboutView();
			if(about!=null) 
			{
				// The about view is added to this layout and centred using the view's current
				// size.
				addView(about);
				about.layout(getWidth()/2-about.GetW()/2, getHeight()/2-about.GetH()/2, getWidth()/2+about.GetW()/2, getHeight()/2+about.GetH()/2);
			}
			break;
		// The default branch sits in the middle, but Java matches case labels wherever they
		// appear, so IDM_DISPATH_TO and IDM_DISPATH_END are still reached; the break keeps unknown
		// ids from falling into them.
		default:
			//处理未定义消息提示
			Log.e("CGameClientView", "UnDefine-mainmessage-id:"+main);
			break;
		case IDM_DISPATH_TO:
			// sub is an index into m_SendCardList; an index past the end is ignored.
			final int cardIndex=sub;
			if(cardIndex<m_SendCardList.size())
			{
				tagSendCardItem carditem=m_SendCardList.get(cardIndex);
				m_HanCardControl[carditem.chair].AddCard(carditem.carddata);
				//发牌结束
				if(cardIndex==m_SendCardList.size()-1)
				{
					// Clearing happens only when the last index arrives. For a 3-card list, index
					// 2 clears it and sends IDM_SENDCARD_FINISH, and any index that arrives after
					// that point falls outside the emptied list and is dropped.
					m_SendCardList.clear();
					GDF.SendSubMessage(IDM_SENDCARD_FINISH, 0, GetTag(), null);
				}
			}
			break;
		case IDM_DISPATH_END:	
			OnStopDispatchCard();
			break;
		}
	}
	
	//用户互动表情
	private void OnUserExpression(long lSendUserID, long lTargetUserID, int wItemIndex)
	{
		// Finds the first seat whose user id equals the sender; an unmatched sender shows nothing.
		// The target id is not used.
		for(int i=0; i<GDF.GAME_PLAYER; i++)
		{
			IClientUserItem item=GetClientUserItem(i);
			if(item==null || item.GetUserID()!=lSendUserID) continue;
			//记录聊天消息
			m_GameChat.onRecordGameMessage(item.GetNickName(), wItemIndex);
			//销毁处理
			GDF.RemoveMainMessages(IDM_HIDECHAT_0+i);
			//更新信息
			m_ChatMessageView[i].SetChatMessage("", 0);
			// Clears text before setting the expression, so the bubble shows only the expression;
			// it hides itself 2000 ms later unless a newer message resets the timer.
			m_ChatMessageView[i].SetChatExpression(wItemIndex);
			m_ChatMessageView[i].setVisibility(View.VISIBLE);
			//发送隐藏消息
			GDF.SendMainMessageDelayed(IDM_HIDECHAT_0+i, i, GetTag(), null, 2000);
			break;
		}
	}
	
	//用户聊天
	private void OnUserChat(long lSendUserID, long lTargetUserID, int nChatColor, String szChatString, int wChatLength)
	{
		// Same seat lookup as the expression handler; only the sender's bubble is updated.
		for(int i=0; i<GDF.GAME_PLAYER; i++)
		{
			IClientUserItem item=GetClientUserItem(i);
			if(item==null || item.GetUserID()!=lSendUserID) continue;
			//记录聊天消息
			m_GameChat.onRecordGameMessage(item.GetNickName(), szChatString, item.GetGender());
			//销毁处理
			GDF.RemoveMainMessages(IDM_HIDECHAT_0+i);
			//更新信息
			int color = nChatColor|0xff000000;
			// nChatColor|0xff000000 above forces full alpha, so an RGB value such as 0x00FF0000
			// becomes opaque 0xFFFF0000 instead of invisible.
			m_ChatMessageView[i].SetChatExpression(-1);
			m_ChatMessageView[i].SetChatMessage(szChatString, color);
			m_ChatMessageView[i].setVisibility(View.VISIBLE);
			//发送隐藏消息
			GDF.SendMainMessageDelayed(IDM_HIDECHAT_0+i, i, GetTag(), null, 2000);
			break;
		}
	}

	//设置基础分
	public void SetCellScore(long cellscore) { m_lCellScore=cellscore; };
	//用户状态
	public void SetUserPlayingStatus(int chairviewid, int playstatus) { m_nPlayStatus[chairviewid]=playstatus; }
	//设置庄家
	public void SetBankerUser(int banker)
	{
		// Heads are marked by comparing each seat to banker, so any value outside 0 to 3 clears
		// every mark.
		m_nBankerUser=banker;
		for(int i=0; i<GDF.GAME_PLAYER; i++) m_UserHead[i].SetBanker(i==banker);
	}
	//抢庄提示
	public void SetWaitCall(int banker){ m_nWaitBanker=banker; }
	//等待加注
	public void SetWaitInvest(boolean wait) { m_bWaitAddScore=wait; };
	//等待摊牌
	public void SetWaitOpenCard(boolean wait) { m_bWaitOpenCard=wait; };
	//设置筹码
	public void SetUserTableScore(int viewChairID, long score)
	{
		// A real seat stores the score and requests a redraw from any thread via postInvalidate;
		// INVALID_CHAIR zeroes every seat without a redraw.
		if(viewChairID!=GDF.INVALID_CHAIR) 
		{
			m_TableScoreView[viewChairID].lscore = score;
			m_TableScoreView[viewChairID].postInvalidate();
		}
		else for(int i=0; i<m_TableScoreView.length; i++) m_TableScoreView[i].lscore=0;
	}
	//显示摊牌标志
	public void ShowOpendCard(int viewID, boolean show)
	{
		// Only sets the flag; the marker appears on the next Render.
		m_bOpenCardUser[viewID] = show;
	}
	
	//设置牌型
	public void SetUserOxValue(int viewID, int type) { m_CardTypeView[viewID].SetOxValue(type); }
	//显示分数
	public void ShowScore(int viewID, boolean show) {}
	//获取数值
	public int GetValue(int chair){ return m_CardTypeView[chair].GetOxValue(); }
	
	//屏幕触摸侦听
	public boolean onTouchEvent(MotionEvent event)
	{
		//隐藏控制
		HideControl();
		// Any touch on the table first closes chat, reward and option overlays, then is passed to
		// the base class as normal.
		return super.onTouchEvent(event);
	}
	
	//隐藏控制
	public void HideControl()
	{
		//游戏聊天
		if(m_GameChat.getVisibility()==View.VISIBLE) m_GameChat.setVisibility(View.INVISIBLE);
		//打赏界面
		if(m_Reward.getVisibility()==View.VISIBLE) 
		{
			m_Reward.setVisibility(View.INVISIBLE);
			//显示奖励按钮
			m_btReward.setVisibility(View.VISIBLE);
		}
		//游戏设置
		if(m_GameOption.getVisibility()==View.VISIBLE) m_GameOption.setVisibility(View.INVISIBLE);
	}
	
	//正在发牌
	public void OnStartDispatchCard()
	{
		// Entry i borrows flying card i, so the list must not exceed 20. Each card flies from
		// m_ptSendCard to its seat's m_ptSendDst in 500 ms.
		for(int i=0; i<m_SendCardList.size(); i++)
		{
			int user=m_SendCardList.get(i).chair;
			m_movecard[i].setVisibility(View.VISIBLE);
			m_movecard[i].setDrawingCacheEnabled(true);
			m_movecard[i].SetUserIndex(i);
			
			// Because the flying card sits at (0,0), these deltas are screen coordinates, which
			// moves it from the centre point to the seat's target.
			TranslateAnimation anim=new TranslateAnimation(m_ptSendCard.x, m_ptSendDst[user].x, m_ptSendCard.y, m_ptSendDst[user].y);
			anim.setAnimationListener(m_movecard[i].m_moveListener);
			anim.setDuration(500);
			// Staggered starts: with 20 entries the last card starts at 950 ms and lands at 1450
			// ms.
			anim.setStartOffset(i*TIME_DISPATHCARD);
			m_movecard[i].startAnimation(anim);
		}
	}
	
	//停止发牌
	public void OnStopDispatchCard()
	{
		// Stops and hides all 20 flying cards, not only those in use, then empties the queue, so
		// any IDM_DISPATH_TO that arrives later finds no entry and does nothing.
		for(int i=0; i<m_movecard.length; i++)
		{
			m_movecard[i].clearAnimation();
			m_movecard[i].setVisibility(View.INVISIBLE);
		}
		m_SendCardList.clear();
	}
	
	public void ShowGameShop()
	{
		OnStartDispatchCard();
	}
	
}
