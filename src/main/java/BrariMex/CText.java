package BrariMex;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Text drawn from its top edge; x follows the paint's alignment. */
public class CText {

	/** Draws text with its top at y, cut with an ellipsis when wider than maxWidth. */
	public static void DrawTextEllip(Canvas canvas, String text, float x, float y, float maxWidth, Paint paint) {
		if (text == null) return;
		if (paint.measureText(text) > maxWidth) {
			int n = paint.breakText(text, true, Math.max(0, maxWidth - paint.measureText("…")), null);
			text = text.substring(0, n) + "…";
		}
		canvas.drawText(text, x, y + GetTextY(paint), paint);
	}

	/** Line height. */
	public static float GetTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	/** Top-to-baseline offset. */
	public static float GetTextY(Paint paint) {
		return -paint.getFontMetrics().ascent;
	}
}
