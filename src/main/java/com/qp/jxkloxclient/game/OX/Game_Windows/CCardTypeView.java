/*
 * Shows the result image for a hand value. Twelve shared images are loaded once, and the value set
 * through SetOxValue picks the one onDraw paints at the view's origin. OnDestoryRes and OnInitRes
 * release and reload those images for all instances.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

import BrariMex.CImageEx;

import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.io.IOException;

public class CCardTypeView extends View implements IRangeObtain
{
	int m_OxValue;
	
	static CImageEx[] m_ImageCardType = new CImageEx[12];
	
	static
	{
		try 
		{
			for(int i=0;i<m_ImageCardType.length;i++)	
				m_ImageCardType[i] = new CImageEx(CActivity.RES_PATH+"gameres/ox/cardtype/ox_"+i+".png");
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public CCardTypeView(Context context)
	{
		super(context);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// A value of 255 leaves the view blank, while the default 0 is not blank and draws image
		// 11.
		if(m_OxValue==255)	return; else;
		
		int Index = 0;
		
		// For example, 7 draws ox_6, 0 draws ox_11, and a value above 10 other than 255 draws
		// ox_10.
		if(m_OxValue==0)					Index = 11; 
		else if(m_OxValue<=10)				Index = m_OxValue-1;
		else								Index = 10;				
		
		m_ImageCardType[Index].DrawImage(canvas, 0, 0);
	}
	
	@Override
	public int GetH() 
	{
		return m_ImageCardType[0]!=null?m_ImageCardType[0].GetH():0;
	}

	@Override
	public int GetW() 
	{
		return m_ImageCardType[0]!=null?m_ImageCardType[0].GetW():0;
	}

	public void SetOxValue(int OxValue)
	{
		// Setting the current value again skips the redraw, and postInvalidate lets callers run
		// off the UI thread.
		if(m_OxValue==OxValue)	return; else m_OxValue=OxValue;
		
		this.postInvalidate();
	}
	
	public int GetOxValue()
	{
		return m_OxValue;
	}
	
	public static void OnDestoryRes()
	{
		for(int i=0;i<m_ImageCardType.length;i++)	m_ImageCardType[i].OnReleaseImage();
	}
	
	public static void OnInitRes()
	{
		try 
		{
			// onDraw never reloads images itself, so this call is what brings them back after
			// OnDestoryRes.
			for(int i=0;i<m_ImageCardType.length;i++)	m_ImageCardType[i].OnReLoadImage();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
}
