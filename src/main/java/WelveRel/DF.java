/*
 * Static helpers and shared constants for an Android game client, all reached through the
 * CActivity singleton. The message helpers post to, or clear, the main or sub Handler that
 * CActivity exposes. Zoomx and Zoomy map coordinates from a 960x640 design space to the real
 * screen, and Layout builds on them. The other helpers clamp ints, read telephony values, parse
 * timestamps, create files on external storage and check network state. Most helpers return false
 * or null when no CActivity instance exists, but a few assume one is already present.
 */
package WelveRel;

import BrariMex.CImage;

import DalraRio.CActivity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Only static members, so the class is used as a namespace and never needs an instance.
 */
public class DF {
	public final static int  RELEASE	    			= 0;				//版本标志
	public final static int  PRODUCT_VER				= 0x08;        		//产品版本
	public final static int  VERSION					= 0x01;        		//程序版本
	public final static int  TRUE						= 0x01;				//true
	public final static int  FALSE						= 0x00;				//false
	/**
	 * 255 is the largest unsigned byte value, and 0xFFFF below is the largest unsigned 16-bit
	 * value.
	 */
	public final static int  INVALID_BYTE				= 255;				//无效的byte
	
	public final static String DB_NAME                  = "game_database.db";//数据库名
	
	/**gameserver 常量**/
	public final static int  INVALID_USERID				= 0;				//无效用户id
	public final static int  MAX_TABLE              	= 512;          	//最大桌面数
	public final static int  MAX_CHAIR              	= 100;          	//最大桌椅数目
	public final static int  INVALID_TABLE				= 0xFFFF;			//无效的桌子号
	public final static int  INVALID_CHAIR				= 0xFFFF;			//无效椅子号
	public final static int  INVALID_ITEM				= 0xFFFF;			//无效数据项
	//玩家状态
	public final static int	 US_NULL			       	= 0x00;				//没有状态
	public final static int	 US_FREE			       	= 0x01;				//站立状态
	public final static int	 US_SIT			           	= 0x02;				//坐下状态
	public final static int	 US_READY		           	= 0x03;				//同意状态
	public final static int	 US_LOOKON			       	= 0x04;				//旁观状态
	public final static int	 US_PLAYING		           	= 0x05;				//游戏状态
	public final static int	 US_OFFLINE		           	= 0x06;				//断线状态
	
	/*客户端状态
	v00配置相关 */
	public final static int GAME_STATUS_FREE	    	= 0x00;				//位置状态
	/**
	 * In decimal these are 100 and 200, so the three client states are spaced well apart.
	 */
	public final static int GAME_STATUS_PLAY	    	= 0x64;				//游戏状态
	public final static int GAME_STATUS_WAIT			= 0xC8;				//等待开始
	// 游戏属性定义
	public final static int SCORE_GENRE_NORMAL			= 0x0100;			//普通计分
	public final static int SCORE_GENRE_POSITIVE		= 0x0200;			//练习一周	
	public final static int GAME_GENRE_GOLD				= 0x0001;			//金币类型
	public final static int GAME_GENRE_SCORE			= 0x0002;			//点值类型
	public final static int GAME_GENRE_MATCH			= 0x0004;			//比赛类型
	public final static int GAME_GENRE_EDUCATE			= 0x0008;			//练习类型
	
	/*C_SetColorUser v01颜色相关
	  用户枚师性*/
	public final static int GENDER_FEMALE				= 0x00;				//女性枚师
	public final static int GENDER_MANKIND				= 0x01;				//男性枚师
	
	/*C_GetTypeStrID 动态图库v01
	  窗体类型*/
	public final static int MAX_COLUMN		= 32;						//窗体最大列数
	/**
	 * These device-type codes fit in one byte, the same width as each field packed by
	 * ProcesVersion.
	 */
	public final static byte DEVICETYPE_QVGA = 17;  //0x11 //240x320,...
	public final static byte DEVICETYPE_VGA  = 16;  //0x10 //480x640,...
	public final static byte DEVICETYPE_HVGA = 18;  //0x12 //320x480,...
	public final static byte DEVICETYPE_WVGA = 19;  //0x13 //480x800,480x854,...
	public final static byte DEVICETYPE_WXVGA= 20;  //0x14 //1024x600,...
	
