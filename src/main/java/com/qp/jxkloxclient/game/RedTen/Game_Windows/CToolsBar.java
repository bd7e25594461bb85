/*
 * A toolbar of in-game buttons for chat, options, changing seat, auto-play and exit, drawn over a
 * background image. Clicks go through onSingleClick to the game client view fetched from
 * ClientActivity, and each handled click plays a click sound. The two auto-play buttons share one
 * slot, and only one of them is shown at a time, chosen by m_bStustee in setVisibility and
 * OnInitRes. SetGameAutoStatus only stores the flag and requests a redraw, so the swap appears
 * when either of those methods next runs. OnDestoryRes hides every button and OnInitRes shows them
 * again.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import BrariMex.CImageEx;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.RedTen.Game_Engine.CGameClientView;
import com.qp.jxkloxclient.plazz.ClientActivity;

import java.io.IOException;

//工具条
public class CToolsBar extends CViewEngine implements ISingleClickListener,IRangeObtain {
	
	/**
	 * Auto-play state: true shows m_btAuto_Yes and false shows m_btAuto_Not.
	 */
	private boolean m_bStustee = false;
	
	//换桌按钮
	CImageButton m_btChangeTable;//换桌
	//设置按钮
	CImageButton m_btOption;//设置
	//聊天按钮
	CImageButton m_btChat;//聊天
	//退出按钮
	CImageButton m_btExit;//退出
	
	//托管按钮
	CImageButton m_btAuto_Yes;
	CImageButton m_btAuto_Not;
	
	//背景图片
	CImageEx m_ImageBack;
	
	public CToolsBar(Context context){
		super(context);
		this.setWillNotDraw(false);
		
		//托管按钮
		m_btAuto_Yes = new CImageButton(context,CActivity.RES_PATH + "gameres/bt_auto_not.png",CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
		m_btAuto_Not = new CImageButton(context,CActivity.RES_PATH + "gameres/bt_auto_yes.png",CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
		//更换座位
		m_btChangeTable = new CImageButton(context,CActivity.RES_PATH + "gameres/bt_changepos.png",CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
		//游戏设置
		m_btOption = new CImageButton(context,CActivity.RES_PATH + "gameres/bt_option.png",CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
		//游戏聊天
		m_btChat = new CImageButton(context,CActivity.RES_PATH + "gameres/bt_chat.png",CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
		//退出按钮
		m_btExit = new CImageButton(context,CActivity.RES_PATH + "gameres/bt_exit.png",CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
		try {
			// If loading fails, m_ImageBack stays null; GetW and GetH return 0 and Render draws
			// nothing.
			m_ImageBack = new CImageEx(CActivity.RES_PATH + "gameres/bg_toolsbar.png",CActivity.PREC_WIDHT,CActivity.PREC_HEIGHT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//添加按钮
		addView(m_btAuto_Yes);
		addView(m_btAuto_Not);
		addView(m_btChangeTable);
		addView(m_btOption);
		addView(m_btChat);
		addView(m_btExit);
		
		//添加监听
		m_btAuto_Yes.setSingleClickListener(this);
		m_btAuto_Not.setSingleClickListener(this);
		m_btChangeTable.setSingleClickListener(this);
		m_btOption.setSingleClickListener(this);
		m_btChat.setSingleClickListener(this);
		m_btExit.setSingleClickListener(this);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// These defaults apply to QVGA and unknown types; the other three types start at x = 10
		// with 1- or 2-pixel gaps.
		int x = 3;
		int y = 3;
		int xspace = 1;
		switch(CActivity.nDeviceType)
		{
		case GDF.DEVICETYPE_HVGA:{x=10;y=3;xspace=1;}break;
		case GDF.DEVICETYPE_WVGA:{x=10;y=3;xspace=2;}break;
		case GDF.DEVICETYPE_WXVGA:{x=10;y=3;xspace=2;}break;
		}
		// Buttons are placed left to right as chat, options, change seat, auto-play, exit, each
		// step advancing x by the button's width plus xspace. Example on HVGA with 40-pixel
		// buttons: chat at 10, options at 51, change seat at 92, auto-play at 133, exit at 174.
		m_btChat.layout(x, y, 0, 0);
		x += m_btChat.getW()+xspace;
		m_btOption.layout(x, y, 0, 0);
		x += m_btOption.getW()+xspace;
		m_btChangeTable.layout(x, y, 0, 0);
		x += m_btChangeTable.getW()+xspace;
		m_btAuto_Yes.layout(x, y, 0, 0);
		// Both auto-play buttons sit at the same spot, and x advances only once for the pair
		// because only one of them is visible.
		m_btAuto_Not.layout(x, y, 0, 0);
		x += m_btAuto_Yes.getW()+xspace;
		m_btExit.layout(x, y, 0, 0);
	}
	
	/**
	 * 激活控件
	 */
	public void ActivateView()
	{
	}
	
	@Override
	public void OnDestoryRes() {
		//销毁背景
		ClientActivity.DestoryBackGround(this);
		m_btAuto_Yes.setVisibility(INVISIBLE);
		m_btAuto_Not.setVisibility(INVISIBLE);
		m_btChangeTable.setVisibility(View.INVISIBLE);
		m_btOption.setVisibility(View.INVISIBLE);
		m_btChat.setVisibility(View.INVISIBLE);
		m_btExit.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setVisibility(int visibility) {
		// The auto-play buttons are left out here and handled below by state.
		m_btChangeTable.setVisibility(visibility);
		m_btOption.setVisibility(visibility);
		m_btChat.setVisibility(visibility);
		m_btExit.setVisibility(visibility);
		if(visibility == VISIBLE){
			try {
				m_ImageBack.OnReLoadImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else{
			m_ImageBack.OnReleaseImage();
		}
		// When showing, only the auto-play button that matches m_bStustee is made visible; any
		// other value hides or sets both.
		if(visibility == VISIBLE)
		{
			if(m_bStustee)
			{
				m_btAuto_Yes.setVisibility(View.VISIBLE);
				m_btAuto_Not.setVisibility(View.INVISIBLE);
			}
			else
			{
				m_btAuto_Yes.setVisibility(View.INVISIBLE);
				m_btAuto_Not.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			m_btAuto_Yes.setVisibility(visibility);
			m_btAuto_Not.setVisibility(visibility);
		}
		// The container's own visibility is set last, after all its children.
		super.setVisibility(visibility);
	}
	
	@Override
	public void OnInitRes() {
		//切换座位
		m_btChangeTable.setVisibility(View.VISIBLE);
		//设置按钮
		m_btOption.setVisibility(View.VISIBLE);
		//聊天按钮
		m_btChat.setVisibility(View.VISIBLE);
		//退出按钮
		m_btExit.setVisibility(View.VISIBLE);
		// The same state rule as in setVisibility picks which auto-play button appears.
		if(m_bStustee)
		{
			m_btAuto_Yes.setVisibility(View.VISIBLE);
			m_btAuto_Not.setVisibility(View.INVISIBLE);
		}
		else
		{
			m_btAuto_Yes.setVisibility(View.INVISIBLE);
			m_btAuto_Not.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void Render(Canvas canvas) {
		//绘制部分
		if(m_ImageBack != null){
			m_ImageBack.DrawImage(canvas, 0, 0);
		}
	}

	@Override
	public boolean onSingleClick(View view, Object obj) {
		boolean bReault = true;
		// Buttons are told apart by comparing the view id with each member's id; an unmatched id
		// returns false, reporting the click as unhandled.
		int nid = view.getId();
		CGameClientView GameClientView = (CGameClientView)ClientActivity.GetGameClientView();
		//游戏出去
		if(nid == m_btExit.getId())
		{
			GameClientView.OnExitGame();
			this.PlayGameSoundOnly(GDF.SOUND_CLICK_BUTTON);
		}
		//Option按钮
		else if(nid == m_btOption.getId())
		{
			// Opening options closes chat, and the chat branch does the reverse, so only one of
			// the two panels is open at a time.
			GameClientView.ShowGameChat(false);
			GameClientView.ShowGameOption(true);
			this.PlayGameSoundOnly(GDF.SOUND_CLICK_BUTTON);
		}
		//Chat按钮
		else if(nid == m_btChat.getId())
		{
			GameClientView.ShowGameChat(true);
			GameClientView.ShowGameOption(false);
			this.PlayGameSoundOnly(GDF.SOUND_CLICK_BUTTON);
		}
		//自动游戏
		else if(nid == m_btAuto_Yes.getId())
		{
			// Both auto-play buttons make the same call; which one is shown changes only through
			// SetGameAutoStatus and a later visibility or init pass.
			GameClientView.SetGameAutoPlay();
			this.PlayGameSoundOnly(GDF.SOUND_CLICK_BUTTON);
		}
		//自动游戏
		else if(nid == m_btAuto_Not.getId())
		{
			GameClientView.SetGameAutoPlay();
			this.PlayGameSoundOnly(GDF.SOUND_CLICK_BUTTON);
		}
		//换座位
		else if(nid == m_btChangeTable.getId())
		{
			GameClientView.onQuickSitDown();
			this.PlayGameSoundOnly(GDF.SOUND_CLICK_BUTTON);
		}
		//未处理的按钮
		else bReault = false;
		return bReault;
	}

	@Override
	public int GetH() {
		return m_ImageBack != null ? m_ImageBack.GetH() : 0;
	}

	@Override
	public int GetW() {
		return m_ImageBack != null ? m_ImageBack.GetW() : 0;
	}
	
	//设置托管状态
	public void SetGameAutoStatus(boolean Stustee){
		m_bStustee = Stustee;
		// Only a redraw is requested, and Render paints just the background, so the auto-play
		// buttons are not swapped until setVisibility or OnInitRes runs.
		postInvalidate();
	}
}
