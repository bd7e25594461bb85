/*
 * A hidden, unclickable card-back view whose background is one card-back bitmap shared by all
 * instances. m_moveListener is an animation listener that stores a user index. When its animation
 * ends it calls this view's OnCallBackDispath, which hides the view and sends IDM_DISPATH_TO with
 * that user and the game view's tag.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import BrariMex.CImage;

import Lib_Interface.ICallBack;

import DalraRio.CActivity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.RedTen.Game_Engine.CGameClientView;
import com.qp.jxkloxclient.plazz.ClientActivity;

public class CMoveCard  extends View implements ICallBack
{
	public CMoveCard(Context context) 
	{
		super(context);
		setClickable(false);
		setVisibility(INVISIBLE);
	    // The static card-back image is loaded once when the class loads, so it already exists
	    // when the first constructor runs.
	    setBackgroundDrawable(new BitmapDrawable(m_ImageBack.GetBitMap()));
		m_moveListener = new CMoveListener(this);
	}
	public void SetUserIndex(int user)
	{
		m_moveListener.SetUserIndex(user);
	}
	public int GetH()
	{
		return m_ImageBack.GetH();
	}
	public int GetW()
	{
		return m_ImageBack.GetW();
	}
	@Override
	public boolean OnCallBackDispath(boolean succeed, Object obj) 
	{
		setVisibility(INVISIBLE);
		// obj must be an Integer user index, as the listener supplies.
		int user = (Integer)obj;
		setDrawingCacheEnabled(false);
		GDF.SendMainMessage(CGameClientView.IDM_DISPATH_TO, user, ClientActivity.GetGameClientView().GetTag(), null);
		return true;
	}	
	public CMoveListener m_moveListener;
	class CMoveListener implements Animation.AnimationListener
	{
		public CMoveListener(ICallBack callback)
		{
			this.callback = callback;
		}
		public void SetUserIndex(int user)
		{
			this.user = user;
		}
		ICallBack callback;
		int user;
		@Override
		public void onAnimationEnd(Animation animation) 
		{
			callback.OnCallBackDispath(true, user);
		}
		@Override
		public void onAnimationRepeat(Animation animation) 
		{
			//无效
		}
		@Override
		public void onAnimationStart(Animation animation) 
		{
			//无效
		}
	}
	static CImage  m_ImageBack = new CImage(GDF.GetContext(), CActivity.RES_PATH+"gameres/rt/cardback.png", null,true);
}
