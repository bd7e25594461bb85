/*
 * Decodes game start: an eight-byte turn maximum score followed by a two-byte banker user,
 * consuming 10 bytes.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

//游戏开始
public class CMD_S_GameStart extends Cmd{
	@Override
	public int WriteToByteArray(byte[] nBuff,int nOffset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] nBuff,int nOffset)
	{
		int ntempPos=nOffset;
		TurnMaxScore=Utility.read8Byte(nBuff,ntempPos);
		ntempPos+=8;
		BankerUser=Utility.read2Byte(nBuff,ntempPos);
		ntempPos+=2;

		return ntempPos-nOffset;
	}
	public long		TurnMaxScore;		//最大下注
	public int 		BankerUser;			//庄家用户

	
}
