/*
 * Draws one playing card as a clickable button, mapping the card data to one of 55 shared face
 * images. A press on a big, clickable card lays a mask image over the face until the touch ends.
 * The images and the card size are loaded once in the static block for every instance.
 * OnReleaseImage releases them together, and onDraw reloads each one when its bitmap is found
 * missing. A card data of 0 means no card: nothing is drawn and touches are refused.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

import BrariMex.CImageEx;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CButton;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;

import java.io.IOException;

public class CCard extends CButton
{
	protected int m_CardData;
	protected boolean m_Shoot;	
	/**
	 * Shared by all cards and indexed through GetCardIndex, with slot 54 as the fallback for card
	 * data that maps outside 0 to 54.
	 */
	public static CImageEx[] 	m_ImageBCard = new CImageEx[55];
	public static int 		  	m_BWidth=0;
	public static int 		  	m_BHeight=0;
	public static CImageEx 	m_ImageBMask;
	
	
	static
	{
		try
		{
			for(int i=0;i<m_ImageBCard.length;i++)		m_ImageBCard[i] = new CImageEx(CActivity.RES_PATH+"card/card_"+i+".png",CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
			m_ImageBMask = new CImageEx(CActivity.RES_PATH+"card/card_mask.png",CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		// Every card view measures and lays itself out at the mask image's size, not at the size
		// of its face image.
		m_BWidth =  m_ImageBMask.GetW();
		m_BHeight = m_ImageBMask.GetH();
	}
	
	protected boolean m_bButtonPressed = false;
	protected int m_CardMode = SMALL_CARD;
	
	public final static int SMALL_CARD  = 0;
	public final static int MIDDLE_CARD = 1;
	public final static int BIG_CARD    = 2;
	
	public CCard(Context context,int CardMode) 
	{
		super(context);
		this.setBackgroundDrawable(null);
		this.m_CardMode = CardMode;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		this.setMeasuredDimension(m_BWidth, m_BHeight);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) 
	{
		// Right and bottom are ignored, so the view keeps the mask size whatever bounds the parent
		// offers.
		this.layout(left, top, left+m_BWidth, top+m_BHeight);
	}
	
	@Override
	public void onDraw(Canvas canvas) 
	{
		if(m_CardData!=0)
		{
			int Index = GetCardIndex(m_CardData);
			
			// A null bitmap means OnReleaseImage has run, so the face is reloaded on its first
			// draw afterwards.
			if(m_ImageBCard[Index].GetBitMap()==null)
			{
				try 
				{
					m_ImageBCard[Index].OnReLoadImage();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
			
			m_ImageBCard[Index].DrawImage(canvas, 0, 0);
			
			if(m_bButtonPressed)
			{
				if(m_ImageBMask.GetBitMap()==null)
				{
					try 
					{
						m_ImageBMask.OnReLoadImage();
					}
					catch (IOException e) 
					{
						e.printStackTrace();
					}
				}
				
				m_ImageBMask.DrawImage(canvas, 0, 0);
			}
		}
	}
	
	@Override
	public boolean onDown(MotionEvent e) 
	{
		// An empty card refuses the gesture, so the touch is not consumed by this view.
		if(m_CardData==0)	return false;
		
		return isClickable(); 
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		if(m_CardData==0)	return false;
		
		// Only big cards track the pressed highlight, and every mode still hands the event on to
		// the button.
		if(m_CardMode==BIG_CARD && isClickable())
		{
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				m_bButtonPressed = true;
				this.invalidate();
			}
			else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL)
			{
				m_bButtonPressed = false;
				this.invalidate();
			}
		}
		
		return super.onTouchEvent(event);
	}
	
	//释放图片
	public static void OnReleaseImage()
	{
		for(int i=0;i<m_ImageBCard.length;i++)		m_ImageBCard[i].OnReleaseImage();
		
		m_ImageBMask.OnReleaseImage();
	}
	
	//获取索引
	public static int GetCardIndex(int CardData)
	{
		// The masked value plus 13 per step of the shifted color field, minus one: a value of 13
		// with a color field of 3 gives 13+39-1=51.
		int Index = ((CardData&GDF.MASK_VALUE) + (((CardData&GDF.MASK_COLOR)>>4)*13)-1);
		
		if(Index<0||Index>54)	Index = 54;
		
		return Index;
	}
	
	//设置扑克
	public void SetCardData(int CardData)
	{
		m_CardData=CardData;
	}
	
	//获取扑克
	public int GetCardData()
	{
		return m_CardData;
	}
	
	//设置标志
	public void SetShootCard(boolean shoot)
	{
		m_Shoot = shoot;
	}
	
	//获取标志
	public boolean IsShoot()
	{
		return m_Shoot;
	}
	
	//释放
	public void ReleaseCard()
	{
		// The shoot flag is only stored and read back here, and releasing the card clears it
		// together with the data.
		m_Shoot=false;
		
		m_CardData=0;
	}
	
	public void setClickable(boolean clickable)
	{
		// Clearing the flag here keeps the mask from staying drawn when a card's clickability
		// changes in the middle of a press.
		m_bButtonPressed = false;
		
		super.setClickable(clickable);
	}
	
	public static int GetW()
	{
		return m_BWidth;
	}
	
	public static int GetH()
	{
		return m_BHeight;
	}
}
