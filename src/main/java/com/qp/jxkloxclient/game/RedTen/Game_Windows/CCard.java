/*
 * Draws one playing card as a clickable button with a fixed size taken from the mask image. Every
 * card shares a static set of 55 face images plus a pressed-state mask, which are loaded when the
 * class initializes. Those images can be released with OnReleaseImage and reload lazily in onDraw.
 * A card whose data is 0 is empty: it draws nothing and ignores touches. A card can also carry a
 * raised flag for its owner's layout.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import BrariMex.CImageEx;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CButton;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;

import java.io.IOException;

public class CCard extends CButton
{
	//扑克尺寸
	public static final int         SMALL_CARD = 0;
	public static final int         MIDDLE_CARD = 1;
	public static final int         BIG_CARD = 2;
	
	//静态变量
	static public CImageEx[] m_ImageBCard;
	static public CImageEx   m_ImageBMask;
	static public int  m_BWidth;
	static public int  m_BHeight;

	//变量定义
	protected int     m_CardMode;
	protected int	  m_CardData;	
	protected boolean m_Shoot;
	
	protected boolean m_bButtonPressed;
	
	static
	{
		try
		{
			//加载扑克图片
			m_ImageBCard = new CImageEx[55];
			for(int i = 0; i < 55; ++i)
			{
				// The face images live at indices 0 to 54, and GetCardIndex maps card data into
				// that range.
				m_ImageBCard[i] = new CImageEx(CActivity.RES_PATH+ "card/card_"+i+".png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
			}
			
			m_ImageBMask = new CImageEx(CActivity.RES_PATH + "card/card_mask.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// The mask's size sets the measured size of every card.
		m_BWidth = m_ImageBMask.GetW();
		m_BHeight = m_ImageBMask.GetH();
		
	}

	//构造函数
	public CCard(Context context, int cardmode)
	{
		super(context);
		setBackgroundDrawable(null);
		m_CardMode = cardmode;
	}
	
	//测量尺寸
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(m_BWidth, m_BHeight);
	}
	
	//位置
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Ignores the right and bottom it is given, so callers may lay the card out with only a
		// top-left corner.
		layout(l, t, l+m_BWidth, t+m_BHeight);
	}
	
	//绘画界面
	public void onDraw(Canvas canvas)
	{
		if(m_CardData != 0)
		{
			int index = GetCardIndex(m_CardData);
			// A released bitmap is reloaded here on first draw, so OnReleaseImage does not need a
			// matching init call.
			if(m_ImageBCard[index].GetBitMap() == null)
			{
				try
				{
					m_ImageBCard[index].OnReLoadImage();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			m_ImageBCard[index].DrawImage(canvas,0,0);
			if(m_bButtonPressed)
			{
				if(m_ImageBMask.GetBitMap() == null)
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
				m_ImageBMask.DrawImage(canvas,0,0);
			}
		}
	}
	
	//按下消息
	public boolean onDown(MotionEvent e)
	{
		if(m_CardData == 0)
			return false;
		return isClickable();
	}
	
	//触摸事件
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean returnMessage = false;
		if(m_CardData != 0)
			{
			// The pressed overlay is shown only on clickable big cards; clearing it on UP or
			// CANCEL keeps it from sticking.
			if((m_CardMode == CCard.BIG_CARD)&&isClickable())
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					m_bButtonPressed = true;
					invalidate();
				}
				else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					m_bButtonPressed = false;
					invalidate();
				}
			}
			returnMessage = super.onTouchEvent(event);
		}
		return returnMessage;
	}
	
	//释放图片
	static public void OnReleaseImage()
	{
		for(int i = 0; i < 55; ++i)
		{
			m_ImageBCard[i].OnReleaseImage();
		}
		m_ImageBMask.OnReleaseImage();
	}
	
	//扑克图片索引
	static public int GetCardIndex(int cardData)
	{
		int index = 0;
		// With the color part c and value part v, index = v + (c>>4)*13 - 1; for example c=0x20,
		// v=5 gives 5+26-1=30. Color 0x40 takes 13 back, so v then maps to v+38. Anything outside
		// 0 to 54 becomes 54.
		index = (cardData&GDF.MASK_VALUE) + (((cardData&GDF.MASK_COLOR)>>4)*13)-1;
		if((cardData&GDF.MASK_COLOR) == 0x40)index -=13;
		if((index < 0)||(index > 54))
			index = 54;
		return index;
	}
	
	//设置扑克
	public void SetCardData(int cardData)
	{
		m_CardData = cardData;
	}
	
	//获取扑克
	public int GetCardData()
	{
		return m_CardData;
	}

	//设置弹起
	public void SetShootCard(boolean Shoot)
	{
		m_Shoot = Shoot;
	}

	//是否弹起
	public boolean IsShoot()
	{
		return m_Shoot;
	}
	
	//释放
	public void ReleaseCard()
	{
		m_Shoot = false;
		m_CardData = 0;
	}
	
	//设置单击
	public void setClickable(boolean clickable)
	{
		// Clears the pressed state so that disabling a card mid-press leaves no mask drawn.
		m_bButtonPressed = false;
		super.setClickable(clickable);
	}
	
	//获得宽度
	public static int GetW()
	{
		return m_BWidth;
	}
	
	//获得高度
	public static int GetH()
	{
		return m_BHeight;
	}
}
