/*
 * Draws one table in a room as a background image, its three-digit table number and a row of chair
 * views, one for each chair the kernel's game attribute reports. The constructor positions the
 * chairs once, and the empty onLayout leaves those positions alone. Chairs are not clickable
 * themselves; callers pass tap points to OnClickTableCheck, which finds the chair under the point
 * and hands it to onSingleClick. That method asks the room engine to sit down on an empty chair or
 * to show the occupant's info. Chair occupants are set or cleared by index through the update
 * methods.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Room;

import BrariMex.CImageEx;
import BrariMex.CText;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.IClientKernel;
import Lib_Interface.IRangeObtain;
import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

import java.io.IOException;

//桌子绘制
public class CTablekViewItem extends CViewEngine 
	implements ISingleClickListener, IRangeObtain
{
	/**
	 * Static, so every table shares this paint; the WXVGA branch of the constructor sets its text
	 * size to 40 for all tables from then on.
	 */
	protected static Paint m_paint = new Paint();//画笔
	protected static CImageEx m_ImageBack;
	int m_nTableID;
	CChairViewItem[] m_Chair;
	String[] m_deskflag = new String[]{"","",""};//桌子显示号

	/**
	 * Loads the background once for all tables; if loading throws, the image stays null and GetW
	 * and GetH return 0.
	 */
	static
	{
		m_paint.setAntiAlias(true);
		m_paint.setTextSize(16);
		m_paint.setColor(0xFFFFFFFF);
		try
		{
			m_ImageBack = new CImageEx(CActivity.RES_PATH + "room/bg_fram.png",
					CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public CTablekViewItem(Context context,int table)
	{
		super(context);
		setWillNotDraw(false);
		m_nTableID = table;
		// Example: table 1233 gives (1233+1) % 1000 = 234, split into "2","3","4"; table 0 shows
		// "0","0","1", and numbers wrap at 1000.
		int nNumber = ( m_nTableID + 1 ) % 1000;
		m_deskflag[0] = ( nNumber / 100 ) + "";
		m_deskflag[1] = ( nNumber % 100 / 10 ) + "";
		m_deskflag[2] = ( nNumber % 10 ) + "";

		IClientKernel kernel = ClientActivity.GetKernel();
		int size = kernel.GetGameAttribute().ChairCount;
		m_Chair = new CChairViewItem[size];
		for(int i = 0 ;i < m_Chair.length; i++)
		{
			m_Chair[i] = new CChairViewItem(context,i);
			// Taps reach chairs only through OnClickTableCheck, not through their own click
			// handling.
			m_Chair[i].setClickable(false);
			m_Chair[i].setImageNull(ClientActivity.GetGameKindID());
			this.addView(m_Chair[i]);
		}
		int nx = 0;
		int ny = 0;
		{
			// Centres the chairs vertically, sized from the first chair, so at least one chair is
			// required.
			ny = m_ImageBack.GetH()/2 - m_Chair[0].GetH()/2;
			int chairw = m_Chair[0].GetW();
			int nNumberWidth;
			switch ( CActivity.nDeviceType )
			{
			case PDF.DEVICETYPE_QVGA:
				nNumberWidth = (int)m_paint.measureText( "0" ) * 3 + 10;
				nx = nNumberWidth;
				break;
			case PDF.DEVICETYPE_HVGA:
				nNumberWidth = (int)m_paint.measureText( "0" ) + 10;
				nx = nNumberWidth;
				break;
			case PDF.DEVICETYPE_WVGA:
				nNumberWidth = (int)m_paint.measureText( "0" ) * 3 + 10;
				nx = nNumberWidth;
				break;
			case PDF.DEVICETYPE_WXVGA:
				m_paint.setTextSize(40);
				nNumberWidth = (int)m_paint.measureText( "0" ) * 3 + 10;
				nx = nNumberWidth;
				break;
			}
			//计算Chair位置间隔
			int nspacex = (m_ImageBack.GetW() - nx - chairw*4 )/4;
			if(m_ImageBack != null && m_Chair != null)
			{
				for(int c = 0; c < m_Chair.length ; c++)
				{
					m_Chair[c].layout((m_Chair[c].GetW() + nspacex)*c + nx , ny,(m_Chair[c].GetW() + nspacex)*c + nx + m_Chair[c].GetW(),ny + m_Chair[c].GetH());
				}
			}		
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if ( m_ImageBack != null )
		{
			setMeasuredDimension( m_ImageBack.GetW( ), m_ImageBack.GetH( ) );
		}
	}
	@Override
	public void ActivateView( )
	{
	}
	@Override
	public void OnDestoryRes( )
	{
	}
	@Override
	public void OnInitRes( )
	{
	}
	/**
	 * Left empty so the chair positions set in the constructor are kept.
	 */
	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
	}

	@Override
	protected void Render( Canvas canvas )
	{
		// 整个背景的绘制
		m_ImageBack.DrawImage( canvas, 0, 0 );
		int nY;
		// 桌子号
		switch ( CActivity.nDeviceType )
		{
		case PDF.DEVICETYPE_QVGA:
		{
			nY = GetH( ) / 2 - ( int ) CText.GetTextHeight( m_paint ) / 2;
			CText.DrawTextEllip(
					canvas,
					m_deskflag[0]
							+m_deskflag[1]
							+m_deskflag[2], 5, nY, 45, m_paint );
		}
			break;
		case PDF.DEVICETYPE_HVGA:
		{
			int nAddY = ( int ) CText.GetTextHeight( m_paint ) + 1;
			int nNumberWidth = ( int ) m_paint.measureText( "0" );
			for ( int i = 0; i < m_deskflag.length; i++ )
			{
				CText.DrawTextEllip( canvas, m_deskflag[i], 10, 5 + i
						* nAddY, nNumberWidth, m_paint );
			}
		}
			break;
		case PDF.DEVICETYPE_WVGA:
		{
			CText.DrawTextEllip(
					canvas,
					m_deskflag[0]
							+m_deskflag[1]
							+m_deskflag[2], 10, 40, 100, m_paint );
		}
			break;
		case PDF.DEVICETYPE_WXVGA:
		{
			CText.DrawTextEllip(
					canvas,
					m_deskflag[0]
							+m_deskflag[1]
							+m_deskflag[2], 10, 40, 100, m_paint);
		}
			break;
		}
	}
	@Override
	public int GetW( )
	{
		return null != m_ImageBack ? m_ImageBack.GetW( ) : 0;
	}
	@Override
	public int GetH( )
	{
		return m_ImageBack != null ? m_ImageBack.GetH( ) : 0;
	}
	@Override
	public boolean onSingleClick( View view, Object object )
	{
		boolean realHandle = false;
		
		CRoomEngine roomengine = ClientActivity.GetRoomEngine();
		if(roomengine != null)
		{
			// The view must be a CChairViewItem, which holds for the calls made by
			// OnClickTableCheck.
			CChairViewItem chairitem =(CChairViewItem) view;
			if(chairitem.GetUserItem() == null)
			    roomengine.PerformSitDownAction(m_nTableID, chairitem.GetChairID(), false);
			else
				roomengine.ShowUserInfo( m_nTableID, chairitem.GetChairID(), chairitem.GetUserItem() );
			realHandle = true;
		}
		
		return realHandle;
	}
	/**
	 * x and y must be in this table's coordinates, because chair bounds are relative to it; the
	 * first chair that contains the point decides the result.
	 */
	public boolean OnClickTableCheck(int x , int y)
	{
		for(int t = 0; t < m_Chair.length ; t++)
		{
			Rect rc = new Rect(m_Chair[t].getLeft(), m_Chair[t].getTop(), m_Chair[t].getRight(), m_Chair[t].getBottom());		
            Log.d("ChairItem",t+">>"+rc.left+">>"+rc.top+">>"+rc.right+">>"+rc.bottom);
		  //判断是否满足位图区域所给定的条件
			if(rc.contains( x , y ))
			{
				return onSingleClick(m_Chair[t],null);
			}
		}
		
		return false;
	}

	public IClientUserItem GetTableUserItem(int chairid)
	{
		// Out-of-range chair IDs return null instead of throwing.
		if( chairid < m_Chair.length && chairid > -1)
		return m_Chair[chairid].GetUserItem();
		else
		{
			return null;
		}
	}
	//更新椅子用户
	public void UpdataChairUser(int chairid,long updataid)
	{
		if(chairid < m_Chair.length && chairid > -1)
		m_Chair[chairid].UpDataChairUserItem(updataid);
		else
		{
			Log.e("更新椅子用户","目标椅子错误:"+chairid+">>最大："+m_Chair.length);
		}
	}
	public void RemoveTableUserItem()
	{
		for(int i = 0; i < m_Chair.length ; i++)
		{
			// Passing 0L clears the occupant of every chair.
			m_Chair[i].UpDataChairUserItem(0L);
		}
	}
   public int GetTableID()
   {
	   return m_nTableID;
   }
}
