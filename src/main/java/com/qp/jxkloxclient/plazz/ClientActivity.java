/*
 * Runs the game plaza as one Android activity that builds every screen engine, swaps the content
 * view by MS_* status code and relays socket packets between the client kernel and the message
 * dispatcher. OnWelcome picks a resource folder for the device type and shows the logo; OnLoadFram
 * then builds the kernel, all engines and both game views, and starts at MS_LOAD.
 * MainMessagedispatchEx handles MM_* codes, saving the previous and current view status before
 * onChangeView switches screens. SubMessagedispatch code 1 sends a packet through the kernel and
 * code 2 hands a read packet to it. The static getters reach this state through the inherited
 * instance field, so they need OnLoadFram to have run first.
 */
package com.qp.jxkloxclient.plazz;

import WelveRel.DF;

import Lib_Interface.IKeyBackDispatch;

import DalraRio.CActivity;

import Net_Interface.ITCPSocketReadManage;

import DrasaNia.CPackMessage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.game.CExpressionRes;
import com.qp.jxkloxclient.game.RedTen.Game_Engine.CGameClientView;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_QueryInsureInfoRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_C_TransferScoreRequest;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank.CMD_GR_S_UserInsureFailure;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_UpdateNotify;
import com.qp.jxkloxclient.plazz.Plazz_Control.DownLoadAsyncTask;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.About.CAboutEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.About.CAboutView;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Cutscenes.CCutscenesEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramView;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Login.CLoginEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Logo.CLogoEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Option.CPlazzOptionEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.AliPay.CAliPayEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.BankPay.CBankPayEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.CPayEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.DallaNex.CDallaNexEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Register.CRegisterEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Server.CServerEngine;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;
import com.qp.jxkloxclient.plazz.Plazz_Kernel.CClientKernel;
import com.qp.jxkloxclient.plazz.Plazz_Struct.tagServerItem;
import com.qp.jxkloxclient.plazz.Plazz_Utility.CMyDialogInterface;
import com.qp.jxkloxclient.plazz.Plazz_Utility.CUserLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @说明  游戏广场主程序
 * 
 */
public abstract class ClientActivity extends CActivity implements ITCPSocketReadManage
{
	
	//连接地址
	public static String		LOGIN_URL							="login.gamehub.example";
	//连接端口
	public static int			LOGIN_PORT							=9004;
	//更新下载地址
	public static String		LOGIN_UPDATA						="http://login.gamehub.example/down/client.apk";
	
	//启动动画
	static final public int		MS_LOAD								=0;										
	//启动视频
	static final public int		MS_CUTSCENES						=1;										
	//登录场景
	static final public int		MS_LOGIN							=2;										
	//启动设置
	static final public int		MS_OPTION							=3;										
	//注册界面
	static final public int		MS_REGISTER							=4;										
	//关于游戏
	static final public int		MS_ABOUT							=5;										
	//游戏列表
	static final public int		MS_SERVER							=6;										
	//房间界面
	static final public int		MS_ROOM								=7;										
	//游戏界面
	static final public int		MS_GAME								=8;										
	//游戏支付
	static final public int		MS_PAY								=9;										
	//退出程序
	static final public int		MM_EXITSYSTEM						=0;										
	//修改场景
	static final public int		MM_CHANGE_VIEW						=1;										
	//退出询问
	static final public int		MM_QUERY_EXIT						=3;										
	//升级询问
	static final public int		MM_UPDATA_QUERY						=2;										
	//转账询问
	static final public int		MM_QUERY_TRANSFER					=4;										
		
	//按键退出
	static final public int		QUERY_EXIT_SYSTEM					=0;										
	//游戏列表退出
	static final public int		QUERY_EXIT_SERVERLIST				=1;										
	//房间退出
	static final public int		QUERY_EXIT_ROOM						=2;										
	//游戏内退出
	static final public int		QUERY_EXIT_GAME						=3;
	//游戏充值退出
	static final public int		QUERY_EXIT_PAY						=4;
	
	//退出询问
	public static final String[]	QUERY_ASK							={			"确认退出游戏？",
																				"确认返回登录？",
																				"确认离开房间？",
																				"正在游戏中，确认强制退出？",
																				"确认退出充值中心？"};

	/**
	 * Both start at Integer.MIN_VALUE, which matches no MS_* code, so the first change into any
	 * view counts as arriving from somewhere else.
	 */
	protected int				m_nLastViewStatus					=Integer.MIN_VALUE;						//上一视图
	protected int				m_nCurrentViewStatus				=Integer.MIN_VALUE;						//当前视图
	