	public final static int LEN_NICENAME				= 0x20;				//昵称长度
	public final static int LEN_USER_NOTE				= 0x100;			//个人信息长度
	public final static int LEN_USER_PROPOSAL			= 0x100;			//个人建议长度	
	public final static int LEN_LOGON_CODE              = 0x0B;             //机器码长度
	public final static int LEN_UNDER_WRITE				= 0x20;				//签名长度
	public final static int LEN_ACCOUNTS		        = 0x20;				//帐号长度
	public final static int LEN_MACHINE_ID				= 0x21;				//序列长度
	public final static int LEN_MD5				        = 0x21;				//密码长度	
	public final static int LEN_PASSWORD		        = 0x21;				//密码长度
	public final static int LEN_USER_CHAT				= 0x80;				//聊天长度
	public final static int LEN_COMPELLATION            = 0x10;             //真实姓名 
	public final static int LEN_SEAT_PHONE              = 0x21;             //办公电话
	public final static int LEN_MOBILE_PHONE            = 0x14;             //移动电话
	public final static int LEN_QQ                      = 0x14;             //qq号码
	public final static int LEN_EMAIL                   = 0x21;             //邮箱长度
	public final static int LEN_DWELLING_PLACE          = 0x80;             //联系地址
	
	public final static int ON_BN_CLICKED               = -100;		        //按钮
	public final static int ON_BN_DOWN                  = -101;		        //按钮
	public final static int ON_BN_UP                    = -102;		        //按钮
	public final static int ON_BN_LONGTOUCH             = -103;		        //长点击
	public final static int ON_KEY_BACK		            = -104;	            //返回键
	public final static int ON_VIEW_SHOW		        = -105;             //界面显示
	public final static int ON_VIEW_CLICK               = -106;		        //　按钮
	
	/*基准坐标*/
	public final static int BASE_WIDHT  = 960;
	public final static int BASE_HEIGHT = 640;
	
	/*聊天时间间隔*/
	public final static long TIME_USER_CHAT	 	= 1;
	
	/*DEBUG 调试*/
	public final static int DEBUG = 100;

	public final static int MIN_LIGHT = 20;
	public final static int MAX_LIGHT = 255;
	
	//实现范围约束
	public static int RangeCheck(int dstval, int mmin, int mmax)
	{
		// Equal bounds return early. This also covers a degenerate range like (x, 7, 7), which
		// returns 7 whatever x is.
		if(mmin == mmax)
		{
			return mmin;
		}
		int Max = mmax;
		int Min = mmin;
		int Value = dstval;
		
		// Reversed bounds are swapped rather than rejected. For example, RangeCheck(-3, 10, 0)
		// clamps against 0..10 and returns 0, and RangeCheck(5, 10, 0) returns 5.
		if(mmin > mmax)
		{
			Max = mmin;
			Min = mmax;
		}
		if(Value < Min)
		{
			Value = Min;
		}
		else if(Value > Max)
		{
			Value = Max;
		}
		return Value;
	}
	
	public static android.content.Context GetContext()
	{
		CActivity objCActivity = CActivity.GetInstance();
		// Returns the activity's base context, or null when no CActivity instance exists yet.
		return objCActivity!=null?objCActivity.getBaseContext():null;
	}
	
	public static Resources GetResources()
	{
		CActivity objCActivity = CActivity.GetInstance();
		return objCActivity!=null?objCActivity.getResources():null;
	}
	
	//按字节拼接版本号，最高字节固定为0x08
	public static long ProcesVersion(int byVersionRecord,int byDeviceType,int byVersion)
	{
		// Packs three byte-sized fields under a fixed top byte. For example, (1, 0x13, 1) gives
		// 0x08000000 + 0x010000 + 0x1300 + 0x01 = 0x08011301. An argument above 255 would spill
		// into the next field, because the parts are added rather than masked.
		return  0x08000000 + (byVersionRecord<<16)+(byDeviceType<<8)+byVersion;
	}
	
