/*
 * Builds a settings panel drawn over a background image, with three rows of min button, seek bar
 * and max button for music, sound and light, and three tick radio buttons for shake, SVE mode and
 * freshman mode. Values flow both ways through the global units returned by
 * ClientActivity.GetGlobalUnits. User clicks and seek changes are scaled and pushed to them, while
 * ConfigBySystem and OnCallBackDispath pull their values back into the controls. setVisibility
 * drives the lifecycle: it reloads or releases the images and sets or clears this panel as the
 * global callback. onLayout places the child controls, and Render draws the word images relative
 * to those positions.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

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

/**
 * <p>CGameOptionEngine 设置了声音和灯光选项,及基本按钮
 */


public class CGameOptionEngine extends CViewEngine implements IRangeObtain,ISeekControl,ISingleClickListener,ICallBack{

    /**
     * Creates the seek bars first, then loads the word and background images, then builds the
     * buttons. Every seek bar reports to OnSeekChange and every button reports to onSingleClick
     * through this object.
     */
    public CGameOptionEngine(Context context) {
        super(context);
        // Clears the will-not-draw flag so the framework draws this container itself, not only its
        // children.
        this.setWillNotDraw(false);
        m_MusicSeek=new CSeekBar(context);
        m_SoundSeek=new CSeekBar(context);
        m_LightSeek=new CSeekBar(context);

        try {

            m_ImageBack =new CImageEx(CActivity.RES_PATH+"option/game_option_bg.png");
            m_ImageWordShake =new CImageEx(CActivity.RES_PATH+"option/word_shake.png");
            m_ImageWordSveMode =new CImageEx(CActivity.RES_PATH+"option/word_sve.png");
            m_ImageWordMusic  =new CImageEx(CActivity.RES_PATH+"option/word_music.png");
            m_ImageWordSound =new CImageEx(CActivity.RES_PATH+"option/word_sound.png");
            m_ImageWordLight  =new CImageEx(CActivity.RES_PATH+"option/word_light.png");
            m_ImageWordFreshMan  =new CImageEx(CActivity.RES_PATH+"option/word_freshman.png");

        } catch (IOException e) {
            e.printStackTrace();
        }


        m_ImageTop =new CImage(context, CActivity.RES_PATH +"option/option_top.png", null, false);
        m_btMusicMax=new CImageButton(context, CActivity.RES_PATH +"option/flag_music_big.png", true);
        m_btSoundMax=new CImageButton(context, CActivity.RES_PATH +"option/flag_music_big.png", true);
        m_btLightMax=new CImageButton(context, CActivity.RES_PATH +"option/flag_light_big.png", true);
        m_btMusicMin=new CImageButton(context, CActivity.RES_PATH +"option/flag_music.png", true);
        m_btSoundMin=new CImageButton(context, CActivity.RES_PATH +"option/flag_music.png", true);
        m_btLightMin=new CImageButton(context, CActivity.RES_PATH +"option/flag_light.png", true);

        m_rbtShake=new CRadioButton(context,TickFramPath,TickOffPath,"");
        m_rbtSveMode=new CRadioButton(context,TickFramPath,TickOffPath,"");
        m_rbtFreshMan=new CRadioButton(context,TickFramPath,TickOffPath,"");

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

        // All twelve controls become children so onLayout can place them. The seek bars stay
        // visible through OnDestoryRes, which only hides buttons.
        this.addView(m_rbtShake);
        this.addView(m_rbtSveMode);
        this.addView(m_rbtFreshMan);
        this.addView(m_btMusicMax);
        this.addView(m_btSoundMax);
        this.addView(m_btLightMax);
        this.addView(m_btMusicMin);
        this.addView(m_btSoundMin);
        this.addView(m_btLightMin);
        this.addView(m_MusicSeek);
        this.addView(m_SoundSeek);
        this.addView(m_LightSeek);
    }

    @Override
    public void ActivateView() {

    }

