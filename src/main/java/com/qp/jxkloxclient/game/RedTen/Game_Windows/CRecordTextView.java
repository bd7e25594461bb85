/*
 * A text view with no background and size-13 black text, which the user can scroll when its
 * content overflows.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class CRecordTextView extends TextView 
{
	public CRecordTextView(Context context) 
	{
		super(context);
		setBackgroundDrawable(null);
		setTextSize(13);
		setTextColor(0xFF000000);
		setMovementMethod(ScrollingMovementMethod.getInstance());
	}
}
