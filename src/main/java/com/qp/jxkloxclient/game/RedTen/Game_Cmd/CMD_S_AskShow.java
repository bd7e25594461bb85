/*
 * Decodes an incoming message holding only AskUser, taken as a 2-byte value with
 * Utility.read2Byte, and reports 2 bytes consumed; writing produces nothing.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_AskShow extends Cmd{
   public int AskUser;   //请求用户
       
      public CMD_S_AskShow(){
          
      }
      public int WriteToByteArray(byte[] sc,int fromIndex){
		     return 0;
	     }
	     public int ReadFromByteArray(byte[] sc,int fromIndex){
	         int tempIndex = fromIndex;
	         AskUser = Utility.read2Byte(sc,tempIndex);
	         tempIndex +=2;
	         return tempIndex-fromIndex;
	     }
      
}