    /**
     * Hides the buttons and frees the word and background bitmaps. OnInitRes undoes both, and
     * setVisibility calls one or the other.
     */
    @Override
    public void OnDestoryRes() {
        m_btMusicMax.setVisibility(View.INVISIBLE);
        m_btSoundMax.setVisibility(View.INVISIBLE);
        m_btLightMax.setVisibility(View.INVISIBLE);
        m_btMusicMin.setVisibility(View.INVISIBLE);
        m_btSoundMin.setVisibility(View.INVISIBLE);
        m_btLightMin.setVisibility(View.INVISIBLE);
        m_rbtShake.setVisibility(View.INVISIBLE);
        m_rbtSveMode.setVisibility(View.INVISIBLE);
        m_rbtFreshMan.setVisibility(View.INVISIBLE);

        m_ImageBack.OnReleaseImage();
        m_ImageWordShake.OnReleaseImage();
        m_ImageWordSveMode.OnReleaseImage();
        m_ImageWordMusic.OnReleaseImage();
        m_ImageWordSound.OnReleaseImage();
        m_ImageWordLight.OnReleaseImage();
        m_ImageWordFreshMan.OnReleaseImage();

    }

    /**
     * Shows the buttons again and reloads each released image. If one reload throws, the error is
     * printed and the images after it are not reloaded.
     */
    @Override
    public void OnInitRes() {

        m_btMusicMax.setVisibility(View.VISIBLE);
        m_btSoundMax.setVisibility(View.VISIBLE);
        m_btLightMax.setVisibility(View.VISIBLE);
        m_btMusicMin.setVisibility(View.VISIBLE);
        m_btSoundMin.setVisibility(View.VISIBLE);
        m_btLightMin.setVisibility(View.VISIBLE);
        m_rbtShake.setVisibility(View.VISIBLE);
        m_rbtSveMode.setVisibility(View.VISIBLE);
        m_rbtFreshMan.setVisibility(View.VISIBLE);

        try {

            m_ImageBack.OnReLoadImage();
            m_ImageWordShake.OnReLoadImage();
            m_ImageWordSveMode.OnReLoadImage();
            m_ImageWordMusic.OnReLoadImage();
            m_ImageWordSound.OnReLoadImage();
            m_ImageWordLight.OnReLoadImage();
            m_ImageWordFreshMan.OnReLoadImage();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out three rows with 5-pixel gaps. Each row starts 15 pixels past its word image width,
     * which leaves room for Render to draw the word 10 pixels from the left edge. Min button, seek
     * bar and max button then follow left to right. Rows stack downward from y=35, each one seek
     * bar height plus 5 below the last.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width=0;
        int height=0;
        int x=0;
        int y=0;
        //音乐选项
        x=m_ImageWordMusic.GetW()+10+5;
        y=35;
        m_btMusicMin.layout(x, y, width, height);
        x+=m_btMusicMin.getW()+5;
        m_MusicSeek.layout(x, y, width, height);
        x+=m_MusicSeek.GetW()+5;
        m_btMusicMax.layout(x, y, width, height);
        //音效选项
        x=m_ImageWordSound.GetW()+10+5;
        y+=m_MusicSeek.GetH()+5;
        m_btSoundMin.layout(x, y, width, height);
        x+=m_btSoundMin.getW()+5;
        m_SoundSeek.layout(x, y, width, height);
        x+=m_SoundSeek.GetW()+5;
        m_btSoundMax.layout(x, y, width, height);
        //亮度选项
        x=m_ImageWordLight.GetW()+10+5;
        y+=m_SoundSeek.GetH()+5;
        m_btLightMin.layout(x, y, width, height);
        x+=m_btLightMin.getW()+5;
        m_LightSeek.layout(x, y, width, height);
        x+=m_LightSeek.GetW()+5;
        m_btLightMax.layout(x, y, width, height);
        //震动选项//SVE模式//新手模式
        int xspace=(m_ImageBack.GetW()-m_rbtShake.getW()*2-m_ImageWordShake.GetW()*2)/6;
        x=m_ImageWordShake.GetW()+xspace*2;
        y+=m_LightSeek.GetH()+5;
        m_rbtShake.layout(x, y, width, height);
        x=m_ImageBack.GetW()-xspace-m_rbtSveMode.getW();
        m_rbtSveMode.layout(x, y, width, height);
        x=m_ImageWordShake.GetW()+xspace*2;
        y+=m_rbtShake.getH()+5;
        m_rbtFreshMan.layout(x, y, width, height);
    }

    /**
     * Resources are restored or released before super changes visibility. On show, the controls
     * are resynced from the global values and this panel becomes the global callback. On hide,
     * they are resynced and the callback is cleared, so OnCallBackDispath only runs while the
     * panel is shown. With no global units, only the resources and visibility change.
     */
    @Override
    public void setVisibility(int visibility) {
        CGlobalUnitsEx Global=ClientActivity.GetGlobalUnits();
        if(visibility== VISIBLE)
        {
            OnInitRes();
            if(Global!=null) {
                ConfigBySystem(Global);
                Global.SetCallBack(this);
            }
        }
        else
        {
            OnDestoryRes();
            if(Global!=null)
            {
                ConfigBySystem(Global);
                Global.SetCallBack(null);
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Draws the background at the origin and each word image just left of its row, using the child
     * positions set by onLayout. Example: the music min button was placed at word width + 15, so
     * left - 5 - word width puts the word at x = 10, top-aligned with the seek bar.
     */
    @Override
    protected void Render(Canvas canvas) {
        m_ImageBack.DrawImage(canvas, 0, 0);
        int x=0;
        int y=0;
        //音乐选项
        x=m_btMusicMin.getLeft()-5-m_ImageWordMusic.GetW();
        y=m_MusicSeek.getTop();
        m_ImageWordMusic.DrawImage(canvas, x, y);
        //音效选项
        x=m_btSoundMin.getLeft()-5-m_ImageWordSound.GetW();
        y=m_SoundSeek.getTop();
        m_ImageWordSound.DrawImage(canvas, x, y);
        //亮度选项
        x=m_btLightMin.getLeft()-5-m_ImageWordLight.GetW();
        y=m_LightSeek.getTop();
        m_ImageWordLight.DrawImage(canvas,x,y);
        //震动选项//SVE模式//新手模式
        int xspace=(m_ImageBack.GetW()-m_rbtShake.getW()*2-m_ImageWordShake.GetW()*2)/6;
        x=xspace;
        // Radio labels are centred vertically on their radio button: top + half its height - half
        // the label height.
        y=m_rbtFreshMan.getTop()+m_rbtFreshMan.getH()/2-m_ImageWordFreshMan.GetH()/2;
        m_ImageWordFreshMan.DrawImage(canvas, x, y);
        x=xspace;
        y=m_rbtShake.getTop()+m_rbtShake.getH()/2-m_ImageWordShake.GetH()/2;
        m_ImageWordShake.DrawImage(canvas, x, y);
        // The SVE label ends xspace pixels before its radio, mirroring the gap between the shake
        // label and its radio.
        x=m_rbtSveMode.getLeft()-xspace-m_ImageWordSveMode.GetW();
        y=m_rbtSveMode.getTop()+m_rbtSveMode.getH()/2-m_ImageWordSveMode.GetH()/2;
        m_ImageWordSveMode.DrawImage(canvas, x, y);
    }

    /**
     * Expects obj to be an Integer id. Ids 3 and 4 refresh the light bar, 6 and 7 the music bar,
     * and 9 and 10 the sound bar. Id 0 resyncs every control and then sets the light bar to zero.
     * Other ids, a false flag or a null obj change nothing, and the method always returns false.
     */
    @Override
    public boolean OnCallBackDispath(boolean succed, Object obj) {
        if (obj != null) {
            if(succed)
            {
                CGlobalUnitsEx Global=ClientActivity.GetGlobalUnits();
                if(Global!=null)
                {
                    int id=(Integer)obj;
                    switch (id)
                    {
                        case CGlobalUnitsEx.IDM_LIGHTUP:
                        case CGlobalUnitsEx.IDM_LIGHTDOWN:
                            int light=Global.GetSystemLight();
                            // Inverse of the light mapping in OnSeekChange, so values at or below
                            // 20 clamp to progress 0. Example with max 100 and light 137:
                            // (137-20)*100/235 = 49, so integer division can shift a round trip by
                            // one step.
                            m_LightSeek.SetProgress(Math.max(0, light-20)*m_LightSeek.GetMax()/235,false);
                            break;
                        case CGlobalUnitsEx.IDM_MUSICUP:
                        case CGlobalUnitsEx.IDM_MUSICDOWN:
                            int music=Global.GetSystemMusic();
                            // Scales the global music value to the bar range. The false flag is
                            // passed wherever the value comes from global state, and true where
                            // the user acts.
                            m_MusicSeek.SetProgress(m_MusicSeek.GetMax()*music/Global.GetMaxMusic(),false);
                            break;
                        case CGlobalUnitsEx.IDM_SOUNDUP:
                        case CGlobalUnitsEx.IDM_SOUNDDOWN:
                            int sound=Global.GetSystemSound();
                            m_SoundSeek.SetProgress(m_SoundSeek.GetMax()*sound/Global.GetMaxSound(),false);
                            break;
                        case CGlobalUnitsEx.IDM_SVE:
                            ConfigBySystem(Global);
                            if(succed) {
                                m_LightSeek.SetProgress(0, false);
                            }
                            break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Matches the clicked view by id. Min and max buttons move their bar to 0 or to its max. Radio
     * buttons flip their tick-off state and pass the new state to the global units, but only when
     * those exist; otherwise the radio stays as it was. Returns false only for an unknown view.
     */
    @Override
    public boolean onSingleClick(View view, Object obj) {
        if(view.getId()==m_btMusicMax.getId())
        {
            m_MusicSeek.SetProgress(m_MusicSeek.GetMax(),true);
        }
        else if(view.getId()==m_btMusicMin.getId())
        {
            m_MusicSeek.SetProgress(0,true);
        }
        else if(view.getId()==m_btSoundMax.getId())
        {
            m_SoundSeek.SetProgress(m_SoundSeek.GetMax(),true);
        }
        else if(view.getId()==m_btSoundMin.getId())
        {
            m_SoundSeek.SetProgress(0,true);
        }
        else if(view.getId()==m_btLightMax.getId())
        {
            m_LightSeek.SetProgress(m_LightSeek.GetMax(),true);
        }
        else if(view.getId()==m_btLightMin.getId())
        {
            m_LightSeek.SetProgress(0,true);
        }
        else if(view.getId()==m_rbtShake.getId())
        {
            CGlobalUnitsEx global=ClientActivity.GetGlobalUnits();
            if(global!=null)
            {
                m_rbtShake.SetTickOff(!m_rbtShake.GetTickOff());
                global.OnVibrator(m_rbtShake.GetTickOff());
            }
        }
        else if(view.getId()==m_rbtSveMode.getId())
        {
            CGlobalUnitsEx global=ClientActivity.GetGlobalUnits();
            if(global!=null)
            {
                m_rbtSveMode.SetTickOff(!m_rbtSveMode.GetTickOff());
                global.OnSve(m_rbtSveMode.GetTickOff());
            }
        }
        else if(view.getId()==m_rbtFreshMan.getId())
        {
            CGlobalUnitsEx global=ClientActivity.GetGlobalUnits();
            if(global!=null)
            {
                m_rbtFreshMan.SetTickOff(!m_rbtFreshMan.GetTickOff());
                global.OnFreshManMode(m_rbtFreshMan.GetTickOff());
            }
        }
        else
            return false;
        return true;
    }

    /**
     * Pushes a bar's progress to the global units, scaled to their range. Example: if GetMaxMusic
     * returned 15 and the bar max is 100, progress 50 sends 15*50/100 = 7, since integer division
     * truncates.
     */
    @Override
    public void OnSeekChange(View view) {
        CGlobalUnitsEx global=ClientActivity.GetGlobalUnits();
        if(global!=null)
        {
            if(view.getId()==m_MusicSeek.getId())
            {
                int music=global.GetMaxMusic()*m_MusicSeek.GetProgress()/m_MusicSeek.GetMax();
                global.OnSetMusic(music);
            }
            else if(view.getId()==m_SoundSeek.getId())
            {
                int sound=global.GetMaxSound()*m_SoundSeek.GetProgress()/m_SoundSeek.GetMax();
                global.OnSetSound(sound);
            }
            else if(view.getId()==m_LightSeek.getId())
            {
                // Light maps progress 0..max onto 20..255: 0 gives 20 and max gives 235+20 = 255.
                // With max 100, progress 50 gives 117+20 = 137.
                int light=235*m_LightSeek.GetProgress()/m_LightSeek.GetMax()+20;
                global.OnSetLight(light);
            }
        }
    }
    /**
     * Copies all six global settings into the controls, using the same scaling as
     * OnCallBackDispath, and does nothing when Global is null.
     */
    private void ConfigBySystem(CGlobalUnitsEx Global) {
        if(Global!=null)
        {
            int music= Global.GetSystemMusic();
            int sound=Global.GetSystemSound();
            int light=Global.GetSystemLight();
            m_MusicSeek.SetProgress(m_MusicSeek.GetMax()*music/Global.GetMaxMusic(),false);
            m_SoundSeek.SetProgress(m_SoundSeek.GetMax()*sound/Global.GetMaxSound(),false);
            m_LightSeek.SetProgress(Math.max(0, light-20)*m_LightSeek.GetMax()/235,false);
            m_rbtShake.SetTickOff(Global.IsShakeMode());
            m_rbtSveMode.SetTickOff(Global.IsSVEMode());
            m_rbtFreshMan.SetTickOff(Global.IsFreshManMode());
        }
    }

    /**
     * The panel size is the background image size, or 0 when that image was never created.
     */
    @Override
    public int GetH() {
        return m_ImageBack!=null?m_ImageBack.GetH():0;
    }

    @Override
    public int GetW() {
        return m_ImageBack!=null?m_ImageBack.GetW():0;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("CGameChat","onTouchEvent"+event.getAction());
        return true;
    }

    /**
     * Shared by all three radio buttons: TickFramPath is passed as the frame image and TickOffPath
     * as the tick image.
     */
    public static final String TickOffPath=CActivity.RES_PATH +"option/rbt_tickoff.png";
    public static final String TickFramPath=CActivity.RES_PATH+"option/bg_tickoff.png";
    //选择背景
    protected CImage m_ImageTickFram;
    //选择
    protected CImage m_ImageTickoff;
    //上
    protected CImage m_ImageTop;
    //最高音乐
    protected CImageButton m_btMusicMax;
    //最高音效
    protected CImageButton m_btSoundMax;
    //最高亮度
    protected CImageButton m_btLightMax;
    //最低音乐
    protected CImageButton m_btMusicMin;
    //最低音效
    protected CImageButton m_btSoundMin;
    //最低亮度
    protected CImageButton m_btLightMin;
    //震动
    protected CRadioButton m_rbtShake;
    //SVE模式
    protected CRadioButton m_rbtSveMode;
    //新手模式
    protected CRadioButton m_rbtFreshMan;
    //背景
    protected CImageEx m_ImageBack;
    //震动
    protected CImageEx m_ImageWordShake;
    //SVE模式
    protected CImageEx m_ImageWordSveMode;
    //音乐
    protected CImageEx m_ImageWordMusic;
    //音效
    protected CImageEx m_ImageWordSound;
    //亮度
    protected CImageEx m_ImageWordLight;
    //新手模式
    protected CImageEx m_ImageWordFreshMan;



    //音乐
    protected CSeekBar m_MusicSeek;
    //音效
    protected CSeekBar m_SoundSeek;
    //亮度
    protected CSeekBar m_LightSeek;
}
