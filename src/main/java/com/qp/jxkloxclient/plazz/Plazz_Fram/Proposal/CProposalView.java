/*
 * Shows a feedback panel over a background image, with a multi-line suggestion box, a phone-or-QQ
 * box and two buttons. The constructor loads the images and builds the children. onLayout picks
 * one of four hand-tuned layouts by device type, and each places the buttons along the bottom and
 * sizes the edit boxes to their background images. OK runs SendProposal, which checks the text,
 * hides OK, builds a command from the user's nickname and entered phone, and posts it as a
 * change-view message. The other button hides the panel, and OnInitRes clears both boxes and shows
 * the buttons again.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Proposal;

import BrariMex.CImage;

import Lib_Handle.CTagID;

import Lib_Interface.ButtonInterface.IClickedChangeListener;
import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.IRangeObtain;
import Lib_Interface.UserInterface.IClientUserItem;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import DrasaNia.CPackMessage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON.CMD_MB_SendProposalMsg;
import com.qp.jxkloxclient.plazz.Plazz_Control.EmptyEditText;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;

public class CProposalView extends CViewEngine
implements ISingleClickListener,
IClickedChangeListener,
IMainMessage,IRangeObtain
{
	public int m_nTableID;
	public int m_nChairID;

	protected CImage m_ImageBack;
	protected CImage m_ImageTextBG;
	protected CImage m_ImageAreaBG;

	protected EmptyEditText m_EdProposal;/*建议*/
	protected EmptyEditText m_EdQQNum;   /*QQ号码*/
	protected EmptyEditText m_EdPhone;/*手机号码*/

	protected CImageButton m_btOK;
	protected CImageButton m_btCenter;
	protected Paint m_paint = new Paint();

	public CProposalView(Context context) {
		super(context);
		// Clearing the skip-drawing flag lets this container run its own drawing pass, so the
		// background image is painted and not only the children.
		setWillNotDraw(false); 
		m_TagID = new CTagID();

		String bgPath = CActivity.RES_PATH+"Proposal/bg_Proposal.png";
		m_ImageBack = new CImage(getContext(),bgPath,null,false);

		m_btOK = new CImageButton(context,
				CActivity.RES_PATH+"Proposal/bt_OK.png");				
		m_btCenter = new CImageButton(context,
				CActivity.RES_PATH+"Proposal/bt_center.png");


		m_ImageTextBG 	= new CImage(context,CActivity.RES_PATH+"Proposal/text_bg.png",null,false);
		m_EdPhone = new EmptyEditText(context,true, InputType.TYPE_CLASS_TEXT,false);
		m_EdPhone.setTextColor(Color.BLACK);
		m_EdPhone.setIncludeFontPadding(false);
		m_EdPhone.setPadding(0,0,0,0);

		m_ImageAreaBG 	= new CImage(context,CActivity.RES_PATH+"Proposal/Area_bg.png",null,false);
		m_EdProposal =  new EmptyEditText(context,false,InputType.TYPE_CLASS_TEXT,false);
		m_EdProposal.setSingleLine(false);
		m_EdProposal.setTextColor(Color.BLACK);
		m_EdProposal.setIncludeFontPadding(false);
		m_EdProposal.setPadding(0,0,0,0);

		// Each edit box uses its image's bitmap as background, and the layouts below give the box
		// that image's exact width and height.
		BitmapDrawable bg = new BitmapDrawable( m_ImageTextBG.GetBitMap());
		m_EdPhone.setBackgroundDrawable(bg);

		bg = new BitmapDrawable( m_ImageAreaBG.GetBitMap());
		m_EdProposal.setBackgroundDrawable(bg);

		m_btOK.setSingleClickListener(this);
		m_btCenter.setSingleClickListener(this);
		addView(m_btOK);
		addView(m_btCenter);
		addView(m_EdProposal);
		addView(m_EdPhone);
		m_EdProposal.setHint("请输入您的建议！");
		m_EdPhone.setHint("请输入您的手机或QQ！");

	}

	/**
	 * Any device type outside these four cases leaves the children unplaced.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		switch (CActivity.nDeviceType) {
		case PDF.DEVICETYPE_QVGA:
			onLayoutL(changed,l,t,r,b);
			break;
		case PDF.DEVICETYPE_HVGA:
			onLayoutM(changed,l,t,r,b);
			break;
		case PDF.DEVICETYPE_WVGA:
			onLayoutH(changed,l,t,r,b);
			break;
		case PDF.DEVICETYPE_WXVGA:
			onLayoutX(changed,l,t,r,b);
			break;
		}			
	}
	/**
	 * Setting the buttons' visibility along with the panel means showing the panel also brings
	 * back the OK button that SendProposal hides.
	 */
	@Override
	public void setVisibility(int visibility) {
		m_btOK.setVisibility(visibility);
		m_btCenter.setVisibility(visibility);
		super.setVisibility(visibility);
	}

	@Override
	public void OnDestoryRes() {
		m_btOK.setVisibility(INVISIBLE);
		m_btCenter.setVisibility(INVISIBLE);
	}

	/**
	 * Call this before reuse: it wipes the previous suggestion and phone text and restores the
	 * buttons.
	 */
	@Override
	public void OnInitRes() {
		m_EdProposal.setText("");
		m_EdPhone.setText("");
		m_btOK.setVisibility(VISIBLE);
		m_btCenter.setVisibility(VISIBLE);
	}

	@Override
	public void ActivateView() {

	}

	/**
	 * Width and height come from the background image, or 0 if it was never loaded.
	 */
	@Override
	public int GetW() {
		return m_ImageBack!=null?m_ImageBack.GetW():0;
	}

	@Override
	public int GetH() {
		return m_ImageBack!=null?m_ImageBack.GetH():0;
	}

	@Override
	public void MainMessagedispatch(int mainid,int subid,Object obj) {
	}

	@Override
	public void onCheckedChanged(int groupid, int viewid) {
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Always reports the touch as handled whatever super returned, so taps on the panel are
		// consumed here.
		return true; /*防止穿透*/
	}


	/**
	 * Returns false for any view other than the two buttons, so the caller knows the click was not
	 * handled.
	 */
	@Override
	public boolean onSingleClick(View view,Object type) {
		boolean bRet = true;
		int ntypeid = view.getId();
		if(ntypeid == m_btCenter.getId())
		{
			setVisibility(INVISIBLE);
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}else if(ntypeid == m_btOK.getId())
		{
			SendProposal();
			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}else
		{
			bRet = false;
		}
		return bRet;
	}

	@Override
	protected void Render(Canvas canvas) {
		m_ImageBack.DrawImage(canvas, 0, 0);
	}

	/**	
	 * 设备类型 17 的布局
	 */
	protected void onLayoutL(boolean changed, int l, int t, int r, int b){
		// The gap is a third of the width left after one button, and the two buttons sit half a
		// gap either side of the centre; e.g. width 300 and button 60 give gap 80, OK at x 50 and
		// the centre button at x 190.
		int nspacex = (r-l-m_btOK.getW())/3;
		int nmove = -5;
		m_btOK.layout((r-l)/2-nspacex/2-m_btOK.getW(),
				b-t-m_btOK.getH()+nmove,0,0);	

		m_btCenter.layout((r-l)/2+nspacex/2,
				b-t-m_btCenter.getH()+nmove,0,0);
		int nh = m_ImageAreaBG.GetH();
		int nw = m_ImageAreaBG.GetW();
		int nspacey = 5;
		int nx = 75;
		// This works out to the area image's height minus 10; with height 100 the suggestion box
		// starts at y 90 and the phone box at 90+100+5+5 = 200.
		int ny = nh/*AreaBG的高度*/+nspacey/*间距*/-35+20;
		m_EdProposal.layout(nx, ny, nx+nw, ny+nh);
		ny += (nh/*AreaBG的高度*/+nspacey/*间距*/+5);
		nh = m_ImageTextBG.GetH();
		nw = m_ImageTextBG.GetW();
		m_EdPhone.layout(nx, ny, nx+nw, ny+nh);/*手机号码*/
	}
	/**	
	 * 设备类型 18 的布局
	 */
	protected void onLayoutM(boolean changed, int l, int t, int r, int b){
		int nspacex = (r-l-m_btOK.getW())/3;
		int nmove = -8;
		m_btOK.layout((r-l)/2-nspacex/2-m_btOK.getW(),
				b-t-m_btOK.getH()-5+nmove,0,0);	

		m_btCenter.layout((r-l)/2+nspacex/2,
				b-t-m_btCenter.getH()-5+nmove,0,0);
		int nh = m_ImageAreaBG.GetH();
		int nw = m_ImageAreaBG.GetW();
		int nspacey = 6;
		int nx = 105;
		int ny = nh/*AreaBG的高度*/+nspacey/*间距*/-7;
		m_EdProposal.layout(nx, ny, nx+nw, ny+nh);
		ny += (nh/*AreaBG的高度*/+nspacey/*间距*/+2);
		nh = m_ImageTextBG.GetH();
		nw = m_ImageTextBG.GetW();
		m_EdPhone.layout(nx, ny, nx+nw, ny+nh);/*手机号码*/
	}
	/**	
	 * 设备类型 19 的布局
	 */
	protected void onLayoutH(boolean changed, int l, int t, int r, int b){

		int nspacex = (r-l-m_btOK.getW())/3;
		int nmove = -10;
		m_btOK.layout((r-l)/2-nspacex/2-m_btOK.getW(),
				b-t-m_btOK.getH()-10+nmove,0,0);	

		m_btCenter.layout((r-l)/2+nspacex/2,
				b-t-m_btCenter.getH()-10+nmove,0,0);
		int nx =180;
		int ny = 0;
		int nh = m_ImageAreaBG.GetH();
		int nw = m_ImageAreaBG.GetW();
		int nspacey = 10;
		// The suggestion box starts one image height plus 10 down; with height 100 it sits at y
		// 110 and the phone box at 110+100+10+10 = 230.
		ny += (nh+nspacey);
		m_EdProposal.layout(nx, ny, nx+nw, ny+nh);
		ny += (nh+nspacey+10);/*间距*/
		nh = m_ImageTextBG.GetH();
		nw = m_ImageTextBG.GetW();
		m_EdPhone.layout(nx, ny, nx+nw, ny+nh);      /*手机号码*/

	}
	/**	
	 * 设备类型 20 的布局
	 */
	protected void onLayoutX(boolean changed, int l, int t, int r, int b){
		int nspacex = (r-l-m_btOK.getW())/3;/*两个按钮之间的间隔*/
		int nmove = -10;
		int nx = (r-l)/2-nspacex/2-m_btOK.getW();
		// The extra -20 lifts both buttons further than in the other layouts, and the centre
		// button uses the same offset.
		int ny = b-t-m_btOK.getH()-10+nmove-20;
		m_btOK.layout(nx,ny,0,0);	

		nx = (r-l)/2+nspacex/2;
		ny = b-t-m_btCenter.getH()-10+nmove-20;
		m_btCenter.layout(nx,ny,0,0);

		// Unlike the other layouts, this one places the edit boxes at fixed coordinates, with the
		// phone box 40 pixels below the bottom of the suggestion box.
		nx =260;
		ny =160;
		m_EdProposal.layout(nx, ny, nx+m_ImageAreaBG.GetW(), ny+m_ImageAreaBG.GetH());
		nx=260;
		ny+=m_ImageAreaBG.GetH()+40;
		m_EdPhone.layout(nx, ny, nx+m_ImageTextBG.GetW(), ny+m_ImageTextBG.GetH()); /*手机号码*/
	}

	public static final int HIDE_MODE = 0;
	public static final int SHOW_MODE = 1;
	/**
	 * Any action other than SHOW_MODE hides the panel, and the method always returns true.
	 */
	public boolean ShowProposalView(int action) {
		switch(action)
		{
		case SHOW_MODE:
		{
			setVisibility(VISIBLE);
			this.postInvalidate();
		}
		break;
		default :
			setVisibility(INVISIBLE);
		break;
		}
		return true;
	}

	public void SetEnterTableInfo(int ntableid,int nchairid)
	{
		m_nTableID = ntableid;
		m_nChairID = nchairid;
	}

	public void SendProposal()
	{

		String strProposal = m_EdProposal.getText().toString();
		// An empty suggestion sends nothing and only shows the hint text as a toast.
		if(strProposal != null && !strProposal.equals(""))
		{
			// The appended NUL character is counted in wLength; e.g. "hi" becomes three characters
			// and three bytes in the default charset.
			strProposal = strProposal +"\0";
			// Hiding OK after a valid submit blocks a second send until setVisibility or OnInitRes
			// shows it again.
			m_btOK.setVisibility(INVISIBLE);

			IClientKernelEx clientkernel = (IClientKernelEx)ClientActivity.GetKernel();
			if(clientkernel != null)
			{
				clientkernel.SetSocketReadMode(0);
			}
			IClientUserItem Meitem = clientkernel.GetMeUserItem();

			CMD_MB_SendProposalMsg cmd = new CMD_MB_SendProposalMsg();
			cmd.szAccounts = Meitem.GetNickName();
			cmd.szPhone = m_EdPhone.getText().toString();
			cmd.szQQNum = "";
			// The length is the byte count of the string in the platform default charset, so
			// multi-byte characters count more than once.
			cmd.wLength = strProposal.getBytes().length;
			cmd.szProposal = strProposal; /*建议内容*/
			CPackMessage sendpackge = new CPackMessage();
			sendpackge.main = 4;
			sendpackge.sub = 117;
			sendpackge.Obj = cmd;
			if(sendpackge != null)
			{
				// The panel stops taking clicks before the packet is handed off in a change-view
				// message that carries the command.
				this.setClickable(false);
				PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW,ClientActivity.MS_CUTSCENES, sendpackge);
			}
		}else
		{
			Toast.makeText(PDF.GetContext(), "请输入您的建议！", Toast.LENGTH_LONG).show();
		}
	}

}
