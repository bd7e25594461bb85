/*
 * Decodes the stake message: an 8-byte CellScore followed by one 8-byte LeftScore per player, 8 +
 * 8 × GDF.GAME_PLAYER bytes in total.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_Stake extends Cmd{
    public long CellScore;   
    public long []LeftScore = new long[GDF.GAME_PLAYER];    //剩余积分
      
      
      
        public int WriteToByteArray(byte[] sc,int fromIndex){
		     return 0;
	     }
	     public int ReadFromByteArray(byte[] sc,int fromIndex){
	         int tempIndex = fromIndex;
	         CellScore = Utility.read8Byte(sc,tempIndex);tempIndex +=8;
	         for(int i=0;i<GDF.GAME_PLAYER;i++){
	        	 LeftScore[i] = Utility.read8Byte(sc,tempIndex);
	        	 tempIndex +=8;
	         }
	         return tempIndex-fromIndex;
	     }
}
