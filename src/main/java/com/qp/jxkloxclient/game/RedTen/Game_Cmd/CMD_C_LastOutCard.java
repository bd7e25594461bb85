/*
 * Serialises every player's cards for sending. WriteToByteArray writes GDF.GAME_PLAYER rows of
 * GDF.MAX_CARDCOUNT bytes, one byte per card, row by row, and returns that byte count.
 * ReadFromByteArray consumes nothing.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

public class CMD_C_LastOutCard extends Cmd{
    public int[][] CardData ;     //各用户扑克

      public CMD_C_LastOutCard(){
    	  CardData = new int [GDF.GAME_PLAYER][GDF.MAX_CARDCOUNT];
      }
        public int WriteToByteArray(byte[] sc,int fromIndex){
	         int tempIndex = fromIndex;
	          for(int i=0;i<GDF.GAME_PLAYER;i++){
	        	  for(int j=0;j<GDF.MAX_CARDCOUNT;j++){
	                    // Only the low 8 bits of each card value are kept.
	                    sc[tempIndex] = (byte)CardData[i][j];
	                    tempIndex +=1;
	        	  }
	          }
	         return tempIndex-fromIndex;
	     }
	     public int ReadFromByteArray(byte[] sc,int fromIndex){
	         return 0;
	     }
}
