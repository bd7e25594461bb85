/*
 * Builds a bar of five image buttons drawn over a background image, all reporting taps to the one
 * click listener handed to the constructor. The bar's size is the background image's size, and
 * onLayout spreads the buttons across it in equal gaps, centred vertically. OnDestoryRes hides
 * every button and OnInitRes shows them again, while Render paints only the background.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Room;

import BrariMex.CImage;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class CBankBar extends CViewEngine implements IRangeObtain{

	
	public CImageButton m_btTake;
	public CImageButton m_btSave;
	public CImageButton m_btTransfer;//转账
	public CImageButton m_btBuyFlower;
	public CImageButton m_btSelFlower;
	CImage m_ImageBack;
	
	public CBankBar(Context context,ISingleClickListener SingleClickListener) {
		super(context);
		
		// Clears the will-not-draw flag so this container's own drawing runs and the background
		// can be painted; the buttons draw themselves as child views.
		setWillNotDraw(false);	
		
		m_btTake= new CImageButton(context, CActivity.RES_PATH+"room/bt_takescore.png");
		m_btSave= new CImageButton(context, CActivity.RES_PATH+"room/bt_savescore.png");
		m_btTransfer = new CImageButton(context, CActivity.RES_PATH+"room/bt_transferscore.png");
		m_btBuyFlower= new CImageButton(context, CActivity.RES_PATH+"room/bt_buyflower.png");
		m_btSelFlower= new CImageButton(context, CActivity.RES_PATH+"room/bt_selflower.png");
		m_ImageBack=new CImage(context,CActivity.RES_PATH+"room/bg_bankbar.png",null,false);
		
		m_btTake.setSingleClickListener(SingleClickListener);
		m_btSave.setSingleClickListener(SingleClickListener);
		m_btTransfer.setSingleClickListener(SingleClickListener);
		m_btBuyFlower.setSingleClickListener(SingleClickListener);
		m_btSelFlower.setSingleClickListener(SingleClickListener);
		
		addView(m_btTake);
		addView(m_btSave);
		addView(m_btTransfer);
		addView(m_btBuyFlower);
		addView(m_btSelFlower);
		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		//计算位置
		int xspace=(GetW()-m_btSave.getW()*5)/6;
		// Centres the row vertically; a bar 60 high with buttons 40 high gives a top offset of 10.
		int yspace=(GetH()-m_btSave.getH())/2;
		
		// Left-to-right order is Save, Take, Transfer, BuyFlower, SelFlower, which differs from
		// the order the buttons were added.
		m_btSave.layout(xspace,yspace,0,0);	
		m_btTake.layout(xspace*2+m_btSave.getW(),yspace,0,0);
		m_btTransfer.layout(xspace*3+m_btSave.getW()*2,yspace,0,0);	
		m_btBuyFlower.layout(xspace*4+m_btSave.getW()*3,yspace,0,0);	
		m_btSelFlower.layout(xspace*5+m_btSave.getW()*4,yspace,0,0);	

	}
	
	
	@Override
	public void ActivateView() {
		
	}


	@Override
	public void OnDestoryRes()
	{
		m_btTake.setVisibility(View.INVISIBLE);
		m_btSave.setVisibility(View.INVISIBLE);
		m_btTransfer.setVisibility(View.INVISIBLE);
		m_btBuyFlower.setVisibility(View.INVISIBLE);
		m_btSelFlower.setVisibility(View.INVISIBLE);
	}

	
	@Override
	public void OnInitRes() 
	{
		m_btTake.setVisibility(View.VISIBLE);
		m_btSave.setVisibility(View.VISIBLE);
		m_btTransfer.setVisibility(View.VISIBLE);
		m_btBuyFlower.setVisibility(View.VISIBLE);
		m_btSelFlower.setVisibility(View.VISIBLE);
	}

	
	@Override
	protected void Render(Canvas canvas)
	{
		if(m_ImageBack!=null)
			m_ImageBack.DrawImage(canvas, 0, 0);			
	}

	
	@Override
	public int GetH() 
	{
		// Returns 0 when there is no background image; GetW below does the same, and both feed the
		// gap arithmetic in onLayout.
		return (m_ImageBack!=null)?m_ImageBack.GetH():0;
	}

	
	@Override
	public int GetW() 
	{
		return (m_ImageBack!=null)?m_ImageBack.GetW():0;
	}

}
