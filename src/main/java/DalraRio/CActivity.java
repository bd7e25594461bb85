/*
 * Base activity for the game client. On create it goes fullscreen, derives one scale factor from
 * the screen size and publishes itself as the static instance. It then builds a main handler and a
 * sub handler on its own HandlerThread, registering itself with both. Startup continues as posted
 * messages: MSG_WELCOME, MSG_STARTAPP and MSG_LOADFRAM are handled in MainMessagedispatch, and
 * MSG_LOADFRAM creates the database and global units before the subclass sees it. It also swaps
 * content views while managing their resources, keeps desktop shortcuts, holds a screen wake lock
 * and background sound from resume to pause, and kills the process on destroy.
 */
package DalraRio;

import WelveRel.DF;

import Lib_Handle.CMainHandler;
import Lib_Handle.CSubHandler;
import Lib_Handle.CTagID;
import Lib_Handle.CTeleListener;

import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.HandleInterface.ISubMessage;
import Lib_Interface.IClientKernel;
import Lib_Interface.ResInterface.IResManage;

import Lib_Sql.CDatabaseService;

import DalraRio.GlobalUnits.CGlobalUnitsEx;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.service.ServiceManager;

public abstract class CActivity extends Activity implements ISubMessage, IMainMessage {
	
	
	/**
	 * Shared layout scale: after InitSystem, PREC_WIDHT and PREC_HEIGHT both hold the smaller of
	 * the two axis ratios, or 0 when the screen is below 320x240.
	 */
	public static float PREC_WIDHT;             		//以分辨率最小为准  控件伸缩b率
	public static float PREC_HEIGHT;           		//以分辨率最小为准  控件伸缩b率
	public static int SCREEN_WIDHT;
	public static int SCREEN_HEIGHT;
	public static int nDeviceType; 			//0 无效 17 320*240   18  480*320   19 800 * 480   20 1280*720
	protected static int RUN_MODE = 0;						//运行模式
	public static String RES_PATH = null;
	
	/**
	 * Negative main-message codes used by this base class; MainMessagedispatch handles them before
	 * anything is passed on to MainMessagedispatchEx.
	 */
	public static final int MSG_UPDAE_SYSLIGHT = -1;
	public static final int MSG_WELCOME 			  = -2;
	public static final int MSG_STARTAPP  			= -3;
	public static final int MSG_LOADFRAM       =-4;
	protected CMainHandler							m_MainHandler;
	protected CSubHandler							m_SubHandler;
	protected HandlerThread 						m_SubHandlerThread;
	public static IClientKernel			m_ClientKernel ;	
	public CGlobalUnitsEx							m_GlobalUnitsInstance;					//全局数据  
	protected CTagID 												m_TagID ;					//类标识	
	protected int 													m_nCurrentViewID;
	/**
	 * Stays true until the first view is shown, so setContentView does not look up the
	 * Integer.MIN_VALUE placeholder id.
	 */
	protected boolean 											m_bNullView  = true;
	
	/**
	 * Set in InitSystem during onCreate; the static getters below dereference it, so they must not
	 * be called before that.
	 */
	protected static  CActivity instance = null;
	protected  CDatabaseService m_DBService;; 						//数据库实例
	
	public static CActivity GetInstance(){
		return instance;
	}
	
	public static CMainHandler GetMainHandler() {
		return instance.m_MainHandler;
	}
	public static CSubHandler GetSubHandler() {
		return instance.m_SubHandler;
	}
	
	public static CGlobalUnitsEx GetGlobalUnits(){
		return instance.m_GlobalUnitsInstance;
	}
	