	/**
	 * Account and password are stored exactly as SetLogonInfo receives them; the getters return
	 * null until it is called.
	 */
	protected String			m_szAccounts;
	protected String			m_szPassWord;
	public void SetLogonInfo(String szAccounts,String szPassWord)
	{
		m_szAccounts=szAccounts;
		m_szPassWord=szPassWord;		
	}
	public String GetLogonAccounts()
	{
		return m_szAccounts;
	}
	public String GetLogonPassWord()
	{
		return m_szPassWord;
	}

	/**
	 * Static, so SetGameClientEngine can set it without an instance; OnLoadFram sets it to
	 * GAME_KINDID_OX, and onChangeView passes it to the cutscenes engine on each MS_CUTSCENES
	 * change.
	 */
	protected static int		m_nKindID							;										//游戏ID
	
	public static boolean		FAST_ENTER							=false;									//快速进入
	
	//游戏启动动画
	protected CLogoEngine		LogoEngine															;					
	//游戏启动视频
	protected CCutscenesEngine	CutscenesEngine														;					
	//游戏登录引擎
	protected CLoginEngine		LoginEngine															;					
	//游戏设置引擎
	protected CPlazzOptionEngine	OptionEngine													;
	//游戏注册引擎
	protected CRegisterEngine	RegisterEngine														;					
	//游戏关于引擎
	protected CAboutEngine		AboutEngine															;					
	//游戏服务引擎
	protected CServerEngine		ServerEngine														;					
	//游戏房间引擎
	protected CRoomEngine		RoomEngine															;					
	/**
	 * Both game views are built once in OnLoadFram; GameFramView only ever points at one of them,
	 * so switching games reassigns a reference and builds nothing.
	 */
	protected CGameFramView		GameFramView_RT														;					
	protected CGameFramView		GameFramView_OX														;					
	
	protected CGameFramView		GameFramView														;					
		
	protected CPlazzGraphics	m_PlaszzGraphics													;					
	
	protected CExpressionRes	ExpressionRes														;					
	
	//充值中心
	protected CPayEngine		PayEngine															;
	
	//移动充值中心
	protected CDallaNexEngine		DallaNexEngine															;
	
	//支付宝充值中心
	protected CAliPayEngine		AliPayEngine														;
	
	//网银银联充值中心
	protected CBankPayEngine	BankPayEngine														;
	
	//用户等级
	protected CUserLevel		m_UserLevel															;	
	
	//帮助信息
	protected String			m_szHelp															;					
	//关于
	CAboutView		AboutView															;
	
	/**
	 * Each static accessor casts the inherited instance; if instance is null this one returns
	 * null, while the others throw NullPointerException when they read a field.
	 */
	public static ClientActivity GetPlazzInstance() 
	{
		return (ClientActivity) instance;
	}
	//登陆引擎
	public static CLoginEngine GetLoginEngine() 
	{
		return ((ClientActivity) instance).LoginEngine;
	}
	//服务器列表引擎
	public static CServerEngine GetServerEngine() 
	{
		return ((ClientActivity) instance).ServerEngine;
	}
	//充值引擎
	public static CPayEngine GetPayEngine() 
	{
		return ((ClientActivity) instance).PayEngine;
	}
	//充值引擎
	public static CDallaNexEngine GetDallaNexEngine() 
	{
		return ((ClientActivity) instance).DallaNexEngine;
	}
	//充值引擎
	public static CAliPayEngine GetAliPayEngine() 
	{
		return ((ClientActivity) instance).AliPayEngine;
	}
	//充值引擎
	public static CBankPayEngine GetBankPayEngine() 
	{
		return ((ClientActivity) instance).BankPayEngine;
	}
	//过场动画引擎
	public static CCutscenesEngine GetCutscenesEngine() 
	{
		return ((ClientActivity) instance).CutscenesEngine;
	}
	//房间引擎
	public static CRoomEngine GetRoomEngine() 
	{
		return ((ClientActivity) instance).RoomEngine;
	}
	//游戏界面框架引擎
	public static CGameFramEngine GetGameClientEngine() 
	{
		// Reads through GameFramView, so it throws before OnLoadFram has assigned the default game
		// view.
		return ((ClientActivity) instance).GameFramView.GetGameClientEngine();
	}	
	//游戏界面框架
	public static CGameFramView GetGameClientView() 
	{
		return ((ClientActivity) instance).GameFramView;
	}	
	//获取用户等级	
	public static String GetUserLevel(long lScore) 
	{
		// Uses the level table loaded from ini/gamelevel.ini in OnLoadFram to turn a score into a
		// level string.
		return ((ClientActivity) instance).m_UserLevel.GetUserLevel(lScore);
	}
	//注册引擎
	public static CRegisterEngine GetRegisterEngine() 
	{
		return ((ClientActivity) instance).RegisterEngine;
	}
	//帮助信息	
	public static String GetHelpString() 
	{
		return ((ClientActivity) instance).m_szHelp;
	}
	//获取关于信息显示视图	
	public static CAboutView GetAboutView()
	{
		//移除父节点
		if(((ClientActivity) instance).AboutView!=null&&((ClientActivity) instance).AboutView.getParent()!=null)
		{
			// An Android view can have only one parent, so AboutView is detached here to let the
			// caller add it to a new container without an IllegalStateException.
			ViewGroup parent = (ViewGroup)((ClientActivity) instance).AboutView.getParent();
			parent.removeView(((ClientActivity) instance).AboutView);
		}		
		//返回到显示界面
		return ((ClientActivity) instance).AboutView;
	}

