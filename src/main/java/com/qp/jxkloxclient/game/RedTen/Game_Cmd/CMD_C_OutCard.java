/*
 * Builds an outgoing play of cards: one count byte followed by only that many card bytes, so three
 * cards produce 4 bytes.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

public class CMD_C_OutCard extends Cmd{
    public int CardCount;                                 //出牌数目
    public int []CardData = new int[GDF.MAX_CARDCOUNT];      //扑克数组
     
      public CMD_C_OutCard(){
          
      }
        public int WriteToByteArray(byte[] sc,int fromIndex){
	         int tempIndex = fromIndex;

 		     sc[tempIndex] = (byte)CardCount;
 		      tempIndex +=1;
              // CardCount must not exceed GDF.MAX_CARDCOUNT, or reading CardData throws; sc must
              // have room for CardCount plus one bytes after fromIndex.
              for(int i=0;i<CardCount;i++){
            	  sc[tempIndex]=(byte)CardData[i];
            	  tempIndex += 1;
              }

 		     return tempIndex -fromIndex;
 	    }
 	     public int ReadFromByteArray(byte[] sc,int fromIndex){
 	         return 0;
 	     }
      
}
