/*
 * Draws a player information card for one chair: a frame image chosen by chair, then the nickname,
 * game ID, level, score and win rate as stacked lines in green, white and gold. Nothing is drawn
 * until ShowUserInfo supplies a user, and the card keeps showing that user until another one is
 * supplied. The size comes from the first frame image, so every chair reports the same size.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import BrariMex.CImage;
import BrariMex.CText;

import Lib_Interface.IRangeObtain;
import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;
import com.qp.jxkloxclient.plazz.ClientActivity;

public class CUserInfoView extends View implements IRangeObtain
{
	/**
	 * Three frames, loaded once when the class loads and shared by all cards.
	 */
	public static CImage m_ImageFram[ ]=new CImage[3];
	static
	{
		for(int i=0;i<m_ImageFram.length;i++)
		{
			m_ImageFram[i]=new CImage(GDF.GetContext(),CActivity.RES_PATH+"gameres/userinfo_fram"+i+".png",null,false);
		}
	}
	IClientUserItem m_UserItem;
	int 			m_ChairID;
	
	public CUserInfoView(Context context,int chair)
	{
		super(context);
		setBackgroundDrawable(null);
		m_ChairID=chair;		
	}
	public void onDraw(Canvas canvas)
	{
		if(m_UserItem==null || m_ChairID==GDF.INVALID_CHAIR)return;
		int nTmpIndex=0;
		int nTmpPosx=0,nTmpPosy=0;
		// Chairs 0 and 1 share frame 0, chair 3 uses frame 1 and chair 2 uses frame 2; any other
		// chair falls back to frame 0.
		switch (m_ChairID) 
		{
			case 0: nTmpIndex=0;break;
			case 1: nTmpIndex=0;break;
			case 2: nTmpIndex=2;break;
			case 3: nTmpIndex=1;break;
		}
		m_ImageFram[nTmpIndex].DrawImage(canvas, 0, 0);
		
		Paint p = new Paint();
		p.setAntiAlias(true);//抗锯齿效果 
		int textw=0;
		// Sets the text size, clipping width and starting position for each device class; chair 2
		// starts its text closer to the top than the other chairs.
		switch (CActivity.nDeviceType)
		{
			case GDF.DEVICETYPE_QVGA:
				p.setTextSize(12);	
				textw=105;
				nTmpPosx=10;
				if(m_ChairID==2)nTmpPosy=5;else nTmpPosy=20;
				break;
			case GDF.DEVICETYPE_HVGA:
				p.setTextSize(12);
				textw=130;
				nTmpPosx=10;
				if(m_ChairID==2)nTmpPosy=5;else nTmpPosy=20;
				break;
			case GDF.DEVICETYPE_WVGA:
				p.setTextSize(16);	
				p.setStrokeWidth(2f);
				textw=260;
				nTmpPosx=20;
				if(m_ChairID==2)nTmpPosy=20;else nTmpPosy=45;
				break;
			case GDF.DEVICETYPE_WXVGA: 
				p.setTextSize(24);
				p.setStrokeWidth(2f);
				textw=300;
				nTmpPosx=30;
				if(m_ChairID==2)nTmpPosy=30;else nTmpPosy=55;
				break;
		}	
		// The line step is the text height plus one pixel, added after each of the first four
		// lines.
		int texth=(int)CText.GetTextHeight(p)+1;
		
		p.setColor(Color.GREEN);
		CText.DrawTextEllip(canvas, "昵称："+m_UserItem.GetNickName(),nTmpPosx,nTmpPosy,textw,p);
		nTmpPosy+=texth;
		CText.DrawTextEllip(canvas, "ID  ：" + m_UserItem.GetGameID(),nTmpPosx,nTmpPosy,textw,p);
		nTmpPosy+=texth;

		p.setColor(Color.WHITE);
		CText.DrawTextEllip(canvas,	"等级：" + ClientActivity.GetUserLevel(m_UserItem.GetUserScore()),	nTmpPosx, nTmpPosy, textw, p);
		nTmpPosy += texth;

		p.setColor(0xfffac800);
		CText.DrawTextEllip(canvas, "银子：" + m_UserItem.GetUserScore(),nTmpPosx,nTmpPosy,textw,p);
		nTmpPosy+=texth;

		p.setColor(Color.WHITE);
		CText.DrawTextEllip(canvas, "胜率：" + m_UserItem.GetUserWinRate() + "% ",nTmpPosx,nTmpPosy,textw,p);
		
	}
	public void ShowUserInfo(IClientUserItem pUserItem)
	{
		m_UserItem=pUserItem;
	}
	@Override
	public int GetH()
	{
		return m_ImageFram[0]!=null?m_ImageFram[0].GetH():0;
	}
	@Override
	public int GetW()
	{
		return m_ImageFram[0] != null ? m_ImageFram[0].GetW() : 0;
	}
}
