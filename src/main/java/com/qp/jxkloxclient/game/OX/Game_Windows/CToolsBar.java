/*
 * A toolbar of five image buttons over a background image that forwards each button click to the
 * current game client view. The bar registers itself as every button's click listener.
 * onSingleClick then maps the clicked view's id to a game action plus a click sound. The bar's
 * visibility is pushed down to every button, and the background is reloaded when shown and
 * released when hidden. OnInitRes and OnDestoryRes show or hide the buttons without changing the
 * bar's own visibility.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

import BrariMex.CImageEx;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.OX.Game_Engine.CGameClientView;
import com.qp.jxkloxclient.plazz.ClientActivity;

import java.io.IOException;

public class CToolsBar extends CViewEngine implements ISingleClickListener, IRangeObtain
{
	CImageButton				m_btShop;
	CImageButton				m_btChangeTable;
	CImageButton				m_btOption;
	CImageButton				m_btChat;
	CImageButton				m_btExit;

	CImageEx					m_ImageBack;
	
	public CToolsBar(Context context)
	{
		super(context);
		this.setWillNotDraw( false );

		m_btShop = new CImageButton( context, CActivity.RES_PATH+"gameres/bt_shop.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT );
		m_btChangeTable = new CImageButton( context, CActivity.RES_PATH+"gameres/bt_changepos.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT );
		m_btOption = new CImageButton( context, CActivity.RES_PATH+"gameres/bt_option.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT );
		m_btChat = new CImageButton( context, CActivity.RES_PATH+"gameres/bt_chat.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT );
		m_btExit = new CImageButton( context, CActivity.RES_PATH+"gameres/bt_exit.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT );

		try
		{		
			m_ImageBack = new CImageEx( CActivity.RES_PATH+"gameres/bg_toolsbar.png", CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT );
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		addView( m_btExit );
		addView( m_btShop );
		addView( m_btChangeTable );
		addView( m_btOption );
		addView( m_btChat );
		
		m_btExit.setSingleClickListener( this );
		m_btShop.setSingleClickListener( this );
		m_btChangeTable.setSingleClickListener( this );
		m_btOption.setSingleClickListener( this );
		m_btChat.setSingleClickListener( this );
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// These defaults apply to QVGA and to any unlisted device type: start at (3,3) with
		// 1-pixel gaps.
		int x=3,y=3,xspace=1;
		switch ( CActivity.nDeviceType )
		{
		case GDF.DEVICETYPE_HVGA:
			x = 10;
			y = 3;
			xspace = 1;
			break;
		case GDF.DEVICETYPE_WVGA:
			x = 10;
			y = 3;
			xspace = 2;				
			break;
		case GDF.DEVICETYPE_WXVGA:
			x = 10;
			y = 3;
			xspace = 2;				
			break;
		}
		// buttons laid out left to right in a single row
		m_btChat.layout( x, y, 0, 0);
		// Each next button starts after the previous one's width plus xspace. On HVGA with
		// 40-pixel buttons: chat at x=10, option 51, change-table 92, shop 133, exit 174.
		x += m_btChat.getW() + xspace;
		m_btOption.layout( x, y, 0, 0);
		x += m_btOption.getW() + xspace;
		m_btChangeTable.layout( x, y, 0, 0);
		x += m_btChangeTable.getW() + xspace;
		m_btShop.layout( x, y, 0, 0);
		x += m_btShop.getW() + xspace;
		m_btExit.layout( x, y, 0, 0);
		
	}

	@Override
	public void ActivateView(){	}

	@Override
	public void OnDestoryRes()
	{
		// Releases the background through ClientActivity, then hides every button; the bar's own
		// visibility is left unchanged.
		ClientActivity.DestoryBackGround( this );

		m_btShop.setVisibility( View.INVISIBLE );
		m_btChangeTable.setVisibility( View.INVISIBLE );
		m_btOption.setVisibility( View.INVISIBLE );
		m_btChat.setVisibility( View.INVISIBLE );
		m_btExit.setVisibility( View.INVISIBLE );
	}

	@Override
	public void setVisibility(int visibility)
	{
		// Buttons get the new visibility first, then the background is loaded or released, and the
		// bar's own visibility is set last.
		m_btShop.setVisibility( visibility );
		m_btChangeTable.setVisibility( visibility );
		m_btOption.setVisibility( visibility );
		m_btChat.setVisibility( visibility );
		m_btExit.setVisibility( visibility );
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
		super.setVisibility( visibility );
	}

	@Override
	public void OnInitRes()
	{
		m_btShop.setVisibility( View.VISIBLE );
		m_btChangeTable.setVisibility( View.VISIBLE );
		m_btOption.setVisibility( View.VISIBLE );
		m_btChat.setVisibility( View.VISIBLE );
		m_btExit.setVisibility( View.VISIBLE );
	}
	
	@Override
	protected void Render(Canvas canvas)
	{
		if ( m_ImageBack != null )
		{
			m_ImageBack.DrawImage( canvas, 0, 0 );
		}
	}

	@Override
	public boolean onSingleClick(View view, Object obj)
	{
		// Buttons are matched by view id, so each needs a distinct id; a click from any other id
		// returns false as unhandled.
		int id = view.getId( );
		// The game view is looked up on every click rather than kept in a field.
		CGameClientView gameview = (CGameClientView)ClientActivity.GetGameClientView(); 
		boolean ishandle=true;
		if ( id == m_btExit.getId( ) )
		{
			gameview.OnExitGame( );
			PlayGameSoundOnly( GDF.SOUND_CLICK_BUTTON );
		}
		else if ( id == m_btOption.getId( ) )
		{
			// The option and chat panels exclude each other: opening one closes the other.
			gameview.ShowGameChat( false );
			gameview.ShowGameOption( true );
			PlayGameSoundOnly( GDF.SOUND_CLICK_BUTTON );
		}
		else if ( id == m_btChat.getId( ) )
		{
			gameview.ShowGameChat( true );
			gameview.ShowGameOption( false );
			PlayGameSoundOnly( GDF.SOUND_CLICK_BUTTON );
		}
		else if ( id == m_btShop.getId( ) )
		{
			// Calls ShowGameShop and then also shows a fixed short toast message.
			gameview.ShowGameShop( );
			Toast.makeText( GDF.GetContext( ), "商城暂未开放", Toast.LENGTH_SHORT).show( );
			PlayGameSoundOnly( GDF.SOUND_CLICK_BUTTON );
		}
		else if ( id == m_btChangeTable.getId( ) )
		{
			gameview.onQuickSitDown( );
			PlayGameSoundOnly( GDF.SOUND_CLICK_BUTTON );
		}
		else
		{
			ishandle = false;
		}
		return ishandle;
	}

	@Override
	public int GetH()
	{
		// Returns 0 when the background failed to load, so callers get an empty size rather than
		// the view's size.
		return m_ImageBack!=null?m_ImageBack.GetH():0;
	}

	@Override
	public int GetW()
	{
		return m_ImageBack!=null?m_ImageBack.GetW():0;
	}
}