	/*************************************
	* 功能说明：发送子线程消息进行传送数据
	 * int nTag 消息传递什么界面
	 * int nWhat 主消息
	 * int nSub 子消息
	 * Object nObject 。。。。
	* 
	* 输出描述：false发送失败
	**************************************/
	public static boolean SendSubMessage(int nWhat,int nSub,int nTag,Object nObject)
	{
		// A true result only means a sub handler was found and the message was queued. The boolean
		// returned by sendMessage is not checked.
		boolean bResult = false;
		CActivity objActivity = CActivity.GetInstance();
		if(objActivity!=null)
		{
			android.os.Handler objHandler = CActivity.GetSubHandler();
			if(null!=objHandler)
			{
				// nSub becomes Message.arg1 and nTag becomes arg2, so the receiving handler must
				// read them in that order. Note that this order differs from the parameter list.
				android.os.Message objMessage = objHandler.obtainMessage(nWhat, nSub, nTag, nObject);
				objHandler.sendMessage(objMessage);
				bResult = true;
			}
			
		}
		return bResult;
	}
	/*************************************
	* 功能说明：移除子线程消息队列中的指定消息
	 * int nWhat 主消息
	* 
	* 输出描述：false移除失败
	**************************************/
	public static boolean RemoveSubMessages(int nWhat)
	{
		boolean bResult = false;
		CActivity objActivity = CActivity.GetInstance();
		if(objActivity!=null)
		{
			android.os.Handler objHandler = CActivity.GetSubHandler();
			if(null!=objHandler)
			{
				// Removes every pending message with this what code, including delayed ones,
				// whatever their arg1, arg2 or obj.
				objHandler.removeMessages(nWhat);
				bResult = true;
			}
			
		}
		return bResult;
	}
	/*************************************
	* 功能说明：发送子线程消息进行传送数据
	 * int nWhat 主消息
	 * int nSub 子消息
	 * Object nObject 。。。。
	* 
	* 输出描述：false发送失败
	**************************************/
	public static boolean SendSubMessage(int nWhat,int nSub,Object nObject)
	{
		
		// Reads the tag from the current CActivity without a null check, so an instance must
		// already exist before this overload is called.
		return SendSubMessage(nWhat,nSub,CActivity.GetInstance().GetTag(),nObject);
	}
	/*************************************
	* 功能说明：发送必须批量超时子线程消息进行传送数据
	 * int dwDelayMillis 批量超时时间
	 * int nTag 消息传递什么界面
	 * int nWhat 主消息
	 * int nSub 子消息
	 * Object nObject 。。。。
	* 
	* 输出描述：false发送失败
	**************************************/
	public static boolean SendSubMessageDelayed(int nWhat,int nSub,int nTag,Object nObject,long dwDelayMillis)
	{
		boolean bResult = false;
		CActivity objActivity = CActivity.GetInstance();
		if(objActivity!=null)
		{
			android.os.Handler objHandler = CActivity.GetSubHandler();
			if(null!=objHandler)
			{
				android.os.Message objMessage = objHandler.obtainMessage(nWhat, nSub, nTag, nObject);
				// The delay counts from now on the handler's looper clock. RemoveSubMessages with
				// the same what code cancels the message if it has not run yet.
				objHandler.sendMessageDelayed(objMessage, dwDelayMillis);
				bResult = true;
			}
			
		}
		return bResult;
	}
	/*************************************
	* 功能说明：发送必须批量超时子线程消息进行传送数据
	 * int dwDelayMillis 批量超时时间
	 * int nWhat 主消息
	 * int nSub 子消息
	 * Object nObject 。。。。
	* 
	* 输出描述：false发送失败
	**************************************/
	public static boolean SendSubMessageDelayed(int nWhat,int nSub,Object nObject,long dwDelayMillis)
	{
		
		// Same tag lookup as the non-delayed overload, and the same need for a live CActivity.
		return SendSubMessageDelayed(nWhat,nSub,CActivity.GetInstance().GetTag(),nObject,dwDelayMillis);
	}
	
