/*
 * Decodes the idle scene state: one eight-byte base cell score, consuming 8 bytes.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

 public class CMD_S_StatusFree extends Cmd{
	@Override
	public int WriteToByteArray(byte[] nBuff,int nOffset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] nBuff,int nOffset)
	{
		int ntempPos=nOffset;
		CellScore=Utility.read8Byte(nBuff,ntempPos);
		ntempPos+=8;
		return ntempPos-nOffset;
	}
	public long	CellScore;							//基础积分
}
