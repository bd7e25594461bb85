/*
 * Shows a room screen: a grid of table views split into horizontal pages, top and bottom frames,
 * buttons for bank, back, options, quick sit-down, pay and system messages, and popups centred
 * over the screen. Drags on the gesture layer move the table strip through onScroll and ViewMove.
 * On finger release onInterceptTouchEvent decides the target page, locks input through the tip
 * view and starts a timer. OnTime posts IDM_MOVE_VIEW steps tagged with this view;
 * MainMessagedispatch interpolates the offset at each step and MoveOver ends the animation, asking
 * the client kernel for the new page's desk and user data.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Room;

import WelreZa.TimeManager.CTimeManage;

import BrariMex.CImage;

import Lib_Interface.ButtonInterface.IScrollListenner;
import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.IKeyBackDispatch;
import Lib_Interface.ITimeInterface.ITimeDispath;
import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import Net_Interface.ICmd;

import DrasaNia.CPackMessage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_S_UserInsureFailure;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_S_UserInsureInfo;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_S_UserInsureSuccess;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserLookon;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserSitDown;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_UserStatus;
import com.qp.jxkloxclient.plazz.Plazz_Control.CFram;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Bank.CBank;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.CPayEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Table.CEnterTablePass;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;
import com.qp.jxkloxclient.plazz.Plazz_Kernel.CClientKernel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own scroll, click, timer, back-key and main-message listener, so every callback
 * below runs on this one object and shares its paging fields.
 */
