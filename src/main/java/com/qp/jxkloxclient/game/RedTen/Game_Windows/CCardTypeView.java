/*
 * Shows one card-type badge chosen by an ox value, using 12 shared static images loaded when the
 * class initializes. A value of 255 draws nothing. A value of 0 shows image 11, values 1 to 10
 * show images 0 to 9, and higher values show image 10. The images are released by OnDestoryRes and
 * reloaded by OnInitRes; onDraw does not reload them.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import BrariMex.CImageEx;

import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.io.IOException;

public class CCardTypeView extends View implements IRangeObtain
{
	//静态变量
	static CImageEx[] m_ImageCardType;
	
	static
	{
		m_ImageCardType = new CImageEx[12];
		try
		{
			for(int i = 0; i < m_ImageCardType.length; ++i)
				m_ImageCardType[i] = new CImageEx(CActivity.RES_PATH+ "gameres/rt/cardtype/ox_"+i+".png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	//变量定义
	int m_OxValue;
	
	//构造函数
	public CCardTypeView(Context context)
	{
		super(context);
	}
	
	//绘画界面
	public void onDraw(Canvas canvas)
	{
		if(m_OxValue != 255)
		{
			int index = 0;
			if(m_OxValue == 0)
				index = 11;
			else  if(m_OxValue <= 10)
				index = m_OxValue-1;
			else
				index = 10;

			m_ImageCardType[index].DrawImage(canvas, 0, 0);
		}
	}

	//获得高度
	public int GetH()
	{
		// Size comes from image 0, so all the badges are treated as one size.
		return m_ImageCardType[0]!=null?m_ImageCardType[0].GetH():0;
	}
	
	//获得宽度
	public int GetW()
	{
		return m_ImageCardType[0]!=null?m_ImageCardType[0].GetW():0;
	}
	
	//设置牛值
	public void SetOxValue(int nOxValue)
	{
		// Redraws only when the value changes; postInvalidate also lets this be called off the UI
		// thread.
		if(m_OxValue != nOxValue)
		{
			m_OxValue = nOxValue;
			this.postInvalidate();
		}
	}
	
	//获取牛值
	public int GetOxValue()
	{
		return m_OxValue;
	}
	
	//销毁
	static public void OnDestoryRes()
	{
		for(int i = 0; i < m_ImageCardType.length; ++i)
				m_ImageCardType[i].OnReleaseImage();
	}
	
	//初始化
	static public void OnInitRes()
	{
		try
		{
			for(int i = 0; i < m_ImageCardType.length; ++i)
				m_ImageCardType[i].OnReLoadImage();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