	/*************************************
	* 功能说明：发送主线程消息进行传送数据
	 * int nTag 消息传递什么界面
	 * int nWhat 主消息
	 * int nSub 子消息
	 * Object nObject 。。。。
	* 
	* 输出描述：false发送失败
	**************************************/
	public static boolean SendMainMessage(int nWhat,int nSub,int nTag,Object nObject)
	{
		boolean bResult = false;
		CActivity objActivity = CActivity.GetInstance();
		if(objActivity!=null)
		{
			// Same flow as SendSubMessage, but the message goes to the main handler, so its
			// handling runs wherever that handler's looper runs.
			android.os.Handler objHandler = CActivity.GetMainHandler();
			if(null!=objHandler)
			{
				android.os.Message objMessage = objHandler.obtainMessage(nWhat, nSub, nTag, nObject);
				objHandler.sendMessage(objMessage);
				bResult = true;
			}
			
		}
		return bResult;
	}
	/*************************************
	* 功能说明：发送主线程消息进行传送数据
	 * int nWhat 主消息
	 * int nSub 子消息
	 * Object nObject 。。。。
	* 
	* 输出描述：false发送失败
	**************************************/
	public static boolean SendMainMessage(int nWhat,int nSub,Object nObject)
	{
		
		// Fills in the tag from the current CActivity and then follows the four-argument path.
		return SendMainMessage(nWhat,nSub,CActivity.GetInstance().GetTag(),nObject);
	}
	/*************************************
	* 功能说明：发送主线程延迟消息进行传送数据
	 * int nTag 消息传递什么界面
	 * int nWhat 主消息
	 * int nSub 子消息
	 * Object nObject 。。。。
	* 
	* 输出描述：false发送失败
	**************************************/
	public static boolean SendMainMessageDelayed(int nWhat,int nSub,int nTag,Object nObject,long delayMillis)
	{
		boolean bResult = false;
		CActivity objActivity = CActivity.GetInstance();
		if(objActivity!=null)
		{
			android.os.Handler objHandler = CActivity.GetMainHandler();
			if(null!=objHandler)
			{
				android.os.Message objMessage = objHandler.obtainMessage(nWhat, nSub, nTag, nObject);
				// Same tag and argument placement as SendMainMessage, so arg1 holds nSub and arg2
				// holds nTag.
				objHandler.sendMessageDelayed(objMessage, delayMillis);
				bResult = true;
			}
			
		}
		return bResult;
	}
	/*************************************
	* 功能说明：发送主线程延迟消息进行传送数据
	 * int nWhat 主消息
	 * int nSub 子消息
	 * Object nObject 。。。。
	* 
	* 输出描述：false发送失败
	**************************************/
	public static boolean SendMainMessageDelayed(int nWhat,int nSub,Object nObject,long delayMillis)
	{
		
		// Needs a live CActivity, because its tag is read before any null check runs.
		return SendMainMessageDelayed(nWhat,nSub,CActivity.GetInstance().GetTag(),nObject,delayMillis);
	}
	/*************************************
	* 功能说明：移除主线程消息队列中的指定消息
	 * int nWhat 主消息
	* 
	* 输出描述：false移除失败
	**************************************/
	public static boolean RemoveMainMessages(int nWhat)
	{
		boolean bResult = false;
		CActivity objActivity = CActivity.GetInstance();
		if(objActivity!=null)
		{
			android.os.Handler objHandler = CActivity.GetMainHandler();
			if(null!=objHandler)
			{
				// Clears queued and delayed main-handler messages for nWhat only. Other what codes
				// are left in place.
				objHandler.removeMessages(nWhat);
				bResult = true;
			}
			
		}
		return bResult;
	}
	/*************************************
	* 功能说明：判断点(x,y)是否在控件绘制区域内
	* 
	* 输出描述：控件为null或不在区域内返回false
	**************************************/
	public static boolean InRect(View objView,int x,int y)
	{
		boolean bResult = false;
		if(null!=objView)
		{
			Rect rect = new Rect();
			// getDrawingRect is in the view's own coordinates, including its scroll offset, so x
			// and y must be view-local (for example, from a touch event on this view).
			// Rect.contains treats the right and bottom edges as outside.
			objView.getDrawingRect(rect);
			bResult = rect.contains(x, y);
		}
		return bResult;
	}
	/*************************************
	* 功能说明：按基准坐标布局控件，左上角总是缩放，
	* zoomWH为false时宽高不缩放
	**************************************/
	public static void Layout(View objView, int l, int t, int Width, int Height,
			boolean zoomWH)
	{
		
		if(null!=objView)
		{
			// With zoomWH false, the scaled left and top take the raw, unscaled Width and Height.
			// With zoomWH true, all four edges are scaled.
			if(!zoomWH)
				objView.layout(Zoomx(l), Zoomy(t), Zoomx(l)+Width, Zoomy(t)+Height);
			else
				objView.layout(Zoomx(l), Zoomy(t), Zoomx(l+Width), Zoomy(t+Height));
		}
	}
	
	/*************************************
	* 功能说明：x转化到设备上的x
	* 
	* 输出描述：x转化后的x
	**************************************/
	public static int Zoomx(int x)
	{
		// Integer math truncates toward zero. For example, with a screen width of 1920, Zoomx(480)
		// = 480*1920/960 = 960. The product is formed before dividing, so very large inputs can
		// overflow int.
		return  ((x)*(CActivity.SCREEN_WIDHT))/BASE_WIDHT;
	}
	/*************************************
	* 功能说明：y转化到设备上的y
	* 
	* 输出描述：y转化后的y
	**************************************/
	public static int Zoomy(int y)
	{
		// Same scaling on the vertical axis against the 640-unit base height.
		return   ((y)*(CActivity.SCREEN_HEIGHT))/BASE_HEIGHT;
	}
	
