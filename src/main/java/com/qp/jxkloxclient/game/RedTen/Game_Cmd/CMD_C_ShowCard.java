/*
 * Encodes a show choice as a fixed 5-byte message: 1 or 0 for ShowCard, then the four MingDaDate
 * values, each cut to its low 8 bits. Nothing is read back.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

public class CMD_C_ShowCard extends Cmd{
    public boolean ShowCard;
    public int []MingDaDate = new int[4];   //明大副数
      public CMD_C_ShowCard(){
          
      }
       public int WriteToByteArray(byte[] sc,int fromIndex){
	         int tempIndex = fromIndex;
	          sc[tempIndex] = (byte)(ShowCard?1:0);
		      tempIndex +=1;
		      for(int i=0;i<4;i++){
		    	  sc[tempIndex] = (byte)MingDaDate[i];
		    	  tempIndex +=1;
		      }
		     return tempIndex-fromIndex;
	     }
	     public int ReadFromByteArray(byte[] sc,int fromIndex){
	         return 0;
	     }
}