	@Override
	protected	void			OnWelcome()
	{
		//屏幕设置
        this.setTheme(R.style.Theme_NoBackground);
        
		// nDeviceType is inherited. Each of the four supported types maps to its own resource
		// folder; for example, WVGA gives "/oxres/h/".
		switch(nDeviceType)
		{
			case PDF.DEVICETYPE_QVGA:
				RES_PATH="/oxres/l/";
				break;
			case PDF.DEVICETYPE_HVGA:
				RES_PATH="/oxres/m/";
				break;
			case PDF.DEVICETYPE_WVGA:
				RES_PATH="/oxres/h/";
				break;	
			case PDF.DEVICETYPE_WXVGA:
				RES_PATH="/oxres/x/";
				break;	
			// For any other device type, the error dialog is shown and the method returns before
			// LogoEngine is created or MS_LOAD is requested.
			default:
				OnErrorDisplay();
				return;
		}
		Log.d("RES_PATH", RES_PATH);
		
		//游戏启动视频
		LogoEngine=new CLogoEngine(this);
		
		//游戏启动界面
		PDF.SendMainMessage(MM_CHANGE_VIEW, MS_LOAD, null);
        
	}
	//载入程序
	@Override
	protected	void			OnLoadFram()
	{	
		super.OnLoadFram();

		//获取网络连接类
		m_ClientKernel=CClientKernel.onCreatClientKernel();
		// The game attribute starts with the PDF kind, player count and process version;
		// OnQueryUpdata may later replace the version with the server's current one.
		m_ClientKernel.SetGameAttribute(PDF.GAME_KINDID, PDF.GAME_PLAYER, PDF.PROCES_VERSION, "嘉兴红十");
		
		//游戏登录引擎
		LoginEngine=new CLoginEngine(this);
		
		//获取图型显示模块		
		m_PlaszzGraphics = CPlazzGraphics.onCreate();		
		
		//游戏启动视频
		CutscenesEngine=new CCutscenesEngine(this);
		
		//游戏注册引擎
		RegisterEngine=new CRegisterEngine(this);
		
		//关于视图显示
		AboutEngine=new CAboutEngine(this);
		
		//服务器列表引擎
		ServerEngine =new CServerEngine(this);
		
		//房间框架引擎
		RoomEngine =new CRoomEngine(this);
		
		//设置引擎
		OptionEngine=new CPlazzOptionEngine(this);
		
		//游戏等级设置
		m_UserLevel=new CUserLevel(getAssets(), "ini/gamelevel.ini");		
		
		//表情管理
		ExpressionRes=new CExpressionRes();
	
		// The red-ten view and the OX view (by package name) are both created up front so
		// SetGameClientEngine can swap between them.
		GameFramView_RT=new CGameClientView(this);	
		GameFramView_OX=new com.qp.jxkloxclient.game.OX.Game_Engine.CGameClientView(this);	
		
		m_nKindID=PDF.GAME_KINDID_OX;
		
		// This is the default game view until SetGameClientEngine picks a view by kind ID.
		GameFramView = GameFramView_RT;
		
		//关于显示
		AboutView=new CAboutView(this);
		
		//充值中心
		PayEngine=new CPayEngine(this);		
		
		//充值中心
		DallaNexEngine=new CDallaNexEngine(this);		
		
		//充值中心
		AliPayEngine=new CAliPayEngine(this);		
		
		//充值中心
		BankPayEngine=new CBankPayEngine(this);		
		
		//设置设备
		m_GlobalUnitsInstance.SetDeviceType(PDF.DEVICETYPE_WVGA);
		
		//启动程序
		StartApp(MS_LOAD, null);			
	}
	@Override
	public void SubMessagedispatch(int main, int sub, Object tagG) 
	{
		switch(main)
		{
		// Code 1: tagG must be a CPackMessage. Its main, sub and Obj are passed straight to the
		// kernel's SendSocketData. If the kernel or the packet is null, nothing is sent and
		// nothing is reported.
		case 1://发送封包
			{
				//将游戏消息体转化为封包结构体
				CPackMessage SendPack = (CPackMessage)tagG;
				if((m_ClientKernel!=null)&&(SendPack!=null))
				{
		    		Log.i("SEND_TO_SERVER", "main:"+SendPack.main+">>sub:"+SendPack.sub);					
		    		//发送数据包
		    		m_ClientKernel.SendSocketData(SendPack.main, SendPack.sub, SendPack.Obj);
				}
			}
			break;
		// Code 2: a non-null read packet is handed to the kernel's onEventTCPSocketRead. This
		// needs the kernel to implement ITCPSocketReadManage, otherwise the cast throws.
		case 2://读取数据
			if(tagG!=null)
			{
				CPackMessage ReadPack = (CPackMessage)tagG;
				//移动数据
				((ITCPSocketReadManage)m_ClientKernel).onEventTCPSocketRead(ReadPack.main, ReadPack.sub, ReadPack.Obj);
			}
			break;
		default:
			break;
		}		
	}
	
	
	@Override
	public void	MainMessagedispatchEx(int main, int sub, Object tagG) 
	{
		switch(main)
		{
		case MM_EXITSYSTEM://退出程序
			onDestroy();
			break;
		case MM_CHANGE_VIEW://修改视图
			// The old status is saved before it is overwritten so that onChangeView can see where
			// the user came from; the MS_CUTSCENES and MS_OPTION branches read m_nLastViewStatus.
			m_nLastViewStatus = m_nCurrentViewStatus;
			m_nCurrentViewStatus = sub;
			onChangeView(sub, tagG);
			break;
		// The status bookkeeping and the switch to the login view happen first, so the update
		// dialog opens over the login screen.
		case MM_UPDATA_QUERY://升级询问
			m_nLastViewStatus = m_nCurrentViewStatus;
			m_nCurrentViewStatus = MS_LOGIN;
			onChangeView(MS_LOGIN, null);
			OnQueryUpdata((CMD_MB_UpdateNotify)tagG);
			break;
		case MM_QUERY_EXIT://退出询问
			OnQueryKeyBack();
			break;
		case MM_QUERY_TRANSFER://转账询问
			OnQueryTransfer((CMD_GR_C_TransferScoreRequest)tagG);
			break;
		default:
			break;
		}		
	}

