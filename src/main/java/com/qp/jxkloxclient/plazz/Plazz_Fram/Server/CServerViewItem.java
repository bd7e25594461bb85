/*
 * Draws one game-room entry as a clickable button: a background, a logo picked from the room's
 * kind id, a full-room flag, the room name line and the online-count line. All images and colours
 * are static and loaded once when the class is first used, so every instance shares them,
 * including the current logo. onDraw therefore resets that shared logo from its own kind id before
 * drawing. Size always follows the background image. Touch handling records where a press began
 * and hands it to the scroll listener.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Server;

import BrariMex.CImage;
import BrariMex.CText;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Struct.tagServerItem;

public class CServerViewItem extends CButton
{
	/**
	 * Room data read on every draw; set by either constructor.
	 */
	protected tagServerItem 				m_ServerItem;							//房间信息
	/**
	 * Press x in parent coordinates (getLeft plus local x), set on ACTION_DOWN and reset to 0 on
	 * ACTION_UP.
	 */
	protected int							m_nRecordX;								//点下横座标

	protected static String					m_szRoom = "房名：";						//房名
	protected static String					m_szOnLineCounts = "在线：";				//人数

	//颜色变量
	protected static int[]					m_Color = new int[2];				//颜色数组

	public static CImage					m_ImageBack;						//背景							
	public static CImage					m_ImageFlagFull;					//满人标志

	public static CImage					m_ImageLogo_RT;
	public static CImage					m_ImageLogo_OX;	

	/**
	 * Shared by all instances and overwritten by setImageLogo, so its value is only reliable right
	 * after that call.
	 */
	public static CImage					m_ImageLogo;

	static 
	{
		m_Color[0] = Color.rgb(255, 255, 200);
		m_Color[1] = Color.WHITE;

		// Runs once, on first use of the class, so PDF.GetContext() must already return a usable
		// context by then.
		m_ImageBack = new CImage(PDF.GetContext(), CActivity.RES_PATH+"server/bg_fram.png", null, CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT, true);
		m_ImageFlagFull = new CImage(PDF.GetContext(), CActivity.RES_PATH+"server/flag_full.png", null, CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT, true);
		m_ImageLogo_RT = new CImage(PDF.GetContext(), CActivity.RES_PATH+"server/flag_server_rt.png", null, CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT, true);
		m_ImageLogo_OX = new CImage(PDF.GetContext(), CActivity.RES_PATH+"server/flag_server_ox.png", null, CActivity.PREC_WIDHT, CActivity.PREC_HEIGHT, true);

		m_ImageLogo = m_ImageLogo_RT;
	}

	//构造函数
	public CServerViewItem(Context context, tagServerItem ServerItem)
	{
		super(context);

		this.setBackgroundDrawable(null);

		m_paint = new Paint();
		m_paint.setAntiAlias(true);

		// Picks the text-size resource by offset from server_size_0: a device type two steps above
		// QVGA reads the resource two ids after server_size_0.
		int textsize = PDF.GetResources().getInteger(R.integer.server_size_0 + CActivity.nDeviceType - PDF.DEVICETYPE_QVGA);
		m_paint.setTextSize(textsize);

		m_ServerItem = ServerItem;

	}

	//构造函数
	public CServerViewItem(Context context, int kindid, int serverid, int serverport, long online, long fullcount, String serverurl, String servername)
	{
		super(context);

		this.setBackgroundDrawable(null);

		m_paint = new Paint();
		m_paint.setAntiAlias(true);

		int textsize = PDF.GetResources().getInteger(R.integer.server_size_0 + CActivity.nDeviceType - PDF.DEVICETYPE_QVGA);
		m_paint.setTextSize(textsize);

		m_ServerItem = new tagServerItem(kindid, serverid, serverport, online, fullcount, serverurl, servername);
	}

	//获取信息
	public tagServerItem GetServerItem()
	{
		return m_ServerItem;
	}

	/**
	 * The OX kind gets its own logo; GAME_KINDID and every other kind fall back to the RT logo.
	 */
	public void setImageLogo(int nKindID)
	{
		if(nKindID == PDF.GAME_KINDID_OX)
		{
			m_ImageLogo = m_ImageLogo_OX;
		}
		else if (nKindID == PDF.GAME_KINDID)
		{
			m_ImageLogo = m_ImageLogo_RT;
		}
		else
		{
			m_ImageLogo = m_ImageLogo_RT;
		}
	}

	//重写测量
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if ((m_ImageBack != null)&&(m_ImageFlagFull != null))
		{
			setMeasuredDimension(m_ImageBack.GetW(), m_ImageBack.GetH());
		}
	}

	//重写布局
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{


		if ((m_ImageBack != null)&&(m_ImageFlagFull != null))
		{
			// Forces the bounds to the background size anchored at l,t, whatever size the parent
			// offered.
			layout(l, t, l + m_ImageBack.GetW(), t + m_ImageBack.GetH());
		}
	}

	//绘画函数
	@Override
	public void onDraw(Canvas canvas)
	{
		setImageLogo(m_ServerItem.nKindID);

		//背景
		m_ImageBack.DrawImage(canvas, 0, 0);

		//Logo图形
		m_ImageLogo.DrawImage(canvas, 10, m_ImageBack.GetH()/2-m_ImageLogo.GetH()/2);

		//房间信息
		if (m_ServerItem != null)
		{
			//满人标志
			if (m_ServerItem.lOnFullCount == m_ServerItem.lOnLineCount)
			{
				// Drawn only when the full count and the online count are exactly equal.
				m_ImageFlagFull.DrawImage(canvas, 0, 0);
			}

			//房间信息
			m_paint.setColor(m_Color[0]);

			// Text sits to the right of the logo. With a 300-wide background and an 80-wide logo,
			// the text gets 200 pixels starting at x 95.
			int nRigthW = m_ImageBack.GetW() - m_ImageLogo.GetW() - 20;
			int nRtGameW = m_ImageLogo.GetW() + 15;

			// Splits the height left after two text lines into three equal gaps. With height 90
			// and text height 20, (90-40)/3 = 16.
			int nRtGameH = (m_ImageBack.GetH() - (int)CText.GetTextHeight(m_paint)*2)/3;

			// One extra pixel keeps the label from being ellipsized at its own measured width.
			int readgametextw = (int)(m_paint.measureText(m_szRoom)) + 1;
			CText.DrawTextEllip(canvas, m_szRoom, nRtGameW, nRtGameH, readgametextw, m_paint);

			if(m_ServerItem.nKindID == PDF.GAME_KINDID_OX)
			{
				// If the server name holds a full-width bracket pair after index 0, it is
				// appended; for "Room（A）", "（A）" is added. A missing "（" gives -1 and a missing
				// "）" gives 0, and either case fails the test.
				String strName = "嘉兴红十".substring(0, 2) + "牛牛";
				int chinesestart = m_ServerItem.szServerName.indexOf("（");
				int chineseend = m_ServerItem.szServerName.indexOf("）", chinesestart)+1;
				if(chinesestart > 0 && chinesestart < chineseend)
				{
					strName += m_ServerItem.szServerName.substring(chinesestart, chineseend);
				}
				CText.DrawTextEllip(canvas, strName, nRtGameW+readgametextw, nRtGameH, nRigthW-readgametextw, m_paint);
			}
			else if(m_ServerItem.nKindID == PDF.GAME_KINDID)
			{
				String strName = "嘉兴红十".substring(0, 2) + "红十";
				int chinesestart = m_ServerItem.szServerName.indexOf("（");
				int chineseend = m_ServerItem.szServerName.indexOf("）", chinesestart)+1;
				if(chinesestart > 0 && chinesestart < chineseend)
				{
					strName += m_ServerItem.szServerName.substring(chinesestart, chineseend);
				}
				CText.DrawTextEllip(canvas, strName, nRtGameW+readgametextw, nRtGameH, nRigthW-readgametextw, m_paint);
			}
			else
			{

				// Any other kind shows the server name unchanged.
				CText.DrawTextEllip(canvas, m_ServerItem.szServerName, nRtGameW+readgametextw, nRtGameH, nRigthW-readgametextw, m_paint);
			}

			m_paint.setColor(m_Color[1]);

			// The second line sits two gaps plus one text height down: 2*16+20 = 52 in the example
			// above.
			nRtGameH = nRtGameH*2+(int)(CText.GetTextHeight(m_paint));
			readgametextw = (int)(m_paint.measureText(m_szOnLineCounts)) + 1;
			CText.DrawTextEllip(canvas, m_szOnLineCounts, nRtGameW, nRtGameH, readgametextw, m_paint);
			CText.DrawTextEllip(canvas, "" + m_ServerItem.lOnLineCount, nRtGameW+readgametextw, nRtGameH, nRigthW-readgametextw, m_paint);
		}
	}

	public static int GetW()
	{
		// Returns 0 until both shared images exist, and is usable before any instance is made.
		return (m_ImageBack != null)&&(m_ImageFlagFull != null)?m_ImageBack.GetW():0; 
	}

	public static int GetH()
	{
		return (m_ImageBack != null)&&(m_ImageFlagFull != null)?m_ImageBack.GetH():0; 
	}

	//重写拖动
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{
		if (ScrollListenner != null)
		{
			// Passes the press x and the current x, both in parent coordinates, so the listener
			// can compare the start with the current point.
			return ScrollListenner.onScroll(this, e1, e2, m_nRecordX, (int)(getLeft() + e2.getX()));			
		}
		else
		{
			return isClickable();
		}
	}

	//触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			m_nRecordX = (int)event.getX() + getLeft();
			break;
		case MotionEvent.ACTION_UP:
			m_nRecordX = 0;
			break;
		}

		// Still defers to the button so clicks keep working after the press x is recorded.
		return super.onTouchEvent(event);
	}
}
