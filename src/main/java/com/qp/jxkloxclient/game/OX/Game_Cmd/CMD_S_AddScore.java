/*
 * Decodes an add-score message: a two-byte user field, six skipped bytes, then an eight-byte
 * count, sixteen bytes in all.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_AddScore extends Cmd {
	public int AddScoreUser;
	public long AddScoreCount;

	@Override
	public int WriteToByteArray(byte[] nBuff, int nOffset) {

		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] nBuff, int nOffset) {
		int ntempPos = nOffset;
		AddScoreUser = Utility.read2Byte(nBuff, ntempPos);

		// Skips six bytes past the user field, so with nOffset 10 the count is read from bytes 18
		// to 25.
		ntempPos += 2 + 6;

		AddScoreCount = Utility.read8Byte(nBuff, ntempPos);
		ntempPos += 8;
		return ntempPos - nOffset;
	}

}
