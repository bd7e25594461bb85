/*
 * Decodes a played-cards message of 6 + GDF.MAX_CARDCOUNT bytes. It holds an unsigned CardCount
 * byte, a padding byte, then 2-byte CurrentUser and OutCardUser values. A fixed block of
 * GDF.MAX_CARDCOUNT unsigned card bytes follows.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_OutCard extends Cmd{
    public int CardCount;                                 //出牌数目
    public int CurrentUser;			//当前用户
    public int OutCardUser; 			//出牌用户
    public int []CardData = new int[GDF.MAX_CARDCOUNT];      //扑克数组
          
      
        public int WriteToByteArray(byte[] sc,int fromIndex){
	         return 0;
 	     }
 	     public int ReadFromByteArray(byte[] sc,int fromIndex){
 	         int tempIndex = fromIndex;
 	        CardCount = (sc[tempIndex]<0)?sc[tempIndex]+(0x100):sc[tempIndex];tempIndex++;
 	        tempIndex +=1;
 	        CurrentUser = Utility.read2Byte(sc,tempIndex);
 	        tempIndex +=2;
 	        OutCardUser = Utility.read2Byte(sc,tempIndex);
 	        tempIndex +=2;
            // The whole card block is read whatever CardCount says, so the returned length stays
            // fixed and slots past CardCount are also filled from the buffer.
            for(int i=0;i<GDF.MAX_CARDCOUNT;i++){
            	CardData[i] = (sc[tempIndex]<0)?sc[tempIndex]+(0x100):sc[tempIndex];tempIndex++;
            }
 	        return tempIndex-fromIndex;
 	     }
}