	/**
	 * Order matters here. InitSystem requests the no-title feature, which Android requires before
	 * any content is set, and it also sets the instance. The handlers must exist before Welcom
	 * posts MSG_WELCOME.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("onCreate", "游戏初始"+savedInstanceState);
		m_TagID = new CTagID();
		InitSystem();
		InitHandler();
		Welcom(0 , null);
		
		//添加监听
		   TelephonyManager mTelephonyMgr = (TelephonyManager)  
		                        this.getSystemService(Service.TELEPHONY_SERVICE);  
		    // Registers a CTeleListener for call-state changes only.
		    mTelephonyMgr.listen(new CTeleListener(),  
		                        PhoneStateListener.LISTEN_CALL_STATE);  
		
		  ServiceManager serviceManager = new ServiceManager(this);   
	        serviceManager.setNotificationIcon(R.drawable.notification);   
	        serviceManager.startService();
	}
	
	private void InitSystem(){
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);    // 没有标题
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);    // 全屏  
		instance = this;
		// 按分辨率档位计算缩放比例
		Display currentDisplay = getWindowManager().getDefaultDisplay();
		SCREEN_WIDHT = currentDisplay.getWidth();
		SCREEN_HEIGHT = currentDisplay.getHeight();
		// Picks the largest tier whose width and height both fit, then divides by that tier's base
		// size; for example 854x480 fails 1280x720, matches 800x480, and gives ratios of 1.0675
		// and 1.0.
		if (SCREEN_WIDHT >= 1280 && SCREEN_HEIGHT >= 720)
		{
			nDeviceType = DF.DEVICETYPE_WXVGA;
			PREC_WIDHT = (float)(SCREEN_WIDHT / 1280.0);
			PREC_HEIGHT = (float)(SCREEN_HEIGHT / 720.0);
		}else if (SCREEN_WIDHT >= 800 && SCREEN_HEIGHT >= 480)	
		{
			nDeviceType = DF.DEVICETYPE_WVGA; 
			PREC_WIDHT = (float)(SCREEN_WIDHT / 800.0);
			PREC_HEIGHT = (float)(SCREEN_HEIGHT / 480.0);
		}else if (SCREEN_WIDHT >= 480 && SCREEN_HEIGHT >= 320)	
		{
			nDeviceType = DF.DEVICETYPE_HVGA;
			PREC_WIDHT = (float)(SCREEN_WIDHT / 480.0);
			PREC_HEIGHT = (float)(SCREEN_HEIGHT / 320.0);
		}else if (SCREEN_WIDHT >= 320 && SCREEN_HEIGHT >= 240)	
		{
			nDeviceType = DF.DEVICETYPE_QVGA;
			PREC_WIDHT = (float)(SCREEN_WIDHT / 320.0);
			PREC_HEIGHT = (float)(SCREEN_HEIGHT / 240.0);
		}else
		{
			nDeviceType = 0;
			PREC_WIDHT = 0;
			PREC_HEIGHT = 0;
		}
		// Uses the smaller ratio for both axes so scaled layouts keep their aspect and fit the
		// short side; in the 854x480 example both become 1.0.
		PREC_WIDHT = Math.min(PREC_WIDHT, PREC_HEIGHT);  
		PREC_HEIGHT = PREC_WIDHT;  
		
		
		Log.e("分辨率信息：", "nDeviceType="+nDeviceType +">>PREC_WIDHT="+PREC_WIDHT+">>PREC_HEIGHT="+PREC_HEIGHT);
		
		// Sentinel id so the first setContentView never matches the current view id.
		m_nCurrentViewID = Integer.MIN_VALUE;
	}
	
	
	private void InitHandler(){
		// The sub handler runs on its own looper thread, named after this instance's tag, and this
		// activity is registered as a receiver on both handlers.
		m_SubHandlerThread = new HandlerThread("Activity_handlerThread_ID_"+m_TagID.GetTag());
		m_SubHandlerThread.start();
		m_SubHandler = new CSubHandler(this,m_SubHandlerThread.getLooper());
		m_MainHandler = new CMainHandler();
		m_MainHandler.AddMainMessage(this);
		m_SubHandler.AddSubMessage(this);
	}
	
	///初始化相关控件
	private void InitControl(){			
		// 初始化数据库
		m_DBService = new CDatabaseService(this);
	
		///获取全局变量
		m_GlobalUnitsInstance = new CGlobalUnitsEx();
		
	}
	
	/**
	 * 功能：提供主线程调用接口
	 * @return void
	 */
	public void MainMessagedispatch(int main , int sub ,  Object obj) {
		// Only MSG_STARTAPP and MSG_WELCOME are consumed here; every other code, including
		// MSG_LOADFRAM after OnLoadFram has run, reaches MainMessagedispatchEx.
		switch (main) {
		case MSG_STARTAPP:
			OnStartApp();
			break;
		case MSG_WELCOME:
			OnWelcome();	
			break;
		case MSG_LOADFRAM:
			OnLoadFram();
			// 继续交由派生类处理
		default:
			MainMessagedispatchEx( main , sub ,  obj);
			break;
		}
	}
		
