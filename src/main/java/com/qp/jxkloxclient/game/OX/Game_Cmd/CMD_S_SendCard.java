/*
 * Decodes dealt cards as GAME_PLAYER rows of MAX_CARDCOUNT bytes, player by player, into nCardData
 * with each byte made unsigned; 4 players by 5 cards gives 20 bytes.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

//用户发牌
public class CMD_S_SendCard extends Cmd{
	@Override
	public int WriteToByteArray(byte[] nBuff,int nOffset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] nBuff,int nOffset)
	{
		// reading always starts at the beginning of the buffer
		int ntempPos=0;
		for(int i=0;i<GDF.GAME_PLAYER;i++)
		{
			for(int j=0;j<GDF.MAX_CARDCOUNT;j++)
			{
				// Card j of player i comes from byte i*5+j, e.g. player 2's third card from byte
				// 12.
				nCardData[i][j]=nBuff[ntempPos++];
				if(nCardData[i][j]<0)
					nCardData[i][j]=nCardData[i][j]+256;
			}
		}
		return ntempPos-nOffset;
	}

	public  int [][]nCardData=new int[GDF.GAME_PLAYER][GDF.MAX_CARDCOUNT];//用户扑克


}
