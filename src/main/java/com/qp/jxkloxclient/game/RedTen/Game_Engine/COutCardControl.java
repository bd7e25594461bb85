/*
 * Manages one player's row of large played cards inside the game view, a fixed array of
 * MAX_CARDCOUNT CCard views that are created once and reused. SetCardData and ReleaseCard change
 * the card contents, while placing, showing and enabling the cards goes through the main-message
 * system. RectifyControl posts RECIFYCONTROL, and MainMessagedispatch turns DISPLAYFLAG, CLICKABLE
 * and RECIFYCONTROL into onSetVisbility, onSetClickable and onLayOutControl. onSingleClick raises
 * or lowers a tapped card in place.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Engine;

import Lib_Handle.CTagID;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.IMainMessage;

import DalraRio.CActivity;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CCard;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramEngine;

public class COutCardControl implements ISingleClickListener, IMainMessage
{
	//静态变量
	public static final int         COLLOCATE_BOTTOM = 0;
	public static final int         COLLOCATE_TOP    = 1;
	public static final int         COLLOCATE_RIGHT  = 2;
	public static final int         COLLOCATE_LEFT   = 3;

	public static final int			DISPLAYFLAG		 = 1;
	public static final int			CLICKABLE		 = 2;
	public static final int			RECIFYCONTROL    = 3;
	
	//变量定义
	CCard[]  						m_CardView;									//卡牌视图
	/**
	 * One of the COLLOCATE_* values; onLayOutControl uses it to pick the grid shape.
	 */
	protected int 					m_CollocateMode;							//摆放模式
	/**
	 * Gap between card slots in x and y; in onSingleClick, y is also how far a raised card lifts.
	 */
	protected Point					m_ShootSpace = new Point();					//弹出间距
	protected Point					m_BenchmarkPos = new Point();				//基准位置
	protected CTagID				m_TagID = new CTagID();						//标识

	//数目信息
	int                             m_nCardCount;								//扑克数目

	//构造函数
	public COutCardControl(CGameClientView parent, Context context,int x,int y,int xspace,int yspace,int collocatemode)
	{		
		//设置变量
		m_CardView = new CCard[GDF.MAX_CARDCOUNT];
		m_CollocateMode = collocatemode;
		{
			for(int i = 0; i < m_CardView.length; ++i)
			{
				m_CardView[i]=new CCard(context,CCard.BIG_CARD);
				m_CardView[i].setSingleClickListener(parent);
				parent.addView(m_CardView[i]);
			}			
		}
		m_BenchmarkPos.set(x, y);
		m_ShootSpace.set(xspace, yspace);
		
		//设置消息接口
		ClientActivity.GetInstance().AddMainMessage(this);
	}
	
	//获得标识
	public int GetTag()
	{
		return m_TagID.GetTag();
	}
	//消息分发
	public void MainMessagedispatch(int subkind, int WParam, Object LParam)
	{
		switch(subkind)
		{
		case DISPLAYFLAG:
			onSetVisbility(WParam);
			break;
		case CLICKABLE:
			onSetClickable(WParam==1);
			break;
		case RECIFYCONTROL:
			onLayOutControl();
			break;
		}
	}
	
	//单击开始
	public boolean onSingleClick(View view, Object pObject)
	{
		// Finds the tapped card by view id and returns false when no card in this control matches.
		int id = view.getId();
		for(int i = 0; i < m_CardView.length; ++i)
		{
			if(m_CardView[i].getId()==id)
			{
				m_CardView[i].SetShootCard(!m_CardView[i].IsShoot());
				// Uses a single row at x + spacing.x*i and lifts the card by spacing.y while it is
				// raised; passing 0,0 for right and bottom works because CCard.onLayout resizes
				// the card to its fixed size.
				m_CardView[i].layout(m_BenchmarkPos.x+m_ShootSpace.x*i, 
						m_BenchmarkPos.y - (m_CardView[i].IsShoot()?m_ShootSpace.y:0), 0, 0);
				CGameFramEngine game = ClientActivity.GetGameClientEngine();
				if (game != null) game.PlayGameSoundOnly(GDF.SOUND_CLICK);
				AnalyseHandCard();
				return true;
			}
		}
		return false;
	}
	
	//设置可见
	protected void onSetVisbility(int Visibility)
	{
		for (int i = 0; i < m_CardView.length; i++)
		{
			m_CardView[i].setVisibility(Visibility);
		}
	}
	
	//设置可点击
	protected void onSetClickable(boolean clickvalue)
	{
		for (int i = 0; i < m_CardView.length; i++)
		{
			m_CardView[i].setClickable(clickvalue);
		}
	}
	
	//摆正扑克
	protected void onLayOutControl()
	{
		// Only the first m_nCardCount cards are moved. For example, in bottom mode card 9 lands in
		// column 9%7=2 and row 9/7=1, at base.y - 100*PREC_HEIGHT + spacing.y. Top mode uses the
		// same 7-wide grid without the upward offset.
		switch (m_CollocateMode)
		{
		case COLLOCATE_BOTTOM:
			{
				for(int i = 0; i < m_nCardCount; ++i)
				{
					m_CardView[i].layout(m_BenchmarkPos.x + i % 7 * m_ShootSpace.x,
									(int) (m_BenchmarkPos.y - 100.0F * CActivity.PREC_HEIGHT+i / 7 * m_ShootSpace.y), 0, 0);;
				}
			}
			break;
		case COLLOCATE_TOP:
			{
				for(int i = 0; i < m_nCardCount; ++i)
				{
					m_CardView[i].layout(m_BenchmarkPos.x + i%7 * m_ShootSpace.x, 
							m_BenchmarkPos.y + i/7 * m_ShootSpace.y, 0, 0);
				}
			}
			break;
		case COLLOCATE_RIGHT:
			{
				// Right and left modes use rows of 5.
				for(int i = 0; i < m_nCardCount; ++i)
				{
					m_CardView[i].layout(m_BenchmarkPos.x + i%5 * m_ShootSpace.x, 
							m_BenchmarkPos.y + i/5 * m_ShootSpace.y, 0, 0);
				}
			}
			break;
		case COLLOCATE_LEFT:
			{
				for(int i = 0; i <m_nCardCount; ++i)
				{
					// Left mode moves every card one slot on. Card 0 takes column 1, and card 4
					// wraps to column 0 of row 1, so the first row holds four cards.
					m_CardView[i].layout(m_BenchmarkPos.x + (i+1)%5 * m_ShootSpace.x, 
							m_BenchmarkPos.y + (i+1)/5 * m_ShootSpace.y, 0, 0);
				}
			}
			break;
		default:
			break;
		}
	}
	
	//重新摆牌
	public void RectifyControl()
	{
		GDF.SendMainMessage(RECIFYCONTROL, 0, GetTag(), null);
	}
	
	//释放扑克
	public void ReleaseCard()
	{
		// With the count at 0, the layout it triggers moves nothing, and the cleared cards draw
		// nothing.
		m_nCardCount = 0;
		for(int i = 0; i < m_CardView.length; ++i)
		{
			m_CardView[i].ReleaseCard();
		}
		RectifyControl();
	}

	//设置扑克
	public void SetCardData(int[] cbHandCardData, int cbCardCount)
	{
		// Clears all cards and then fills the first cbCardCount from the array, which must hold at
		// least that many values. This does not reposition the cards; RectifyControl does.
		m_nCardCount = cbCardCount;
		for(int i = 0; i < m_CardView.length; ++i)
		{
			m_CardView[i].ReleaseCard();
			if(i < cbCardCount)
				m_CardView[i].SetCardData(cbHandCardData[i]);
			
		}
	}
	
	//分析手牌
	public boolean AnalyseHandCard()
	{
		return true;
	}

}
