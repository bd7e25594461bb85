/*
 * Decodes an open-card message: a two-byte player ID then one byte for Open, 3 bytes in all.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

//用户摊牌
public class CMD_S_Open_Card extends Cmd{
	@Override
	public int WriteToByteArray(byte[] nBuff,int nOffset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] nBuff,int nOffset)
	{
		int ntempPos=nOffset;
		PlayerID=Utility.read2Byte(nBuff,ntempPos);
		ntempPos+=2;
		Open=nBuff[ntempPos];
		++ntempPos;
		return ntempPos-nOffset;
	}	public int PlayerID;		//玩家ID
	public int Open;			//牛牛标识


}
