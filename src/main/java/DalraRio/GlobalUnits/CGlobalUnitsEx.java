/*
 * Holds the game's music, sound-effect, vibration and screen-brightness options and applies them
 * on Android. Each On* setter except OnSve and OnFreshManMode is blocked by the power-saving flag
 * bSVE. When allowed, a setter only posts an IDM code with a value and this object's tag. The
 * matching case in MainMessagedispatch does the change to the music stream, the CSound volume or
 * the window brightness, then tells the optional callback. The constructor restores values from
 * the "gameoption" preferences and SaveGlobalUnits writes the live values back.
 */
package DalraRio.GlobalUnits;

import WelreZa.Other.CIniConfig;

import WelveRel.DF;

import Lib_Handle.CTagID;

import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.ICallBack;
import Lib_Interface.ISystemControl;

import DalraRio.CActivity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.WindowManager;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CGlobalUnitsEx implements ISystemControl,IMainMessage {



	/**
	 * Identifier sent with every posted message and returned by GetTag.
	 */
	CTagID m_Tag=new CTagID();

	CSound m_Sound=new CSound();
	
	/**
	 * Fetched again from the activity each time a game sound triggers vibration.
	 */
	Vibrator	vibrator;
	CBackGroundSound m_BackGroundSound=new CBackGroundSound();

	/**
	 * Read once in the constructor from the music and ring streams; they are the upper bounds
	 * MainMessagedispatch accepts for music and sound levels.
	 */
	int	nMaxMusic;
	int nMaxSound;
	int nDeviceType;
	boolean	bFreshMan;
	boolean bAllowLook;
	boolean bShake;
	/**
	 * Power-saving flag: while true the gated setters return false without posting, and the
	 * game-sound and argument-taking background-sound methods play nothing.
	 */
	boolean bSVE;
	
	/**
	 * Message codes, used both as the first argument of DF.SendMainMessage and as the case labels
	 * in MainMessagedispatch.
	 */
	public final static int IDM_SVE=0;
	public final static int IDM_SHAKE=1;
	public final static int IDM_LIGHT=2;
	public final static int IDM_LIGHTUP=3;
	public final static int IDM_LIGHTDOWN=4;
	
	
	public final static int IDM_MUSIC=5;
	public final static int IDM_MUSICUP=6;
	public final static int IDM_MUSICDOWN=7;

	public final static int IDM_SOUND=8;
	public final static int IDM_SOUNDUP=9;
	public final static int IDM_SOUNDDOWN=10;
	
	CIniConfig m_IniConfig;
	
	/**
	 * Keys in the "gameoption" SharedPreferences read by the constructor and written by
	 * SaveGlobalUnits.
	 */
	public final static String VERSION="Version";
	public final static String MUSIC="Music";
	public final static String SOUND="Sound";
	public final static String LIGHT="Light";
    public final static String FRESHMAN="FreshMan";
	public final static String ALLOWLOOK="AllowLook";
    

	public final static String SHAKE="Shake";
	public final static String SVE="SVE";
	
	
	
	public CGlobalUnitsEx()
	{
		AudioManager am;
		// CSound scales effect volume by current level over maximum, so its maximum has to be set
		// here before any effect is played.
		am=(AudioManager)CActivity.GetInstance().getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		nMaxMusic=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		nMaxSound=am.getStreamMaxVolume(AudioManager.STREAM_RING);
		m_Sound.SetVolume(am.getStreamVolume(AudioManager.STREAM_RING));
		m_Sound.SetMaxVolume(nMaxSound);

		// Registers this object as a main-message handler before the setters below post their
		// first messages.
		CActivity.GetInstance().AddMainMessage(this);
		
		bFreshMan=true;
		bAllowLook=false;
		bShake=true;
		bSVE=false;
		
		SharedPreferences sp = CActivity.GetInstance().getSharedPreferences("gameoption", Context.MODE_PRIVATE);
		// Defaults apply on first run, e.g. a music maximum of 15 gives 15*20/100 = 3 and a ring
		// maximum of 7 gives 7*60/100 = 4 after integer division.
		int	nCurrentMusic=sp.getInt(MUSIC, nMaxMusic*20/100);
		int nCurrentSound=sp.getInt(SOUND, nMaxSound*60/100);
		int nCurrentLight=sp.getInt(LIGHT, 153);
		bFreshMan=sp.getBoolean(FRESHMAN,false);
		bAllowLook=sp.getBoolean(ALLOWLOOK,false);
		bShake=sp.getBoolean(SHAKE, true);
		

		// bSVE is still false at this point, so the muting calls are accepted. OnVibrator(false)
		// overwrites bShake, so it is read back from preferences to keep the user's vibration
		// choice.
		if (sp.getBoolean(SVE, false))
		{
			OnVibrator(false);
			OnSetSound(0);
			OnSetMusic(0);
			OnSetLight(DF.MIN_LIGHT);
			bShake=sp.getBoolean(SHAKE, true);
			bSVE=true;
		}else
		{
			OnVibrator(bShake);
			OnSetSound(nCurrentSound);
			OnSetMusic(nCurrentMusic);
			OnSetLight(nCurrentLight);	
		}
		
		
		
	}
	//保存全局单元设置
	public void SaveGlobalUnits()
	{
		// Saves live values, not cached ones: music from the system stream, sound from CSound and
		// brightness from GetSystemLight. In power-saving mode these are the muted levels. commit
		// writes synchronously.
		AudioManager am;
		am=(AudioManager)CActivity.GetInstance().getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		int	nCurrentMusic=am.getStreamVolume(AudioManager.STREAM_MUSIC);
		int nCurrentSound=m_Sound.GetVolume();
		int nCurrentLight=GetSystemLight();
		SharedPreferences sp = CActivity.GetInstance().getSharedPreferences("gameoption", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(MUSIC,nCurrentMusic);
		editor.putInt(SOUND, nCurrentSound);
		editor.putInt(LIGHT,nCurrentLight);
		editor.putBoolean(FRESHMAN, bFreshMan);
		editor.putBoolean(ALLOWLOOK, bAllowLook);
		editor.putBoolean(SHAKE, bShake);
		editor.putBoolean(SVE, bSVE);
		editor.commit(); 

	}

	/**
	 * Returns false and posts nothing while power saving is on; the step of 10 and the clamping
	 * happen in MainMessagedispatch.
	 */
	@Override
	public boolean OnLightUp() {
		boolean bOperator=false;
		if (bSVE==false)
		{
			bOperator=true;
			DF.SendMainMessage(IDM_LIGHTUP, 0, GetTag(), null);	
		}
		return bOperator;
	}

	@Override
	public  boolean OnLightDown() {
		boolean bOperator=false;
		if (bSVE==false)
		{
			bOperator=true;
			DF.SendMainMessage(IDM_LIGHTDOWN, 0, GetTag(), null);	
		}
		return bOperator;
	}

	/**
	 * nLight is not checked here; dispatch drops values outside DF.MIN_LIGHT to DF.MAX_LIGHT.
	 */
	@Override
	public boolean OnSetLight(int nLight) {
		boolean bOperator=false;
		if (bSVE==false)
		{
			bOperator=true;
			DF.SendMainMessage(IDM_LIGHT, nLight, GetTag(), null);	
		}
		return bOperator;
	}

	@Override
	public boolean OnMusicUp() {
		boolean bOperator=false;
		if (bSVE==false)
		{
			bOperator=true;
			DF.SendMainMessage(IDM_MUSICUP, 0, GetTag(), null);	
		}
		return bOperator;
	}

	@Override
	public boolean OnMusicDown() {
		boolean bOperator=false;
		if (bSVE==false)
		{
			bOperator=true;
			DF.SendMainMessage(IDM_MUSICDOWN, 0, GetTag(), null);	
		}
		return bOperator;
	}

	/**
	 * Dispatch drops values above nMaxMusic; no lower bound is checked there.
	 */
	@Override
	public boolean OnSetMusic(int nMusic) {
		boolean bOperator=false;
		if (bSVE==false)
		{
			bOperator=true;
			DF.SendMainMessage(IDM_MUSIC, nMusic, GetTag(), null);	
		}
		
		return bOperator;
	}

	@Override
	public boolean OnSoundUp() {
		boolean bOperator=false;
		if (bSVE==false)
		{
			bOperator=true;
			DF.SendMainMessage(IDM_SOUNDUP, 0, GetTag(), null);	
		}
		return bOperator;
	}

	@Override
	public boolean OnSoundDown() {
		boolean bOperator=false;
		if (bSVE==false)
		{
			bOperator=true;
			
			DF.SendMainMessage(IDM_SOUNDDOWN, 0, GetTag(), null);	
		}
		return bOperator;
	}

	/**
	 * Dispatch drops values above nMaxSound.
	 */
	@Override
	public boolean  OnSetSound(int nSound) {
		boolean bOperator=false;
		
		if (bSVE==false)
		{
			
			bOperator=true;
			DF.SendMainMessage(IDM_SOUND, nSound, GetTag(), null);
		}
		
		return bOperator;
	}
	
	/**
	 * bShake changes at once, before the message is handled. The IDM_SHAKE case does nothing else,
	 * so this flag alone decides whether PlayGameSound vibrates.
	 */
	@Override
	public boolean OnVibrator(boolean bShowShake) {
		boolean bOperator=false;
		if (bSVE==false)
		{
			bOperator=true;
			bShake=bShowShake;
			int	bLong=0;
			if (bShowShake) bLong=1;
			DF.SendMainMessage(IDM_SHAKE, bLong, GetTag(), null);	
		}
		return bOperator;
	}
	
	@Override
	public boolean OnSve(boolean bSVE) {
		if (bSVE)
		{
			boolean bKeepShake=bShake;	//省电模式靠bSVE停震动, 保留用户的震动设置供关闭后恢复
			OnVibrator(false);
			OnSetSound(0);
			OnSetMusic(0);
			OnSetLight(DF.MIN_LIGHT);
			bShake=bKeepShake;
		}
		
		// The flag is set only after the muting calls, because they are refused once bSVE is true.
		// When turning off, it is cleared first so the brightness call below is accepted.
		this.bSVE=bSVE;
		
		if (this.bSVE==false)
		{
			// Leaving power saving sets brightness to DF.MAX_LIGHT; music and sound levels are not
			// touched here.
			OnSetLight(DF.MAX_LIGHT);
		}
		
		// Posted on every call, even when the mode does not change; dispatch only passes it on to
		// the callback.
		DF.SendMainMessage(IDM_SVE, bSVE?1:0, GetTag(), null);
		return true;
	}

	/**
	 * Returns 0 if the audio service is unavailable.
	 */
	@Override
	public int GetSystemMusic() {
		AudioManager am;
		am=(AudioManager)CActivity.GetInstance().getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		int	nCurrentMusic=0;
		if (am!=null)
		{
			nCurrentMusic=am.getStreamVolume(AudioManager.STREAM_MUSIC);	
		}
		
		return nCurrentMusic;

	}

	@Override
	public int GetSystemSound() {
		return m_Sound.GetVolume();
	}

	@Override
	public int GetSystemLight() {
		// A negative window value means no override is set. Otherwise it is on a 0.0 to 1.0 scale,
		// e.g. 0.6 rounds to 153.
		float set = CActivity.GetInstance().getWindow().getAttributes().screenBrightness;
		if (set >= 0) return Math.round(set * 255);
		ContentResolver contentResolver = CActivity.GetInstance().getContentResolver(); 
		int light = 255; 
		try{
			// The system value is on a 0 to 255 scale; if the setting is missing, the trace is
			// printed and 255 is kept.
			light = Settings.System.getInt( contentResolver,
					Settings.System.SCREEN_BRIGHTNESS); 
		}catch( SettingNotFoundException e){
			e.printStackTrace();
		} 
		return light;
	}

	@Override
	public int GetMaxMusic() {
		return nMaxMusic;
	}

	@Override
	public int GetMaxSound() {
		return nMaxSound;
	}
	
	@Override
	public int GetDeviceType()
	{
		return nDeviceType;
	}
	@Override
	public void SetDeviceType(int nDevice)
	{
		nDeviceType=nDevice;
	}
	
		
	/**
	 * Only this overload checks power saving; the no-argument PlayBackGroundSound resumes
	 * regardless, and Stop and Pause always act.
	 */
	@Override
	public void PlayBackGroundSound(int nResourceId,boolean bLoop) {
		if (bSVE==false)
		{
			m_BackGroundSound.Play(nResourceId,bLoop);;
		}
	}

	@Override
	public void StopBackGroundSound() {
		m_BackGroundSound.Stop();
	}

	@Override
	public void PauseBackGroundSound() {
		m_BackGroundSound.Pause();
	}

	@Override
	public void PlayBackGroundSound() {
		m_BackGroundSound.Play();		
	}

	@Override
	public void LoadGameSound(int nResourceId, int nIndex) {
		m_Sound.loadSfx(nResourceId, nIndex);
	}

	/**
	 * Vibrates for 500 ms when bShake is set, against 200 ms in the one-argument form; the
	 * PlayGameSoundOnly variants never vibrate.
	 */
	@Override
	public void PlayGameSound(int nIndex,int nLoop) {
		if (bSVE==false)
		{
			m_Sound.play(nIndex, nLoop);
			if (bShake)
			{
				vibrator=(Vibrator)CActivity.GetInstance().getSystemService(CActivity.GetInstance().VIBRATOR_SERVICE); 
			    vibrator.vibrate(500);
			}
		}
	}

	@Override
	public void PlayGameSound(int nIndex) {
		if (bSVE==false)
		{
			m_Sound.play(nIndex,0);
			if (bShake)
			{
				vibrator=(Vibrator)CActivity.GetInstance().getSystemService(CActivity.GetInstance().VIBRATOR_SERVICE); 
				vibrator.vibrate(200);	
			}
			
		}
	}
	@Override
	public void PlayGameSoundOnly(int nIndex,int nLoop) {
		if (bSVE==false)
		{
			m_Sound.play(nIndex, nLoop);		
		}
	}

	@Override
	public void PlayGameSoundOnly(int nIndex) {
		if (bSVE==false)
		{
			m_Sound.play(nIndex,0);		
		}		
	}

	@Override
	public int GetTag() {
		return m_Tag.GetTag();
	}


	@Override
	public void MainMessagedispatch(int nMainID, int nSubID,Object obj) {
		switch(nMainID)
		{
		
		// No work here: OnSve and OnVibrator have already changed state, so these codes only reach
		// the callback.
		case IDM_SVE:
		case IDM_SHAKE:
			{
				
			}
			break;
		case IDM_MUSIC:
				{
					int nMusic=nSubID;
					// A level in range also restarts background music if it is not playing.
					if (nMusic<=nMaxMusic)
					{
						AudioManager am;          
						am = (AudioManager)DF.GetContext().getSystemService(Context.AUDIO_SERVICE);
						 //设置音乐音量，第一个参数为音频类型，第三个参数表示调节时播放提示音
						 am.setStreamVolume(AudioManager.STREAM_MUSIC, nMusic, AudioManager.FLAG_PLAY_SOUND); 
						 if (m_BackGroundSound.IsPlaying()==false)
							{
								m_BackGroundSound.Play();
							}
					}
				}
			break;
		case IDM_MUSICUP:
				{
					AudioManager am;
					am=(AudioManager)CActivity.GetInstance().getBaseContext().getSystemService(Context.AUDIO_SERVICE);
					if (am!=null)
					{
						int nCurrentMusic=am.getStreamVolume(AudioManager.STREAM_MUSIC);
						// The step is dropped at the top, e.g. with maximum 15 a current 15
						// becomes 16 and nothing is set.
						nCurrentMusic=nCurrentMusic+1;
						if (nCurrentMusic<=nMaxMusic)
						{
							am.setStreamVolume(AudioManager.STREAM_MUSIC, nCurrentMusic, AudioManager.FLAG_PLAY_SOUND); 
							if (m_BackGroundSound.IsPlaying()==false)
							{
								m_BackGroundSound.Play();
							}
						}
					}
				}
			break;
		case IDM_MUSICDOWN:
				{
					AudioManager am;
					am=(AudioManager)CActivity.GetInstance().getBaseContext().getSystemService(Context.AUDIO_SERVICE);
					if (am!=null)
					{
						int nCurrentMusic=am.getStreamVolume(AudioManager.STREAM_MUSIC);
						// Pauses only when the step lands exactly on 0, e.g. 1 becomes 0. From 0
						// the value becomes -1, so nothing is set and no pause is repeated.
						nCurrentMusic=nCurrentMusic-1;
						if (nCurrentMusic>=0)
						{
							am.setStreamVolume(AudioManager.STREAM_MUSIC, nCurrentMusic, AudioManager.FLAG_PLAY_SOUND); 
						}
						if (nCurrentMusic==0)
						{
							m_BackGroundSound.Pause();
						}
							
					}
				}
			break;
			
		case IDM_SOUND:
				{
					// Only the upper bound is checked; CSound stores the value and uses it at the
					// next play.
					if (nSubID<=nMaxSound)
					{
						m_Sound.SetVolume(nSubID);
					}
					
				}
				break;
		case IDM_SOUNDUP:
				{
					int nSound=m_Sound.GetVolume();
					nSound=nSound+1;
					if (nSound<=nMaxSound)
					{
						m_Sound.SetVolume(nSound);
					}
				}
				break;
		case IDM_SOUNDDOWN:
				{
					int nSound=m_Sound.GetVolume();
					nSound=nSound-1;
					if (nSound>=0)
					{
						m_Sound.SetVolume(nSound);
					}
				}
				break;
			
		case IDM_LIGHT:
				{
					int nLight=nSubID;
					//外界给的范围不对 过小或者过大
					if (nLight>=DF.MIN_LIGHT && nLight<=DF.MAX_LIGHT)
					{
						SetLight(nLight);
					}
					
				}
			break;
		case IDM_LIGHTUP:
				{
					
					// GetSystemLight gives the 0 to 255 scale SetLight expects, e.g. 250 plus 10
					// is 260 and is cut to DF.MAX_LIGHT.
					int nLight=GetSystemLight();
					nLight=nLight+10;
					if (nLight>DF.MAX_LIGHT) nLight=DF.MAX_LIGHT;
					SetLight(nLight);
				}
			break;
		case IDM_LIGHTDOWN:
				{
					int nLight=GetSystemLight();
					nLight=nLight-10;
					if (nLight<DF.MIN_LIGHT) nLight=DF.MIN_LIGHT;
					SetLight(nLight);
				}
			break;
			
		default:
			{
				// Unknown codes are logged and return before the callback, so the callback sees
				// only codes listed above.
				Log.e("CGlobalUnitsEx", "未知mainid:"+nMainID);
			}
			return;
			
			
		}
		
		// Reports true for every listed code, including SVE and SHAKE, even when a range check
		// dropped the change.
		if (CallBack!=null)
		{
			CallBack.OnCallBackDispath(true,nMainID);
		}

	}
	/**
	 * Optional listener set through SetCallBack; null means no notification.
	 */
	ICallBack CallBack;
	//添加消息反馈
	@Override
	public void SetCallBack(ICallBack icallback)
	{
		CallBack=icallback;
	}


	private void SetLight(int nLight)
	{
		WindowManager.LayoutParams lp = CActivity.GetInstance().getWindow().getAttributes();    
		// Maps 0 to 255 onto the window's 0.0 to 1.0 brightness override, e.g. 153 becomes 0.6.
		// The system brightness setting is left unchanged.
		lp.screenBrightness =  nLight / 255.0f;    
		CActivity.GetInstance().getWindow().setAttributes(lp);	
	}
	
	@Override
	public boolean IsFreshManMode() {
		return bFreshMan;
	}
	@Override
	public boolean IsAllowLookOn() {
		return bAllowLook;
	}
	@Override
	public boolean IsShakeMode() {
		return bShake;
	}
	@Override
	public boolean IsSVEMode() {
		return bSVE;
	}
	@Override
	public boolean OnFreshManMode(boolean bOpen) {
		bFreshMan=bOpen;
		return true;
	}
	
	
	/**
	 * The status from DF.CreateFileToSDCard selects the result. 0 returns true, and 1 copies the
	 * bundled asset ini/gameoption.ini to the SD-card path and returns true once the copy
	 * finishes. Any other status, or an I/O error after printing its trace, returns false.
	 */
	private boolean CheckPath(String szPath,String szFileName)
	{
		
		boolean bOperator=false;
		int nExsit=DF.CreateFileToSDCard(szPath, szFileName);
		switch(nExsit)
		{
		case 0:
		{
			bOperator=true;
		}
		break;
		case 1:
		{
			
			
			try{
				   String sdCardDir = DF.GetSDCardPath();
				   String szFile=sdCardDir + "/" + szPath + "/" + szFileName;
				   
				   InputStream Input= CActivity.GetInstance().getAssets().open("ini/gameoption.ini");
				   OutputStream Output=new FileOutputStream(szFile);
				   //创建一个缓冲区
				   byte[] buffer=new byte[1024];
				   //判断文件是否读到结尾
				   int length;
				   // read returns -1 at end of stream, which ends the loop; each chunk of up to
				   // 1024 bytes is written as read.
				   while ((length=Input.read(buffer))>0) {
					   Output.write(buffer, 0, length);
				   }
				   //关闭文件流
				   Output.flush();
				   Input.close();
				   Output.close();
				   bOperator=true;
			   } catch (FileNotFoundException e) {
				   e.printStackTrace();
			   } catch (IOException e) {
				e.printStackTrace();
			}    
		}break;
		default:break;
		}
		return bOperator;
	}
}
