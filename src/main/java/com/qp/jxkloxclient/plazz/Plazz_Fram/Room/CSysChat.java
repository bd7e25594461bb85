/*
 * A system-message panel that draws a background image and holds a close button, a read-only
 * multi-line text box and a list of messages. The list starts with ten empty rows. addSysChat
 * pushes each new message onto the top and drops the bottom row, so the row count never changes.
 * Tapping a row copies its text into the text box through SetSysChat. Where the children sit
 * depends on CActivity.nDeviceType: onLayout picks one of four fixed pixel layouts, and Render
 * picks a matching text size.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Room;

import BrariMex.CImage;
import BrariMex.CText;

import Lib_Handle.CTagID;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.ISubMessage;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.plazz.Plazz_Control.EmptyEditText;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

import java.util.ArrayList;
import java.util.List;

public class CSysChat extends CViewEngine implements
		AdapterView.OnItemClickListener, ISingleClickListener, ISubMessage
{
	CImage m_ImageBack;
	CImageButton m_btExit;
	EmptyEditText m_EdSysChat;
	CImage m_ImageAreaBG; // 编辑框背景
	ListView m_NromalListView;
	ArrayAdapter< String > m_NromalItemAdapter;
	protected Paint m_paint = new Paint();

	/**
	 * Backing list shared with m_NromalItemAdapter, so every change to it must be followed by
	 * notifyDataSetChanged on the UI thread.
	 */
	List< String > m_NromalData = new ArrayList< String >();

	public CSysChat( Context context )
	{
		super( context );
		// A ViewGroup skips its own drawing by default, so this is needed for the background to be
		// painted.
		setWillNotDraw( false );
		m_TagID = new CTagID();
		
		m_ImageBack = new CImage( this.getContext( ),
				CActivity.RES_PATH + "tablepass/bg_Sysmsg.png", null, false );
		
		m_btExit = new CImageButton( context, CActivity.RES_PATH + "custom/button/bt_close.png" );
		
		m_EdSysChat = new EmptyEditText( context, false, InputType.TYPE_CLASS_TEXT, false );
		m_EdSysChat.setSingleLine( false );
		m_EdSysChat.setTextColor( Color.BLACK );
		m_EdSysChat.setIncludeFontPadding( false );
		m_EdSysChat.setPadding( 0, 0, 0, 0 );
		// Not focusable, so no keyboard opens and the text changes only through SetSysChat or
		// OnInitRes.
		m_EdSysChat.setFocusable( false );
		
		m_ImageAreaBG = new CImage( context, CActivity.RES_PATH
				+ "Proposal/Area_bg.png", null, false );
		// The edit box uses the area image as its background rather than the platform's default
		// edit frame.
		m_EdSysChat.setBackgroundDrawable( new BitmapDrawable( m_ImageAreaBG.GetBitMap( ) ) );
		
		// 填充一定的数据
		for ( int i = 0; i < 10; i++ )
		{
			// These placeholder rows fix the list length at ten and guarantee addSysChat always
			// has an entry to drop before it adds one.
			m_NromalData.add( "" );
		}

		m_NromalListView = new ListView( context );
		m_NromalListView.setSelector( R.drawable.timer_list_selector );
		// A transparent cache hint stops the list from flashing a solid colour behind its rows
		// while scrolling.
		m_NromalListView.setCacheColorHint( 0 );
		m_NromalListView.requestFocusFromTouch( ); // 强制焦点

		m_NromalItemAdapter = new ArrayAdapter< String >( context,
				R.layout.normallistitem, m_NromalData );
		m_NromalListView.setAdapter( m_NromalItemAdapter );
		// 事件
		m_btExit.setSingleClickListener( this );
		m_NromalListView.setOnItemClickListener( this );

		this.addView( m_btExit );
		this.addView( m_NromalListView );
		this.addView( m_EdSysChat );
	}

	@Override
	public void ActivateView( )
	{
	}

	@Override
	public void OnDestoryRes( )
	{
		// Only the close button is hidden here; OnInitRes shows it again and clears the text box.
		m_btExit.setVisibility( INVISIBLE );

	}

	@Override
	public void OnInitRes( )
	{
		m_EdSysChat.setText( "" );
		m_btExit.setVisibility( VISIBLE );

	}

	@Override
	public void SubMessagedispatch( int MianMessage, int SubMessage,
			Object object )
	{
	}

	@Override
	public boolean onSingleClick( View v, Object object )
	{
		int id = v.getId( );
		// Closing only hides the panel, so its list contents survive until it is shown again.
		if ( id == m_btExit.getId( ) ) // 关闭
		{
			this.setVisibility( INVISIBLE );
		}
		else if ( id == m_EdSysChat.getId( ) ) // 聊天信息
		{
		}

		// Returns true even when the view is neither the close button nor the text box.
		return true;
	}

	protected void onLayoutL( boolean changed, int l, int t, int r, int b )
	{
		// The list's right and bottom edges come from the background image size, and the other
		// children use GetW, which also returns that image width when it is loaded.
		m_NromalListView.layout( 5, 85, m_ImageBack.GetW( ) - 5, m_ImageBack.GetH( ) - 10 );
		m_EdSysChat.layout( 5, 35, this.GetW( ) - 5, 80 );
		m_btExit.layout( this.GetW( ) - m_btExit.getW( ) - 5, 15,
				this.GetW( ) - 5, 15 + m_btExit.getH( ) );

	}

	protected void onLayoutM( boolean changed, int l, int t, int r, int b )
	{
		m_NromalListView.layout( 10, 115, m_ImageBack.GetW( ) - 10, m_ImageBack.GetH( ) - 15 );
		m_EdSysChat.layout( 10, 47, this.GetW( ) - 12, 104 );
		m_btExit.layout( this.GetW( ) - m_btExit.getW( ) - 5, 20,
				this.GetW( ) - 5, 20 + m_btExit.getH( ) );
	}

	protected void onLayoutH( boolean changed, int l, int t, int r, int b )
	{
		m_NromalListView.layout( 17, 170, m_ImageBack.GetW( ) - 17, m_ImageBack.GetH( ) - 17 );
		m_EdSysChat.layout( 10, 70, this.GetW( ) - 12, 160 );
		m_btExit.layout( this.GetW( ) - m_btExit.getW( ) - 5, 25,
				this.GetW( ) - 5, 25 + m_btExit.getH( ) );

	}

	protected void Render( Canvas canvas )
	{
		m_ImageBack.DrawImage( canvas, 0, 0 );
		switch ( CActivity.nDeviceType )
		{
		case PDF.DEVICETYPE_QVGA:
			m_paint.setTextSize( 10 );
			break;
		case PDF.DEVICETYPE_HVGA:
			m_paint.setTextSize( 14 );
			break;
		case PDF.DEVICETYPE_WVGA:
			m_paint.setTextSize( 20 );
			break;
		case PDF.DEVICETYPE_WXVGA:
			m_paint.setTextSize( 20 );
			break;
		}
		m_paint.setColor( Color.YELLOW );

		String buff = "";
		// 绘制字体的位置
		int strLen = ( int ) m_paint.measureText( buff );
		CText.DrawTextEllip( canvas, buff, m_EdSysChat.getLeft( ) - strLen - 20,
				m_EdSysChat.getBottom( ) - 30, strLen, m_paint );
	}

	protected void onLayoutX( boolean changed, int l, int t, int r, int b )
	{
		m_NromalListView
				.layout( 30, 260, m_ImageBack.GetW( ) - 35, m_ImageBack.GetH( ) - 40 );
		m_EdSysChat.layout( 20, 100, this.GetW( ) - 20, 240 );
		int nx = this.GetW( ) - m_btExit.getW( ) - 20;
		int ny = 40;
		m_btExit.layout( nx, ny, nx + m_btExit.getW( ), ny + m_btExit.getH( ) );
	}

	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
		// Any device type outside these four cases gets no layout, so the children keep their old
		// bounds.
		switch ( CActivity.nDeviceType )
		{
		case PDF.DEVICETYPE_QVGA:
			onLayoutL( changed, l, t, r, b );
			break;
		case PDF.DEVICETYPE_HVGA:
			onLayoutM( changed, l, t, r, b );
			break;
		case PDF.DEVICETYPE_WVGA:
			onLayoutH( changed, l, t, r, b );
			break;
		case PDF.DEVICETYPE_WXVGA:
			onLayoutX( changed, l, t, r, b );
			break;
		}

	}

	@Override
	public void onItemClick( AdapterView< ? > parent, View view, int postion,
			long id )
	{
		// Ignores positions past the end of the backing list.
		if ( postion < m_NromalData.size( ) )
		{
			SetSysChat( m_NromalData.get( postion ) );
			
		}

	}

	public int GetW( )
	{
		// Falls back to the view's own measured width only when there is no background image.
		return null != m_ImageBack ? m_ImageBack.GetW( ) : super.getWidth( );
	}

	public int GetH( )
	{
		return null != m_ImageBack ? m_ImageBack.GetH( ) : super.getHeight( );
	}

	public void addSysChat( String adddata )
	{
		// Hops to the UI thread so the list and adapter are never changed from another thread.
		CActivity.GetInstance( ).runOnUiThread( ( ) -> { // 网络线程调来：列表只在界面线程上改
		List< String > dataTemp = new ArrayList< String >( );
		for ( int i = m_NromalData.size( ); i > 0; i-- )
		{
			dataTemp.add( m_NromalData.get( i - 1 ) );

		}

		// Worked example: [a..j] reversed is [j..a]; removing j and appending x gives [i..a, x],
		// and reversing again gives [x, a..i], so x becomes the top row.
		dataTemp.remove( 0 );
		dataTemp.add( adddata );
		m_NromalData.clear( );
		for ( int i = dataTemp.size( ); i > 0; i-- )
		{
			m_NromalData.add( dataTemp.get( i - 1 ) );
		}
		m_NromalItemAdapter.notifyDataSetChanged( );
		post( ( ) -> { // 父视图不测量子视图，列表须自行重排
			ListView v = m_NromalListView;
			// Re-measures the list at its current size with EXACTLY specs and lays it out in
			// place, so its rows are rebuilt without moving it.
			v.measure( MeasureSpec.makeMeasureSpec( v.getWidth( ), MeasureSpec.EXACTLY ), MeasureSpec.makeMeasureSpec( v.getHeight( ), MeasureSpec.EXACTLY ) );
			v.layout( v.getLeft( ), v.getTop( ), v.getRight( ), v.getBottom( ) ); } ); } );

	}

	protected void SetSysChat( String str )
	{
		// Null or empty rows, such as the placeholders, leave the current text unchanged.
		if ( null != str && false == str.equals( "" ) )
		{
			m_EdSysChat.setText( str );

		}
	}
}
