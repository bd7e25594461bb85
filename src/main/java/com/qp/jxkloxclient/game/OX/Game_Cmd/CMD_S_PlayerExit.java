/*
 * Decodes a player-exit message holding a single two-byte player ID, consuming 2 bytes.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

//游戏玩家强退
public class CMD_S_PlayerExit extends Cmd{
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
		return ntempPos-nOffset;
	}	public int PlayerID;		//玩家ID
}
