/*
 * Shows a read-only text notice drawn over a background image, with text size and text-box inset
 * chosen per device screen class. The notice string lives in m_strReward. UpdateReward replaces
 * it, and Render copies it into the text box on every draw, so a change appears on the next
 * redraw. Showing the view reloads the background image and hiding it releases it. Width and
 * height come from the background image and fall back to the view's own size when the image failed
 * to load.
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
import android.util.Log;
import android.view.View;

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;
import com.qp.jxkloxclient.plazz.Plazz_Control.EmptyEditText;

import java.io.IOException;

public class CReward extends CViewEngine implements ISingleClickListener, IRangeObtain
{
	/**
	 * Null if loading failed in the constructor; GetW, GetH and Render check for that before using
	 * it.
	 */
	CImageEx					m_ImageBack;
	EmptyEditText				m_EdReward;
	String						m_strReward;
	
	public CReward(Context context)
	{
		super(context);
		m_strReward = "【特别提醒】在线时间满10分钟，即可获赠银子！";
		this.setWillNotDraw( false );
		m_TagID = new CTagID();

		try
		{
			m_ImageBack = new CImageEx( CActivity.RES_PATH+"gameres/bg_reward.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT );		
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// Multi-line and disabled so it only displays text; the transparent background set below
		// lets the image show through.
		m_EdReward = new EmptyEditText( context, false, 1 , false);
		m_EdReward.setSingleLine( false );
		
		// text size per device screen class
		switch ( CActivity.nDeviceType )
		{
		// Device types not listed in this switch keep the widget's default text size.
		case GDF.DEVICETYPE_QVGA:
			m_EdReward.setTextSize( 12 );
			break;
		case GDF.DEVICETYPE_HVGA:
			m_EdReward.setTextSize( 12 );
			break;
		case GDF.DEVICETYPE_WVGA:
			m_EdReward.setTextSize( 12 );				
			break;
		case GDF.DEVICETYPE_WXVGA:
			m_EdReward.setTextSize( 14 );				
			break;
		}
		
		m_EdReward.setTextColor( Color.BLACK );
		m_EdReward.setBackgroundColor( Color.TRANSPARENT );
		m_EdReward.setEnabled( false );
		addView(m_EdReward);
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

		// Reloads the bitmap before the view shows and releases it for both INVISIBLE and GONE, so
		// it is held only while visible.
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
		
		// UpdateReward triggers no redraw, so copying the string on every draw is what makes a new
		// notice show up.
		m_EdReward.setText( m_strReward );
	}
	
	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
		// Each device class picks a left inset. The box spans to the background's full size, e.g.
		// WVGA with a 400x60 image gives (20,0)-(400,60). Unlisted types leave the child unplaced.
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
	 * Only stores the text; it appears at the next Render, or on WVGA and WXVGA also at the next
	 * layout.
	 */
	public void UpdateReward( String strReward )
	{
		m_strReward = strReward;
	}
	
	protected void onLayoutL( boolean changed, int l, int t, int r, int b )
	{
		m_EdReward.layout( 10, 0, GetW(), GetH() );
	}
	
	protected void onLayoutM( boolean changed, int l, int t, int r, int b )
	{
		m_EdReward.layout( 10, 0, GetW(), GetH() );
	}

	
	protected void onLayoutH( boolean changed, int l, int t, int r, int b )
	{
		m_EdReward.setText( m_strReward );
		m_EdReward.layout( 20, 0, GetW(), GetH() );
	}
	
	protected void onLayoutX( boolean changed, int l, int t, int r, int b )
	{
		m_EdReward.setText( m_strReward );
		m_EdReward.layout( 15, 0, GetW(), GetH() );
	}
}
