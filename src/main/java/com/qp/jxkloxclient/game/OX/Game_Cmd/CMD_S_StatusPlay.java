/*
 * Decodes the in-play scene state into arrays the constructor allocates, so an instance must be
 * constructed before reading. Fields come in fixed order: turn maximum, each table score, banker
 * user, every hand card, then each OX flag, with card and flag bytes made unsigned.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_StatusPlay extends Cmd{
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

		// With 4 players the banker field sits at bytes 40 to 41, hand cards at 42 to 61 and OX
		// flags at 62 to 65, so 66 bytes are consumed.
		BankerUser=Utility.read2Byte(nBuff,ntempPos);
		ntempPos+=2;

		for(i=0;i<GDF.GAME_PLAYER;i++)
		{
			for(int j=0;j<GDF.MAX_CARDCOUNT;j++)
			{
				HandCardData[i][j]=nBuff[ntempPos++];
				if(HandCardData[i][j]<0)
					HandCardData[i][j]=HandCardData[i][j]+256;
			}
		}
		for(i=0;i<GDF.GAME_PLAYER;i++)
		{
			OxCard[i]=nBuff[ntempPos++];
			if(OxCard[i]<0)
				OxCard[i]=OxCard[i]+256;
		}

		return ntempPos-nOffset;
		
	}
	
	public CMD_S_StatusPlay()
	{
		TurnMaxScore=0;								//最大下注
		TableScore=new long[GDF.GAME_PLAYER];			//用户下注

		BankerUser=0;								//庄家用户
		HandCardData=new int[GDF.GAME_PLAYER][GDF.MAX_CARDCOUNT];		//扑克列表

		OxCard=new int[GDF.GAME_PLAYER];										//牛牛标识

	}
	public long	TurnMaxScore;							//最大下注
	public long TableScore[];			//用户下注
	
	public int 		BankerUser;								//庄家用户
	public int 		HandCardData[][];		//扑克列表
	
	public int    OxCard[];										//牛牛标识
}