	protected void OnLoadFram(){
		// Overrides must keep this call, because InitControl is private and the database service
		// and global units stay null until it runs.
		InitControl();
	}
	
	//派生主主消息接口
	public abstract void MainMessagedispatchEx(int main ,int sub ,Object obj);
	//
	public void StartApp(int sub , Object obj){
		// The sub argument is ignored and the message is always sent with sub 0; Welcom and
		// LoadFram behave the same way.
		DF.SendMainMessage(MSG_STARTAPP, 0, obj);
	}
	protected abstract void OnStartApp();
	
	//
	protected void Welcom(int sub ,Object obj){
		DF.SendMainMessage(MSG_WELCOME, 0, obj);
	}
	protected abstract void OnWelcome();
	///
	public void LoadFram(int sub, Object obj){
		DF.SendMainMessage(MSG_LOADFRAM, 0, obj);
	}
	
	protected void onDestroy() {
		// The null checks cover a destroy before MSG_LOADFRAM was handled. Saving and closing must
		// come first, because killProcess ends the process and nothing after it runs.
		if( m_GlobalUnitsInstance != null)
		{
			m_GlobalUnitsInstance.SaveGlobalUnits();//数据保存
		}
		if (m_DBService != null) {
			m_DBService.close();
		}
		//进程结束
		android.os.Process.killProcess(android.os.Process.myPid()); 
		
	};
	
	//设置模式
	public static void SetRunMode( int RunMode) {
		RUN_MODE = RunMode;
	
	}
	//获取模式
	public static int GetRunMode() {
		return RUN_MODE;
	}
	
	public int GetTag() {
		return m_TagID.GetTag();
	}
	
	public CDatabaseService GetDBService(){
		return m_DBService;
	}
	
	
	public static IClientKernel GetKernel() {
		return m_ClientKernel;
	}
	
	/**
	 * 功能：添加主消息至处理机
	 * @param MessageInterface ：主消息接口
	 * @return void
	 */
	public void AddMainMessage(IMainMessage MessageInterface) {
		m_MainHandler.AddMainMessage(MessageInterface);
	}
	
	/**
	 * 功能：添加子消息至处理机
	 * @param MessageInterface ：子消息接口
	 * @return void
	 */
	public void AddSubMessage(ISubMessage MessageInterface) {
		m_SubHandler.AddSubMessage(MessageInterface);
	}
	
	 
	
	@Override
	public void setContentView(View view){
		
		// Showing the current view again, or any view with the same id, does nothing, so views
		// swapped through here need distinct ids.
		if (view == null || view.getId() == m_nCurrentViewID)
		{
			return ;
		}
      View old = null;
  	if( !m_bNullView){
  		old = findViewById(m_nCurrentViewID);
  	}
		
		if (old != null)
		{
			// The old view is hidden, and if it manages resources it is told to free them and has
			// its background bitmap recycled.
			old.setVisibility(View.INVISIBLE);
			if (old instanceof  IResManage) {
				((IResManage)old).OnDestoryRes();
				DestoryBackGround(old);
			}
		} 
		
		// Resources are loaded before the view is attached, and ActivateView runs only after
		// super.setContentView has attached it.
		if (view instanceof  IResManage) {
			((IResManage)view).OnInitRes();
		}
		
		m_nCurrentViewID = view.getId();		
		m_bNullView = false;
		view.setVisibility(View.VISIBLE);
		super.setContentView(view);
		
		
		if (view instanceof  IResManage) {
			((IResManage)view).ActivateView();
		}
	}
	
	
	public abstract String GetOptionIniName();
	public abstract String GetAppName();
	public abstract String GetSDCardSavePath();
	protected  abstract int getAppNameRes();
	
