package BrariMex;

import static org.junit.Assert.*;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Images scaled as the caller asks (a 96x36 button image at half size) and numbers drawn from a strip of frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CImageTest {
	private static final String PATH = "/oxres/m/custom/button/bt_about.png";

	@Test
	public void imagesScaledBelowOneAreDrawnAtTheSizeTheyReport() throws Exception {
		CImage image = new CImage(null, PATH, null, 0.5f, 0.5f, false);
		assertEquals(48, image.GetW());
		assertEquals(48, image.GetBitMap().getWidth());
		assertEquals(18, image.GetBitMap().getHeight());
		CImageEx ex = new CImageEx(PATH, 0.5f, 0.5f);
		ex.OnReLoadImage();
		assertEquals(48, ex.GetW());
		assertEquals(48, ex.GetBitMap().getWidth());
		assertEquals(18, ex.GetBitMap().getHeight());
	}

	/** A strip of twelve 10 px frames: the digits 0-9, then the plus and the minus sign; it notes each frame drawn. */
	private static class Strip extends CImage {
		final List<Integer> frames = new ArrayList<>();

		@Override
		public int GetW() {
			return 120;
		}

		@Override
		public void DrawImage(Canvas canvas, int desx, int desy, int w, int h, int srcx, int srcy) {
			frames.add(srcx / w);
		}
	}

	@Test
	public void signedNumbersDrawTheirSignThenTheirDigits() {
		int[][] cases = {{-25, 11, 2, 5}, {0, 10, 0, 0}, {37, 10, 3, 7}};
		for (int[] c : cases) {
			Strip strip = new Strip();
			CImage.DrawNum(new Canvas(), strip, 0, 0, c[0], 2, true, CImage.STYLE_LEFT);
			assertEquals("number " + c[0], Arrays.asList(c[1], c[2], c[3]), strip.frames);
		}
	}
}
