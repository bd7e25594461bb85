/*
 * Packs one signed 64-bit score into 8 little-endian bytes as two 32-bit halves, low half first,
 * and reads it back whole.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_C_AddScore extends Cmd {

	public long Score; // 下注数目 LONGLONG

	@Override
	public int WriteToByteArray(byte[] nBuff, int nOffset) {
		Utility.write4byte(nBuff, Score, nOffset);
		Utility.write4byte(nBuff, Score >> 32, nOffset + 4);
		return 8;
	}

	@Override
	public int ReadFromByteArray(byte[] nBuff, int nOffset) {
		Score = Utility.read8Byte(nBuff, nOffset);
		return 8;
	}
}