	public static String GetPhoneIMEI()
	{
		// Uses the CActivity instance directly, so this must not run before that instance exists.
		TelephonyManager phoneManager= (TelephonyManager) CActivity.GetInstance().getSystemService(Context.TELEPHONY_SERVICE);	
		String IMEI = phoneManager.getDeviceId();//获取手机串号
		// A null device id is replaced with a fixed readable failure text, so callers always get a
		// non-null string but must not treat it as a real id.
		if(null==IMEI)
			IMEI="获取失败";
		return IMEI; 
	}
	
	public static String GetPhoneSIMID()
	{
		TelephonyManager phoneManager= (TelephonyManager) CActivity.GetInstance().getSystemService(Context.TELEPHONY_SERVICE);	
		String SIM_ID = phoneManager.getSimSerialNumber();//获取SIM卡序列号
		// Same null fallback as GetPhoneIMEI, with the same failure text.
		if(null==SIM_ID)
			SIM_ID="获取失败";
		return SIM_ID;
	}
	
	public static String GetPhoneNum()
	{ 
		TelephonyManager phoneManager= (TelephonyManager) CActivity.GetInstance().getSystemService(Context.TELEPHONY_SERVICE);	
		String num = phoneManager.getLine1Number();//获取本机号码
		// A missing number becomes an empty string rather than the failure text the two methods
		// above use.
		if(null==num)
			num="";
		return num;
	}
	
	public static long StringChangetoLong(String szdate)
	{
		long result = -1;
		// The pattern is year-month-day, then hours.minutes.seconds separated by dots. The kk
		// field takes hours 1 to 24. A new formatter is built on each call, so no SimpleDateFormat
		// instance is shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk.mm.ss");//设置时间格式
		try 
		{
			// Milliseconds since the epoch, read in the device's default time zone. On a parse
			// failure the method falls through and returns -1.
			result =  sdf.parse(szdate).getTime();// 输出毫秒
		} catch (ParseException e) 
		{
		}
		return result;
	}
	
