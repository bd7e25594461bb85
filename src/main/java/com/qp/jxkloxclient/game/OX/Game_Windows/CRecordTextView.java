/*
 * A text view with no background, 13-size black text and scrolling through
 * ScrollingMovementMethod, so long text can scroll inside it.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class CRecordTextView extends TextView {
    public CRecordTextView(Context context) {
        super(context);
        setBackgroundDrawable(null);
        setTextSize(13);
        setTextColor(Color.BLACK);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

}