	//修改资源
	protected void onChangeView(int nViewStatus, Object objViewData) 
	{
		switch(nViewStatus)
		{
			// LogoEngine is created in OnWelcome, not in OnLoadFram, so MS_LOAD works before the
			// other engines exist.
			case MS_LOAD:
			{
				setContentView(LogoEngine);				
				
	            LogoEngine.OnStart();				
			}
				break;
			case MS_CUTSCENES:
			{
				CutscenesEngine.SetKindID(m_nKindID);
				// The first entry resets and shows the cutscenes, then sends MS_CUTSCENES again
				// with the same data. Any following MS_CUTSCENES change finds the last status
				// equal to MS_CUTSCENES and passes the data, which must then be a CPackMessage, to
				// onCutscanesManage. For example, coming from MS_SERVER takes the reset branch,
				// and the repeated change takes the manage branch.
				if (m_nLastViewStatus != MS_CUTSCENES) {
					CutscenesEngine.onResetCutscanes();
					setContentView(CutscenesEngine);
					PDF.SendMainMessage(MM_CHANGE_VIEW,
							MS_CUTSCENES, objViewData);
				} else {
					// 移动动画处理
					CutscenesEngine
							.onCutscanesManage((CPackMessage) objViewData);
				}
			}
				break;
			case MS_LOGIN:
				setContentView(LoginEngine);
				break;		
			case MS_REGISTER:
				setContentView(RegisterEngine);
				break;
			// The option screen gets the previous status, so it knows which view opened it.
			case MS_OPTION:
				//设置上次视图
				OptionEngine.SetRecordID(m_nLastViewStatus);
				//设置视图
				setContentView(OptionEngine);
				break;
			case MS_ABOUT:
				//设置视图
				setContentView(AboutEngine);
				break;
			case MS_SERVER:
				//设置视图
				setContentView(ServerEngine);
				// With a tagServerItem, its URL and port become an InetSocketAddress. The address
				// is wrapped in a main 1, sub 3 packet and passed on through MS_CUTSCENES. With
				// null, only the server list is shown.
				if(objViewData!=null)
					{
						tagServerItem ServerInfo =(tagServerItem)objViewData;

						//连接服务
						InetSocketAddress	ServerAddress=new InetSocketAddress(ServerInfo.szServerUrl, ServerInfo.nServerPort);
						
						//构造数据对象
						CPackMessage SendPackage=new CPackMessage();
						SendPackage.main=1;
						SendPackage.sub=3;
						SendPackage.Obj =ServerAddress;
						//数据分发
						PDF.SendMainMessage(MM_CHANGE_VIEW, MS_CUTSCENES, SendPackage);						
					}
				break;
			case MS_ROOM:
				//设置视图
				setContentView(RoomEngine);
				break;
			case MS_GAME://游戏内绘图
				onShowGameClientEngine();
				break;
			case MS_PAY:
				{
					//充值中心
					CPackMessage PackMessage = (CPackMessage)objViewData;
					// PackMessage.main picks the payment screen: 1 is the AliPay engine, 2 is the
					// DallaNex engine, 3 opens an external web page with an ACTION_VIEW intent and
					// keeps the current content view, and 4 is the bank engine. Any other value,
					// or a null packet, shows PayEngine. In every case the status has already
					// become MS_PAY.
					if(PackMessage!=null)
					{
						//支付模式
						switch(PackMessage.main)
						{
							case 1://支付宝支付页面
								//设置视图
								setContentView(AliPayEngine);
								break;
							case 2://移动支付页面
								//设置视图
								setContentView(DallaNexEngine);
								break;
							case 3://WEB支付页面
								Uri uri = Uri.parse("http://pay.gamehub.example/Pay.asp");
								
								Intent it = new Intent(Intent.ACTION_VIEW,uri);
								startActivity(it);					
								break;
							case 4://网银支付页面
								// The bank engine's mode is taken from sub and set before the view
								// is shown.
								BankPayEngine.mode=PackMessage.sub;
								//设置视图
								setContentView(BankPayEngine);
								break;
							default:
								//设置视图
								setContentView(PayEngine);
								break;
						}
					}
					else
					{
						//设置视图
						setContentView(PayEngine);
					}
				}
				break;
		default:
			Log.e("onChangeView", "unkown-subid"+nViewStatus);
			break;
		}
		
	}
	/**
	 * Protected so that a subclass can change how the selected game view is shown.
	 */
	protected void onShowGameClientEngine()
	{
		setContentView(GameFramView);
	}
	/**
	 * The kind ID is stored first. GAME_KINDID_OX selects the OX view, and every other kind
	 * selects the red-ten view. This needs OnLoadFram to have built both views.
	 */
	public static void SetGameClientEngine(int nKindID)
	{
		m_nKindID=nKindID;
		if(nKindID==PDF.GAME_KINDID_OX)
			((ClientActivity) instance).GameFramView=((ClientActivity) instance).GameFramView_OX;
		else
			((ClientActivity) instance).GameFramView=((ClientActivity) instance).GameFramView_RT;
	}
	public static int GetGameKindID()
	{
		return m_nKindID;
	}
	
