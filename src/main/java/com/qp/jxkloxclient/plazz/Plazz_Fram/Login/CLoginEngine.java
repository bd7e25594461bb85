/*
 * Runs the account login screen. The constructor builds the buttons, tick boxes, two edit boxes
 * and a drop-down account list, reads saved accounts from the database into m_AccountsInfoList
 * with the most recent logon first, and fills the fields from that first entry. One of four
 * layouts, chosen by device type, places the controls. A login click turns the edit boxes into a
 * logon command and sends it with MM_CHANGE_VIEW/MS_CUTSCENES. Replies under main 100 update the
 * cached list, which reaches the database again only when SaveConfig rewrites the table.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Login;

import BrariMex.CImage;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.IKeyBackDispatch;
import Lib_Interface.UserInterface.IUserManageSkin;

import Lib_Sql.CDatabaseService;

import DrariRen.tagAccountsDB;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.ButtonView.CRadioButton;
import DalraRio.View.CViewEngine;

import DrasaNia.CPackMessage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_LogonByAccounts;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_LogonFailure;
import com.qp.jxkloxclient.plazz.Plazz_Control.EmptyEditText;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IListControl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 */
public class CLoginEngine extends CViewEngine implements IKeyBackDispatch, ISingleClickListener, IMainMessage, IListControl {


	/**
	 * Top-left corner of the input panel. Each onLayout variant recomputes it, and Render and
	 * ActivateView read it, so until the first layout it stays at (0,0).
	 */
	protected Point m_ptFram = new Point();									//输入 控件 坐标
	/**
	 * Top-left corner of the account edit box, offset from m_ptFram by an amount that depends on
	 * the device layout.
	 */
	protected Point m_ptAccounts = new Point();								//帐号 控件 坐标
	/**
	 * Top-left corner of the password edit box; it shares the account box's x and sits lower by a
	 * device-specific gap.
	 */
	protected Point m_ptPassWord = new Point();								//密码 控件 坐标

	/**
	 * Saved accounts, kept with the most recent logon at index 0 by LoadConfig's ordered insert
	 * and OnLogonSucceed's add(0, ...). IsAutoLogon and autoLogin read only index 0, and the
	 * drop-down reads entries through GetItem and GetItemCount.
	 */
	protected List<tagAccountsDB>			m_AccountsInfoList	= new ArrayList<tagAccountsDB>();//帐号信息列表
	
	/**
	 * The panel's width centres it horizontally, and its height places the login and register
	 * buttons below it in every layout.
	 */
	protected CImage						m_ImageInputFram;					//输入面板
	/**
	 * Its width and height are the exact bounds given to both edit boxes, and its bitmap becomes
	 * their shared background.
	 */
	protected CImage						m_ImageTextBG;						//文本 背景

	protected CImageButton					m_btLogon;							//登录
	protected CImageButton					m_btRegisterInfo;					//注册
	protected CImageButton					m_btAbout;							//关于
	protected CImageButton					m_btOption;							//设置
	protected CRadioButton					m_rbtAutoLogon;						//自动登录
	protected CRadioButton					m_rbtRecord;						//记住密码
	/**
	 * The down and up arrows are laid out on the same spot, right of the account box. ShowListView
	 * and OnHideList keep exactly one of them visible.
	 */
	protected CImageButton					m_btListDown;						//下滑
	protected CImageButton					m_btListUp;							//上滑
	protected EmptyEditText					m_EdAccounts;						//帐号 输入
	protected EmptyEditText					m_EdPassWord;						//密码 输入
	/**
	 * Calls back into this class through the IListControl methods once
	 * SetListControlListener(this) has run.
	 */
	protected CListView						m_AccountsListView;					// 帐号表
	
	
	/**
	 * 登录页面
	 * @param context
	 */
	public CLoginEngine(Context context)
	{
		super(context);
		// A view group skips its own onDraw by default; clearing this flag lets this view draw
		// itself.
		setWillNotDraw(false);
		//加载资源
		m_ImageInputFram = new CImage( context, CActivity.RES_PATH+"login/bg_accounts.png", null, CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT, false );
		m_ImageTextBG	 = new CImage( context, CActivity.RES_PATH+"login/text_bg.png", null, CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT, true );
		//创建登录按钮
		m_btLogon = new CImageButton( context , CActivity.RES_PATH+"login/bt_login.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT );
		m_btRegisterInfo = new CImageButton( context , CActivity.RES_PATH+"login/bt_register.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT );
		m_btAbout = new CImageButton( context, CActivity.RES_PATH+"custom/button/bt_about.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btOption = new CImageButton( context, CActivity.RES_PATH+"custom/button/bt_option.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_rbtAutoLogon = new CRadioButton( context, CActivity.RES_PATH+"login/bg_tickoff.png", CActivity.RES_PATH+"login/rbt_tickoff.png", "自动登录 ",  CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_rbtRecord = new CRadioButton( context, CActivity.RES_PATH+"login/bg_tickoff.png", CActivity.RES_PATH+"login/rbt_tickoff.png", "记住密码 ",  CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT );
		m_btListDown = new CImageButton( context, CActivity.RES_PATH+"login/bt_down.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		m_btListUp = new CImageButton( context, CActivity.RES_PATH+"login/bt_up.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		// The account and password boxes are built alike except for the last flag.
		m_EdAccounts = new EmptyEditText( context, true, InputType.TYPE_CLASS_TEXT, false	);
		m_EdPassWord = new EmptyEditText( context, true, InputType.TYPE_CLASS_TEXT, true	);
		m_AccountsListView = new CListView( context );
		
		//样式设置
		int size  = PDF.GetResources().getInteger(R.integer.text_size_0 + ( CActivity.nDeviceType - PDF.DEVICETYPE_QVGA ));
		m_rbtAutoLogon.setTextSize( size );
		m_rbtRecord.setTextSize( size );
		m_rbtAutoLogon.setTextColor( Color.WHITE );
		m_rbtRecord.setTextColor( Color.WHITE );

		// One drawable object serves as the background of both edit boxes.
		BitmapDrawable bg = new BitmapDrawable(m_ImageTextBG.GetBitMap());
		m_EdAccounts.setBackgroundDrawable(bg);
		m_EdPassWord.setBackgroundDrawable(bg);
		m_EdAccounts.setIncludeFontPadding(false);
		m_EdPassWord.setIncludeFontPadding(false);
		// The length filters cap the number of typed characters, not encoded bytes, at
		// PDF.LEN_ACCOUNTS and PDF.LEN_PASSWORD.
		m_EdAccounts.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PDF.LEN_ACCOUNTS) });
		m_EdPassWord.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PDF.LEN_PASSWORD) });
		