	/*创建桌面快捷图标*/
	protected void CreateDeskIcon( Activity activity,String appname, int icon ) {
		 
		// Skips the broadcast when the launcher already lists a shortcut with this title; the
		// shortcut launches the given activity's class through MAIN and LAUNCHER.
		if (!hasShortCut(appname)) { 
 			
			Intent shortcut = new Intent( "com.android.launcher.action.INSTALL_SHORTCUT" );
			//名称  
			shortcut.putExtra( Intent.EXTRA_SHORTCUT_NAME, appname );
			//不许覆盖  
			shortcut.putExtra("duplicate", false);
			//执行动作  
			Intent shortcutIntent = new Intent( Intent.ACTION_MAIN );
			//执行的类名  
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			//包名和类名  
			shortcutIntent.setComponent( new ComponentName( getPackageName(), activity.getClass().getName() ) );
			shortcut.putExtra( Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent );
			//快捷图标  
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(  
					this, icon );  
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,  
					iconResource); 
			sendBroadcast(shortcut);
			
		} 
	}
	
	protected void DeletDeskIcon(String appname){
		
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");    
        //快捷方式名称    
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appname);
        String action = "android.intent.action.MAIN";
        // The target component is built from the package name plus getLocalClassName, so it names
        // this activity rather than one passed in.
        String className = getPackageName()+ "." + getLocalClassName();  
       
        Intent shortcutIntent = new Intent(action);    
        ComponentName comp = new ComponentName(getPackageName(), className);    
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent.setComponent(comp));    
        sendBroadcast(shortcut); 
       
	}
	
	/** 判断是否已经创建了快捷方式 */        
    private boolean hasShortCut(String appname) { 
    	  
    	ContentResolver resolver = getContentResolver();  
        Uri CONTENT_URI;  
        // Below SDK 8 the older launcher settings provider is queried, otherwise the launcher2
        // one; rows are matched on the exact title.
        if (Build.VERSION.SDK_INT < 8)  
            CONTENT_URI = Uri  
                    .parse("content://com.android.launcher.settings/favorites?notify=true");  
        else  
            CONTENT_URI = Uri  
                    .parse("content://com.android.launcher2.settings/favorites?notify=true");  
  
        String[] PROJECTION = new String[] { "_id", "title", "iconResource" };  
  
        Cursor cursor = resolver.query(CONTENT_URI, PROJECTION, "title=?",  
                new String[] { appname }, null); 
  
        // Returns true only when at least one matching row exists; the cursor is closed on both
        // paths, and a null cursor counts as no shortcut.
        if (cursor != null && cursor.moveToFirst()) {  
            cursor.close();  
            return true;  
        } else {  
            if (cursor != null) {
                cursor.close();
            }
            return false;  
        }  
    } 
    
	public static void DestoryBackGround(View v) {
		// Precondition: the background must be a BitmapDrawable or null, otherwise the cast
		// throws. The drawable is detached before its bitmap is recycled so the view never draws a
		// recycled bitmap.
		BitmapDrawable btd = (BitmapDrawable) v.getBackground();
		if (btd != null) {
			v.setBackgroundDrawable(null);
			if (btd != null && btd.getBitmap() != null)
				btd.getBitmap().recycle();
		}
	}
		
    private WakeLock wakeLock = null;
    
    public void acquireWakeLock(Context context) {    
        // Creates and acquires a lock only when none is held here, so repeated resumes do not
        // stack locks.
        if (wakeLock == null) {    
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);    
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");    
            wakeLock.acquire();    
        }    
    }    
        
        
    public void releaseWakeLock() {    
        if (wakeLock != null && wakeLock.isHeld()) {    
            wakeLock.release();    
            // Cleared so that the next acquireWakeLock creates a fresh lock.
            wakeLock = null;    
        }    
    }    
        
       
    @Override    
    public void onResume(){    
        // Each resume acquires the wake lock and resumes background sound, and onPause undoes
        // both.
        acquireWakeLock(this);
        super.onResume();
        
        Log.d("onPause", "游戏恢复进入");
        
		 // The null check skips sound while no global units exist yet.
		 CGlobalUnitsEx game = ClientActivity.GetGlobalUnits();
	     if(game != null) game.PlayBackGroundSound();
	    
	    
    }    
        
    @Override    
    public void onPause(){    
        releaseWakeLock();
        super.onPause();
        
        Log.d("onPause", "游戏暂时退出");
        
        
		   CGlobalUnitsEx game = ClientActivity.GetGlobalUnits();
	     if(game != null) game.PauseBackGroundSound();
       
        
    } 
    
    
    
    public void onExit() {
				// Ends the whole process at once, without the save and close steps that onDestroy
				// performs.
				android.os.Process.killProcess(android.os.Process.myPid());
	}
    
}