	//按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{
		// Back, menu and volume keys are reported as handled; every other key goes to the
		// superclass and returns its result.
		boolean bisSuccList = true;
		int nkey=msg.getKeyCode();
	    if(nkey==KeyEvent.KEYCODE_BACK)
        {
        	boolean bnoqueryexit=false;
        	// m_bNullView and m_nCurrentViewID are inherited. If the current view implements
        	// IKeyBackDispatch and returns true, it has handled back itself and no exit query is
        	// sent.
        	if(m_bNullView==false)
        	{
	        	//查询退出接口
				View view = findViewById(m_nCurrentViewID);
				if(view!=null&&view instanceof IKeyBackDispatch)
					bnoqueryexit=((IKeyBackDispatch)view).KeyBackDispatch();
        	}
        	if(bnoqueryexit==false)
    		{
    			PDF.SendMainMessage(MM_QUERY_EXIT, 0, null);
    		}
	        	
        }
        else if(nkey==KeyEvent.KEYCODE_MENU)
        {
        	// The menu key asks whether to take a screenshot; confirming runs PrintScreen and
        	// cancelling does nothing.
        	DialogInterface.OnClickListener ok=new DialogInterface.OnClickListener(){
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				PrintScreen();
    			}};
			DialogInterface.OnClickListener cancle=new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}};	
			final String BT_Center="取消";
			Dialog dialog =	new AlertDialog.Builder(this).setTitle("截屏询问").setMessage("是否截屏")
					.setPositiveButton("确定", ok)
					.setNegativeButton(BT_Center,cancle).create();
			dialog.show();
        }
		else if(nkey==KeyEvent.KEYCODE_VOLUME_UP)
		{
			// Volume keys change the game music through the global units, and returning true keeps
			// the system from also handling them.
			m_GlobalUnitsInstance.OnMusicUp();
		}
		else if(nkey==KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			m_GlobalUnitsInstance.OnMusicDown();
		}
	    else
	    	bisSuccList = super.onKeyDown(keyCode, msg);
	    return bisSuccList;
	}

	//------------------------------------------------------------------------------------
    //转账询问
	private void OnQueryTransfer(CMD_GR_C_TransferScoreRequest Item)
	{
		// The dialog title is the kernel's game name when one is available, otherwise a fixed
		// name.
		String gameName;
		if(m_ClientKernel!=null&&m_ClientKernel.GetGameAttribute()!=null)
		{
			//游戏名称
			gameName  =m_ClientKernel.GetGameAttribute().GameName;
		}
		else
		{
			//游戏名称
			gameName ="嘉兴红十";
		}
		// The label depends on cbByNickName. For example, cbByNickName 0, szNickName "1001" and
		// lTransferScore 500 give "ID：1001\n金额：500".
		String Msg="";
		//显示转账对象和金额
		{
			//显示信息
			Msg += (Item.cbByNickName==1?"昵称：":"ID：") + Item.szNickName + "\n"
					+"金额：" + Item.lTransferScore;
		}
		//确定接口
		DialogInterface.OnClickListener ok=new CMyDialogInterface(Item){
			// Confirming sends the transfer request with the insure main code; the payload is the
			// obj field of the CMyDialogInterface built from Item.
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_ClientKernel.SendSocketData(CMD_GR_C_QueryInsureInfoRequest.MDM_GR_INSURE,
						CMD_GR_C_QueryInsureInfoRequest.SUB_GR_TRANSFER_SCORE_REQUEST,
						obj);
			}};
		//取消接口
		DialogInterface.OnClickListener cancle=new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling builds a failure record reading "取消转账" and sends main message 102
				// addressed with the room bank's tag.
				CMD_GR_S_UserInsureFailure Info=new CMD_GR_S_UserInsureFailure();
				Info.szDescribeString="取消转账";
				PDF.SendMainMessage(102, 0,GetRoomEngine().GetBank().GetTag(),Info);
			}};
		Dialog dialog =	new AlertDialog.Builder(this).setTitle(gameName).setMessage(Msg)
				.setPositiveButton("确定", ok)
				.setNegativeButton("取消",cancle)
				.create();
		dialog.show();
	}
    //查询升级
	private void OnQueryUpdata(CMD_MB_UpdateNotify Item)
	{
		// Here the fallback title is "本地游戏", unlike the other dialogs.
		String gameName;
		if(m_ClientKernel!=null&&m_ClientKernel.GetGameAttribute()!=null)
		{
			//游戏名称
			gameName  =m_ClientKernel.GetGameAttribute().GameName;
		}
		else
		{
			//游戏名称
			gameName ="本地游戏";
		}
		String Msg="";
		String BT_OK="";
		String BT_Center="";
		// Mandatory update is checked first, so it wins when both flags are 1. If neither flag is
		// 1, the message and button labels stay empty and the negative button has no listener.
		DialogInterface.OnClickListener cancle=null;
		//确定接口
		DialogInterface.OnClickListener ok=new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onUpdataApp();
			}};
		//根据升级类型显示信息和按钮
		if(Item.cbMustUpdate==1)
		{
			Msg="有新版本需要更新，否则无法进入游戏，现在更新？";
			BT_OK="现在更新";
			BT_Center="退出游戏";
			cancle=new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onExit();
				}};
		}
		else if(Item.cbAdviceUpdate==1)
		{
			Msg="有新版本需要更新，现在更新？";
			BT_OK="现在更新";
			BT_Center="暂不更新";
			// The server's current version is stored in the kernel attribute before the dialog
			// opens, so it is already there if the user declines and login continues through
			// onLogonGame.
			m_ClientKernel.SetGameAttribute(PDF.GAME_KINDID, PDF.GAME_PLAYER, Item.lCurrentVersion, "嘉兴红十");
			cancle=new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onLogonGame();
				}};
		}
		Dialog dialog =	new AlertDialog.Builder(this).setTitle(gameName).setMessage(Msg)
				.setPositiveButton(BT_OK, ok)
				.setNegativeButton(BT_Center,cancle)
				.create();
		// Touching outside does not close the dialog; the user has to choose one of the buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	//下载更新
	private void onUpdataApp()
	{
        //创建异步下载任务
		DownLoadAsyncTask mDownLoadAsyncTask=new DownLoadAsyncTask(this);
        //执行下载任务
        mDownLoadAsyncTask.execute(LOGIN_UPDATA);
	}
	//提交登陆
	private void onLogonGame()
	{
		// When onLogin returns null, nothing happens. Otherwise the login button is disabled and
		// the packet is passed through the cutscenes view.
		CPackMessage sendpack = LoginEngine.onLogin();
		if(sendpack!=null)
		{
			//禁用按钮
			LoginEngine.setClickable(false);
			//经过场动画提交登陆封包
			PDF.SendMainMessage(MM_CHANGE_VIEW, MS_CUTSCENES, sendpack);
		}
	}
    //响应非视频按钮
    protected boolean OnQueryKeyBack()
    {
		// Only the server, room, game, login and pay views get a confirm dialog; any other status
		// returns true with no dialog. nmode also indexes QUERY_ASK; for example, MS_ROOM gives 2,
		// which is "确认离开房间？".
		int nmode=-1;
		switch(m_nCurrentViewStatus)
		{
		case MS_SERVER:
			nmode=QUERY_EXIT_SERVERLIST;
			break;
		case MS_ROOM:
			nmode=QUERY_EXIT_ROOM;
			break;
		case MS_GAME:
			nmode=QUERY_EXIT_GAME;
			break;
		case MS_LOGIN:
			nmode=QUERY_EXIT_SYSTEM;
			break;
		case MS_PAY:
			nmode=QUERY_EXIT_PAY;
			break;
		default:
			return true;
		}

		String gameName;
		if (m_ClientKernel != null && m_ClientKernel.GetGameAttribute() != null) 
		{
			//游戏名称
			gameName = m_ClientKernel.GetGameAttribute().GameName;
		}
		else 
		{
			//游戏名称
			gameName = "嘉兴红十";
		}
		//确定接口
		DialogInterface.OnClickListener ok = null;	
		// Confirming steps back one level: login exits, the server list returns to login, the room
		// returns to the server list, and both game and pay return to the room.
		switch(nmode)
		{
		case QUERY_EXIT_SYSTEM:
			ok = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					onDestroy();
				}
			};	
			break;
		case QUERY_EXIT_SERVERLIST:
			ok = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					PDF.SendMainMessage(MM_CHANGE_VIEW,MS_LOGIN,null);
				}
			};
			break;
		case QUERY_EXIT_ROOM:
			ok = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
			    	PDF.SendMainMessage(MM_CHANGE_VIEW,MS_SERVER,null);
				}
			};
			break;
		case QUERY_EXIT_GAME:
			ok = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					// Stand-up is requested only when a game engine exists; the switch to the room
					// view happens either way.
					if(GameFramView.GetGameClientEngine()!=null)
					GameFramView.GetGameClientEngine().PerformStandupAction(true);
					PDF.SendMainMessage(MM_CHANGE_VIEW,MS_ROOM,null);
				}
			};
			break;
		case QUERY_EXIT_PAY:
			ok = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					PDF.SendMainMessage(MM_CHANGE_VIEW,MS_ROOM,null);
				}
			};
			break;
		}
		DialogInterface.OnClickListener cancle = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog , int which) {
			}
		};
		final String BT_Center="取消";
		Dialog dialog =	new AlertDialog.Builder(this).setTitle(gameName).setMessage(QUERY_ASK[nmode])
				.setPositiveButton("确定", ok)
				.setNegativeButton(BT_Center,cancle)
				.create();
		dialog.show();	
		return true;
		
    }
    //询问升级
    protected void QueryUpdateApp(int MustUpdate,int AdviceUpdate)
    {}
    //保存数据
    public void SaveConfig()
    {
		// This delegates to LoginEngine, so it needs OnLoadFram to have run.
		LoginEngine.SaveConfig();
    }
    
    //ITCPSocketReadManage-------------------------------
	@Override
	public void onSocketException(int main,int sub,Object tagG) 
	{
		((ITCPSocketReadManage)m_ClientKernel).onSocketException(main,sub,tagG);
	}
	/**
	 * Socket reads are not handled here. Each read goes to PDF.SendSubMessage and is always
	 * reported as successful.
	 */
	@Override
	public boolean onEventTCPSocketRead(int main, int sub, Object tagG) 
	{
		PDF.SendSubMessage(main, sub, tagG);
		return true;
	}
	//-------------------------------------------------------------------
	//获取当前视图编号
	public static int GetCurrentViewID()
	{
		return ((ClientActivity) instance).getCurrentViewID();
	}
	/**
	 * m_nCurrentViewID is the inherited view ID that onKeyDown looks up with findViewById; it is
	 * separate from the MS_* status in m_nCurrentViewStatus.
	 */
	protected int getCurrentViewID()
	{
		return m_nCurrentViewID;
	}
	//获取当前视图状态
	public static int GetCurrentViewStatus()
	{
		return ((ClientActivity) instance).getCurrentViewStatus();
	}
	protected int getCurrentViewStatus()
	{
		return m_nCurrentViewStatus;
	}
	@Override
	protected int getAppNameRes() {
		return R.string.app_name;
	}
	@Override
	public String GetAppName() {
		return null;
	}

	@Override
	public String GetOptionIniName() {
		return "gameoption.ini";
	}
	@Override
	public String GetSDCardSavePath() {
		// This folder name is also used by PrintScreen, which saves screenshots under SD card path
		// + "/" + this name + "/photo".
		return "Ox";
	}
	
	//表情
	public static CExpressionRes getExpressionRes()
	{
		return ((ClientActivity) instance).ExpressionRes;
	}
	
	//截屏
	private void PrintScreen()
	{
		// 获取当前的视图
		View view = getWindow().getDecorView();

		// The decor view's drawing cache holds the whole window. If no bitmap is produced, nothing
		// is saved.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		if (bitmap != null) {
			// 获取保存截图的存放路径
			String szPath = DF.GetSDCardPath() + "/" + GetSDCardSavePath()
					+ "/photo";
			// 创建想要保存截图的文件对象
			File fpath = new File(szPath);
			// A missing directory is created first. If it neither exists nor can be created, the
			// screenshot is dropped with no message.
			if (fpath.exists() || fpath.mkdirs()) {
				// 以系统时间作为文件名称
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
						Locale.US);
				// The name comes from local time; for example, a shot at 14:05:09 ends in
				// "_14-05-09.png". Two shots in the same second use the same name.
				String fname = szPath + "/" + sdf.format(new Date()) + ".png";
				// 创建文件输出流
				try {
					// For PNG the quality argument of 100 has no effect because PNG is lossless.
					// Any exception is logged as a failure.
					FileOutputStream out = new FileOutputStream(fname);
					// 压缩图片流
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					Log.d("PrintScreen", "OK");
					// 冲刷图片输出流
					out.flush();
					// 关闭图片输出流
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("PrintScreen", "失败");
				}
			}
		}
	}
	
	//OnErrorDisplay
	protected void OnErrorDisplay()
	{
		// The dialog has only a confirm button, and confirming calls onDestroy.
		DialogInterface.OnClickListener ok=new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onDestroy();
			}};
		Dialog dialog =	new AlertDialog.Builder(this)
				.setTitle("ERROR").setMessage("不支持此分辨率")
				.setPositiveButton("确定", ok)
				.create();
		dialog.show();
	}

	/**
	 * 游戏支付回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only request code 5554 shows a payment toast. A missing intent counts as failure;
		// otherwise the boolean extra "succ" decides, and it defaults to false.
		if (requestCode == 5554) 
		{
			if (data == null)
				Toast.makeText(this,
						"data == null, 支付失败, requestCode = "+ requestCode+ ", resultCode = "+ resultCode, Toast.LENGTH_LONG).show();
			else 
			{
				boolean succ = data.getBooleanExtra("succ", false);
				if (succ)
					Toast.makeText(this,
							"支付成功, requestCode = "+ requestCode+ ", resultCode = "+ resultCode, Toast.LENGTH_LONG).show();
				else
					Toast.makeText(this,
							"支付失败, requestCode = "+ requestCode+ ", resultCode = "+ resultCode, Toast.LENGTH_LONG).show();
			}
		}
		// The superclass is called for every request code, including 5554.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
