/*
 * Draws one seated player's avatar frame, face, optional banker flag, nickname and shortened score
 * inside a button-derived view. The frame and banker images are static and shared by every
 * instance. They are loaded once when the class is initialised, reloaded by OnInitRes and released
 * by OnDestoryRes. Each onDraw asks the game client view for the user on m_Chair and passes it to
 * DrawHead and then DrawInfo; when the chair holds no one, only the empty frame is drawn.
 * m_nDirection picks the layout: 0 and 2 stack the text and frame vertically, 1 and 3 set them
 * side by side, and GetW and GetH report the matching size.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

import BrariMex.CImageEx;
import BrariMex.CText;

import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;

import java.io.IOException;
import java.text.DecimalFormat;

public class CUserHead extends CButton{
	
    protected boolean 	   	          m_bBanker;          //庄家标识
    /**
     * Starts as GDF.INVALID_CHAIR until Setchair assigns a seat; onDraw looks the user up by this
     * value on every redraw.
     */
    protected int 					  m_Chair=GDF.INVALID_CHAIR;      //用户座位
    protected int                     m_nDirection;       //用户显示方向
    /**
     * Static, so one image serves every head view; if the load in the static block throws, it
     * stays null and GetW and GetH then return 0.
     */
    protected static CImageEx         m_ImageHeadFram;    //用户头像框
    protected static CImageEx         m_ImageFlagBanker;  //庄家标识
    protected int                     m_TextW;            //用户文字显示宽度
    protected int                     m_TextH;            //用户文字显示高度
    
    static{
    	try {
			m_ImageHeadFram    =  new CImageEx( CActivity.RES_PATH+"gameres/headfram.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
			m_ImageFlagBanker  =  new CImageEx( CActivity.RES_PATH+"gameres/ox/banker.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

	public CUserHead(Context context,int direction) {
		super(context);
		this.setBackgroundDrawable(null);
		m_nDirection = direction;
		m_paint  = new Paint();
		// Text size depends on the device class; any other device type keeps the Paint default
		// size.
		switch (CActivity.nDeviceType) {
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
		// The width of one wide character and the line height are cached here because GetW, GetH
		// and DrawInfo size the text area from them, so the paint must be fully set up before this
		// point.
		m_TextW = (int) m_paint.measureText("单");
		m_TextH = (int)CText.GetTextHeight(m_paint);
	}

	/**
	 * Reloads the shared images, for example after OnDestoryRes has released them; an IOException
	 * is only printed.
	 */
	public static void OnInitRes(){
		try {
			m_ImageHeadFram.OnReLoadImage();
		    m_ImageFlagBanker.OnReLoadImage();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
    public static void OnDestoryRes()
    {
    	m_ImageHeadFram.OnReleaseImage();
    	m_ImageFlagBanker.OnReleaseImage();
    	
    }
    
	/*------------------------------ -- 重画函数-----------------------------------------*/
    public void onDraw(Canvas canvas)
	{
    	//获取用户
    	IClientUserItem pIClientUserItem  = ClientActivity.GetGameClientView().GetClientUserItem( m_Chair );
    	DrawHead( canvas, pIClientUserItem);
		DrawInfo( canvas, pIClientUserItem);
	}
    
    private void DrawHead(Canvas canvas,IClientUserItem pIClientUserItem){
  	  int x =0;
  	  int y =0;
  	  // Direction 0 puts the frame at the bottom so the two text lines sit above it, and direction
  	  // 1 puts it at the right with the text on the left; 2 and 3 keep it at the origin.
  	  switch ( m_nDirection )
		{
		case 0:
			y = GetH()-m_ImageHeadFram.GetH();
			break;
		case 1:			
			x = GetW()-m_ImageHeadFram.GetW();
			break;
		default:
			break;
		}
  	  m_ImageHeadFram.DrawImage(canvas,x,y);
  	  if (null != pIClientUserItem){        	 
    	    CPlazzGraphics pCPlazzGraphics = CPlazzGraphics.onCreate();
    	    if (null != pCPlazzGraphics){
    	    	  // Centres the face in the frame: an 80-wide frame and a 60-wide face give an x
    	    	  // offset of 10.
    	    	  x +=m_ImageHeadFram.GetW()/2-pCPlazzGraphics.GetFaceW()/2;
    	    	  y +=m_ImageHeadFram.GetH()/2-pCPlazzGraphics.GetFaceH()/2;
    	    	  pCPlazzGraphics.DrawUserAvatar( canvas, x,y, pIClientUserItem);
    	    }
    	  // The banker flag is anchored to the bottom-right corner of the face, using the face
    	  // origin computed above.
    	  if (m_bBanker){
    		  m_ImageFlagBanker.DrawImage( canvas,x+pCPlazzGraphics.GetFaceW()-m_ImageFlagBanker.GetW(),
                        y+pCPlazzGraphics.GetFaceH()-m_ImageFlagBanker.GetH());
				}
				}
  }

    private void DrawInfo(Canvas canvas,IClientUserItem pIClientUserItem){
    	if (pIClientUserItem!= null){
    		int x =0,y=0;
    		// Direction 2 places the text 2 pixels below the frame and direction 3 places it to
    		// the right; 0 and 1 draw it at the view origin, where DrawHead left room.
    		switch (m_nDirection)
    		{
    		case 2:
    			y = m_ImageHeadFram.GetH()+2;
    			break;
    		case 3:			
    			x = m_ImageHeadFram.GetW();
    			break;
    		}
        // Each line is clipped with an ellipsis to four wide-character widths, the same width GetW
        // reserves beside the frame.
        CText.DrawTextEllip(  canvas,pIClientUserItem.GetNickName(),
        		           		x,y,
        		           		m_TextW*4,
        		           		m_paint);     
        CText.DrawTextEllip(  canvas, GetScoreDescribe(pIClientUserItem.GetUserScore()),
        			              x,y+m_TextH+2,
        			              m_TextW*4,
        		           		m_paint); 
       }
       
    }

	/*-----------------------------------------------------------------------------*/
    public void SetBanker( boolean bBanker)
    {
    	m_bBanker = bBanker;
    }
     
    public boolean IsBanker()
    {
    	return m_bBanker;
    }
      
    /**
     * Directions 1 and 3 add the four-character text column plus a 2-pixel gap; any other
     * direction or a missing frame gives 0.
     */
    public int GetW()
    {
    	if (m_ImageHeadFram!= null)
      {
		switch (m_nDirection)
		{
		case 0:
		case 2:
			return  m_ImageHeadFram.GetW();
		case 1:
		case 3:
			return  m_ImageHeadFram.GetW()+m_TextW*4+2;
		}
      }
    	return 0;
    }
    
    /**
     * Vertical layouts add two text lines and 4 pixels of spacing to the frame height.
     */
    public int GetH()
    {
    	if (m_ImageHeadFram!= null)
        {
		switch (m_nDirection)
		{
		case 0:
		case 2:
			return  m_ImageHeadFram.GetH()+2*m_TextH+4;
		case 1:
		case 3:
			return  m_ImageHeadFram.GetH();
		}
      }
      	  return 0;
    }
    
    public void Setchair(int chair){
    	 m_Chair = chair;
    }

    /**
     * Shortens a score and keeps its sign. Above 99,999,999 it divides by 100,000,000, keeps at
     * most one decimal and appends 亿, so 123,456,789 becomes 1.2亿. Above 9,999 it divides by
     * 10,000 with no decimals and appends 万, so -56,789 becomes -6万. Smaller values are shown
     * whole.
     */
    public static String GetScoreDescribe( long lScore)
	{
		String szScoreDescribe ="";		
		if ( lScore < 0 ) 
			{
			szScoreDescribe = szScoreDescribe+"-";
			}
		long templ = Math.abs(lScore);
		double tempd ;
		if( templ > 99999999 ) 
		{
			tempd = (double)templ/100000000;
			szScoreDescribe = szScoreDescribe +new DecimalFormat( "###,###,###.#" ).format( tempd );
			szScoreDescribe = szScoreDescribe +"亿";
		}
		else if( templ > 9999 )
		{
			tempd = (double)templ/10000;
			szScoreDescribe = szScoreDescribe+new DecimalFormat( "###,###,###" ).format( tempd );
			szScoreDescribe = szScoreDescribe+"万";
		} 
		else
		{
			szScoreDescribe = szScoreDescribe+templ;
		}

		return szScoreDescribe;
	}       
}
