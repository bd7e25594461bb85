/*
 * Decodes the betting scene state: an eight-byte turn maximum, one eight-byte table score per
 * player, then a two-byte banker user. With 4 players that is 8 + 32 + 2 = 42 bytes; TableScore is
 * allocated in the constructor and must exist before reading.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

//游戏状态
public class CMD_S_StatusScore extends Cmd{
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
		int i=0;
		for(i=0;i<GDF.GAME_PLAYER;i++)
		{
			TableScore[i]=Utility.read8Byte(nBuff,ntempPos);
			ntempPos+=8;
		}
		BankerUser=Utility.read2Byte(nBuff,ntempPos);
		ntempPos+=2;

		return ntempPos-nOffset;
	}	
	
	public CMD_S_StatusScore()
	{
		TurnMaxScore=0;								//最大下注
		TableScore=new long[GDF.GAME_PLAYER];			//用户下注
		BankerUser=0;								//庄家用户

	}
	public long	TurnMaxScore;				//最大下注
	public long TableScore[];		//用户下注
	public int BankerUser;							//庄家用户

	
}