public class CRoomEngine extends CViewEngine implements IKeyBackDispatch,
		ISingleClickListener, IScrollListenner,ITimeDispath,IMainMessage
{
	CImageButton m_btBank;
	CImageButton m_btKeyBack;
	CImageButton m_btOption;
	CImageButton m_btQuickSitDown;
	CImageButton m_btPay;
	CImageButton m_btMsg;
	/**
	 * Small panel above the bank button holding the take, save, transfer and flower buttons;
	 * onSingleClick matches their ids and opens m_Bank in the matching mode.
	 */
	CBankBar m_BankBar;
	/**
	 * Besides showing a tip, its lock state gates input: while IsLocked is true, scrolling,
	 * clicks, lookon, sit-down and user-info requests are ignored.
	 */
	CTipView m_Tip;
	CBank m_Bank;
	CPayEngine m_Pay;
	CUserInfoViewEx m_UserInfoView;
	CSysChat m_SysChat;
	/**
	 * Full-size layer under the tables that receives drag and tap gestures for the grid.
	 */
	CRoomAssist m_RoomAssist;
	CFram m_FramTop;
	CFram m_FramBottom;
	CEnterTablePass m_TablePass;


	/**
	 * Zero-based index of the page shown.
	 */
	int m_nCurrentPage;
	/**
	 * Live horizontal offset of the table strip; at rest on page p it equals -SCREEN_WIDHT*p, so
	 * page 2 on an 800-pixel screen sits at -1600.
	 */
	int m_nCurrentPagePosX;
	/**
	 * Offset at the start of the current drag or animation; drag distances and animation steps are
	 * added to it, and it is updated from m_nCurrentPagePosX when a release or animation ends.
	 */
	int m_nRecordPagePosX;
	/**
	 * Highest valid page index, not a page count; 0 when there is at most one page.
	 */
	int m_nMaxPage;
	/**
	 * One flag per group of three pages, telling whether FrushUserInfo was already requested for
	 * that group; pages from 27 on share the last slot.
	 */
	boolean m_bPageUpdate[] = new boolean[10];
	
	
	/**
	 * Steps advance by 2, so a page move takes 8 timer ticks and a regain 5.
	 */
	public static final int MOVE_SETUP = 16;
	public static final int REGAIN_SETUP = 10;
	
	
	public static final  int IDM_MOVE_VIEW = 1;
	public static final  int IDM_REGAIN_VIEW = 2;
	public static final  int IDM_UNLOCK = 3;
	public static final  int IDM_USERINFO = 4;
	public static final  int IDM_HIDEUSERINFO = 5;
	public static final  int IDM_UPDATA_USER = 6;
	public static final  int IDM_ENTERTABLEPASS = 7;

	public static final  int IDI_TIME_PAGE = 1;
	public static final int TIME_MOVE_SPACE = 20;
	/**
	 * On an 800-pixel wide screen this is 50, so a release must follow a drag of more than 50
	 * pixels to change page.
	 */
	public static final  int PAGE_DISTANCE = ClientActivity.SCREEN_WIDHT/16;//翻页滑动距离阈值
	public static final  int REGAIN_DECIDE = 99999;
	public static final  int REGAIN_DISTANCE = 30;//翻页归正距离
	
	public int LINE_PERPAGE=3;		//每页行数
	public int ROW_PERPAGE=2;		//每页列数
	/**
	 * Gap between tables, set in OnSubRoomList from the first table's size; it stays 0,0 until
	 * then.
	 */
	Point ViewItemSpace=new Point(0,0);

	/**
	 * Set when the page changes or resources are reloaded; MoveOver then requests data for the
	 * current page and clears it.
	 */
	boolean m_bFreshDesk;
	/**
	 * Passed as the message object of each move step, so MainMessagedispatch knows whether to
	 * finish with MoveOver or go on to the regain steps.
	 */
	boolean m_bReginEffect;

	/**
	 * Progress counters for the move and regain phases, reset to 0 by MoveOver.
	 */
	int m_nMoveSetup;
	int m_nRegainSetup;
	int m_nScrollDistance;
	/**
	 * Pixels the release animation travels from the recorded offset; negative values move the
	 * strip left toward the next page.
	 */
	int m_nPageDistance;
	int m_nRegainDistance;

	/**
	 * Tables in id order; the list index is the table id used by OnUpdataTableUser and
	 * GetTableUserItem.
	 */
	List<CTablekViewItem> m_TableViewItem=new ArrayList<CTablekViewItem>();
	CTimeManage m_TimeManger;


	// 构造方法
	public CRoomEngine(Context context)
	{
		super(context);
		
		// Page group 0 starts marked as requested; Clear later resets every flag to false.
		m_bPageUpdate[0] = true;
		
		// QVGA devices get one column per page, so a page holds three tables instead of six.
		if(CActivity.nDeviceType==PDF.DEVICETYPE_QVGA)
			ROW_PERPAGE=1;
		
		// The timer manager takes this view as its ITimeDispath target.
		m_TimeManger = new CTimeManage(this);

		// 创建控件
		m_RoomAssist = new CRoomAssist(context);
		m_BankBar = new CBankBar(context, this);
		m_Tip = new CTipView(context);
		m_Bank = new CBank(context);
		m_UserInfoView = new CUserInfoViewEx(context);
		m_TablePass= new CEnterTablePass(context);
		m_SysChat = new CSysChat(context);

		m_btBank = new CImageButton(context, CActivity.RES_PATH
				+ "custom/button/bt_bank.png");
		m_btKeyBack = new CImageButton(context, CActivity.RES_PATH
				+ "custom/button/bt_cancel.png");
		m_btOption = new CImageButton(context, CActivity.RES_PATH
				+ "custom/button/bt_option.png");
		m_btQuickSitDown = new CImageButton(context, CActivity.RES_PATH
				+ "custom/button/bt_fastgame.png");
		m_FramTop = new CFram(context, CActivity.RES_PATH
				+ "room/room_top.png");
		m_FramBottom = new CFram(context, CActivity.RES_PATH
				+ "room/room_bottom.png");
		m_btPay = new CImageButton(context, CActivity.RES_PATH
				+ "custom/button/bt_pay.png");
		m_btMsg = new CImageButton(context, CActivity.RES_PATH
				+ "custom/button/bt_sysmsg.png");

		// The popups are not added here; OnInitRes attaches those without a parent, and the user
		// info view is attached on demand.
		this.addView(m_RoomAssist);
		this.addView(m_FramTop);
		this.addView(m_FramBottom);
		this.addView(m_btBank);
		this.addView(m_btKeyBack);
		this.addView(m_btOption);
		this.addView(m_btQuickSitDown);
		this.addView(m_btPay);
		this.addView(m_btMsg);
		m_RoomAssist.setScrollListenner(this);
		m_RoomAssist.setSingleClickListener(this);

		m_btBank.setSingleClickListener(this);
		m_btKeyBack.setSingleClickListener(this);
		m_btOption.setSingleClickListener(this);
		m_btQuickSitDown.setSingleClickListener(this);
		m_btPay.setSingleClickListener(this);
		m_btMsg.setSingleClickListener(this);

		m_BankBar.setVisibility(INVISIBLE);
		m_Tip.setVisibility(INVISIBLE);
		
		m_Bank.setVisibility(INVISIBLE);
		m_TablePass.setVisibility(INVISIBLE);
		
		m_SysChat.setVisibility(VISIBLE);
	}

	// 布局消息
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		m_RoomAssist.layout(l, t, r, b);

		int nx = 0;
		int ny = 0;

		// Quick sit-down sits 20 pixels left of the centre line and the bank button 20 pixels
		// right of it, both flush with the bottom edge.
		nx = (r - l) / 2 - m_btQuickSitDown.getW() - 20;
		ny = b - m_btQuickSitDown.getH();
		m_btQuickSitDown.layout(nx, ny, 0, 0);

		// 顶置框
		m_FramTop.layout(l, t, r, t+m_FramTop.GetH());
		// 底框
		m_FramBottom.layout(l, b - m_FramBottom.GetH(), r, b);

		// 获取金币按钮
		nx = (r - l) / 2 + 20;
		ny = b - m_btQuickSitDown.getH();
		m_btBank.layout(nx, ny, 0, 0);

		// The bank bar is right-aligned with the bank button and placed directly above it.
		m_BankBar.layout(m_btBank.getRight() - m_BankBar.GetW(), m_btBank.getTop()
				- m_BankBar.GetH(), m_btBank.getRight(), m_btBank.getTop());

		nx = 0;
		ny = b - m_btKeyBack.getH();
		m_btKeyBack.layout(nx, ny, 0, 0);

		nx = r - m_btOption.getW();
		ny = b - m_btOption.getH();
		m_btOption.layout(nx, ny, 0, 0);

		// 消息按钮
		m_btMsg.layout(0, 0, m_btMsg.getW(), m_btMsg.getH());

		// 充值按钮
		nx = r - m_btPay.getW();
		m_btPay.layout(nx, 0, 0, 0);

		// Each popup is centred in the view using its own GetW and GetH.
		m_Tip.layout((r - l) / 2 - m_Tip.GetW() / 2,
				(b - t) / 2 - m_Tip.GetH() / 2, (r - l) / 2 + m_Tip.GetW() / 2,
				(b - t) / 2 + m_Tip.GetH() / 2);

		m_Bank.layout((r - l) / 2 - m_Bank.GetW() / 2,
				(b - t) / 2 - m_Bank.GetH() / 2, (r - l) / 2 + m_Bank.GetW()
						/ 2, (b - t) / 2 + m_Bank.GetH() / 2);

		m_UserInfoView.layout(r / 2 - l / 2 - m_UserInfoView.GetW() / 2, b / 2
				- t / 2 - m_UserInfoView.GetH() / 2, r / 2 - l / 2
				+ m_UserInfoView.GetW() / 2, b / 2 - t / 2
				+ m_UserInfoView.GetH() / 2);
		
		m_TablePass.layout((r - l) / 2- m_TablePass.GetW() / 2, (b - t) / 2- m_TablePass.GetH() / 2,
				(r - l) / 2+ m_TablePass.GetW() / 2, (b - t) / 2+ m_TablePass.GetH() / 2);
		
		m_SysChat.layout((r - l) / 2 - m_SysChat.GetW() / 2,
				(b - t) / 2 - m_SysChat.GetH() / 2, (r - l) / 2 + m_SysChat.GetW()
						/ 2, (b - t) / 2 + m_SysChat.GetH() / 2);
	}

	/**
	 * Only in freshman mode: one toast is placed just above the back button, 30 pixels higher on
	 * QVGA and 50 otherwise, plus a hint about swiping left and right.
	 */
	@Override
	public void ActivateView()
	{
		// 新人提示
		if (ClientActivity.GetGlobalUnits().IsFreshManMode())
		{
			// 提示
			CPlazzGraphics.ShowToast(0, ClientActivity.SCREEN_HEIGHT-m_btKeyBack.getH()-(CActivity.nDeviceType==PDF.DEVICETYPE_QVGA?30:50), "返回");
			CPlazzGraphics.ShowToast("左右滑动换页！");
		}

	}

	/**
	 * Reverses OnInitRes: frees background and table images, detaches the popups and hides all
	 * buttons; OnInitRes re-adds popups only when their parent is null, which depends on these
	 * removals.
	 */
	public void OnDestoryRes()
	{
		ClientActivity.DestoryBackGround(m_RoomAssist);
		ClientActivity.DestoryBackGround(m_btBank);

		CChairViewItem.OnDestoryRes();
		CTablekViewItem.m_ImageBack.OnReleaseImage();
		// Leaves the tip unlocked, so no lock from an unfinished page move remains when resources
		// are loaded again.
		m_Tip.UnLock();

		removeView(m_BankBar);
		removeView(m_Tip);
		removeView(m_Bank);
		removeView(m_Pay);
		
		
		removeView(m_UserInfoView);

		m_Tip.OnDestoryRes();
		m_BankBar.OnDestoryRes();
		m_UserInfoView.OnDestoryRes();		
		
		removeView(m_TablePass);
		removeView(m_SysChat);

		m_BankBar.setVisibility(INVISIBLE);
		m_Tip.setVisibility(INVISIBLE);
		m_Bank.setVisibility(INVISIBLE);
		m_UserInfoView.ShowUserInfo(null);
		
		m_TablePass.setVisibility(INVISIBLE);
		m_SysChat.setVisibility(INVISIBLE);

		// 按钮
		m_btBank.setVisibility(INVISIBLE);
		m_btKeyBack.setVisibility(INVISIBLE);
		m_btOption.setVisibility(INVISIBLE);
		m_btQuickSitDown.setVisibility(INVISIBLE);

		m_btPay.setVisibility(INVISIBLE);
		m_btMsg.setVisibility(INVISIBLE);
	}

	// 初始化资源
	public void OnInitRes()
	{
		Log.e("Rev_R", "房间初始：OnInitRes>>Start");

		m_RoomAssist.setBackgroundDrawable(new BitmapDrawable(new CImage(
				getContext(), CActivity.RES_PATH + "custom/bg.png",null,true).GetBitMap()));

		// Makes the MoveOver call below treat the current page as new and request its desk data.
		m_bFreshDesk = true;
		
		try {
			CTablekViewItem.m_ImageBack.OnReLoadImage();
		} catch (IOException e) {
			e.printStackTrace();
		}

		CChairViewItem.OnInitRes();

		// MoveOver sets the recorded offset to the current one and, because m_bFreshDesk is set,
		// shows the tip, requests desk positions and posts message 10; ViewMove then places the
		// tables at that offset.
		MoveOver();
		ViewMove();

		// The tip shown by MoveOver is hidden and unlocked again here.
		m_Tip.OnInitRes();
		m_Tip.setVisibility(INVISIBLE);
		m_Tip.UnLock();

		m_Bank.OnInitRes();
		m_BankBar.OnInitRes();
		m_UserInfoView.OnInitRes();
		m_TablePass.OnInitRes();
		m_SysChat.OnInitRes();

		// 显示控件
		if (m_BankBar.getParent() == null)
			this.addView(m_BankBar);
		// Like the bank bar, each popup is added only when it has no parent, since Android's
		// addView throws for a child that is already attached.
		if (m_Tip.getParent() == null)
			this.addView(m_Tip);
		if (m_Bank.getParent() == null)
			this.addView(m_Bank);
		if (m_TablePass.getParent() == null)
			this.addView(m_TablePass);
		if (m_SysChat.getParent() == null)
			this.addView(m_SysChat);

		// 按钮
		m_btBank.setVisibility(VISIBLE);
		m_btKeyBack.setVisibility(VISIBLE);
		m_btOption.setVisibility(VISIBLE);
		m_btQuickSitDown.setVisibility(VISIBLE);

		m_btPay.setVisibility(VISIBLE);
		m_btMsg.setVisibility(VISIBLE);
		
		m_SysChat.setVisibility( m_SysChat.getVisibility());

		Log.e("Rev_R", "房间初始：OnInitRes>>End");
	}

	// 绘制
	protected void Render(Canvas c)
	{
	}

	// 返回键
	public boolean KeyBackDispatch()
	{
		// Closes only the first visible panel in the order tip, bank bar, bank, table password, so
		// one Back press closes one layer; returns false when none of them was visible.
		boolean bdisp = false;

		// 提示
		if (m_Tip.getVisibility() == VISIBLE)
		{
			bdisp = true;
			m_Tip.setVisibility(INVISIBLE);
			m_Tip.UnLock();
		}
		// 提款
		else if (m_BankBar.getVisibility() == VISIBLE)
		{
			bdisp = true;
			onCloseBank();
		}
		else if (m_Bank.getVisibility() == VISIBLE)
		{
			bdisp = true;
			m_Bank.setVisibility(INVISIBLE);
		}
		else if (m_TablePass.getVisibility() == VISIBLE)
		{
			bdisp = true;
			m_TablePass.setVisibility(INVISIBLE);
		}

		return bdisp;
	}
	
	private void onCloseBank() {
		m_BankBar.setVisibility(INVISIBLE);
	}

	// /////////按钮事件//////////////////////////////////////////////
	
	@Override
	public boolean onScroll(View view, MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY)
	{
		// Ignored while the tip is locked, so a drag cannot move the strip during a page
		// animation.
		if (!m_Tip.IsLocked())
		{
			int nx1 = (int) e1.getX();
			int nx2 = (int) e2.getX();
			// Moves only when the new offset differs from the current one by more than 10 pixels,
			// as long as the page rests at its home offset: on page 1 of an 800-pixel screen, a
			// 5-pixel drag gives 5 and is skipped, a 15-pixel drag moves the strip to -785.
			if (Math.abs(-ClientActivity.SCREEN_WIDHT * m_nCurrentPage
					+ nx2 - nx1 - m_nCurrentPagePosX) > 10)
			{
				// Offset is the drag distance since the gesture began added to the offset recorded
				// at the last release.
				m_nCurrentPagePosX = m_nRecordPagePosX + nx2 - nx1;
				ViewMove();
			}
		}
		return true;
	}


	public boolean onSingleClick(View view, Object obj)
	{
		boolean bdispatch = false;

		// Clicks are refused while locked, and false is returned so they count as not handled.
		if (m_Tip.IsLocked())
			return false;

		int id = view.getId();
		if (id == m_btQuickSitDown.getId())
		{
			// Resets the bank to mode 0 and hides the bank bar before asking for a quick seat.
			m_Bank.ShowBank(0);
			m_BankBar.setVisibility(INVISIBLE);

			onQuickSitDown();
			bdispatch = true;
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		// 显示提款按钮
		else if (id == m_btBank.getId())
		{
			// Toggles the bank bar; the bank itself is set to mode 0 in both cases.
			int nVisible = m_BankBar.getVisibility() == INVISIBLE ? VISIBLE
					: INVISIBLE;

			m_Bank.ShowBank(0);
			m_BankBar.setVisibility(nVisible);
			bdispatch = true;
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		else if (id == m_btKeyBack.getId())
		{
			PDF.SendMainMessage(ClientActivity.MM_QUERY_EXIT, 0, null);
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			bdispatch = true;
		}
		else if (id == m_btOption.getId())
		{
			// 设置
			PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_OPTION, null);
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			bdispatch = true;
		}
		else if (id == m_BankBar.m_btTake.getId())
		{
			// Each bank-bar button hides the bar and opens the bank in its own mode: take 1, save
			// 2, transfer 3, buy flower 4, sell flower 5.
			m_BankBar.setVisibility(INVISIBLE);
			m_Bank.ShowBank(1);
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			bdispatch = true;
		}
		else if (id == m_BankBar.m_btSave.getId())
		{
			m_BankBar.setVisibility(INVISIBLE);
			m_Bank.ShowBank(2);
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			bdispatch = true;
		}
		else if (id == m_BankBar.m_btTransfer.getId())
		{
			m_BankBar.setVisibility(INVISIBLE);
			m_Bank.ShowBank(3);
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			bdispatch = true;
		}
		else if (id == m_BankBar.m_btBuyFlower.getId())
		{
			m_BankBar.setVisibility(INVISIBLE);
			m_Bank.ShowBank(4);
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			bdispatch = true;
		}
		else if (id == m_BankBar.m_btSelFlower.getId())
		{
			m_BankBar.setVisibility(INVISIBLE);
			m_Bank.ShowBank(5);
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			bdispatch = true;
		}
		// 充值
		else if (id == m_btPay.getId())
		{
			PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_PAY, null);
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			bdispatch = true;
		}
		else if (id == m_btMsg.getId())
		{
			m_SysChat.setVisibility(VISIBLE);
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			bdispatch = true;
		}
		// 桌子列表
		else if (id == m_RoomAssist.getId())
		{
			// For taps on the gesture layer, obj is the tap's MotionEvent.
			int nx = (int) ((android.view.MotionEvent) obj).getX();
			int ny = (int) ((android.view.MotionEvent) obj).getY();
			Log.d("Assist", "x:" + nx + "y:" + ny);
			
			// Hit-tests six indexes starting at the first table of the current page, skipping
			// those past the list end: with three rows and two columns, page 2 checks items 12 to
			// 17.
			int nCount=m_nCurrentPage*LINE_PERPAGE*ROW_PERPAGE;
			for (int i = nCount ; i < nCount + 6; i++)
			{
				if (i < m_TableViewItem.size())
				{
					Rect rc = new Rect(m_TableViewItem.get(i).getLeft(), m_TableViewItem
							.get(i).getTop(), m_TableViewItem.get(i).getRight(),
							m_TableViewItem.get(i).getBottom());
					
					Log.d("TableItem", i + ">>" + rc.left + ">>" + rc.top
							+ ">>" + rc.right + ">>" + rc.bottom);
					if (rc.contains(nx, ny))
					{
						// Passes the tap point relative to the table's top-left corner; only the
						// first table containing the point receives it.
						m_TableViewItem.get(i).OnClickTableCheck(nx - rc.left,
								ny - rc.top);
						break;
					}
				}
			}
			// The click sound plays for any tap on the layer, even one that hits no table.
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			bdispatch = true;

		}

		return bdispatch;
	}

	public void onQuickSitDown()
	{
		IClientKernelEx pClientKernel = (IClientKernelEx) ClientActivity
				.GetKernel();
		// Does nothing when no kernel is available.
		if (pClientKernel != null)
		{
			pClientKernel.QuickSitDown();
		}
	}

	// /////////定时器//////////////////////////////////////////////////////////////////////

	// 动画定时器
	public void OnTime(int timeid)
	{
		// 页间移动
		if (timeid == IDI_TIME_PAGE)
		{
			// Each tick adds 2, so IDM_MOVE_VIEW is posted with steps 2, 4 and so on up to 16;
			// afterwards, only if m_bReginEffect is set, IDM_REGAIN_VIEW follows with steps 2 to
			// 10. Later ticks post nothing.
			if (m_nMoveSetup < MOVE_SETUP)
			{
				m_nMoveSetup += 2;
				PDF.SendMainMessage(IDM_MOVE_VIEW, m_nMoveSetup,
						this.GetTag(), m_bReginEffect);
			}
			else
			{
				if (m_bReginEffect && m_nRegainSetup < REGAIN_SETUP)
				{
					m_nRegainSetup += 2;
					PDF.SendMainMessage(IDM_REGAIN_VIEW,
							m_nRegainSetup, this.GetTag(),
							m_bReginEffect);
				}
			}
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			if (m_Tip.IsLocked())
			{
				StopMove();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!m_Tip.IsLocked())
			{
				// Locking on release blocks scrolls and clicks until the page animation ends.
				m_Tip.Lock();
				// Distance dragged in this gesture; the recorded offset moves to the dragged
				// position, so the animation starts where the finger left the strip.
				m_nScrollDistance = m_nCurrentPagePosX - m_nRecordPagePosX;
				m_nRecordPagePosX = m_nCurrentPagePosX;
				// On page 2 of an 800-pixel screen, a +120 drag goes to PageLast: distance 680,
				// page 1, and the strip animates from -1480 to -800. A +30 drag is under 50, so
				// the distance becomes -30 and the strip springs back.
				if (m_nScrollDistance > PAGE_DISTANCE)
				{
					// 上一页
					PageLast();
				}
				else if (m_nScrollDistance < -PAGE_DISTANCE)
				{
					// 下一页
					PageNext();
				}
				else
				{
					m_nPageDistance = -m_nScrollDistance;
				}

				// A zero distance leaves nothing to animate, so the lock is released at once.
				if (m_nPageDistance != 0)
				{
					if (Math.abs(m_nPageDistance) > REGAIN_DECIDE)
					{
						m_bReginEffect = false;
						m_nRegainDistance = m_nPageDistance > 0 ? -REGAIN_DISTANCE
								: REGAIN_DISTANCE;
						m_nPageDistance -= m_nRegainDistance;
					}

					// Starts the ticks that drive OnTime; MoveOver kills this timer.
					m_TimeManger.SetTime(IDI_TIME_PAGE,
							TIME_MOVE_SPACE, null);
				}
				else
				{
					m_Tip.UnLock();
				}

			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void PageNext()
	{

		// At the last page the strip only springs back by the drag distance and the page index
		// stays the same.
		if (m_nCurrentPage + 1 > m_nMaxPage)
		{
			m_nPageDistance = -m_nScrollDistance;
		}
		else
		{
			// Covers the rest of a full screen width: after a -120 drag on an 800-pixel screen,
			// -800 + 120 = -680.
			m_nPageDistance = -ClientActivity.SCREEN_WIDHT
					- m_nScrollDistance;
			m_nCurrentPage++;
			// The new page needs its desk data, requested when MoveOver runs.
			m_bFreshDesk = true;
		}

	}

	private void PageLast()
	{
		// At page 0 the strip only springs back; otherwise it covers the rest of a screen width to
		// the right.
		if (m_nCurrentPage - 1 < 0)
		{
			m_nPageDistance = -m_nScrollDistance;
		}
		else
		{
			m_nPageDistance = ClientActivity.SCREEN_WIDHT
					- m_nScrollDistance;
			m_nCurrentPage--;
			m_bFreshDesk = true;
		}
	}

	/**
	 * Jumps straight to a page with no animation, putting both offsets at that page's rest
	 * position; the index is not checked against m_nMaxPage.
	 */
	public void setCurrentPage(int page)
	{
		m_nCurrentPage = page;
		m_nCurrentPagePosX = -ClientActivity.SCREEN_WIDHT
				* m_nCurrentPage;
		m_nRecordPagePosX = m_nCurrentPagePosX;
	}


	public void MainMessagedispatch(int mainid, int subid, Object obj)
	{
		switch (mainid)
		{
		case IDM_MOVE_VIEW:
			// Linear step from the recorded offset: at step 8 of 16 a 680-pixel move from -1480
			// gives -1480 + 680*8/16 = -1140.
			m_nCurrentPagePosX = m_nRecordPagePosX
					+ (m_nPageDistance * subid / MOVE_SETUP);
			ViewMove();

			// On the last step without the regain flag, MoveOver ends the animation; with it, the
			// full move is written to the recorded offset so the regain steps start there.
			if (subid >= MOVE_SETUP)
			{
				if (!((Boolean) obj).booleanValue())
				{
					MoveOver();
				}
				else
				{
					m_nCurrentPagePosX = m_nRecordPagePosX
							+ m_nPageDistance;
					m_nRecordPagePosX = m_nCurrentPagePosX;
				}
			}

			break;
		case IDM_REGAIN_VIEW:
			// Same interpolation over 10 regain steps, then MoveOver ends the animation.
			m_nCurrentPagePosX = m_nRecordPagePosX
					+ (m_nRegainDistance * subid / REGAIN_SETUP);
			ViewMove();

			if (subid >= REGAIN_SETUP)
				MoveOver();
			break;
		case IDM_UNLOCK:
		{
			// Acts only if the unlock is for the page still shown, and drops any pending message
			// 10 before closing the tip.
			if (subid == m_nCurrentPage && m_Tip.IsLocked())
			{
				PDF.RemoveMainMessages(10);
				m_Tip.Close();
			}
		}
			break;
		case IDM_USERINFO:
			if (obj != null)
			{
				// The info view is attached on demand; the delayed IDM_HIDEUSERINFO detaches it
				// again.
				if (m_UserInfoView.getParent() == null)
				{
					this.addView(m_UserInfoView);
				}
				m_UserInfoView.ShowUserInfo((IClientUserItem) obj);
				PDF.SendMainMessageDelayed(IDM_HIDEUSERINFO,0, GetTag(),null,1000*2);
			}
			break;
		case IDM_HIDEUSERINFO:
			if (m_UserInfoView.getParent() == this)
				this.removeView(m_UserInfoView);
			break;
		case IDM_UPDATA_USER:
			if (obj != null)
			{
				OnUpdataTableUser((CMD_GR_UserStatus) obj);
			}
			break;
		case IDM_ENTERTABLEPASS:
			m_TablePass.ShowTablePass(1);
			break;
		// subid carries the table count, and the whole grid is rebuilt from it.
		case 100:
			OnSubRoomList(subid);
			break;
		// Message 10 is posted with a delay by MoveOver after a page change and closes the tip if
		// it is still visible.
		case 10:
			if (subid == 0 && m_Tip.getVisibility() == VISIBLE)
				m_Tip.Close();
			break;
		default:
			Log.e(getClass().getName(), "MainMessagedispatch>>unkwon mainid>>"
					+ mainid);
		}
	}

	private void OnUpdataTableUser(CMD_GR_UserStatus cmd)
	{
		int nTableID = cmd.UserStatus.nTableID;
		int nChairID = cmd.UserStatus.nChairID;
		// Table ids outside the list are logged instead of applied; the chair id is passed on
		// unchecked.
		if (nTableID < m_TableViewItem.size() && nTableID > -1)
		{
			m_TableViewItem.get(nTableID).UpdataChairUser(nChairID,
					cmd.lUserID);
		}
		else
		{
			Log.e("更新桌子用户", "目标桌子错误:" + nTableID + ">>最大："
					+ m_TableViewItem.size());
		}
	}

	/**
	 * Lays out every table, not only those on the current page, so offscreen pages are already in
	 * place when the strip slides.
	 */
	protected void ViewMove()
	{
		if (m_TableViewItem.size() < 1)
			return;
		
		CTablekViewItem item;
		int w,h;
		int nx,ny;

		for (int i = 0; i < m_TableViewItem.size(); i++)
		{
			item = m_TableViewItem.get(i);
			w = item.GetW();
			h = item.GetH();
			
			// Tables fill each page column by column: i/LINE_PERPAGE is the column counted across
			// all pages, i%LINE_PERPAGE the row, and each page adds one extra gap. With 3 rows, 2
			// columns, width 250 and gap 100, item 7 lands at 3*100 + 2*250 + 100 = 900, which is
			// 100 into the second 800-pixel screen, like item 0 at 100.
			nx = ((i/LINE_PERPAGE)+1)*ViewItemSpace.x + (i/LINE_PERPAGE)*w + ((i/(LINE_PERPAGE*ROW_PERPAGE)))*ViewItemSpace.x;
			ny = m_FramTop.GetH()+ViewItemSpace.y + (i%LINE_PERPAGE)*(ViewItemSpace.y+h);

			// Only the horizontal position depends on the scroll offset.
			item.layout(m_nCurrentPagePosX + nx, ny, m_nCurrentPagePosX
					+ nx + w, ny + h);
		}
	}

	/**
	 * Ends any page animation: kills the timer, writes the current offset to the recorded one and
	 * zeroes all step counters and distances.
	 */
	protected void MoveOver()
	{
		m_TimeManger.KillTime(IDI_TIME_PAGE);
		m_nRecordPagePosX = m_nCurrentPagePosX;
		m_bReginEffect = false;
		m_nRegainDistance = 0;
		m_nPageDistance = 0;
		m_nMoveSetup = 0;
		m_nRegainSetup = 0;
		m_nScrollDistance = 0;

		// 更新用户
		if (m_bFreshDesk)
		{
			// The tip stays shown until message 10 or IDM_UNLOCK closes it.
			m_Tip.setVisibility(VISIBLE);

			int nCount=m_nCurrentPage*6;
			for (int i = nCount; i < nCount + 6; i++)
			{
				if (i < m_TableViewItem.size())
				{
				}
			}

			// Posts the delayed close for the tip, then asks the kernel for desk positions on the
			// current page.
			PDF.SendMainMessageDelayed(10, 0,
					GetTag(), null, 200);
			( (IClientKernelEx) ClientActivity
					.GetKernel()).SendUseDeskPosReq(m_nCurrentPage);
			//跟新所有用户
			int n = (m_nCurrentPage/ 3)>9?9:(m_nCurrentPage
					/ 3);
			
			// Full user info is requested once per group of three pages: page 7 uses slot 2, page
			// 40 is capped to slot 9.
			if (!m_bPageUpdate[(m_nCurrentPage/ 3)>9?9:(m_nCurrentPage/ 3)])
			{
				((IClientKernelEx) ClientActivity
						.GetKernel())
						.FrushUserInfo(0, m_nCurrentPage);
				m_bPageUpdate[n] = true;
			}
			m_bFreshDesk = false;
		}
		else
		{
			// With no page change, the lock taken on release is simply lifted.
			m_Tip.UnLock();
		}

		postInvalidate();
	}

	// 停止移动
	protected void StopMove()
	{

	}

	/**
	 * Resets paging and detaches every table and popup; callers must add the popups again, as
	 * OnSubRoomList does. MoveOver runs before the flags are reset, so any request it makes still
	 * sees the old flags.
	 */
	public void Clear()
	{
		m_nCurrentPagePosX = 0;
		m_nCurrentPage = 0;
		m_nMaxPage = 0;
		MoveOver();

		for (int i = 0; i < m_bPageUpdate.length; i++)
		{
			m_bPageUpdate[i] = false;
		}

		CTablekViewItem serverview;
		for (int i = 0; i < m_TableViewItem.size(); i++)
		{
			serverview = m_TableViewItem.get(i);
			if (serverview != null)
				removeView(serverview);
		}
		m_TableViewItem.clear();

		removeView(m_BankBar);
		removeView(m_Tip);
		removeView(m_Bank);
		removeView(m_TablePass);
		removeView(m_SysChat);
		
	}

	public void OnSubRoomList(int table)
	{
		Clear();
		Log.d("设置桌子", "张数:" + table);
		CTablekViewItem desk;
		// Table views get ids 0 to table-1 and are made non-clickable; taps on them are hit-tested
		// in onSingleClick.
		for (int i = 0; i < table; i++)
		{
			desk = new CTablekViewItem(PDF.GetContext(), i);
			desk.setClickable(false);
			this.addView(desk);
			m_TableViewItem.add(desk);
		}
		
		// Highest page index: 13 tables at 6 per page give (13-1)/6 = 2, so pages 0 to 2; with no
		// tables it stays 0 from Clear.
		if (table > 0)
			m_nMaxPage = (table - 1) / (LINE_PERPAGE * ROW_PERPAGE);

		// Popups are added after the tables, so they are drawn above them.
		this.addView(m_BankBar);
		this.addView(m_Tip);
		this.addView(m_Bank);
		this.addView(m_TablePass);
		this.addView(m_SysChat);

		if(!m_TableViewItem.isEmpty() && m_TableViewItem.get(0)!=null)
		{
			int w = m_TableViewItem.get(0).GetW();
			int h=  m_TableViewItem.get(0).GetH();
			// Uses the first table's size for all of them: two columns get three gaps across the
			// width, so 800 wide with 250-wide tables gives (800-500)/3 = 100; rows share the
			// height left between the frames the same way.
			int spacex = (ClientActivity.SCREEN_WIDHT-ROW_PERPAGE*w)/(ROW_PERPAGE+1);
			int spacey = (ClientActivity.SCREEN_HEIGHT-m_FramTop.GetH()-m_FramBottom.GetH()-LINE_PERPAGE*h)/(LINE_PERPAGE+1);
			ViewItemSpace.set(spacex, spacey);
		}
	}

	/**
	 * Returns null for a table id outside the list instead of throwing.
	 */
	public IClientUserItem GetTableUserItem(int nTableID,
			int nChairID)
	{
		IClientUserItem pUserItem = null;
		int maxtable = m_TableViewItem.size();
		pUserItem = (nTableID < maxtable && nTableID > -1) ? m_TableViewItem
				.get(nTableID).GetTableUserItem(nChairID) : null;
		return pUserItem;
	}

	public void SetFreshDesk(boolean bFresh)
	{
		m_bFreshDesk = bFresh;
	}

	public void PerformLookonAction(int nTableID, int nChairID)
	{

		// Sends the lookon request as subcommand 2 of the user main command; nothing is sent while
		// locked or when there is no kernel.
		if (m_Tip.IsLocked())
			return;

		IClientKernelEx pClientKernel = (IClientKernelEx) ClientActivity
				.GetKernel();
		if (pClientKernel != null)
		{
			CMD_GR_UserLookon cmd = new CMD_GR_UserLookon();
			cmd.nTableID = nTableID;
			cmd.nChairID = nChairID;
			pClientKernel.SendSocketData(CClientKernel.MDM_GR_USER,2,cmd);
		}
	}

	public void PerformSitDownAction(int nTableID, int nChairID,
			boolean bEfficacyPass)
	{
		if (m_Tip.IsLocked())
			return;

		// Records the target seat in the table password dialog.
		m_TablePass.SetEnterTableInfo(nTableID, nChairID);
		CMD_GR_UserSitDown cmd = new CMD_GR_UserSitDown();
		cmd.nTableID = nTableID;
		cmd.nChairID = nChairID;
		// The sit-down request, subcommand 1, is not sent from here; it is packed into the message
		// object of the change to the cut-scenes view.
		CPackMessage sendpackge = new CPackMessage();
		sendpackge.main = CClientKernel.MDM_GR_USER;
		sendpackge.sub = 1;
		sendpackge.Obj = cmd;
		PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW,
				ClientActivity.MS_CUTSCENES, sendpackge);

	}

	public void TablePassEnter()
	{
		m_TablePass.setVisibility(VISIBLE);
	}

	public void ShowUserInfo(int nTableID, int nChairID,
			IClientUserItem useritem)
	{
		if (m_Tip.IsLocked())
			return;
		
		// Drops any pending hide first, so an earlier timer cannot remove the new card; the
		// IDM_USERINFO handler schedules a new two-second hide.
		PDF.RemoveMainMessages(IDM_HIDEUSERINFO);
		PDF.SendMainMessage(IDM_USERINFO,
				0, this.GetTag(), useritem);
	}

	/**
	 * 银行
	 */
	public boolean OnScocketMainInsure(int sub, byte[] szMessage)
	{

		boolean bhandle = false;
		ICmd cmd = null;
		// Maps the bank subcommand to a command type; 102 and 480 both decode as failure, and any
		// other code returns false without decoding.
		switch (sub)
		{
		case 101: // 银行成功
			cmd = new CMD_GR_S_UserInsureSuccess();
			break;
		case 102: // 银行失败
			cmd = new CMD_GR_S_UserInsureFailure();
			break;
		case 480:
			cmd = new CMD_GR_S_UserInsureFailure();
			break;
		case 481: // 银行资料
			cmd = new CMD_GR_S_UserInsureInfo();
			break;
		default:
			break;
		}

		if (cmd != null)
		{
			// Decodes from offset 0 and passes the original subcommand to the bank along with the
			// decoded command.
			cmd.ReadFromByteArray(szMessage, 0);
			m_Bank.onUserInsureInfo(sub, cmd);
			bhandle = true;
		}
		return bhandle;
	}
	
	public CBank GetBank()
	{
		return m_Bank;
	}
	
	public void addSysChat(String szSysChat)
	{
		m_SysChat.addSysChat(szSysChat);
	}
}
