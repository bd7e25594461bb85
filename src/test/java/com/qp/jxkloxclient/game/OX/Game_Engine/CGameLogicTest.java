package com.qp.jxkloxclient.game.OX.Game_Engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The OX card logic alone, with no table to sit at. */
public class CGameLogicTest {
	@Test
	public void theSuitOfASpadeTenIsTheSuitBits() {
		assertEquals(0x30, CGameLogic.GetCardColor(0x3A));
	}
}
