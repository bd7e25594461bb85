/*
 * Decodes the game-end message: each player's tax, each player's score, then one card byte per
 * player, into arrays the constructor sizes by GAME_PLAYER. With 4 players the layout is 32 bytes
 * of tax, 32 of score and 4 card bytes, 68 in all.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

//游戏结束
public class CMD_S_GameEnd extends Cmd{
	public long				GameTax[];				//用户税收
	public long				GameScore[];				//游戏积分
	public int CardData[];			//用户扑克

	public CMD_S_GameEnd()
	{
		GameTax=new long[GDF.GAME_PLAYER];				//用户税收
		GameScore=new long[GDF.GAME_PLAYER];				//游戏积分
		CardData=new int[GDF.GAME_PLAYER];			//用户扑克
	}


	@Override
	public int WriteToByteArray(byte[] nBuff,int nOffset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] nBuff,int nOffset)
	{
		int ntempPos=nOffset;
		int i=0;
		for(i=0;i<GDF.GAME_PLAYER;i++)
		{
			GameTax[i]=Utility.read8Byte(nBuff,ntempPos);
			ntempPos+=8;
		}

		for(i=0;i<GDF.GAME_PLAYER;i++)
		{
			GameScore[i]=Utility.read8Byte(nBuff,ntempPos);
			ntempPos+=8;
		}


		for(i=0;i<GDF.GAME_PLAYER;i++)
		{
			CardData[i]=nBuff[ntempPos++];
			// Adding 256 turns the signed byte into the range 0 to 255, e.g. byte -118 becomes
			// 138.
			if(CardData[i]<0)
				CardData[i]=CardData[i]+256;
		}
		
		return ntempPos-nOffset;
	}



}
