/*
 * Shows a card-back image as a non-clickable view that starts hidden and reports the end of a move
 * animation. The animation owner attaches m_moveListener. When the animation ends, the listener
 * calls OnCallBackDispath with its stored user index. That call hides the view and sends message
 * 1112 with the index and the client view's tag.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

import BrariMex.CImage;

import Lib_Interface.ICallBack;

import DalraRio.CActivity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.OX.Game_Engine.CGameClientView;
import com.qp.jxkloxclient.plazz.ClientActivity;

/**
 * <p>CMoveCard 移动牌子
 */

public class CMoveCard extends View implements ICallBack{

    public CMoveCard(Context context) {
        super(context);
        //禁止点击事件
        this.setClickable(false);
        this.setVisibility(View.INVISIBLE);
        // The background bitmap comes from a static image loaded once at class initialisation, so
        // GDF.GetContext must already be usable when this class is first used.
        this.setBackgroundDrawable(new BitmapDrawable(m_ImageBack.GetBitMap()));
        m_moveListener=new CMoveListener(this);
    }
    /**
     * Must be set before the animation ends, because onAnimationEnd forwards this stored index.
     */
    public void SetUserIndex(int User) {
        m_moveListener.user=User;
    }

    @Override
    public boolean OnCallBackDispath(boolean succeed, Object obj) {
        this.setVisibility(View.INVISIBLE);
        int user=(Integer)obj;
        this.setDrawingCacheEnabled(false);
        GDF.SendMainMessage(CGameClientView.IDM_DISPATH_TO, user, ClientActivity.GetGameClientView().GetTag(), null);
        return true;
    }
    class CMoveListener implements Animation.AnimationListener {
        ICallBack callback;
        public CMoveListener(ICallBack callback)
        {
            this.callback=callback;
        }
        int user;
        @Override
        public void onAnimationEnd(Animation animation) {
            callback.OnCallBackDispath(true, user);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
        public void SetUserIndex(int User) {
            this.user=User;
        }
    }

    public CMoveListener m_moveListener;
    static CImage m_ImageBack=new CImage(GDF.GetContext(),CActivity.RES_PATH+"card/card_54.png",null,true);
}
