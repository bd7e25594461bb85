/*
 * Runs an options screen where three seek bars, each between a min and a max button, set music,
 * sound and light levels, and three tick boxes toggle shake, save mode and beginner mode.
 * OnInitRes registers the view as the global units' callback, loads the current settings into the
 * controls and shows the buttons; OnDestoryRes unregisters it and hides them. Seek changes and
 * clicks push new values into the global units. OnCallBackDispath pulls system values back into
 * the controls when they change elsewhere. Back or cancel sends either an exit-system message or a
 * change-view message to the view stored by SetRecordID.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Option;

import BrariMex.CImage;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.ICallBack;
import Lib_Interface.IKeyBackDispatch;

import DalraRio.CActivity;
import DalraRio.GlobalUnits.CGlobalUnitsEx;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.ButtonView.CRadioButton;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Control.CSeekBar;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;
import com.qp.jxkloxclient.plazz.Plazz_Interface.ISeekControl;

public class CPlazzOptionEngine extends CViewEngine 
	implements IKeyBackDispatch,ISeekControl,ISingleClickListener,ICallBack
{
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 变量定义
	 */
	public static final String TickOffPath	= CActivity.RES_PATH + "option/rbt_tickoff.png";
	public static final String TickFramPath	=CActivity.RES_PATH + "option/bg_tickoff.png";
	/**
	 * Integer.MIN_VALUE means no record was set, and KeyBackDispatch treats it the same as
	 * MS_OPTION.
	 */
	protected int m_nRecordID	= Integer.MIN_VALUE;
	protected CImage m_ImageTickFram; 
	protected CImage m_ImageTickoff;
	/**
	 * 组件
	 */
	protected CSeekBar m_MusicSeek ;
	protected CSeekBar m_SoundSeek ;
	protected CSeekBar m_LightSeek ;
	
	protected CImage m_ImageWordShake;
	protected CImage m_ImageWordSveMode;
	protected CImage m_ImageWordMusic;
	protected CImage m_ImageWordSound;
	protected CImage m_ImageWordLight;
	protected CImage m_ImageWordFreshMan; 
	protected CImage m_ImageTop; 
	/**
	 * Each max button sets its seek bar to GetMax() and each min button sets it to 0, both through
	 * onSingleClick.
	 */
	protected CImageButton m_btMusicMax;
	protected CImageButton m_btSoundMax;
	protected CImageButton	m_btLightMax; 	
	protected CImageButton	m_btMusicMin;
	protected CImageButton m_btSoundMin;
	protected CImageButton	m_btLightMin; 
	
	protected CRadioButton	m_rbtShake;
	protected CRadioButton	m_rbtSveMode;
	protected CRadioButton	m_rbtFreshMan;
	protected CImageButton m_btCancel;
	/////////////////////////////////////////////////////////////////////////////////////////
	public CPlazzOptionEngine(Context context) 
	{
		super(context);
		// ViewGroups skip their own drawing by default; clearing the flag lets this group paint
		// the labels and separator that Render draws around its children.
		setWillNotDraw(false);
		/**
		 * Init
		 */
		m_MusicSeek = new CSeekBar(context);
		m_SoundSeek = new CSeekBar(context);
		m_LightSeek = new CSeekBar(context);
		m_ImageWordShake=new CImage(context,CActivity.RES_PATH+"option/word_shake.png",null,false);
		m_ImageWordSveMode=new CImage(context,CActivity.RES_PATH+"option/word_sve.png",null,false);
		m_ImageWordMusic=new CImage(context,CActivity.RES_PATH+"option/word_music.png",null,false);
		m_ImageWordSound=new CImage(context,CActivity.RES_PATH+"option/word_sound.png",null,false);
		m_ImageWordLight=new CImage(context,CActivity.RES_PATH+"option/word_light.png",null,false);
		m_ImageWordFreshMan=new CImage(context,CActivity.RES_PATH+"option/word_freshman.png",null,false);
		m_ImageTop=new CImage(context,CActivity.RES_PATH+"option/option_top.png",null,false);
		
		m_btMusicMax=new CImageButton(context,CActivity.RES_PATH+"option/flag_music_big.png", true);
		m_btSoundMax=new CImageButton(context,CActivity.RES_PATH+"option/flag_music_big.png", true);
		m_btLightMax=new CImageButton(context,CActivity.RES_PATH+"option/flag_light_big.png", true);
		
		m_btMusicMin=new CImageButton(context,CActivity.RES_PATH+"option/flag_music.png", true);
		m_btSoundMin=new CImageButton(context,CActivity.RES_PATH+"option/flag_music.png", true);
		m_btLightMin=new CImageButton(context,CActivity.RES_PATH+"option/flag_light.png", true);
		
		m_rbtShake=new CRadioButton(context, TickFramPath, TickOffPath, "");
		m_rbtSveMode=new CRadioButton(context, TickFramPath, TickOffPath, "");
		m_rbtFreshMan=new CRadioButton(context, TickFramPath, TickOffPath, "");
		
		m_btCancel=new CImageButton(context,CActivity.RES_PATH+"custom/button/bt_cancel.png");
				
		//控制接口
		m_MusicSeek.SetSeekControl(this);
		m_SoundSeek.SetSeekControl(this);
		m_LightSeek.SetSeekControl(this);

		// All ten buttons route to onSingleClick, which dispatches by comparing view ids, so each
		// control needs a distinct id.
		m_btCancel.setSingleClickListener(this);
		m_rbtFreshMan.setSingleClickListener(this);
		m_rbtShake.setSingleClickListener(this);
		m_rbtSveMode.setSingleClickListener(this);
		m_btMusicMax.setSingleClickListener(this);
		m_btSoundMax.setSingleClickListener(this);
		m_btLightMax.setSingleClickListener(this);
		m_btMusicMin.setSingleClickListener(this);
		m_btSoundMin.setSingleClickListener(this);
		m_btLightMin.setSingleClickListener(this);
		
		addView(m_btCancel);
		addView(m_rbtFreshMan);
		addView(m_rbtShake);
		addView(m_rbtSveMode);
		addView(m_btMusicMax);
		addView(m_btSoundMax);
		addView(m_btLightMax);
		addView(m_btMusicMin);
		addView(m_btSoundMin);
		addView(m_btLightMin);
		
		addView(m_MusicSeek);
		addView(m_SoundSeek);
		addView(m_LightSeek);
	}
	
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// The centre is shifted right by half the music label width to leave room for the label on
		// the left. With width 480, label 60, seek 200 and min button 30: centrex 270, min at x
		// 130, seek at 165, max at 370.
		int centrex=(r-l)/2+m_ImageWordMusic.GetW()/2;
		int x=centrex-m_MusicSeek.GetW()/2-5-m_btMusicMin.getW()-5;
		int y=m_ImageTop.GetH()+5;
		m_btMusicMin.layout(x, y, 0, 0);
		x+=m_btMusicMin.getW()+5;
		m_MusicSeek.layout(x, y, 0, 0);
		x+=m_MusicSeek.GetW()+5;
		m_btMusicMax.layout(x, y, 0, 0);
		
		x=centrex-m_SoundSeek.GetW()/2-5-m_btSoundMin.getW()-5;
		y+=m_MusicSeek.GetH()+5;
		m_btSoundMin.layout(x, y, 0, 0);
		x+=m_btSoundMin.getW()+5;
		m_SoundSeek.layout(x, y, 0, 0);
		x+=m_SoundSeek.GetW()+5;
		m_btSoundMax.layout(x, y, 0, 0);
		
		x=centrex-m_LightSeek.GetW()/2-5-m_btLightMin.getW()-5;
		y+=m_SoundSeek.GetH()+5;
		m_btLightMin.layout(x, y, 0, 0);
		x+=m_btLightMin.getW()+5;
		m_LightSeek.layout(x, y, 0, 0);
		x+=m_LightSeek.GetW()+5;
		m_btLightMax.layout(x, y, 0, 0);
		
		// The tick rows use the true centre. Shake sits 10 px left of it, and save mode sits 10 px
		// right of it plus its label width and 5 px, so the label Render draws fits between them.
		centrex=(r-l)/2;
		x=centrex-m_rbtShake.getW()-10;
		y+=m_LightSeek.GetH()+5;
		m_rbtShake.layout(x, y, 0, 0);
		x=centrex+10+m_ImageWordSveMode.GetW()+5;
		m_rbtSveMode.layout(x, y, 0, 0);
		x=centrex-m_rbtShake.getW()-10;
		y+=m_rbtShake.getH()+5;
		m_rbtFreshMan.layout(x, y, 0, 0);
		
		// The cancel button is pinned to the bottom-left corner of this view.
		m_btCancel.layout(0,b-m_btCancel.getH(), 0, 0);
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//**************处理方法区*****************************************
	public void ActivateView()
	{
		//设置动画提示
		CGlobalUnitsEx Global=ClientActivity.GetGlobalUnits();
		// Only in beginner mode, a back hint is shown above the cancel button. The offset is 30 px
		// on QVGA devices and 50 px otherwise.
		if(Global.IsFreshManMode())
		{
			CPlazzGraphics.ShowToast(0, ClientActivity.SCREEN_HEIGHT - m_btCancel.getH()-(CActivity.nDeviceType==PDF.DEVICETYPE_QVGA?30:50), "返回");
		}
	}
	
	public void OnDestoryRes()
	{
		// Unregisters so the global units stop calling back into this hidden view.
		CGlobalUnitsEx Global=ClientActivity.GetGlobalUnits();
		if(Global!=null){
			Global.SetCallBack(null);
		}
		m_btMusicMax.setVisibility(View.INVISIBLE);
		m_btSoundMax.setVisibility(View.INVISIBLE);
		m_btLightMax.setVisibility(View.INVISIBLE);
		m_btMusicMin.setVisibility(View.INVISIBLE);
		m_btSoundMin.setVisibility(View.INVISIBLE);
		m_btLightMin.setVisibility(View.INVISIBLE);
		m_btCancel.setVisibility(View.INVISIBLE);
		m_rbtShake.setVisibility(View.INVISIBLE);
		m_rbtSveMode.setVisibility(View.INVISIBLE);
		m_rbtFreshMan.setVisibility(View.INVISIBLE);
	}
	
	public void OnInitRes()
	{
		// The background bitmap is loaded again on every init.
		setBackgroundDrawable(new BitmapDrawable(new CImage(getContext(),CActivity.RES_PATH+"custom/bg.png",null,true).GetBitMap()));
		CGlobalUnitsEx Global=ClientActivity.GetGlobalUnits();
		if(Global!=null){
			// Registers first, so later system changes reach OnCallBackDispath, then copies the
			// current settings into the controls.
			Global.SetCallBack(this);
			ConfigBySystem(Global);
		}
		m_btMusicMax.setVisibility(View.VISIBLE);
		m_btSoundMax.setVisibility(View.VISIBLE);
		m_btLightMax.setVisibility(View.VISIBLE);
		m_btMusicMin.setVisibility(View.VISIBLE);
		m_btSoundMin.setVisibility(View.VISIBLE);
		m_btLightMin.setVisibility(View.VISIBLE);
		m_btCancel.setVisibility(View.VISIBLE);
		m_rbtShake.setVisibility(View.VISIBLE);
		m_rbtSveMode.setVisibility(View.VISIBLE);
		m_rbtFreshMan.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 根据系统Config
	 * @param Global
	 */
	private void ConfigBySystem(CGlobalUnitsEx Global) {
		if(Global!=null){
			int music=Global.GetSystemMusic();
			int sound=Global.GetSystemSound();
			int light=Global.GetSystemLight();
			// Scales the system value onto the bar with integer division. With a bar max of 100,
			// music 7 and max music 15, the progress is 700/15 = 46.
			m_MusicSeek.SetProgress(m_MusicSeek.GetMax()*music/Global.GetMaxMusic(),false);
			m_SoundSeek.SetProgress(m_SoundSeek.GetMax()*sound/Global.GetMaxSound(),false);
			// Maps light 20..255 onto 0..max, and values below 20 clamp to 0. With light 137 and
			// max 100, the progress is 117*100/235 = 49.
			m_LightSeek.SetProgress(Math.max(0,(light-20))*m_LightSeek.GetMax()/235,false);
			//VIBRATOR
			Log.d("PlazzOption", ""+Global.IsShakeMode());
			// The tick boxes mirror the current system flags.
			m_rbtShake.SetTickOff(Global.IsShakeMode());
			m_rbtSveMode.SetTickOff(Global.IsSVEMode());
			m_rbtFreshMan.SetTickOff(Global.IsFreshManMode());
		}
	}

	/**
	 * 拖动调整
	 */
	@Override
	public void OnSeekChange(View view) {

		// Converts bar progress back to a system value, the inverse of ConfigBySystem. Nothing
		// happens if the global units are null.
		CGlobalUnitsEx global = ClientActivity.GetGlobalUnits();
		if (global != null) {
			if (view.getId() == m_MusicSeek.getId()) {
				int music = global.GetMaxMusic() * m_MusicSeek.GetProgress()
						/ m_MusicSeek.GetMax();
				global.OnSetMusic(music);
			} else if (view.getId() == m_SoundSeek.getId()) {
				int sound = global.GetMaxSound() * m_SoundSeek.GetProgress()
						/ m_SoundSeek.GetMax();
				global.OnSetSound(sound);
			} else if (view.getId() == m_LightSeek.getId()) {
				// Maps progress 0..max onto 20..255. With progress 50 of 100, the light is
				// 50*235/100+20 = 137.
				int light = m_LightSeek.GetProgress() * 235
						/ m_LightSeek.GetMax()+20;
				global.OnSetLight(light);
			}
		}
	
	}
	
	protected void Render(Canvas canvas) {
		int x;
		int y;
		//按钮
		x	= m_btMusicMin.getLeft()-10-m_ImageWordMusic.GetW();		
		y	= m_MusicSeek.getTop();
		m_ImageWordMusic.DrawImage(canvas, x, y);

		x	= m_btSoundMin.getLeft()-10-m_ImageWordMusic.GetW();				
		y	= m_SoundSeek.getTop();
		m_ImageWordSound.DrawImage(canvas, x, y);
		x	= m_btLightMin.getLeft()-10-m_ImageWordMusic.GetW();				
		y	= m_LightSeek.getTop();
		m_ImageWordLight.DrawImage(canvas, x, y);
	
		// Tick labels end 5 px left of their box and are vertically centred on it.
		x	= m_rbtFreshMan.getLeft()-m_ImageWordFreshMan.GetW()-5;
		y	= m_rbtFreshMan.getTop()+m_rbtFreshMan.getH()/2-m_ImageWordFreshMan.GetH()/2;
		m_ImageWordFreshMan.DrawImage(canvas, x, y);
		
		x	= m_rbtShake.getLeft()-m_ImageWordShake.GetW()-5;
		y	= m_rbtShake.getTop()+m_rbtShake.getH()/2-m_ImageWordShake.GetH()/2;
		m_ImageWordShake.DrawImage(canvas, x, y);
		
		x	= m_rbtSveMode.getLeft()-m_ImageWordSveMode.GetW()-5;
		y	= m_rbtSveMode.getTop()+m_rbtSveMode.getH()/2-m_ImageWordSveMode.GetH()/2;
		m_ImageWordSveMode.DrawImage(canvas, x, y);
		// The separator line sits two-thirds of the cancel button's height above the screen
		// bottom.
		CPlazzGraphics.DrawLine(canvas, 0,ClientActivity.SCREEN_HEIGHT-m_btCancel.getH()*2/3);
	}
	
	
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 返回	
	 */
	@Override
	public boolean KeyBackDispatch() 
	{	
		// Without a recorded view, or when the recorded view is this options view, back exits the
		// system. Otherwise it changes to the recorded view.
		if(m_nRecordID == Integer.MIN_VALUE || m_nRecordID == ClientActivity.MS_OPTION)
		{
			PDF.SendMainMessage(ClientActivity.MM_EXITSYSTEM, 0, null);
		}
		else
		{
			PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, m_nRecordID, null);
		}
		// Always consumes the back key.
		return true;
	}
	
	/**
	 * 点击
	 */
	@Override
	public boolean onSingleClick(View view, Object odj) 
	{

		// Returns true for cancel, the six min/max buttons, shake and save mode. It returns false
		// for beginner mode and for unknown views.
		if(view.getId()==m_btCancel.getId()){
			KeyBackDispatch();
		}else if(view.getId()==m_btMusicMax.getId()){
			m_MusicSeek.SetProgress(m_MusicSeek.GetMax(),true);
		}else if(view.getId()==m_btMusicMin.getId()){
			m_MusicSeek.SetProgress(0,true);
		}else if(view.getId()==m_btSoundMax.getId()){
			m_SoundSeek.SetProgress(m_SoundSeek.GetMax(),true);
		}else if(view.getId()==m_btSoundMin.getId()){
			m_SoundSeek.SetProgress(0,true);
		}else if(view.getId()==m_btLightMax.getId()){
			m_LightSeek.SetProgress(m_LightSeek.GetMax(),true);
		}else if(view.getId()==m_btLightMin.getId()){
			m_LightSeek.SetProgress(0,true);
		}else if(view.getId()==m_rbtShake.getId()){
			CGlobalUnitsEx global = ClientActivity.GetGlobalUnits();
			if (global != null) {
				// The tick is flipped first and the new state is then pushed to the global units.
				// With no global units, the tick stays unchanged.
				m_rbtShake.SetTickOff(!m_rbtShake.GetTickOff());
				global.OnVibrator(m_rbtShake.GetTickOff());
			}
		}else if(view.getId()==this.m_rbtSveMode.getId()){
			CGlobalUnitsEx global = ClientActivity.GetGlobalUnits();
			if (global != null) {
				m_rbtSveMode.SetTickOff(!m_rbtSveMode.GetTickOff());
				global.OnSve(m_rbtSveMode.GetTickOff());
			}
		}else{
			// Beginner mode is toggled the same way but still falls through to return false.
			if(view.getId()==this.m_rbtFreshMan.getId()){//初级模式
				CGlobalUnitsEx global = ClientActivity.GetGlobalUnits();
				if (global != null) {
					this.m_rbtFreshMan.SetTickOff(!this.m_rbtFreshMan.GetTickOff());
					global.OnFreshManMode(m_rbtFreshMan.GetTickOff());
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * 设置返回记录
	 * @param nRecordID
	 */
	public void SetRecordID(int nRecordID)
	{
		// Stores the view id that KeyBackDispatch returns to. Until it is called, back exits the
		// system.
		this.m_nRecordID = nRecordID;
	}

	/**
	 * 一系列事件
	 */
	@Override
	public boolean OnCallBackDispath(boolean succ, Object obj) {
		// A null obj is ignored, and any other obj is unboxed as an Integer message id. The method
		// returns false on every path.
		if(obj==null)
			return false;
		if(succ){
			CGlobalUnitsEx Global=ClientActivity.GetGlobalUnits();
			if(Global!=null){
				int id=(Integer)obj;
				switch(id){
					case CGlobalUnitsEx.IDM_SVE://Sve Mode
					{
						// Reloads all controls, then overrides the light bar. In save mode, light
						// is set to 0 and the three bars and the shake box stop taking clicks.
						// Leaving save mode sets light to max and re-enables them.
						ConfigBySystem(Global);
						if(Global.IsSVEMode()){
							m_LightSeek.SetProgress(0,false);
							m_LightSeek.setClickable(false);
							m_MusicSeek.setClickable(false);
							m_SoundSeek.setClickable(false);
							m_rbtShake.setClickable(false);
						}else{
							m_LightSeek.SetProgress(m_LightSeek.GetMax(),false);
							m_LightSeek.setClickable(true);
							m_MusicSeek.setClickable(true);
							m_SoundSeek.setClickable(true);
							m_rbtShake.setClickable(true);
						}
					}
					break;
					case CGlobalUnitsEx.IDM_LIGHTUP:
					case CGlobalUnitsEx.IDM_LIGHTDOWN://Light
					{
						// Light changes made elsewhere are reflected using the same 20..255
						// mapping as ConfigBySystem.
						int light=Global.GetSystemLight();
						m_LightSeek.SetProgress(Math.max(0,(light-20))*m_LightSeek.GetMax()/235,false);
					}
					break;
					case CGlobalUnitsEx.IDM_MUSICUP:
					case CGlobalUnitsEx.IDM_MUSICDOWN://Music
					{
						// Music changes are rescaled onto the bar exactly as in ConfigBySystem.
						int music=Global.GetSystemMusic();
						m_MusicSeek.SetProgress(m_MusicSeek.GetMax()*music/Global.GetMaxMusic(),false);
						
					}
					break;
					case CGlobalUnitsEx.IDM_SOUNDUP:
					case CGlobalUnitsEx.IDM_SOUNDDOWN://Sound
					{
						// Sound changes are rescaled onto the bar exactly as in ConfigBySystem.
						int sound=Global.GetSystemSound();
						m_SoundSeek.SetProgress(m_SoundSeek.GetMax()*sound/Global.GetMaxSound(),false);
					}
					break;
				}
			}
		}
		return false;
	}

}
