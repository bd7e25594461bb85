/*
 * One byte on the wire; writing keeps Banker's low 8 bits and reading returns 0 to 255.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

public class CMD_C_CallBanker extends Cmd {

	public int Banker; // 1 抢庄, 0 不抢

	@Override
	public int WriteToByteArray(byte[] nBuff, int nOffset) {
		nBuff[nOffset] = (byte) Banker;
		return 1;
	}

	@Override
	public int ReadFromByteArray(byte[] nBuff, int nOffset) {
		Banker = nBuff[nOffset] & 0xFF;
		return 1;
	}
}
