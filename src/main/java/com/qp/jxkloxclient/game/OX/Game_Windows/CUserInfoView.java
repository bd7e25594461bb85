/*
 * Draws a detail card for one user, showing nickname, game ID, level, score and win rate over a
 * frame image picked by seat. The three frame images are static, loaded when the class is first
 * used, and shared by all instances. ShowUserInfo stores the user to show. onDraw draws nothing
 * until a user is set and the seat is valid.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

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

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;
import com.qp.jxkloxclient.plazz.ClientActivity;

public class CUserInfoView extends View implements IRangeObtain{
	/**
	 * Indexed by the seat mapping in onDraw; GetW and GetH always measure index 0, whatever the
	 * seat.
	 */
	public static CImage[] m_ImageFram;
	IClientUserItem m_UserItem;
	int m_ChairID;
	
	static{
		m_ImageFram = new CImage[3];
		for (int i=0;i<m_ImageFram.length;i++){
			m_ImageFram[i] = new CImage(GDF.GetContext(), CActivity.RES_PATH+"gameres/userinfo_fram"+i+".png",null,false);
		}
	}
	public CUserInfoView(Context context,int chair) {
		super(context);
		this.setBackgroundDrawable(null);
		m_ChairID = chair;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (null != m_UserItem && m_ChairID != GDF.INVALID_CHAIR)
		{
			int nTmpPosx = 0;
			int nTmpPosy = 0;
			int nTmpImageIndex = 0;
			// Seats 0 and 1 share frame 0, seat 2 uses frame 2 and seat 3 uses frame 1; any other
			// seat falls back to frame 0.
			switch(m_ChairID){
			case 0:
			case 1:
				nTmpImageIndex = 0;
				break;
			case 2:
				nTmpImageIndex = 2;
				break;
			case 3:
				nTmpImageIndex = 1;
				break;
			}
		
			m_ImageFram[nTmpImageIndex].DrawImage( canvas, 0, 0 );
			//水平文字的绘制
			Paint p = new Paint();
			p.setAntiAlias( true);
			int textw = 0;
			// The device class sets the text size, clip width and text origin, and seat 2 starts
			// higher than the others; other device types keep position 0,0 and a clip width of 0.
			switch(CActivity.nDeviceType){
			case GDF.DEVICETYPE_QVGA:
				p.setTextSize(12);
				textw = 105;
				nTmpPosx = 10;
				if (m_ChairID==2)
					nTmpPosy = 5;
				else 
					nTmpPosy = 20;
				break;
			case GDF.DEVICETYPE_HVGA:
				p.setTextSize(12);
				textw = 130;
				nTmpPosx = 10;
				if (m_ChairID==2)
				    nTmpPosy = 5;
			    else 
				    nTmpPosy = 20;
				break;
			case GDF.DEVICETYPE_WVGA:
				p.setTextSize(16);
				p.setStrokeWidth(2);
				textw = 260;
				nTmpPosx = 20;
				if (m_ChairID==2)
				    nTmpPosy = 20;
			    else 
				    nTmpPosy = 45;
				break;
			case GDF.DEVICETYPE_WXVGA:
				p.setTextSize(24);
				p.setStrokeWidth(2);
				textw = 300;
				nTmpPosx = 30;
				if (m_ChairID==2)
				    nTmpPosy = 30;
			    else 
				    nTmpPosy = 55;
				break;
			}
			
			// The line step is the text height plus 3 pixels, added after each of the five lines.
			int texth = (int)CText.GetTextHeight(p)+3;

			p.setColor(Color.GREEN);
			CText.DrawTextEllip( canvas, "昵称："+m_UserItem.GetNickName(), nTmpPosx, nTmpPosy,textw,p);
			nTmpPosy += texth;
			CText.DrawTextEllip( canvas, "ID  ："+m_UserItem.GetGameID(), nTmpPosx, nTmpPosy,textw,p);
			nTmpPosy += texth;
			p.setColor(Color.WHITE);
			CText.DrawTextEllip( canvas, "等级："+ClientActivity.GetUserLevel(m_UserItem.GetUserScore()), nTmpPosx, nTmpPosy,textw,p);
			nTmpPosy += texth;
			p.setColor(0xFFFAC800);
			CText.DrawTextEllip( canvas, "银子："+m_UserItem.GetUserScore(), nTmpPosx, nTmpPosy,textw,p);
			nTmpPosy += texth;
			p.setColor(Color.WHITE);
			CText.DrawTextEllip( canvas, "胜率："+m_UserItem.GetUserWinRate()+"% ", nTmpPosx, nTmpPosy,textw,p);
		}
	}
	
	public void ShowUserInfo(IClientUserItem userItem){
		m_UserItem = userItem;
	}

	public int GetH(){
		return (m_ImageFram[0] != null)?m_ImageFram[0].GetH():0; 
	}
    
	public int GetW(){
		return (m_ImageFram[0] != null)?m_ImageFram[0].GetW():0; 
	}

}
