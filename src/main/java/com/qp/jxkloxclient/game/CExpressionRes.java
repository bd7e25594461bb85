/*
 * Loads the chat expression images ex_0.png to ex_79.png from the resource path at construction,
 * decoding them at full or half size by device type, and serves them by index for drawing. Sizes
 * come from the first image, cached in m_nW and m_nH and also read live by GetW and GetH.
 */
package com.qp.jxkloxclient.game;

import BrariMex.CImage;

import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class CExpressionRes implements IRangeObtain {

	public CImage m_ImageExpression[] = new CImage[GDF.EXPRESSIONCOUNT];  
	public int m_nW,m_nH;
	BitmapFactory.Options options = null;
	
	public CExpressionRes() {
		
		// device types 19 and 20 load the expressions at half size
		switch (CActivity.nDeviceType) {
		case GDF.DEVICETYPE_QVGA:
			// Null options decode each file at its own size, which also holds for any device type
			// not listed.
			options = null;
			break;

		case GDF.DEVICETYPE_HVGA:
			options = null;
			break;
		case GDF.DEVICETYPE_WVGA:
			// inSampleSize 2 halves both width and height, so a 64x64 file decodes to 32x32.
			options = new BitmapFactory.Options();  
	        options.inSampleSize = 2; 
			break;
			
		case GDF.DEVICETYPE_WXVGA:
			options = new BitmapFactory.Options();  
	        options.inSampleSize = 2; 
			break;
			
		default:
		break;
		}
				
		for (int i = 0; i < m_ImageExpression.length; i++) {
						
			m_ImageExpression[i] = new CImage(GDF.GetContext(),CActivity.RES_PATH  + "expression/ex_" + i + ".png"
					, options, true);
		}
		if (m_ImageExpression[0] != null) {
			m_nW = m_ImageExpression[0].GetW();
			m_nH = m_ImageExpression[0].GetH();
		}
	}

	@Override
	public int GetH() {
		return (m_ImageExpression[0] != null) ? m_ImageExpression[0].GetH()
				: 0;
	}

	@Override
	public int GetW() {
		return (m_ImageExpression[0] != null) ? m_ImageExpression[0].GetW()
				: 0;
	}

	/**
	 * Only the upper bound is checked, so nIndex must not be negative; indexes past the end draw
	 * nothing.
	 */
	public void DrawImage(int nIndex, Canvas cv, int x, int y) {
		if (nIndex < m_ImageExpression.length && m_ImageExpression[nIndex] != null)
			m_ImageExpression[nIndex].DrawImage(cv, x, y);
	}

	/**
	 * Indexes at or past the length wrap around, e.g. 85 maps to 85 % 80 = 5; negative indexes
	 * return null.
	 */
	public CImage GetImage(int nIndex) {
		if(nIndex>=0){
		return (nIndex >= m_ImageExpression.length) ? m_ImageExpression[nIndex
				% m_ImageExpression.length] : m_ImageExpression[nIndex];}
		else
			return null;
	}

}
