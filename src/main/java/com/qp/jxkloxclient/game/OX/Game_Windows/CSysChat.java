/*
 * Shows one system notice line that scrolls as a marquee over a toolbar background image.
 * m_strChat holds the current text. UpdateSysChat replaces it, and Render pushes it into the
 * TextView during the next draw when it differs. Text size and the inset of the text box inside
 * the background depend on the device screen class. Showing the view reloads the background image
 * and hiding it releases it.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

import BrariMex.CImageEx;

import Lib_Handle.CTagID;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;

import java.io.IOException;

public class CSysChat extends CViewEngine implements ISingleClickListener, IRangeObtain
{
	/**
	 * Null if loading failed; GetW and GetH then fall back to the view's own width and height.
	 */
	CImageEx					m_ImageBack;
	TextView					m_EdSysChat;
	String						m_strChat;
	
	public CSysChat(Context context)
	{
		super(context);
		m_strChat = "【特别提醒】请保管好自己的帐号及密码，切不可泄露给别人！";
		this.setWillNotDraw( false );
		m_TagID = new CTagID();

		try
		{
			m_ImageBack = new CImageEx( CActivity.RES_PATH+"gameres/bg_toolsbar.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT );		
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// single-line scrolling marquee text
		m_EdSysChat = new TextView( context );
		m_EdSysChat.setEllipsize( TextUtils.TruncateAt.MARQUEE );
		// Android only scrolls a marquee while its TextView is focused or selected, so it is made
		// focusable both normally and in touch mode. A repeat limit of -1 keeps it scrolling
		// without end.
		m_EdSysChat.setFocusable( true );
		m_EdSysChat.setSingleLine( true );
		m_EdSysChat.setMarqueeRepeatLimit( -1 );
		m_EdSysChat.setFocusableInTouchMode( true );
		m_EdSysChat.setHorizontallyScrolling( true );	
		m_EdSysChat.setPadding( 0, 0, 0, 0 );
		m_EdSysChat.setGravity(Gravity.CENTER_VERTICAL);
		switch ( CActivity.nDeviceType )
		{
		// Device types not listed in this switch keep the default text size.
		case GDF.DEVICETYPE_QVGA:
			m_EdSysChat.setTextSize( 14 );
			break;
		case GDF.DEVICETYPE_HVGA:
			m_EdSysChat.setTextSize( 16 );
			break;
		case GDF.DEVICETYPE_WVGA:
			m_EdSysChat.setTextSize( 16 );				
			break;
		case GDF.DEVICETYPE_WXVGA:
			m_EdSysChat.setTextSize( 16 );				
			break;
		}
		m_EdSysChat.setTextColor( Color.BLACK );
		m_EdSysChat.setText( m_strChat );
		addView(m_EdSysChat);
	}

	@Override
	public void OnDestoryRes()
	{
		
	}

	@Override
	public void OnInitRes()
	{
		
	}

	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility( visibility );

		// Reloads the background when shown and releases it for any other visibility, so the
		// bitmap is held only while visible.
		if ( visibility == View.VISIBLE )
		{
			try
			{		
				m_ImageBack.OnReLoadImage();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			m_ImageBack.OnReleaseImage();
		}
		Log.d( "CSysChat", "setVisibility:" + visibility );
	}
	
	@Override
	public void ActivateView( )
	{
		
	}

	@Override
	public int GetW()
	{
		return m_ImageBack!=null?m_ImageBack.GetW():super.getWidth();
	}

	@Override
	public int GetH()
	{
		return m_ImageBack!=null?m_ImageBack.GetH():super.getHeight();
	}

	@Override
	public boolean onSingleClick( View view, Object obj )
	{
		return false;
	}
	
	@Override
	protected void Render(Canvas canvas)
	{
		if ( m_ImageBack != null )
		{
			m_ImageBack.DrawImage( canvas, 0, 0 );
		}
		
		// Setting the text only when it differs keeps the view from resetting its text, and the
		// running marquee with it, on every frame.
		if ( m_EdSysChat != null && !"".equals( m_EdSysChat ) && !m_strChat.equals( m_EdSysChat.getText( ) ) )
		{
			m_EdSysChat.setText( m_strChat );
		}
	}
	
	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
		// Picks the text-box inset by device class; an unlisted type leaves the TextView unplaced.
		switch ( CActivity.nDeviceType )
		{
		case GDF.DEVICETYPE_QVGA:
			onLayoutL( changed, l, t, r, b );
			break;
		case GDF.DEVICETYPE_HVGA:
			onLayoutM( changed, l, t, r, b );
			break;
		case GDF.DEVICETYPE_WVGA:
			onLayoutH( changed, l, t, r, b );				
			break;
		case GDF.DEVICETYPE_WXVGA:
			onLayoutX( changed, l, t, r, b );				
			break;
		}
	}
	
	/**
	 * Only stores the string; the TextView picks it up at the next Render.
	 */
	public void UpdateSysChat( String strChat )
	{
		m_strChat = strChat;
	}
	
	protected void onLayoutL( boolean changed, int l, int t, int r, int b )
	{
		// QVGA uses a fixed 20-pixel-high strip, 10 pixels in from each side, whatever the
		// background height.
		m_EdSysChat.layout( 10, 0, GetW() - 10, 20 );
	}
	
	protected void onLayoutM( boolean changed, int l, int t, int r, int b )
	{
		m_EdSysChat.layout( 15, 15, GetW() - 15, GetH() - 15);
	}

	
	protected void onLayoutH( boolean changed, int l, int t, int r, int b )
	{
		m_EdSysChat.layout( 15, 15, GetW() - 15, GetH() - 15);
	}
	
	protected void onLayoutX( boolean changed, int l, int t, int r, int b )
	{
		// WXVGA insets 15 pixels sideways and 30 vertically; a 500x100 background gives the box
		// (15,30)-(485,70).
		m_EdSysChat.layout( 15, 30, GetW() - 15, GetH() - 30 );
	}
}
