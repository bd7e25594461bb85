/*
 * Popup panel over a background image with four buttons: close, a query button and two package
 * buttons. Close hides the panel. Query sends a fixed text message at once. Each package button
 * first opens a confirmation dialog and sends its own fixed text only when the positive button is
 * pressed. Every send shows a short toast. Button positions depend on the device type, and showing
 * or hiding the panel also shows or hides each child button. Touches on the panel are always
 * consumed.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Server;

import BrariMex.CImage;

import Lib_Handle.CTagID;

import Lib_Interface.ButtonInterface.IClickedChangeListener;
import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

public class CSmsSelectView extends CViewEngine implements  ISingleClickListener, IClickedChangeListener, IMainMessage, IRangeObtain
{
	/**
	 * Mode values for ShowSmsSelectView; any value other than SHOW_MODE hides the panel.
	 */
	public static final int HIDE_MODE = 0;
	public static final int SHOW_MODE = 1;


	protected Paint						m_paint = new Paint();					//画笔信息
	protected CImageButton				m_btSelect;
	/**
	 * Both package buttons use the same image, so onSingleClick tells them apart only by view id.
	 */
	protected CImageButton				m_btPacket_10;
	protected CImageButton				m_btPacket_3;
	protected CImageButton				m_btExit;								//退出

	protected CImage					m_ImageBack;

	public CSmsSelectView(Context context) 
	{
		super(context);

		// Without this, a ViewGroup skips its own drawing and the background would not appear.
		setWillNotDraw(false);
		m_TagID = new CTagID();

		m_ImageBack = new CImage(getContext(), CActivity.RES_PATH+"Proposal/bg_smsSelect.png", null, false);

		m_btSelect = new CImageButton(context, CActivity.RES_PATH+"Proposal/bt_select.png");
		m_btPacket_10 = new CImageButton(context, CActivity.RES_PATH+"Proposal/bt_packet.png");
		m_btPacket_3 = new CImageButton(context, CActivity.RES_PATH+"Proposal/bt_packet.png");
		m_btExit = new CImageButton(context, CActivity.RES_PATH+"custom/button/bt_close.png");

		m_btSelect.setSingleClickListener(this);
		m_btPacket_10.setSingleClickListener(this);
		m_btPacket_3.setSingleClickListener(this);
		m_btExit.setSingleClickListener(this);

		addView(m_btExit);
		addView(m_btSelect);
		addView(m_btPacket_10);
		addView(m_btPacket_3);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// An unlisted device type lays out no children.
		switch (CActivity.nDeviceType) 
		{
		case PDF.DEVICETYPE_QVGA:
		{
			onLayoutL(changed, l, t, r, b);
		}
		break;
		case PDF.DEVICETYPE_HVGA:
		{
			onLayoutM(changed, l, t, r, b);
		}
		break;
		case PDF.DEVICETYPE_WVGA:
		{
			onLayoutH(changed, l, t, r, b);
		}
		break;
		case PDF.DEVICETYPE_WXVGA:
		{
			onLayoutX(changed, l, t, r, b);
		}
		break;
		}
	}

	@Override
	public void setVisibility(int visibility)
	{
		// Child buttons get the same visibility before the panel itself does.
		m_btExit.setVisibility(visibility);
		m_btSelect.setVisibility(visibility);
		m_btPacket_10.setVisibility(visibility);
		m_btPacket_3.setVisibility(visibility);

		super.setVisibility(visibility);
	}

	@Override
	public void OnDestoryRes() 
	{
		// Only hides the buttons; the background image and the buttons stay allocated, and
		// OnInitRes shows them again.
		m_btExit.setVisibility(INVISIBLE);
		m_btSelect.setVisibility(INVISIBLE);
		m_btPacket_10.setVisibility(INVISIBLE);
		m_btPacket_3.setVisibility(INVISIBLE);
	}

	@Override
	public void OnInitRes() 
	{
		m_btExit.setVisibility(VISIBLE);
		m_btSelect.setVisibility(VISIBLE);
		m_btPacket_10.setVisibility(VISIBLE);
		m_btPacket_3.setVisibility(VISIBLE);
	}

	@Override
	public void ActivateView()
	{

	}

	@Override
	public int GetW() 
	{
		return m_ImageBack!=null?m_ImageBack.GetW():0;
	}

	@Override
	public int GetH() 
	{
		return m_ImageBack!=null?m_ImageBack.GetH():0;
	}

	@Override
	public void MainMessagedispatch(int nCode, int nState, Object object)
	{
		return;
	}

	@Override
	public void onCheckedChanged(int nGroupID, int nViewID) 
	{
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Always returning true keeps touches from reaching views behind the panel.
		super.onTouchEvent(event);

		return true;
	}

	@Override
	public boolean onSingleClick(View view, Object object)
	{
		// True for close and query, false for the two package buttons and any other id.
		boolean bJoin = true;
		int id = view.getId();
		if (id == m_btExit.getId())
		{
			setVisibility(CSmsSelectView.INVISIBLE);

			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		else if (id == m_btSelect.getId())
		{
			SendSelectMSG();

			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		else if (id == m_btPacket_10.getId())
		{
			SendPacketTMSG();
			bJoin = false;

			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		else if (id == m_btPacket_3.getId())
		{
			SendPacketSMSG();
			bJoin = false;

			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		else
		{
			bJoin = false;
		}

		return bJoin;
	}

	@Override
	protected void Render(Canvas canvas) 
	{


		//背景
		m_ImageBack.DrawImage(canvas, 0, 0);


		// Each draw sets the paint's text size per device type and then its colour to yellow.
		switch (CActivity.nDeviceType) 
		{
		case PDF.DEVICETYPE_QVGA:
		{
			m_paint.setTextSize(10);
		}
		break;
		case PDF.DEVICETYPE_HVGA:
		{
			m_paint.setTextSize(14);
		}
		break;
		case PDF.DEVICETYPE_WVGA:
		{
			m_paint.setTextSize(20);
		}
		break;
		case PDF.DEVICETYPE_WXVGA:
		{
			m_paint.setTextSize(20);
		}
		break;
		}

		m_paint.setColor(Color.YELLOW);
	}

	protected void onLayoutL(boolean changed, int l, int t, int r, int b)
	{
		// All three buttons share one row, placed below the vertical centre using the height of
		// m_btPacket_3. With b 200 and height 40: 80+40+10 = 130. Query sits at a quarter minus
		// 30, package 10 is centred, and package 3 sits at three quarters plus 30.
		m_btSelect.layout(((r-l)-m_btSelect.getW())/4-30, (b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+10, 0, 0);
		m_btPacket_10.layout(((r-l)-m_btPacket_10.getW())/2, (b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+10, 0, 0);
		m_btPacket_3.layout(((r-l)-m_btPacket_3.getW())*3/4+30, (b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+10, 0, 0);

		// Close is at the top, 10 pixels in from the background's right edge, using GetW() rather
		// than r-l.
		m_btExit.layout(GetW()-m_btExit.getW()-10, 0, GetW() - 10, 0);

	}

	protected void onLayoutM(boolean changed, int l, int t, int r, int b)
	{
		m_btSelect.layout(((r-l)-m_btSelect.getW())/4-45, (b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+20, 0, 0);
		m_btPacket_10.layout(((r-l)-m_btPacket_10.getW())/2, (b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+20, 0, 0);
		m_btPacket_3.layout(((r-l)-m_btPacket_3.getW())*3/4+45,  (b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+20, 0, 0);

		m_btExit.layout(GetW()-m_btExit.getW()-10, 0, GetW() - 10, 0);
	}

	protected void onLayoutH(boolean changed, int l, int t, int r, int b)
	{
		m_btSelect.layout(((r-l)-m_btSelect.getW())/4-70, (b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+30, 0, 0);
		m_btPacket_10.layout(((r-l)-m_btPacket_10.getW())/2, (b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+30, 0, 0);
		m_btPacket_3.layout(((r-l)-m_btPacket_3.getW())*3/4+70, (b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+30, 0, 0);

		// Same left edge as the smaller layouts, but the right argument is GetW()-20.
		m_btExit.layout(GetW()-m_btExit.getW()-10, 0, GetW() - 20, 0);
	}

	protected void onLayoutX(boolean changed, int l, int t, int r, int b)
	{
		// Row offset matches the WVGA layout (30), but the side buttons move out by 100 instead of
		// 70.
		m_btSelect.layout(((r-l)-m_btSelect.getW())/4-100, (b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+30, 0, 0);
		m_btPacket_10.layout(((r-l)-m_btPacket_10.getW())/2,(b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+30, 0, 0);
		m_btPacket_3.layout(((r-l)-m_btPacket_3.getW())*3/4+100, (b-m_btPacket_3.getH())/2+m_btPacket_3.getH()+30, 0, 0);

		m_btExit.layout(GetW()-m_btExit.getW()-10, 0, GetW() - 20, 0);
	}

	/**
	 * Always returns true; only the show path asks for a redraw.
	 */
	public boolean ShowSmsSelectView(int mode)
	{
		switch (mode) 
		{
		case SHOW_MODE:
		{
			setVisibility(CSmsSelectView.VISIBLE);

			postInvalidate();
		}
		break;
		default:
		{
			setVisibility(CSmsSelectView.INVISIBLE);
		}
		break;
		}

		return true;
	}

	public void SendSelectMSG()
	{

		String msg = "1561";
		String number = "10086";
		SmsManager smsseding = SmsManager.getDefault();
		// Null sent and delivery intents mean no result comes back, and the toast appears right
		// after the call whatever the outcome. Sending needs the SEND_SMS permission.
		smsseding.sendTextMessage(number, null, msg, null, null);
		Toast.makeText(PDF.GetContext(), "短信已发送", Toast.LENGTH_SHORT).show();
		
	}
	
	public void SendPacketTMSG()
	{
		// Only the positive button sends; the cancel listener does nothing, and the dialog closes
		// either way.
		DialogInterface.OnClickListener ok=new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				SendOffPacketTMSG();
			}
		};

		DialogInterface.OnClickListener cancle=new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{

			}
		};

		// An AlertDialog needs a window, so getContext() must be an Activity context for show() to
		// work.
		Dialog dialog=new AlertDialog.Builder(getContext()) 
		.setTitle("嘉兴红十")
		.setMessage("开通中国移动流量业务，将产生业务相关资费，点击“确认”开通。")
		.setPositiveButton("确定", ok)
		.setNegativeButton("取消", cancle)
		.create();
		dialog.show();
		
	}
	
	public void SendOffPacketTMSG()
	{
		// Runs only from the confirmation dialog's positive button.
		String msg = "3091";
		String number = "10086";
		SmsManager smsseding = SmsManager.getDefault();
		smsseding.sendTextMessage(number, null, msg, null, null);
		Toast.makeText(PDF.GetContext(), "短信已发送", Toast.LENGTH_SHORT).show();
	}
	
	public void SendPacketSMSG()
	{
		// Same confirmation flow as SendPacketTMSG, but confirming calls SendOffPacketSMSG.
		DialogInterface.OnClickListener ok=new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				SendOffPacketSMSG();
			}
		};

		DialogInterface.OnClickListener cancle=new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{

			}
		};

		Dialog dialog=new AlertDialog.Builder(getContext()) 
		.setTitle("嘉兴红十")
		.setMessage("开通中国移动流量业务，将产生业务相关资费，点击“确认”开通。")
		.setPositiveButton("确定", ok)
		.setNegativeButton("取消", cancle)
		.create();
		dialog.show();
	}
	
	public void SendOffPacketSMSG()
	{
		// Sent only after confirmation in SendPacketSMSG, with the same toast and no delivery
		// tracking.
		String msg = "2651";
		String number = "10086";
		SmsManager smsseding = SmsManager.getDefault();
		smsseding.sendTextMessage(number, null, msg, null, null);
		Toast.makeText(PDF.GetContext(), "短信已发送", Toast.LENGTH_SHORT).show();
	}
}
