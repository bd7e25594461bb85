/*
 * Draws a seat's player badge: a shared frame image with the player's avatar centred inside it, an
 * optional flag in the avatar's corner, and two lines of text holding the nickname and a shortened
 * score. Setchair picks the seat, and each onDraw looks up that chair's user from the game view,
 * so the badge follows whoever sits there. The direction given at construction places the frame
 * and the text relative to each other, and GetW and GetH report the box that layout needs. Both
 * images are static and shared by every instance; OnDestoryRes releases them and OnInitRes reloads
 * them.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import BrariMex.CImageEx;
import BrariMex.CText;

import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;

import java.io.IOException;
import java.text.DecimalFormat;

public class CUserHead extends CButton
{	
	protected static CImageEx    m_ImageHeadFram;
	protected static CImageEx    m_ImageFlagShow;

	protected boolean  			 m_bShow;		
	protected int  				 m_Chair=GDF.INVALID_CHAIR;
	protected int				 m_nDirection;

	protected int                m_TextW;
	protected int                m_TextH;

	/**
	 * Runs once when the class loads; a failed load only prints the stack trace, leaving the
	 * failed image and any after it unassigned.
	 */
	static
	{
		try
		{
			m_ImageHeadFram=new CImageEx(CActivity.RES_PATH+"gameres/headfram.png", CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
			m_ImageFlagShow=new CImageEx(CActivity.RES_PATH+ "gameres/rt/show.png", CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	public static void OnInitRes()
	{
		try
		{
			m_ImageHeadFram.OnReLoadImage();
			m_ImageFlagShow.OnReLoadImage();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	public static void OnDestoryRes()
	{
		m_ImageHeadFram.OnReleaseImage();
		m_ImageFlagShow.OnReleaseImage();
	}
	public CUserHead(Context context, int direction)
	{
		super(context);		
		setBackgroundDrawable(null);

		m_nDirection = direction;

		m_paint=new Paint();
		
		m_paint=new Paint();
		switch (CActivity.nDeviceType)
		{
			case GDF.DEVICETYPE_QVGA:
				m_paint.setTextSize(10);				
				break;
			case GDF.DEVICETYPE_HVGA:
				m_paint.setTextSize(10);				
				break;
			case GDF.DEVICETYPE_WVGA:
				m_paint.setTextSize(14);				
				break;
			case GDF.DEVICETYPE_WXVGA:
				m_paint.setTextSize(24); 				
				break;
		}		
		m_paint.setColor(Color.WHITE);
		m_paint.setAntiAlias(true);
		// Width of one CJK character; the nickname and score are clipped to four of these.
		m_TextW = (int)m_paint.measureText(new String("单"));
		m_TextH = (int)CText.GetTextHeight(m_paint);
	}
	public void onDraw(Canvas canvas)
	{
		// The user is looked up on every draw; with no user in the chair, only the empty frame is
		// drawn.
		IClientUserItem pIClientUserItem=ClientActivity.GetGameClientView().GetClientUserItem(m_Chair);
		DrawHead(canvas,pIClientUserItem);
		DrawInfo(canvas,pIClientUserItem);		
	}
	private void DrawHead(Canvas canvas, IClientUserItem pIClientUserItem)
	{		
		int x = 0, y = 0;
		// Direction 0 puts the frame at the bottom of the GetH box with the text above it; for 2
		// and 3 the frame stays at the origin and DrawInfo moves the text below it or to its
		// right.
		switch (m_nDirection)
		{
			case 0:	y =GetH() - m_ImageHeadFram.GetH();break;			
			case 1:	x =GetW() - m_ImageHeadFram.GetW();break;
		}

		// 头像框
		m_ImageHeadFram.DrawImage(canvas, x, y);
		// 头像
		if(pIClientUserItem!=null)
		{
			CPlazzGraphics pCPlazzGraphics = CPlazzGraphics.onCreate();
			if (pCPlazzGraphics != null)
			{
				// Centres the avatar in the frame: a 100-wide frame and an 80-wide face give an
				// offset of 50 - 40 = 10.
				x += (m_ImageHeadFram.GetW() / 2 - pCPlazzGraphics.GetFaceW() / 2);
				y += (m_ImageHeadFram.GetH() / 2 - pCPlazzGraphics.GetFaceH() / 2);
				pCPlazzGraphics.DrawUserAvatar(canvas, x, y, pIClientUserItem);
			}
			if (m_bShow)
			{
				// Lines up the flag's bottom-right corner with the avatar's bottom-right corner.
				m_ImageFlagShow.DrawImage(canvas, (x + pCPlazzGraphics.GetFaceW() - m_ImageFlagShow.GetW()), (y + pCPlazzGraphics.GetFaceH() - m_ImageFlagShow.GetH()));
			}
		}
	}
	private void DrawInfo(Canvas canvas, IClientUserItem pIClientUserItem)
	{
		if(pIClientUserItem!=null)
		{
			int x = 0, y = 0;
			switch (m_nDirection)
			{
				case 2:	y = m_ImageHeadFram.GetH() + 2;	break;
				case 3:	x = m_ImageHeadFram.GetW();break;
			}
			// 昵称
			CText.DrawTextEllip(canvas, pIClientUserItem.GetNickName(), x, y,m_TextW*4, m_paint);
			// 分数
			CText.DrawTextEllip(canvas, new String("" + GetScoreDescribe(pIClientUserItem.GetUserScore())), x, y + m_TextH + 2,m_TextW*4, m_paint);
		}
	}
	public void SetShow(boolean bShow){m_bShow=bShow;}
	public boolean IsShow(){return m_bShow;}
	public int GetW()
	{
		int w=0;
		if (m_ImageHeadFram != null)
		{
			switch (m_nDirection)
			{
				case 0:
				case 1:
				case 2:
				case 3:	
					w = m_ImageHeadFram.GetW();
					break;
			}
		}

		return w;
	}
	public int GetH()
	{
		int h=0;
		if (m_ImageHeadFram != null)
		{
			switch (m_nDirection)
			{
				case 0:
				case 1:
				case 2:
				// Frame height plus two text lines and 4 pixels of spacing, enough for the
				// nickname and the score.
				case 3:	h = m_ImageHeadFram.GetH() + m_TextH*2+4;break;
			}
		}

		return h;
	}
	public void Setchair(int nchair){	m_Chair=nchair;}
	
	/**
	 * Shortens a score with Chinese units: above 99,999,999 it divides by 100,000,000, keeps one
	 * decimal and adds 亿, so 250,000,000 gives 2.5亿; above 9,999 it divides by 10,000 with no
	 * decimals and adds 万, so 123,456 gives 12万; smaller values print as they are, and negatives
	 * get a leading minus.
	 */
	static public String GetScoreDescribe(long lScore) 
	{			
		String szScoreDescribe = "";
		if (lScore < 0L)
		{
			szScoreDescribe = szScoreDescribe + "-";
		}
		long lTmpScore = Math.abs(lScore);
		
		if (lTmpScore > 99999999L) // 亿
		{
			double d = (double) lTmpScore / 100000000;
			szScoreDescribe = szScoreDescribe + (new DecimalFormat("###,###,###.#")).format(d);
			szScoreDescribe = szScoreDescribe + "亿";
		}
		else if (lTmpScore > 9999L) // 万
		{
			double d = (double) lTmpScore / 10000;
			szScoreDescribe = szScoreDescribe + (new DecimalFormat("###,###,###")).format(d);
			szScoreDescribe = szScoreDescribe + "万";
		}
		else szScoreDescribe = szScoreDescribe + lTmpScore;
		return szScoreDescribe;
	}
}