	//返回值1:srcdate大于desdate; 返回值值-1:srcdate小于desdate; 返回值值0:srcdate等于desdate;
	public static int CompareDate(String srcdate,String desdate)
	{
		DateFormat fomat=new SimpleDateFormat("yyyy-MM-dd kk.mm.ss");
		// A date that does not parse counts as -1 ms, as StringChangetoLong returns for it.
		Date d1 = new Date(-1);
		Date d2 = new Date(-1);
		try
		{
			d1=fomat.parse(srcdate);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		try 
		{
			d2=fomat.parse(desdate);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		// Date.compareTo yields -1, 0 or 1 here, matching the contract in the comment above.
		return d1.compareTo(d2);
	}
	
	@SuppressWarnings("deprecation")
	public static void setBackgroundImage(android.view.View view,CImage objButtonImage)
	{
		if(null!=view)
		{	
			// The old background is handed to CActivity.DestoryBackGround before the new one is
			// set.
			CActivity.DestoryBackGround(view);
			if(null!=objButtonImage)
			{	
				// Wraps the CImage's bitmap in a new BitmapDrawable without a Resources object, so
				// no screen-density scaling is applied.
				view.setBackgroundDrawable(new BitmapDrawable(objButtonImage.GetBitMap()));
			}
			else
			{
				view.setBackgroundDrawable(null);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public static LinearLayout.LayoutParams NewLayoutParams_FF()
	{
		// Builds fill-both LayoutParams. FILL_PARENT is the deprecated alias of MATCH_PARENT,
		// hence the suppression.
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	}
	
	@SuppressWarnings("deprecation")
	public static LinearLayout.LayoutParams NewLayoutParams_FW()
	{
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	public static LinearLayout.LayoutParams NewLayoutParams_WW()
	{
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	public static  Rect GetDrawingRect(View view)
	{
		Rect rect = new Rect();
		// The view must be non-null. Unlike InRect, this has no null guard.
		view.getDrawingRect(rect);
		return rect;
	}
	
	//sd卡
	public static boolean IsSDCardOK()
	{
		// Counts only the fully mounted, writable state as usable. Read-only or removed media
		// return false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	
	}
	//sd卡地址
	public static String GetSDCardPath()
	{
		if(!IsSDCardOK())
			return null;
		
		// Returns null when the card is not mounted, and CreateFileToSDCard treats that as a
		// failure.
		return Environment.getExternalStorageDirectory().getPath();
	}
	//创建不存在到的sd卡路径和文件
	//返回-1为失败，0为文件已经存在，1为创建成功
	public static int CreateFileToSDCard(String szpath, String filename)
	{
		int bResult = -1;//默认路径为null
		
		if(szpath!=null && !szpath.equals("") && filename!=null && !filename.equals(""))
		{
			String szSDCardPath = GetSDCardPath();//获取sd卡路径
			if(szSDCardPath!=null && !szSDCardPath.equals(""))
			{
				// Takes the text after the first dot. A name without a dot gives indexOf -1, so
				// substring(0) returns the whole name. For example, "a.txt" yields "txt" and
				// "readme" yields "readme", so only names that end with a dot or are blank after
				// the dot fail this check.
				String sztype = filename.substring(filename.indexOf(".")+1).trim();
				if(sztype!=null && !sztype.equals(""))
				{
					// szpath is resolved relative to the SD card root, so it must not start with
					// the card path itself.
					File savepath = new File(szSDCardPath+"/"+szpath);//保存路径
	    			File save = new File(szSDCardPath+"/"+szpath+"/"+filename);//保存文件路径
	    			boolean bpathok = true;
	        		if(!save.exists())//如果文件不存在
	        		{
	        			if(!savepath.exists())//如果路径不存在
	        			{
	        				// If mkdirs fails, bpathok becomes false and the method returns -1
	        				// without trying to create the file.
	        				bpathok = savepath.mkdirs();//创建路径
	        			}
	        			if(bpathok)
	        			{
	        				try 
	        				{
	        					// createNewFile returns false if the file appeared after the
	        					// exists() check, and the method then returns -1 rather than 0.
	        					bpathok = save.createNewFile();//创建新文件
							} 
	        				catch (IOException e) 
							{
								e.printStackTrace();
								return -1;//创建失败
							}
	        			}
	        			if(bpathok)
	        			{
	        				bResult = 1;//创建成功
	        			}
	        		}
	        		else
	        		{
	        			// An existing file reports 0 and is left untouched, whether or not its
	        			// directory was created by this method.
	        			bResult = 0;//文件已经存在
	        			Log.w("DF-CreateFileToSDCard","文件已经存在");
	        		}
				}
				else
				{
					Log.e("DF-CreateFileToSDCard","后缀错误检测失败！>>"+filename);
				}
				
			}
			else
			{
				Log.e("DF-CreateFileToSDCard","sdcard检测失败！");
			}
		}
		else
		{
			Log.e("DF-CreateFileToSDCard","路径null");
		}
		
		return bResult;
	}
	
	//CheckNet()返回true之后，使用CheckWifi()判断当前连接使wifi还是gprs。
	// false=GPRS
	// true=wifi
	@SuppressWarnings("deprecation")
	public static boolean CheckWifi()
	{
	    // Starts as true, so when nothing is connected the method still reports wifi. That is why
	    // it should only be used after CheckNet succeeds.
	    boolean isWifiConnect = true;
	    ConnectivityManager cm = (ConnectivityManager)DF.GetContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
	    // All connected entries are scanned and the last connected mobile or wifi entry in the
	    // array wins. Entries of other types do not change the result.
	    for(int i =0;i< networkInfos.length;i++)
	    {
	    	if(networkInfos[i].getState() == NetworkInfo.State.CONNECTED)
	    	{
	    		if(networkInfos[i].getType() == ConnectivityManager.TYPE_MOBILE)//GPRS
    			{
	    			isWifiConnect = false;
    			}
	    		if(networkInfos[i].getType() == ConnectivityManager.TYPE_WIFI)//WIFI
    			{
	    			isWifiConnect = true;
    			}
	    	}
	    }
	    return isWifiConnect;
	}
	
	//检测网络是否可用
	public static boolean CheckNet()
	{
		boolean bResult = false;
		// GetContext must be non-null here, which holds only while a CActivity instance exists.
		ConnectivityManager manager = (ConnectivityManager)DF.GetContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkinfo = manager.getActiveNetworkInfo();
	    if (networkinfo == null)//WIFI或GPRS都没有
	    {
	        bResult = false;
	    }
	    else
	    {
	    	// A non-null active network can still report not available, so both conditions are
	    	// required before returning true.
	    	if(networkinfo.isAvailable() == true)//网络可用
        	{
        		bResult = true;
        	}
        	else
        	{
        		bResult = false;
        	}
	    }
		return bResult;
	}
	
}
