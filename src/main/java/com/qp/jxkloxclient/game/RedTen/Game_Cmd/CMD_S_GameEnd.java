/*
 * Decodes the end-of-game message from a byte array. The layout is one Exit byte and 7 padding
 * bytes, then GDF.GAME_PLAYER 8-byte taxes and the same number of 8-byte scores. Next comes one
 * unsigned card-count byte per player, and finally each player's cards back to back. The total
 * consumed is 8 + 17 × GDF.GAME_PLAYER plus the sum of the counts.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_GameEnd extends Cmd{
	 public boolean Exit;
    public long []GameTax = new long[GDF.GAME_PLAYER];   //游戏税收
    public long []GameScore = new long[GDF.GAME_PLAYER];   //游戏积分
    public int []CardCount = new int[GDF.GAME_PLAYER];       //扑克数目
    public int [][]CardData;       //用户扑克
     
      public CMD_S_GameEnd(){
          CardData = new int[GDF.GAME_PLAYER][GDF.MAX_CARDCOUNT];
      }
      
	     public int ReadFromByteArray(byte[] sc,int fromIndex){
	         int tempIndex = fromIndex;
	         // A positive byte sets Exit; the 7 skipped bytes pad the following 8-byte fields.
	         Exit = sc[tempIndex++]>0;
	         tempIndex += 7;
	         
	         for(int i=0;i<GDF.GAME_PLAYER;i++){
	        	 GameTax[i] = Utility.read8Byte(sc,tempIndex);
	        	 tempIndex += 8;
	         }
	   
	         for(int i=0;i<GDF.GAME_PLAYER;i++){
	        	 GameScore[i] = Utility.read8Byte(sc,tempIndex);
	        	 tempIndex += 8;
	         }
	         
	         for(int i=0;i<GDF.GAME_PLAYER;i++){
	        	 // Signed bytes are widened to 0..255 by adding 0x100, so -1 reads as 255; the
	        	 // count is capped at the row length so the card loop stays inside CardData.
	        	 CardCount[i] = (sc[tempIndex]<0)?sc[tempIndex]+(0x100):sc[tempIndex];
	        	 CardCount[i] = Math.min(CardCount[i], CardData[i].length);
	        	 tempIndex++;
	         }
	         
	         for(int i=0;i<GDF.GAME_PLAYER;i++){
	        	 for(int j=0;j<CardCount[i];j++){
	        		 CardData[i][j] = (sc[tempIndex]<0)?sc[tempIndex]+(0x100):sc[tempIndex];
	        		 tempIndex++;
	        	 }
	         }
	         return tempIndex-fromIndex;
	     }
	     public int WriteToByteArray(byte[] sc,int fromIndex){
	         return 0;
	     }
}
