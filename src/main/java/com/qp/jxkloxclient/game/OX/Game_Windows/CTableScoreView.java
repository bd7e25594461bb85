/*
 * A button that shows a table score as short text over one of two frames of a shared score image,
 * and draws nothing while the score is zero. The view takes half the image's width, because the
 * left half is the frame for positive scores and the right half the frame for negative ones.
 * GetScoreDescribe turns the score into the shown text, using the ten-thousand and hundred-million
 * unit suffixes for large values.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

import BrariMex.CImageEx;
import BrariMex.CText;

import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;

import java.io.IOException;
import java.text.DecimalFormat;

public class CTableScoreView extends CButton implements IRangeObtain
{
	/**
	 * Static, so every instance draws the same bitmap; it stays null if loading fails. Hiding any
	 * one instance calls OnReleaseImage on this shared image.
	 */
	static CImageEx						m_ImageScore;
	static
	{
		try
		{		
			m_ImageScore = new CImageEx( CActivity.RES_PATH+"gameres/ox/scorefram.png");
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	};
	/**
	 * Read on each draw and press; zero hides the content and makes onDown decline the press.
	 */
	public long lscore;

	public CTableScoreView( Context context )
	{
		super(context);
		this.setBackgroundDrawable( null );
		m_paint = new Paint();
		m_paint.setAntiAlias( true );	
		m_paint.setTextAlign( Paint.Align.CENTER );
		m_paint.setTextSize( 12 );
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if ( m_ImageScore != null  )
		{
			// Half the image width, since the image holds two frames side by side.
			setMeasuredDimension( m_ImageScore.GetW()/2, m_ImageScore.GetH());
		}
	}

	@Override
	public void setVisibility(int visibility)
	{
		if ( visibility == View.VISIBLE )
		{
			try
			{		
				m_ImageScore.OnReLoadImage();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			m_ImageScore.OnReleaseImage();
		}
		
		super.setVisibility( visibility );
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if ( m_ImageScore != null )
		{
			layout( l, t, l + m_ImageScore.GetW()/2, t + m_ImageScore.GetH());
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		if ( lscore != 0 )
		{
			// 设置颜色
			m_paint.setColor( lscore < 0 ? 0xFF000000 : 0xFFFAC800);
			// Maximum text width passed to DrawTextEllip; it grows with the device class, as does
			// the text size.
			int textw=0;
			switch ( CActivity.nDeviceType )
			{
			case GDF.DEVICETYPE_QVGA:
				m_paint.setTextSize( 12 );
				textw = 80;
				break;
			case GDF.DEVICETYPE_HVGA:
				m_paint.setTextSize( 12 );
				textw = 80;
				break;
			case GDF.DEVICETYPE_WVGA:
				m_paint.setTextSize( 20 );
				textw = 100;
				break;
			case GDF.DEVICETYPE_WXVGA:
				m_paint.setTextSize( 30 );
				textw = 180;
				break;
			}
			// the image holds two frames side by side: positive on the left, negative on the right
			m_ImageScore.DrawImage( canvas, 0, 0, m_ImageScore.GetW()/2,m_ImageScore.GetH(), 
					(lscore < 0 ? 1 : 0 )*m_ImageScore.GetW()/2, 0, 200 );
			// With centre alignment, x at a quarter of the image width centres the text in the
			// half-width frame. Moving y up by half the text height centres it vertically.
			CText.DrawTextEllip( canvas, GetScoreDescribe( lscore ), 0 + m_ImageScore.GetW()/4, 
					0 + m_ImageScore.GetH()/2 - (int)CText.GetTextHeight( m_paint ) / 2,
					textw, m_paint );
		}
	}

	@Override
	public boolean onDown(MotionEvent event)
	{
		if ( lscore == 0 )
		{
			return false;
		}
		else
		{
			return super.onDown(event);
		}
	}
	
	public static String GetScoreDescribe( long lScore )
	{
		String szScoreDescribe = "";
		double tempd=0;
		// Example: -123456 gives "-", then 123456/10000 = 12.3456, which formats with one decimal
		// to "12.3", so the result is "-12.3" plus the ten-thousand suffix. 250000000 gives "2.5"
		// plus the hundred-million suffix, and 9999 stays "9999".
		if ( lScore < 0 )
			szScoreDescribe += "-";
		long templ = Math.abs( lScore );
		DecimalFormat df = null;
		if (templ > 99999999)
		{
			df = new DecimalFormat("###,###,###.##");
			tempd = (double)templ / 100000000;
			szScoreDescribe += df.format( tempd );
			szScoreDescribe += "亿";
		}
		else if ( templ > 9999 )
		{
			df = new DecimalFormat("###,###,###.#");
			tempd = (double)templ / 10000;
			szScoreDescribe += df.format( tempd );
			szScoreDescribe += "万";
		}
		else
		{
			szScoreDescribe += templ;
		}
		
		return szScoreDescribe;
	}
	
	@Override
	public int GetH()
	{
		return m_ImageScore!=null?m_ImageScore.GetH():0;
	}

	@Override
	public int GetW()
	{
		return m_ImageScore!=null?m_ImageScore.GetW()/2:0;
	}
}