		//监听器
		m_btLogon.setSingleClickListener( this );
		// Every button routes its clicks to onSingleClick. The two tick boxes get no listener
		// here, and their state is only read when the login result arrives.
		m_btRegisterInfo.setSingleClickListener( this );
		m_btAbout.setSingleClickListener( this );
		m_btOption.setSingleClickListener( this );
		m_btListDown.setSingleClickListener( this );
		m_btListUp.setSingleClickListener( this );
		// After this call the list view calls back into DeleteItem, SeleteItem, GetItem and
		// GetItemCount.
		m_AccountsListView.SetListControlListener( this );
		
		//添加控件
		addView(m_btLogon);
		addView(m_btRegisterInfo);
		addView(m_EdAccounts);
		addView(m_EdPassWord);
		addView(m_btAbout);
		addView(m_btOption);
		addView(m_rbtRecord);
		addView(m_rbtAutoLogon);
		addView(m_btListDown);
		addView(m_btListUp);
		addView(m_AccountsListView);
		
		//设置帐号列表选项为隐藏
		OnHideList( );
		
		//加载数据
		LoadConfig();
	}


	/** 更新帐号信息
	 * @param accountdb
	 */
	private void ChangeViewConfig( tagAccountsDB accountdb )
	{
		// A null entry clears both fields and unticks both boxes.
		if( accountdb != null )
		{
			m_EdAccounts.setText(accountdb.m_szAccounts);
			// Puts the cursor at the end of the account name.
			m_EdAccounts.setSelection(accountdb.m_szAccounts.length());
			// The remember-password box is ticked only when a non-empty password was stored, so
			// the tick shows whether a password was saved.
			if (accountdb.m_szPass!=null&&!accountdb.m_szPass.equals("")) 
			{
				m_EdPassWord.setText(accountdb.m_szPass);
				m_rbtRecord.SetTickOff(true);
			}
			else
			{
				m_EdPassWord.setText("");
				m_rbtRecord.SetTickOff(false);
			}
			// Any positive flag ticks auto logon here, while LoadConfig, IsAutoLogon and
			// OnLogonSucceed test for exactly 1.
			m_rbtAutoLogon.SetTickOff( accountdb.m_nAutoLogon > 0 );
		}
		else
		{
			m_EdAccounts.setText("");
			m_EdPassWord.setText("");
			m_rbtRecord.SetTickOff(false);
			m_rbtAutoLogon.SetTickOff(false);
		}
	}
	
	/** 绘制布局
	 * l:为子view相对于父view的X轴坐标
	 * t:为子view相对于父view的Y轴坐标
	 * r:为子view相对于父view的X轴最大坐标值
	 * b:为子view相对于父view的Y轴最大坐标值  
	*/
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		//设备适应
		switch( CActivity.nDeviceType )
		{
		// Any device type other than these four matches no case, and then no child is positioned.
		case PDF.DEVICETYPE_QVGA:	onLayoutL( changed, l, t, r, b );	break;
		case PDF.DEVICETYPE_HVGA:	onLayoutM( changed, l, t, r, b );	break;
		case PDF.DEVICETYPE_WVGA:	onLayoutH( changed, l, t, r, b );	break;
		case PDF.DEVICETYPE_WXVGA:	onLayoutX( changed, l, t, r, b );	break;
		}
	}
	
	/**
	 * 绘制    X 设备
	 * @param changed
	 * @param l
	 * @param t
	 * @param r
	 * @param b
	 */
	protected void onLayoutX(boolean changed, int l, int t, int r, int b)
	{ 
		//输入面板
		m_ptFram.set( ClientActivity.SCREEN_WIDHT / 2 - m_ImageInputFram.GetW() / 2 + 25, 10 );

		//帐号坐标
		m_ptAccounts.set( (int)( m_ptFram.x + 240 * CActivity.PREC_WIDHT	), (int)(m_ptFram.y + 150 * CActivity.PREC_HEIGHT ) );
		// Offsets in the X layout are scaled by PREC_WIDHT/PREC_HEIGHT. The password box is 120
		// scaled units below the account box (270 - 150), so with PREC_HEIGHT 1.5 the gap is 180
		// px. The panel x is centred plus 25 px: screen 1280 and panel 800 give 640 - 400 + 25 =
		// 265.
		m_ptPassWord.set( (int)( m_ptFram.x + 240 * CActivity.PREC_WIDHT	), (int)(m_ptFram.y + 270 * CActivity.PREC_HEIGHT ) );
		

		//登陆按钮 - 坐标
		int nx = (int)(ClientActivity.SCREEN_WIDHT / 2 - m_btLogon.getW() - 15 * CActivity.PREC_WIDHT);
		// Login's right edge sits 15 scaled units left of the screen centre and register's left
		// edge 15 units right of it. Both are 85 scaled units below the panel's bottom.
		int ny = (int)(m_ptFram.y + m_ImageInputFram.GetH() + 85 * CActivity.PREC_HEIGHT);
		m_btLogon.layout( nx, ny, 0, 0 );
		
		nx = (int)(ClientActivity.SCREEN_WIDHT / 2 + 15 * CActivity.PREC_WIDHT);
		ny = (int)(m_ptFram.y + m_ImageInputFram.GetH() + 85 * CActivity.PREC_HEIGHT);
		m_btRegisterInfo.layout( nx, ny, 0, 0 );
		
		//记住密码 - 坐标
		nx = (int)(m_btLogon.getLeft() + m_btLogon.getW()/2 - 85 * CActivity.PREC_WIDHT);
		// The tick boxes are placed from the buttons' getLeft values, so the two buttons must be
		// laid out earlier in this method. Each tick box starts 85 scaled units left of its
		// button's centre.
		ny = (int) (m_ptFram.y + 410 * CActivity.PREC_HEIGHT);
		m_rbtRecord.layout( nx, ny, 0,0);
		
		//自动登录 - 坐标
		nx = (int)(m_btRegisterInfo.getLeft() + m_btRegisterInfo.getW()/2 - 85 * CActivity.PREC_WIDHT);
		ny = (int) (m_ptFram.y + 410 * CActivity.PREC_HEIGHT);
		m_rbtAutoLogon.layout( nx, ny, 0, 0);

		//关于 - 坐标
		nx = 0;
		// About sits flush with the bottom-left corner of the screen and option flush with the
		// bottom-right.
		ny = ClientActivity.SCREEN_HEIGHT - m_btAbout.getH();
		m_btAbout.layout(nx, ny, 0, 0);
		
		//设置 - 坐标
		nx = ClientActivity.SCREEN_WIDHT - m_btOption.getW();
		ny = ClientActivity.SCREEN_HEIGHT - m_btOption.getH();
		m_btOption.layout(nx, ny, 0, 0);
		
		//帐号 - 输入
		m_EdAccounts.layout( m_ptAccounts.x, m_ptAccounts.y, m_ptAccounts.x+m_ImageTextBG.GetW(), m_ptAccounts.y+m_ImageTextBG.GetH() );
		// Both edit boxes get exactly the text background's size, so changing that image resizes
		// them.
		m_EdPassWord.layout( m_ptPassWord.x, m_ptPassWord.y, m_ptPassWord.x+m_ImageTextBG.GetW(), m_ptPassWord.y+m_ImageTextBG.GetH() );
		
		//列表方向按钮
		m_btListUp.layout(m_EdAccounts.getRight() + 5, m_EdAccounts.getTop(), 0, 0 );
		// Both arrows get the same position; visibility decides which one shows.
		m_btListDown.layout(m_EdAccounts.getRight() + 5, m_EdAccounts.getTop(), 0, 0 );
		
		//帐号列表
		m_AccountsListView.layout(m_ptAccounts.x, m_ptAccounts.y + 60, 0, 0 );
	}
	
	/**
	 * 绘制    H 设备
	 * @param changed
	 * @param l
	 * @param t
	 * @param r
	 * @param b
	 */
	protected void onLayoutH(boolean changed, int l, int t, int r, int b)
	{ 
		//输入面板
		m_ptFram.set( ClientActivity.SCREEN_WIDHT / 2 - m_ImageInputFram.GetW() / 2 + 25, 10 );
		// The H layout uses smaller scaled offsets (140, 100), and the password box is 90 scaled
		// units below the account box.
		m_ptAccounts.set( (int)( m_ptFram.x + 140 * CActivity.PREC_WIDHT	), (int)(m_ptFram.y + 100 * CActivity.PREC_HEIGHT ) );
		m_ptPassWord.set( (int)( m_ptFram.x + 140 * CActivity.PREC_WIDHT	), (int)(m_ptFram.y + 190 * CActivity.PREC_HEIGHT ) );
		
		//登陆按钮 - 坐标
		int nx = (int)(ClientActivity.SCREEN_WIDHT / 2 - m_btLogon.getW() - 15 * CActivity.PREC_WIDHT);
		// Here the buttons are only 5 scaled units below the panel, not 85 as in the X layout.
		int ny = (int)(m_ptFram.y + m_ImageInputFram.GetH() + 5 * CActivity.PREC_HEIGHT);
		m_btLogon.layout( nx, ny, 0, 0 );
		
		//注册 - 坐标
		nx = (int)(ClientActivity.SCREEN_WIDHT / 2 + 15 * CActivity.PREC_WIDHT);
		ny = (int)(m_ptFram.y + m_ImageInputFram.GetH() + 5 * CActivity.PREC_HEIGHT);
		m_btRegisterInfo.layout( nx, ny, 0, 0 );

		//关于 - 坐标
		nx = 0;
		ny = ClientActivity.SCREEN_HEIGHT - m_btAbout.getH();
		m_btAbout.layout(nx, ny, 0, 0);
		
		//设置 - 坐标
		nx = ClientActivity.SCREEN_WIDHT - m_btOption.getW();
		ny = ClientActivity.SCREEN_HEIGHT - m_btOption.getH();
		m_btOption.layout(nx, ny, 0, 0);
		
		//记住密码 - 坐标
		nx = (int)(m_btLogon.getLeft() + m_btLogon.getW()/2 - 85 * CActivity.PREC_WIDHT);
		// The tick rows sit 375 scaled units below the panel's top, again read from button
		// positions already laid out above.
		ny = (int) (m_ptFram.y + 375 * CActivity.PREC_HEIGHT);
		m_rbtRecord.layout( nx, ny, 0,0);
		
		//自动登录 - 坐标
		nx = (int)(m_btRegisterInfo.getLeft() + m_btRegisterInfo.getW()/2 - 85 * CActivity.PREC_WIDHT);
		ny = (int) (m_ptFram.y + 375 * CActivity.PREC_HEIGHT);
		m_rbtAutoLogon.layout( nx, ny, 0, 0);
		

		//帐号 - 输入
		m_EdAccounts.layout( m_ptAccounts.x, m_ptAccounts.y, m_ptAccounts.x+m_ImageTextBG.GetW(), m_ptAccounts.y+m_ImageTextBG.GetH() );
		m_EdPassWord.layout( m_ptPassWord.x, m_ptPassWord.y, m_ptPassWord.x+m_ImageTextBG.GetW(), m_ptPassWord.y+m_ImageTextBG.GetH() );
		
		//列表方向按钮
		m_btListUp.layout(m_EdAccounts.getRight() + 5, m_EdAccounts.getTop(), 0, 0 );
		m_btListDown.layout(m_EdAccounts.getRight() + 5, m_EdAccounts.getTop(), 0, 0 );
		
		//帐号列表
		m_AccountsListView.layout(m_ptAccounts.x, m_ptAccounts.y + 60, 0, 0 );
	}
	
	
	/**
	 * 绘制    M 设备
	 * @param changed
	 * @param l
	 * @param t
	 * @param r
	 * @param b
	 */
	protected void onLayoutM(boolean changed, int l, int t, int r, int b){ 
		//输入面板
		m_ptFram.set( ClientActivity.SCREEN_WIDHT / 2 - m_ImageInputFram.GetW() / 2 + 15, 10 );
		// The M and L layouts use raw pixel offsets with no PREC scaling.
		m_ptAccounts.set( m_ptFram.x + 80 , m_ptFram.y + 60 );
		m_ptPassWord.set( m_ptFram.x + 80 , m_ptFram.y + 115 );
		
		//登陆按钮 - 坐标
		int nx = ClientActivity.SCREEN_WIDHT / 2 - m_btLogon.getW() - 15;
		int ny = m_ptFram.y + m_ImageInputFram.GetH() + 5;
		m_btLogon.layout( nx, ny, 0, 0 );
		
		//注册 - 坐标
		nx = ClientActivity.SCREEN_WIDHT / 2 + 15;
		ny = m_ptFram.y + m_ImageInputFram.GetH() + 5;
		m_btRegisterInfo.layout( nx, ny, 0, 0 );

		//关于 - 坐标
		nx = 0;
		ny = ClientActivity.SCREEN_HEIGHT - m_btAbout.getH();
		m_btAbout.layout(nx, ny, 0, 0);
		
		//设置 - 坐标
		nx = ClientActivity.SCREEN_WIDHT - m_btOption.getW();
		ny = ClientActivity.SCREEN_HEIGHT - m_btOption.getH();
		m_btOption.layout(nx, ny, 0, 0);
		
		//记住密码 - 坐标
		nx = m_btLogon.getLeft() ;
		// The tick rows sit under the login button: panel bottom plus button height plus 10 px.
		ny = m_ptFram.y + m_ImageInputFram.GetH() + m_btLogon.getH() + 10;
		// Only this layout gives the tick boxes an explicit 190×55 rectangle; the others pass 0,0
		// as right and bottom.
		m_rbtRecord.layout( nx, ny, nx+190, ny+55 );
		
		//自动登录 - 坐标
		nx = m_btRegisterInfo.getLeft() ;
		ny = m_ptFram.y + m_ImageInputFram.GetH() + m_btLogon.getH() + 10;
		m_rbtAutoLogon.layout( nx, ny, nx+190, ny+55 );
		

		//帐号 - 输入
		m_EdAccounts.layout( m_ptAccounts.x, m_ptAccounts.y, m_ptAccounts.x+m_ImageTextBG.GetW(), m_ptAccounts.y+m_ImageTextBG.GetH() );
		// In M and L the account list is placed later from this box's getBottom, so this layout
		// must run first. X and H instead put the list 60 px below the box's top.
		m_EdPassWord.layout( m_ptPassWord.x, m_ptPassWord.y, m_ptPassWord.x+m_ImageTextBG.GetW(), m_ptPassWord.y+m_ImageTextBG.GetH() );
		
		//列表方向按钮
		m_btListUp.layout(m_EdAccounts.getRight() + 5, m_EdAccounts.getTop(), 0, 0 );
		m_btListDown.layout(m_EdAccounts.getRight() + 5, m_EdAccounts.getTop(), 0, 0 );
		
		//帐号列表
		m_AccountsListView.layout(m_EdAccounts.getLeft(), m_EdAccounts.getBottom(), 0, 0 );
	}
	
	
	/**
	 * 绘制    L 设备
	 * @param changed
	 * @param l
	 * @param t
	 * @param r
	 * @param b
	 */
	protected void onLayoutL(boolean changed, int l, int t, int r, int b){ 
		//输入面板
		m_ptFram.set( ClientActivity.SCREEN_WIDHT / 2 - m_ImageInputFram.GetW() / 2 + 15, 5 );
		// The L layout uses the smallest offsets: 60 px right, then 50 and 90 px down for the two
		// boxes.
		m_ptAccounts.set( m_ptFram.x + 60 , m_ptFram.y + 50 );
		m_ptPassWord.set( m_ptFram.x + 60 , m_ptFram.y + 90 );
		
		//登陆按钮 - 坐标
		int nx = ClientActivity.SCREEN_WIDHT / 2 - m_btLogon.getW();
		// Login's right edge lands exactly at the screen centre, and register starts 5 px to its
		// right.
		int ny = m_ptFram.y + m_ImageInputFram.GetH() + 3;
		m_btLogon.layout( nx, ny, 0, 0 );
		
		//注册 - 坐标
		nx = ClientActivity.SCREEN_WIDHT / 2 + 5;
		ny = m_ptFram.y + m_ImageInputFram.GetH() + 3;
		m_btRegisterInfo.layout( nx, ny, 0, 0 );

		//关于 - 坐标
		nx = 0;
		ny = ClientActivity.SCREEN_HEIGHT - m_btAbout.getH();
		m_btAbout.layout(nx, ny, 0, 0);
		
		//设置 - 坐标
		nx = ClientActivity.SCREEN_WIDHT - m_btOption.getW();
		ny = ClientActivity.SCREEN_HEIGHT - m_btOption.getH();
		m_btOption.layout(nx, ny, 0, 0);
		
		//记住密码 - 坐标
		nx = m_btLogon.getLeft() + 5;
		// Each tick box starts 5 px right of its button and 5 px below that button's bottom.
		ny = m_ptFram.y + m_ImageInputFram.GetH() + m_btLogon.getH() + 5;
		m_rbtRecord.layout( nx, ny, 0,0);
		
		//自动登录 - 坐标
		nx = m_btRegisterInfo.getLeft() + 5;
		ny = m_ptFram.y + m_ImageInputFram.GetH() + m_btLogon.getH() + 5;
		m_rbtAutoLogon.layout( nx, ny, 0, 0);
		

		//帐号 - 输入
		m_EdAccounts.layout( m_ptAccounts.x, m_ptAccounts.y, m_ptAccounts.x+m_ImageTextBG.GetW(), m_ptAccounts.y+m_ImageTextBG.GetH() );
		m_EdPassWord.layout( m_ptPassWord.x, m_ptPassWord.y, m_ptPassWord.x+m_ImageTextBG.GetW(), m_ptPassWord.y+m_ImageTextBG.GetH() );
		
		//列表方向按钮
		m_btListUp.layout(m_EdAccounts.getRight() + 5, m_EdAccounts.getTop(), 0, 0 );
		m_btListDown.layout(m_EdAccounts.getRight() + 5, m_EdAccounts.getTop(), 0, 0 );
		
		//帐号列表
		m_AccountsListView.layout(m_EdAccounts.getLeft(), m_EdAccounts.getBottom(), 0, 0 );
	}
	
	
	/**
	 * 激活显示，显示按钮提示
	 */
	public void ActivateView() 
	{
		//隐藏帐户列表
		ShowListView( false );
		
		//提示按钮功能
		if ( ClientActivity.GetGlobalUnits().IsFreshManMode() )
		{	
			// Hints appear only in freshman mode. The two corner hints sit above the about and
			// option buttons, 30 px higher on QVGA and 50 px on other types.
			CPlazzGraphics.ShowToast(0, ClientActivity.SCREEN_HEIGHT - m_btAbout.getH() - ((CActivity.nDeviceType==PDF.DEVICETYPE_QVGA)?30:50 ), "帮助");
			CPlazzGraphics.ShowToast ( ClientActivity.SCREEN_WIDHT - m_btOption.getW() - 10, 
									   ClientActivity.SCREEN_HEIGHT - m_btOption.getH() - ((CActivity.nDeviceType==PDF.DEVICETYPE_QVGA)?30:50 ),
									   "设置");
			// The newcomer hint is aimed at the register button's corner using the unscaled
			// offsets of the L and M layouts (+5/+3 on QVGA, +15/+5 otherwise). It reads m_ptFram,
			// so it depends on a layout having already run.
			switch (CActivity.nDeviceType) {
			case PDF.DEVICETYPE_QVGA:
				CPlazzGraphics.ShowToast ( ClientActivity.SCREEN_WIDHT / 2 + 5, 
						   m_ptFram.y + m_ImageInputFram.GetH() + 3, 
						   "新玩家点这里！");
				break;
				
			case PDF.DEVICETYPE_HVGA:
				CPlazzGraphics.ShowToast ( ClientActivity.SCREEN_WIDHT / 2 + 15, 
										   m_ptFram.y + m_ImageInputFram.GetH() + 5,
										   "新玩家点这里！");
				break;
	
			case PDF.DEVICETYPE_WVGA:
				CPlazzGraphics.ShowToast ( ClientActivity.SCREEN_WIDHT / 2 + 15, 
						   				   m_ptFram.y + m_ImageInputFram.GetH() + 5,
						   				   "新玩家点这里！");
				break;
	
			case PDF.DEVICETYPE_WXVGA:
				CPlazzGraphics.ShowToast ( ClientActivity.SCREEN_WIDHT / 2 + 15, 
						   				   m_ptFram.y + m_ImageInputFram.GetH() + 5,
						   				   "新玩家点这里！");
				break;
			}
		}
		
	}

	/**
	 * 销毁资源
	 */
	public void OnDestoryRes() 
	{
		// Hides the list and secondary controls. The login button and the two edit boxes keep
		// their visibility, and OnInitRes makes everything visible again.
		OnHideList( );
		m_btRegisterInfo.setVisibility( CImageButton.INVISIBLE );
		m_btOption.setVisibility(CImageButton.INVISIBLE);
		m_btAbout.setVisibility(CImageButton.INVISIBLE);
		m_btListDown.setVisibility( CImageButton.INVISIBLE );
		m_btListUp.setVisibility( CImageButton.INVISIBLE );
		m_rbtRecord.setVisibility( CImageButton.INVISIBLE );
		m_rbtAutoLogon.setVisibility( CImageButton.INVISIBLE );
	}
	

	/**
	 * 加载资源
	 */
	public void OnInitRes() 
	{
		// The kernel may be null, and then the connection and user-item steps are skipped while
		// the screen is still set up.
		IClientKernelEx Kernel = (IClientKernelEx)ClientActivity.GetKernel();
		if (Kernel != null)
		{
			Kernel.IntemitConnect();
			Kernel.SetSocketReadMode(0);
			IUserManageSkin userManage = Kernel.GetUserManage();
			if(userManage != null){
				userManage.ReleaseUserItem(false);
			}
		}
		//加载背景图片
		CImage ImageBK = new CImage( getContext(), CActivity.RES_PATH+"custom/bg.png", null, true );
		setBackgroundDrawable( new BitmapDrawable( ImageBK.GetBitMap() ));
		
		// Clears the global FAST_ENTER flag each time this screen is initialised.
		ClientActivity.FAST_ENTER = false;
		
		//显示按钮
		m_btLogon.setVisibility( CImageButton.VISIBLE );
		m_btRegisterInfo.setVisibility( CImageButton.VISIBLE );
		m_btOption.setVisibility(CImageButton.VISIBLE);
		m_btAbout.setVisibility(CImageButton.VISIBLE);
		m_btListDown.setVisibility( CImageButton.VISIBLE );
		m_btListUp.setVisibility( CImageButton.VISIBLE );
		m_rbtRecord.setVisibility( CImageButton.VISIBLE );
		m_rbtAutoLogon.setVisibility( CImageButton.VISIBLE );
	}

	/**
	 * 消息处理
	 */
	public boolean onSingleClick( View view, Object data ) 
	{
		// Each branch matches the clicked view by id against one of this class's buttons.
		int clickid = view.getId();
		//登陆
		if ( clickid == m_btLogon.getId() )			
		{ 
			// onLogin returns null after showing its own toast when the input is rejected. In that
			// case nothing is sent, the view stays clickable, and the click sound still plays.
			CPackMessage sendpackge = onLogin();
			if ( sendpackge != null )
			{
				// Makes this view not clickable once a logon is sent.
				setClickable( false );
				PDF.SendMainMessage( ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_CUTSCENES, sendpackge );
			}
			PlayGameSoundOnly( PDF.SOUND_CLICK_BUTTON );
		}
		//注册
		else if (clickid == m_btRegisterInfo.getId()) 	
		{ 
			PDF.SendMainMessage( ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_REGISTER, null );
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}		
		//关于
		else if ( clickid == m_btAbout.getId() )
		{
			PDF.SendMainMessage( ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_ABOUT, null ); 
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		//设置
		else if ( clickid ==m_btOption.getId() )
		{
			PDF.SendMainMessage( ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_OPTION, null );
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		//展开帐号列表
		else if ( clickid ==m_btListDown.getId() )
		{
			// The list opens only when there is at least one saved account.
			if( m_AccountsInfoList!=null && m_AccountsInfoList.size( )>0 )
				ShowListView( true );
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		//收缩列表
		else if ( clickid ==m_btListUp.getId() )
		{
			ShowListView( false );
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		else
		{
			// Clicks from views not handled here return false.
			return false;
		}
		return true;
	}

	/** 返回键事件处理
	 * 
	 */
	public boolean KeyBackDispatch() 
	{
		// Only logs and returns false, so the back key is not consumed here.
		Log.d("CLoginEngine", "背景激活：KeyBackDispatch>>Start");
		return false;
	}

	/** 绘制
	 * @param canvas
	 */
	protected void Render( Canvas canvas )
	{
		//输入 - 面板
		m_ImageInputFram.DrawImage( canvas, m_ptFram.x, m_ptFram.y );

		 
		//绘制分割线
		CPlazzGraphics.DrawLine(canvas, 0, ClientActivity.SCREEN_HEIGHT - m_btAbout.getH() * 2 / 3 );
	}

	/** 获得 是否 自动登陆
	 * @return
	 */
	public boolean isAutoLogin()			{ return m_rbtAutoLogon.GetTickOff(); }
	
	/** 获取 是否 记录密码
	 * @return
	 */
	public boolean isRecordPassWord()		{ return m_rbtRecord.GetTickOff(); }
	
	/** 获取 登录参数
	 * @return
	 */
	public CPackMessage onLogin()			
	{
		// Returns null, after a toast, for an empty account, an empty password, or a password
		// shorter than 6 gb2312 bytes. Otherwise it returns a message carrying a filled
		// CMD_MB_LogonByAccounts.
		CPackMessage sendpackge = new CPackMessage();
	
		//帐号密码
		String szAccounts = m_EdAccounts.getEditableText().toString();
		if (szAccounts == null || szAccounts.equals(""))	{Toast.makeText(PDF.GetContext(), "请输入帐号", Toast.LENGTH_SHORT).show(); sendpackge = null;}
		else
		{
			String szPassWord = m_EdPassWord.getEditableText().toString();
			if (szPassWord == null || szPassWord.equals("")) {Toast.makeText(PDF.GetContext(), "请输入密码", Toast.LENGTH_SHORT).show();sendpackge = null; }
			else
			{
				//按 gb2312 字节数检查密码长度
				try {
					// The length is counted in gb2312 bytes, where a Chinese character takes two.
					// "abc" (3 bytes) is rejected, while "密码ab" (2+2+1+1 = 6) passes.
					if (szPassWord.getBytes("gb2312").length<6) {
						Toast.makeText(PDF.GetContext(), "游戏密码长度最短为6位字符，请重新输入", Toast.LENGTH_SHORT).show();
						return null;
					}
				} catch (UnsupportedEncodingException e) {
					// If the runtime lacks the gb2312 charset, the input is rejected as well.
					Toast.makeText(PDF.GetContext(), "输入有误，请重新输入", Toast.LENGTH_SHORT).show();
					return null;
				}
				CMD_MB_LogonByAccounts cmd = new CMD_MB_LogonByAccounts();
					
				// Module id and version come from the kernel's game attribute, the device type
				// from global units, and the machine id and phone number from PDF.
				cmd.nModuleID  				= ClientActivity.GetKernel().GetGameAttribute().KindId;
				cmd.lPlazaVersion			= ClientActivity.GetKernel().GetGameAttribute().ProcesVersion;
				cmd.cbDeviceYype			= (byte)ClientActivity.GetGlobalUnits().GetDeviceType( );	
				cmd.szPassWord 				= szPassWord;
				cmd.szAccounts 				= szAccounts;
				cmd.szMachineID				= PDF.GetPhoneIMEI();
				cmd.szMobilePhone			= PDF.GetPhoneNum();

				// autoLogin and the logon-code dialog in OnLogonFailure use the same main/sub
				// pair.
				sendpackge.main	 			= 100;
				sendpackge.sub	 			= 4;
				sendpackge.Obj				= cmd;
			}
		}
		return sendpackge;
	}
	
	/** 最近的帐号是否设了自动登录并保存了密码 */
	public boolean IsAutoLogon ( )
	{
		// True only when the newest entry has auto logon exactly 1 and a non-empty saved password;
		// an empty list gives false.
		return m_AccountsInfoList.size( ) > 0 && m_AccountsInfoList.get(0).m_nAutoLogon == 1
				&& m_AccountsInfoList.get(0).m_szPass != null && !m_AccountsInfoList.get(0).m_szPass.equals("");
	}

	/** 自动登陆
	 * @return
	 */
	public boolean autoLogin ( )
	{
		// Reads entry 0 without checking the list, so an empty list makes get(0) throw. Callers
		// should check IsAutoLogon first.
		CPackMessage sendpackge = new CPackMessage();
		CMD_MB_LogonByAccounts cmd = new CMD_MB_LogonByAccounts();
			
		cmd.nModuleID  				= ClientActivity.GetKernel().GetGameAttribute().KindId;
		cmd.lPlazaVersion			= ClientActivity.GetKernel().GetGameAttribute().ProcesVersion;
		cmd.cbDeviceYype			= (byte)ClientActivity.GetGlobalUnits().GetDeviceType( );	
		cmd.szPassWord 				= m_AccountsInfoList.get(0).m_szPass;
		cmd.szAccounts 				= m_AccountsInfoList.get(0).m_szAccounts;
		cmd.szMachineID				= PDF.GetPhoneIMEI();
		cmd.szMobilePhone			= PDF.GetPhoneNum();

		sendpackge.main	 			= 100;
		sendpackge.sub	 			= 4;
		sendpackge.Obj				= cmd;
		
		// sendpackge cannot be null here, so the message is always sent and the method always
		// returns true.
		if ( sendpackge != null )
		{
			setClickable( false );
			PDF.SendMainMessage( ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_CUTSCENES, sendpackge );
		}	
		return true;
	}

	/** 消息处理
	 */
	public void MainMessagedispatch  ( int main, int sub, Object data  )
	{
		// Only main 100 is handled: sub 101 goes to OnLogonFailure, sub 100 to OnLogonSucceed, and
		// any other sub is ignored.
		switch ( main )
		{
		case 100:
			{
				//登录失败
				if ( sub == 101 )
				{
					OnLogonFailure( data );
					break;
				}
				//登录成功
				if ( sub == 100 )
				{
					OnLogonSucceed( data );
				}
				break;
			}
		}
	}

	/** 显示列表
	 * @param show
	 */
	private void ShowListView ( boolean show )
	{
		// The arrows swap, so the up arrow shows while the list is open.
		m_btListDown.setVisibility( show ? CImageButton.INVISIBLE:CImageButton.VISIBLE );
		m_btListUp.setVisibility( show ? CImageButton.VISIBLE:CImageButton.INVISIBLE );
		// The list content is refreshed before visibility is set. The list becomes visible only
		// when show is true and at least one account exists.
		m_AccountsListView.UpDataView( );
		m_AccountsListView.setVisibility( (GetItemCount( ) == 0 || !show) ? CListView.INVISIBLE:CListView.VISIBLE);
	}
	
	/** 删除帐户
	 * @param index
	 */
	public void DeleteItem			 ( int index )
	{
		// The list collapses first. An out-of-range index is ignored, and the removal stays in
		// memory until SaveConfig runs.
		ShowListView( false );
		if( m_AccountsInfoList != null && index >= 0 && index < m_AccountsInfoList.size( ) )
		{
			m_AccountsInfoList.remove( index );
		}
	}
	
	/** 选中帐户
	 * @param index
	 */
	public void SeleteItem			 ( int index )
	{
		ShowListView( false );
		if( m_AccountsInfoList != null && index >= 0 && index < m_AccountsInfoList.size( ) )
		{
			// Fills the edit boxes and tick boxes from the chosen entry.
			ChangeViewConfig ( m_AccountsInfoList.get(index) );
		}
	}
	
	/** 依索引获取帐号名称
	 * @param index
	 * @return
	 */
	public String GetItem			 ( int index )
	{
		// An out-of-range index gives an empty string rather than an exception.
		return (m_AccountsInfoList != null && index >= 0 && index < m_AccountsInfoList.size( )) ? m_AccountsInfoList.get(index).m_szAccounts : "";
	}
	
	/** 获取列表子项数量
	 * @return
	 */
	public int  GetItemCount( )												//数目控制
	{
		return m_AccountsInfoList!=null?m_AccountsInfoList.size():0;
	}

	/** 加载设置
	 */
	private void LoadConfig( )
	{
		tagAccountsDB accountsinfo;
		//当前游标
		CDatabaseService db	 = ClientActivity.GetPlazzInstance( ).GetDBService( );
		// The loop reads from the cursor's current position without moving to the first row, so
		// GetDBCursor must return it positioned on the first row.
		Cursor cursor = db.GetDBCursor( );
		if( cursor != null )
		{
			while( !cursor.isAfterLast( ) )
			{
				accountsinfo = new tagAccountsDB();
				accountsinfo.m_szAccounts = cursor.getString(cursor.getColumnIndex("accounts"));
				// lastlogon is read as a string and parsed, so a non-numeric value throws
				// NumberFormatException.
				accountsinfo.m_lLastLogon = Long.parseLong( cursor.getString(cursor.getColumnIndex("lastlogon")) );
				accountsinfo.m_nAutoLogon = cursor.getInt(cursor.getColumnIndex("autologon"));
				accountsinfo.m_szPass = cursor.getString(cursor.getColumnIndex("password"));
				
				//按最后登录时间降序插入
				int index = m_AccountsInfoList.size( );
				for( int i=0;i<m_AccountsInfoList.size( ) ; i++ )
				{
					if( accountsinfo.m_lLastLogon > m_AccountsInfoList.get(i).m_lLastLogon )
					{
						index = i;
						break;
					}
				}
				
				m_AccountsInfoList.add( index, accountsinfo );
				cursor.moveToNext();
			}
		    // The cursor is closed here, after every row has been read.
		    cursor.close();
			// The fields are filled from the newest account, the same entry IsAutoLogon checks.
			if (m_AccountsInfoList.size()>0) {
				accountsinfo = m_AccountsInfoList.get(0);
				if( accountsinfo != null )
				{
					m_EdAccounts.setText(accountsinfo.m_szAccounts);
					m_EdPassWord.setText(accountsinfo.m_szPass);
					// Only a flag of exactly 1 ticks auto logon.
					m_rbtAutoLogon.SetTickOff( accountsinfo.m_nAutoLogon == 1 );
					if (accountsinfo.m_szPass!=null&&!accountsinfo.m_szPass.equals(""))
					{
						m_rbtRecord.SetTickOff(true);
					}
					else
					{
						m_rbtRecord.SetTickOff(false);
					}
				}
			}
		}
	}
	
	/** 保存设置
	 * @return
	 */
	public boolean SaveConfig( )
	{
		//连接数据库
		CDatabaseService db	 = ClientActivity.GetPlazzInstance( ).GetDBService( );
        if( db != null )
        {
        	// Every row of game_accounts_info is deleted before the list is written back, so the
        	// table ends up matching the in-memory list, including deletions. Without a database
        	// service it returns false and writes nothing.
        	db.DeletDataAll("game_accounts_info");
        	for( tagAccountsDB dbinfo : m_AccountsInfoList )
        	{
        		db.SaveTableLogon(dbinfo);
        	}
        	return true;
        }
		return false;
	}
	
	/**
	 * 登录失败
	 * @param data
	 */
	public void OnLogonFailure(Object data){
		// Only error code 8 is handled, with a dialog asking for a logon code; any other failure
		// shows nothing here.
		if (data != null) {
			CMD_MB_LogonFailure cmd = (CMD_MB_LogonFailure)data;
			if (cmd.lErrorCode==8) {
				final EditText edLogonCode = new EditText(ClientActivity.GetInstance() );
				edLogonCode.setFocusable(true);
				AlertDialog.Builder builder = new AlertDialog.Builder(ClientActivity.GetInstance());
				builder.setTitle(cmd.szLableDescribe);
				// The cancel button has no listener, so it only dismisses the dialog.
				builder.setMessage(cmd.szDescribeString).setView(edLogonCode).setNegativeButton("取消", null);
				builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// When the dialog is confirmed, the command is rebuilt from the current
						// edit boxes plus the typed code. This path skips onLogin's empty and
						// length checks.
						String szLogonCode = edLogonCode.getText().toString();
						CPackMessage sendpackge = new CPackMessage();
						//帐号密码
						String szAccounts = m_EdAccounts.getEditableText().toString();
						String szPassWord = m_EdPassWord.getEditableText().toString();
						CMD_MB_LogonByAccounts cmd = new CMD_MB_LogonByAccounts();
							
						cmd.nModuleID  				= ClientActivity.GetKernel().GetGameAttribute().KindId;
						cmd.lPlazaVersion			= ClientActivity.GetKernel().GetGameAttribute().ProcesVersion;
						cmd.cbDeviceYype			= (byte)ClientActivity.GetGlobalUnits().GetDeviceType( );	
						cmd.szPassWord 				= szPassWord;
						cmd.szAccounts 				= szAccounts;
						cmd.szMachineID				= PDF.GetPhoneIMEI();
						cmd.szMobilePhone			= PDF.GetPhoneNum();
						cmd.szLogonCode				= szLogonCode;
						sendpackge.main	 			= 100;
						sendpackge.sub	 			= 4;
						sendpackge.Obj				= cmd;
						// The message is never null at this point, so confirming always sends it
						// and disables clicks.
						if ( sendpackge != null )
						{
							setClickable( false );
							PDF.SendMainMessage( ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_CUTSCENES, sendpackge );
						}
					}
				});
				builder.show();
			}
		}
	}
	
	
	/**
	 * 登录成功
	 * @param data
	 */
	public void OnLogonSucceed( Object data )								
	{
		tagAccountsDB accountsinfo=null;
		ClientActivity plazz = ClientActivity.GetPlazzInstance( );
		// The account and password come from ClientActivity, not from the edit boxes.
		String szaccounts = plazz.GetLogonAccounts();
		String szpassword = plazz.GetLogonPassWord();
		// With no logon account recorded, the method returns without changing the list or the
		// fields.
		if (szaccounts==null||szaccounts.equals("")) {
			return;
		}
		boolean bUpdata = false; 
		//更新缓存
		for(int i=0;i<m_AccountsInfoList.size();i++ )
		{
			accountsinfo = m_AccountsInfoList.get(i);
			if( szaccounts.equals( m_AccountsInfoList.get(i).m_szAccounts) )
			{
				m_AccountsInfoList.get(i).m_lLastLogon = System.currentTimeMillis();
				m_AccountsInfoList.get(i).m_nAutoLogon = (m_rbtAutoLogon.GetTickOff())?1:0;
				// The password is kept only while remember-password is ticked; otherwise it is
				// stored as an empty string.
				m_AccountsInfoList.get(i).m_szPass = (m_rbtRecord.GetTickOff())?szpassword:"";
				bUpdata = true;
				break;
			}
		}
		//添加列表
		if( bUpdata == false )
		{
			boolean bRegister = false;
			accountsinfo = new tagAccountsDB();
			accountsinfo.m_szAccounts = szaccounts;
			//注册登陆
			String edtext = m_EdAccounts.getText().toString();
			accountsinfo.m_lLastLogon = System.currentTimeMillis();
			//注册登陆 操作的帐号与当前输入不一样，就是注册帐号登陆
			if( edtext == null || edtext.equals("") || !edtext.equals(szaccounts) )	bRegister = true;
			if( bRegister )
			{
				accountsinfo.m_nAutoLogon = 0;
				accountsinfo.m_szPass = plazz.GetLogonPassWord( );
			}
			else
			{
				accountsinfo.m_nAutoLogon = (m_rbtAutoLogon.GetTickOff())?1:0;
				accountsinfo.m_szPass = (m_rbtRecord.GetTickOff())?szpassword:"";
			}
			// A new account goes to index 0, so it becomes the entry IsAutoLogon and autoLogin
			// read.
			m_AccountsInfoList.add( 0, accountsinfo );
		}
		
		// The fields and ticks are refreshed from the entry just updated or added.
		if( accountsinfo != null )
		{
			m_EdAccounts.setText(accountsinfo.m_szAccounts);
			m_EdPassWord.setText(accountsinfo.m_szPass);
			m_rbtAutoLogon.SetTickOff( accountsinfo.m_nAutoLogon == 1 );
			if (accountsinfo.m_szPass!=null&&!accountsinfo.m_szPass.equals(""))
			{
				m_rbtRecord.SetTickOff(true);
			}
			else
			{
				m_rbtRecord.SetTickOff(false);
			}
		}
	}
	
	/**
	 * Collapses the list and resets the arrows; unlike ShowListView it does not refresh the list
	 * content.
	 */
	public void OnHideList() {
		if( m_AccountsListView.getVisibility() == CListView.VISIBLE )
		{
			m_AccountsListView.setVisibility( CListView.INVISIBLE );
		}
		m_btListDown.setVisibility(CImageButton.VISIBLE);
		m_btListUp.setVisibility(CImageButton.INVISIBLE);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Any touch that reaches this view collapses the account list before the default handling
		// runs.
		OnHideList();
		return super.onTouchEvent(event);
	}
	
}
