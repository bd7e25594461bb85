/*
 * A non-clickable Button that paints its CImage stretched over the view's whole area and reports
 * that image's GetW and GetH values as its range, or 0 when no image is set.
 */
package com.qp.jxkloxclient.plazz.Plazz_Control;

import BrariMex.CImage;

import Lib_Interface.IRangeObtain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.Button;

public class CFram extends Button implements IRangeObtain {
	CImage ImageBack;

	public CFram(Context context, String respath) {
		super(context);
		// The default button background is cleared so that only the image drawn in onDraw shows.
		setBackgroundDrawable(null);
		this.setClickable(false);
		ImageBack = new CImage(context, respath, null, false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (ImageBack != null) {
			Rect rcsrc = new Rect(0, 0, ImageBack.GetW(), ImageBack.GetH());
			// The source is the whole image and the target is the whole view, so the image is
			// scaled to fit; a 100x50 image on a 200x100 button is drawn at double size.
			Rect rcdst = new Rect(0, 0, this.getWidth(), this.getHeight());
			canvas.drawBitmap(ImageBack.GetBitMap(), rcsrc, rcdst,
					new Paint());
			ImageBack.recycle();
		}

	}

	public void SetBackImage(CImage image) {
		ImageBack = image;
	}

	@Override
	public int GetH() {
		return ImageBack != null ? ImageBack.GetH() : 0;
	}

	@Override
	public int GetW() {
		return ImageBack != null ? ImageBack.GetW() : 0;
	}
}
