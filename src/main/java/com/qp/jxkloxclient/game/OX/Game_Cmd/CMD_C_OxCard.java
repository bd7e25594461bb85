/*
 * Encodes the client's OX value as a single byte.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

public class CMD_C_OxCard extends Cmd {

	public int OX; // 牛牛标识

	@Override
	public int WriteToByteArray(byte[] nBuff, int nOffset) {

		int ntempPos = nOffset;
		// The cast keeps only the low 8 bits, so OX 1 writes 0x01 and 256 writes 0; the method
		// returns 1.
		nBuff[ntempPos++] = (byte) OX;
		return ntempPos - nOffset;
	}

	@Override
	public int ReadFromByteArray(byte[] nBuff, int nOffset) {

		return 0;
	}

}
