package com.qp.jxkloxclient.game.RedTen.Game_Engine;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.TagOutCardResult;

/** Issue 22: SearchOutCard, the RedTen logic's answer to the previous play (hands and plays high card first). */
public class RedTenLogicTest {
	/** The cards SearchOutCard answers with, or null when it finds none; locked cards go in the lock slots. */
	private static int[] search(int[] hand, int[] turn, int... locked) {
		TagOutCardResult r = new TagOutCardResult();
		if (!new CGameLogic().SearchOutCard(hand, hand.length, turn, turn.length, r, Arrays.copyOf(locked, 4))) return null;
		return Arrays.copyOf(r.cbResultCard, r.cbCardCount);
	}

	@Test
	public void aSinglePairAndThreeAreAnsweredInKind() {
		assertArrayEquals(new int[] {0x05}, search(new int[] {0x0D, 0x09, 0x05, 0x03}, new int[] {0x04}));
		assertArrayEquals(new int[] {0x17, 0x07}, search(new int[] {0x1D, 0x0D, 0x17, 0x07, 0x03}, new int[] {0x15, 0x05}));
		assertArrayEquals(new int[] {0x39, 0x19, 0x09}, search(new int[] {0x39, 0x19, 0x09, 0x05, 0x03}, new int[] {0x28, 0x18, 0x08}, 0x05));
	}

	@Test
	public void aStraightAboveARedTenAndTheRedTenPairAreFound() {
		assertArrayEquals(new int[] {0x0D, 0x1C, 0x3B}, search(new int[] {0x0D, 0x1C, 0x3B, 0x2A, 0x05, 0x04, 0x03}, new int[] {0x1B, 0x1A, 0x19}));
		assertArrayEquals(new int[] {0x2A, 0x0A}, search(new int[] {0x0D, 0x2A, 0x1A, 0x0A, 0x05}, new int[] {0x4F, 0x4E}));
	}
}
