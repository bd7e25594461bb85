/*
 * Builds an options panel with three seek bars (music, sound, light), a min and a max button
 * beside each bar, and three tick boxes (shake, SVE mode, freshman mode), all drawn over a
 * background image. Showing the panel reloads its images, copies the current settings from the
 * global units object into the controls, and registers this panel as that object's callback.
 * Hiding it releases the images and clears the callback. User input flows out: button clicks move
 * a bar to 0 or its max, bar changes are scaled into volume or light values and passed to the
 * global object, and tick toggles call its mode setters. Callback ids flow back in and resync the
 * matching bar.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import BrariMex.CImage;
import BrariMex.CImageEx;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.ICallBack;
import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.GlobalUnits.CGlobalUnitsEx;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.ButtonView.CRadioButton;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Control.CSeekBar;
import com.qp.jxkloxclient.plazz.Plazz_Interface.ISeekControl;

import java.io.IOException;

public class CGameOptionEngine extends CViewEngine implements IRangeObtain, ISeekControl, ISingleClickListener,ICallBack
{
	/**
	 * Tick image and frame image shared by all three tick boxes created in the constructor.
	 */
	public static final String TickOffPath =CActivity.RES_PATH + "option/rbt_tickoff.png" ;
	public static final String TickFramPath =CActivity.RES_PATH + "option/bg_tickoff.png";
	public CGameOptionEngine(Context context) 
	{
		super(context);
		// ViewGroups skip drawing by default, so clearing this flag is what lets the panel draw
		// its background and labels.
		setWillNotDraw(false);
		m_MusicSeek		   = new CSeekBar(context);
		m_SoundSeek		   = new CSeekBar(context); 
		m_LightSeek		   = new CSeekBar(context);
		//图片资源
		try 
		{
			m_ImageBack 	  = new CImageEx(CActivity.RES_PATH + "option/game_option_bg.png");
			m_ImageWordShake  = new CImageEx(CActivity.RES_PATH + "option/word_shake.png");
			m_ImageWordSveMode= new CImageEx(CActivity.RES_PATH + "option/word_sve.png");
			m_ImageWordMusic  = new CImageEx(CActivity.RES_PATH + "option/word_music.png");
			m_ImageWordSound  = new CImageEx(CActivity.RES_PATH + "option/word_sound.png");
			m_ImageWordLight  = new CImageEx(CActivity.RES_PATH + "option/word_light.png");
			m_ImageWordFreshMan  = new CImageEx(CActivity.RES_PATH + "option/word_freshman.png");
		} 
		catch (IOException e) 
		{e.printStackTrace();}
		m_ImageTop 	      = new CImage(context, CActivity.RES_PATH + "option/option_top.png", null, false);

		//按钮
		m_btMusicMax    = new CImageButton(context, CActivity.RES_PATH + "option/flag_music_big.png",true );
		m_btSoundMax    = new CImageButton(context, CActivity.RES_PATH + "option/flag_music_big.png",true );
		m_btLightMax    = new CImageButton(context, CActivity.RES_PATH + "option/flag_light_big.png",true );
		m_btMusicMin    = new CImageButton(context, CActivity.RES_PATH + "option/flag_music.png",true );
		m_btSoundMin    = new CImageButton(context, CActivity.RES_PATH + "option/flag_music.png",true );
		m_btLightMin    = new CImageButton(context, CActivity.RES_PATH + "option/flag_light.png",true );

		//选择框
		m_rbtShake  = new CRadioButton(context, TickFramPath,TickOffPath,"");
		m_rbtSveMode   = new CRadioButton(context, TickFramPath,TickOffPath,"");
		m_rbtFreshMan   = new CRadioButton(context, TickFramPath,TickOffPath,"");

		//设置属性
		m_MusicSeek.SetSeekControl(this);
		m_SoundSeek.SetSeekControl(this);
		m_LightSeek.SetSeekControl(this);

		m_rbtFreshMan.setSingleClickListener(this);
		m_rbtShake.setSingleClickListener(this);
		m_rbtSveMode.setSingleClickListener(this);

		m_btMusicMax.setSingleClickListener(this);
		m_btSoundMax.setSingleClickListener(this);
		m_btLightMax.setSingleClickListener(this);

		m_btMusicMin.setSingleClickListener(this);
		m_btSoundMin.setSingleClickListener(this);
		m_btLightMin.setSingleClickListener(this);

		//加入控件
		addView(m_rbtShake);
		addView(m_rbtSveMode);
		addView(m_rbtFreshMan);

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
	@Override
	public void ActivateView() 
	{
	}
	/**
	 * Hides the buttons and tick boxes and frees the background and label images; the seek bars
	 * are left visible. OnInitRes reverses this, and setVisibility picks one or the other.
	 */
	@Override
	public void OnDestoryRes() 
	{
		m_btMusicMax.setVisibility(View.INVISIBLE);
		m_btSoundMax.setVisibility(View.INVISIBLE);
		m_btLightMax.setVisibility(View.INVISIBLE);

		m_btMusicMin.setVisibility(View.INVISIBLE);
		m_btSoundMin.setVisibility(View.INVISIBLE);
		m_btLightMin.setVisibility(View.INVISIBLE);

		m_rbtShake.setVisibility(View.INVISIBLE);
		m_rbtSveMode.setVisibility(View.INVISIBLE);
		m_rbtFreshMan.setVisibility(View.INVISIBLE);

		m_ImageBack.OnReleaseImage();   //背景
		m_ImageWordShake.OnReleaseImage();  //震动
		m_ImageWordSveMode.OnReleaseImage();
		m_ImageWordMusic.OnReleaseImage();		//音乐
		m_ImageWordSound.OnReleaseImage();		//音效
		m_ImageWordLight.OnReleaseImage();		//亮度
		m_ImageWordFreshMan.OnReleaseImage();
	}
	/**
	 * Shows the buttons and tick boxes again and reloads the images freed by OnDestoryRes, so
	 * Render has bitmaps to draw after the panel has been hidden.
	 */
	@Override
	public void OnInitRes() 
	{
		m_btMusicMax.setVisibility(View.VISIBLE);
		m_btSoundMax.setVisibility(View.VISIBLE);
		m_btLightMax.setVisibility(View.VISIBLE);
		m_btMusicMin.setVisibility(View.VISIBLE);
		m_btSoundMin.setVisibility(View.VISIBLE);
		m_btLightMin.setVisibility(View.VISIBLE);
		m_rbtShake.setVisibility(View.VISIBLE);
		m_rbtSveMode.setVisibility(View.VISIBLE);
		m_rbtFreshMan.setVisibility(View.VISIBLE);

		try 
		{
			m_ImageBack.OnReLoadImage();   //背景
			m_ImageWordShake.OnReLoadImage();  //震动
			m_ImageWordSveMode.OnReLoadImage();
			m_ImageWordMusic.OnReLoadImage();		//音乐
			m_ImageWordSound.OnReLoadImage();		//音效
			m_ImageWordLight.OnReLoadImage();		//亮度
			m_ImageWordFreshMan.OnReLoadImage();
		} 
		catch (IOException e) 
		{e.printStackTrace();}
	}
	/**
	 * Lays out three rows with 5-pixel gaps, starting at y=35; each row starts at its label width
	 * plus 15, followed by the min button, the bar and the max button. For example, with a 60-wide
	 * label and a 40-wide button, the min button is at x=75 and the bar is at x=120.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		int x=m_ImageWordMusic.GetW()+10+5,y=35,xspace;
		m_btMusicMin.layout(x, y,0 ,0);
		x+=m_btMusicMin.getW()+5;
		m_MusicSeek.layout(x, y, 0, 0);
		x+=m_MusicSeek.GetW()+5;
		m_btMusicMax.layout(x, y, 0, 0);

		x=m_ImageWordSound.GetW()+10+5;
		y+=m_MusicSeek.GetH()+5;
		m_btSoundMin.layout(x, y,0 ,0);
		x+=m_btSoundMin.getW()+5;
		m_SoundSeek.layout(x, y, 0, 0);
		x+=m_SoundSeek.GetW()+5;
		m_btSoundMax.layout(x, y, 0, 0);

		x=m_ImageWordLight.GetW()+10+5;
		y+=m_SoundSeek.GetH()+5;
		m_btLightMin.layout(x, y,0 ,0);
		x+=m_btLightMin.getW()+5;
		m_LightSeek.layout(x, y, 0, 0);
		x+=m_LightSeek.GetW()+5;
		m_btLightMax.layout(x, y, 0, 0);

		// Splits the width left after two tick boxes and two labels into six gaps. For example,
		// with background 600, box 40 and label 100, the gap is (600-80-200)/6 = 53, so the shake
		// box goes at 100+106 = 206 and the SVE box at 600-53-40 = 507.
		xspace = (m_ImageBack.GetW() - m_rbtShake.getW()*2 -  m_ImageWordShake.GetW()*2)/6;
		x = m_ImageWordShake.GetW()+xspace*2;
		y +=m_LightSeek.GetH()+5;
		m_rbtShake.layout(x, y, 0, 0);
		x = m_ImageBack.GetW() -xspace-m_rbtSveMode.getW();
		m_rbtSveMode.layout(x, y, 0, 0);

		// The freshman box sits under the shake box, in the same column.
		x = m_ImageWordShake.GetW()+xspace *2;
		y +=m_rbtShake.getH()+5;
		m_rbtFreshMan.layout(x, y, 0, 0);
	}
	/**
	 * Both branches resync the controls from the global settings. Showing also registers this
	 * panel for callbacks and hiding unregisters it. Resources are loaded or freed before the
	 * parent changes the visibility.
	 */
	@Override
	public void setVisibility(int visibility)
	{
		CGlobalUnitsEx Global = ClientActivity.GetGlobalUnits();
		if(visibility==VISIBLE)
		{
			OnInitRes();
			if(Global != null)
			{
				ConfigBySystem(Global);
				Global.SetCallBack(this);
			}
		}
		else 
		{
			OnDestoryRes();
			if(Global != null)
			{
				ConfigBySystem(Global);
				Global.SetCallBack(null);
			}
		}
		super.setVisibility(visibility);
	}
	/**
	 * Labels are placed from the laid-out controls: each row label ends 5 pixels left of its min
	 * button at the bar's top, and each tick label is centred vertically on its box.
	 */
	@Override
	protected void Render(Canvas canvas)
	{
		//背景
		m_ImageBack.DrawImage(canvas, 0, 0);
		//音乐文字
		int x=m_btMusicMin.getLeft() -5- m_ImageWordMusic.GetW();
		int y= m_MusicSeek.getTop();
		m_ImageWordMusic.DrawImage(canvas, x, y);
		x=m_btSoundMin.getLeft() -5- m_ImageWordSound.GetW();
		y=m_SoundSeek.getTop();
		m_ImageWordSound.DrawImage(canvas, x, y);
		x=m_btLightMin.getLeft() -5- m_ImageWordLight.GetW();
		y=m_LightSeek.getTop();
		m_ImageWordLight.DrawImage(canvas, x, y);
		//选择框文字
		int xspace = (m_ImageBack.GetW() - m_rbtShake.getW()*2-m_ImageWordShake.GetW()*2)/6;
		x 	 = xspace;
		y 	 = m_rbtFreshMan.getTop() + m_rbtFreshMan.getH()/2 -m_ImageWordFreshMan.GetH()/2;
		m_ImageWordFreshMan.DrawImage(canvas, x, y);
		x 	 = xspace;
		y 	 = m_rbtShake.getTop() + m_rbtShake.getH()/2 -m_ImageWordShake.GetH()/2;
		m_ImageWordShake.DrawImage(canvas, x, y);
		// The SVE label ends one gap to the left of its box.
		x 	 = m_rbtSveMode.getLeft() -xspace- m_ImageWordSveMode.GetW();
		y 	 = m_rbtSveMode.getTop() + m_rbtSveMode.getH()/2 -m_ImageWordSveMode.GetH()/2;
		m_ImageWordSveMode.DrawImage(canvas, x, y);
	}
	/**
	 * Runs when the global units object reports a setting change by command id, and moves only the
	 * matching bar. SetProgress gets false here, where the click handler passes true. Always
	 * returns false.
	 */
	@Override
	public boolean OnCallBackDispath(boolean succed, Object obj) 
	{
		if(obj!=null &&succed)
		{
			CGlobalUnitsEx Global = ClientActivity.GetGlobalUnits();
			if(Global !=null)
			{
				// obj must be an Integer; any other type throws ClassCastException.
				int id = (Integer)obj;
				switch(id)
				{
				case CGlobalUnitsEx.IDM_SVE:
					// SVE resyncs every control and then forces the light bar to 0.
					ConfigBySystem(Global);
					if(succed)
					{
						m_LightSeek.SetProgress(0, false);
					}
					break;
				case CGlobalUnitsEx.IDM_LIGHTUP:
					// Maps system light from the range 20..255 onto 0..max, and values below 20
					// clamp to 0. For example, light 137 with a bar max of 100 gives 117*100/235 =
					// 49.
					int d      = Global.GetSystemLight();
					m_LightSeek.SetProgress(Math.max(0, d-20) *m_LightSeek.GetMax()/(255-20), false);
					break;
				case CGlobalUnitsEx.IDM_MUSICUP:
					d = Global.GetSystemMusic();
					// Scales the music level to the bar's range; for example, level 8 of 15 with a
					// bar max of 100 gives 53.
					m_MusicSeek.SetProgress(m_MusicSeek.GetMax()*d/Global.GetMaxMusic(), false);
					break;
				case CGlobalUnitsEx.IDM_SOUNDUP:
					int k = Global.GetSystemSound();
					m_SoundSeek.SetProgress(m_SoundSeek.GetMax()*k/Global.GetMaxSound(), false);
					break;
				case CGlobalUnitsEx.IDM_LIGHTDOWN:
					d = Global.GetSystemLight();
					m_LightSeek.SetProgress(Math.max(0, d-20) *m_LightSeek.GetMax()/(255-20), false);
					break;
				case CGlobalUnitsEx.IDM_MUSICDOWN:
					d = Global.GetSystemMusic();
					m_MusicSeek.SetProgress(m_MusicSeek.GetMax()*d/Global.GetMaxMusic(), false);
					break;
				case CGlobalUnitsEx.IDM_SOUNDDOWN:
					int v = Global.GetSystemSound();
					m_SoundSeek.SetProgress(m_SoundSeek.GetMax()*v/Global.GetMaxSound(), false);
					break;

				}
			}
		}
		return false;
	}
	/**
	 * Min and max buttons move their bar to an end, and tick boxes flip their tick and push the
	 * new state to the global object. Returns true for any of the nine controls and false for
	 * anything else.
	 */
	@Override
	public boolean onSingleClick(View view, Object extra) 
	{
		boolean Check=false;
		//Max...
		if(view.getId() == m_btMusicMax.getId())
		{
			m_MusicSeek.SetProgress(m_MusicSeek.GetMax(), true);
			Check=true;
		}
		else if(view.getId() == m_btMusicMin.getId())
		{
			m_MusicSeek.SetProgress(0, true);
			Check=true;
		}
		else if(view.getId() == m_btSoundMax.getId())
		{
			m_SoundSeek.SetProgress(m_SoundSeek.GetMax(), true);
			Check=true;
		}
		else if(view.getId() == m_btSoundMin.getId())
		{
			m_SoundSeek.SetProgress(0, true);
			Check=true;
		}
		else if(view.getId() == m_btLightMax.getId())
		{
			m_LightSeek.SetProgress(m_LightSeek.GetMax(), true);
			Check=true;
		}
		else if(view.getId() == m_btLightMin.getId())
		{
			m_LightSeek.SetProgress(0, true);
			Check=true;
		}
		//check...
		else if( view.getId() == m_rbtShake.getId())
		{
			CGlobalUnitsEx   Global = ClientActivity.GetGlobalUnits();
			if(Global != null)
			{
				// The box toggles only when global units exist; without them the click still
				// counts as handled but nothing changes.
				m_rbtShake.SetTickOff(!m_rbtShake.GetTickOff());
				Global.OnVibrator(m_rbtShake.GetTickOff());
			}
			Check = true;
		}
		else if(view.getId() == m_rbtSveMode.getId())
		{
			CGlobalUnitsEx   Global = ClientActivity.GetGlobalUnits();
			if(Global != null)
			{
				m_rbtSveMode.SetTickOff(!m_rbtSveMode.GetTickOff());
				Global.OnSve(m_rbtSveMode.GetTickOff());
			}
			Check = true;
		}
		else if(view.getId() == m_rbtFreshMan.getId())
		{
			CGlobalUnitsEx   Global = ClientActivity.GetGlobalUnits();
			if(Global != null)
			{
				m_rbtFreshMan.SetTickOff(!m_rbtFreshMan.GetTickOff());
				Global.OnFreshManMode(m_rbtFreshMan.GetTickOff());
			}
			Check = true;
		}
		return Check;
	}
	/**
	 * Converts a bar position into global units, the inverse of the mappings in ConfigBySystem and
	 * the callback.
	 */
	@Override
	public void OnSeekChange(View view) 
	{
		CGlobalUnitsEx Global  = ClientActivity.GetGlobalUnits();
		if(Global !=null)
		{
			if(view.getId() == m_MusicSeek.getId())
			{
				// For example, progress 53 of 100 with a max music of 15 gives 7, not the 8 that
				// produced 53, because both directions truncate.
				int Volume  = Global.GetMaxMusic()*m_MusicSeek.GetProgress()/m_MusicSeek.GetMax();
				Global.OnSetMusic(Volume);
			}
			else if(view.getId() == m_SoundSeek.getId())
			{
				 int Volume = Global.GetMaxSound()*m_SoundSeek.GetProgress()/m_SoundSeek.GetMax();
				 Global.OnSetSound(Volume);
			}
			else if(view.getId() == m_LightSeek.getId())
			{
				// Maps the bar range 0..max onto light 20..255. For example, progress 49 of 100
				// gives 49*235/100+20 = 135, so a round trip from 137 loses 2.
				int Light = ((m_LightSeek.GetProgress()) *(255-20))/m_LightSeek.GetMax()+20;
				Global.OnSetLight(Light);
			}
		}
	}
	/**按照系统设定设置界面
	 * @param Global*/
	private void ConfigBySystem(CGlobalUnitsEx Global)
	{
		// Copies the three levels and the three mode flags from the global object into the
		// controls, using the same scalings as the callback handler.
		if(Global !=null)
		{
			int SystemMusic  = Global.GetSystemMusic();
			int SystemSound	= Global.GetSystemSound();
			int SystemLight	=  Global.GetSystemLight();
			m_MusicSeek.SetProgress(m_MusicSeek.GetMax()*SystemMusic/Global.GetMaxMusic(), false);
			m_SoundSeek.SetProgress(m_SoundSeek.GetMax()*SystemSound/Global.GetMaxSound(), false);
			m_LightSeek.SetProgress(Math.max(0,SystemLight-20)*m_LightSeek.GetMax()/(255-20), false);
			//震动模式
			m_rbtShake.SetTickOff(Global.IsShakeMode());
			m_rbtSveMode.SetTickOff(Global.IsSVEMode());
			m_rbtFreshMan.SetTickOff(Global.IsFreshManMode());
		}
	}
	/**
	 * The panel's size comes from the background image, and is 0 if that image was never loaded.
	 */
	@Override
	public int GetH() 
	{
		return m_ImageBack!=null?m_ImageBack.GetH():0;
	}
	@Override
	public int GetW()
	{
		return m_ImageBack!=null?m_ImageBack.GetW():0;
	}
	/**
	 * Returning true consumes every touch, so touches on empty parts of the panel do not reach the
	 * views behind it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		Log.e("CGameChat", "onTouchEvent"+event.getAction());
		return true;
	}	
	protected CImageEx m_ImageBack;
	protected CImageEx m_ImageWordShake;		//震动
	protected CImageEx m_ImageWordSveMode;
	protected CImageEx m_ImageWordMusic;		//音乐
	protected CImageEx m_ImageWordSound;		//音效
	protected CImageEx m_ImageWordLight;		//亮度
	protected CImageEx m_ImageWordFreshMan;		//新手
	protected CImage m_ImageTickoff;
	protected CImage m_ImageTickFram;
	protected CImage    m_ImageTop;
	//滑动条
	protected CSeekBar          m_MusicSeek;
	protected CSeekBar          m_SoundSeek;
	protected CSeekBar          m_LightSeek;
	//按钮
	protected CImageButton     m_btMusicMax;	//音乐
	protected CImageButton     m_btSoundMax;	//音效
	protected CImageButton     m_btLightMax;	//灯光
	protected CImageButton     m_btMusicMin;	//音乐
	protected CImageButton     m_btSoundMin;	//音效
	protected CImageButton     m_btLightMin;	//灯光
	protected CRadioButton	 m_rbtShake;
	protected CRadioButton	 m_rbtSveMode;
	protected CRadioButton	 m_rbtFreshMan;
}
