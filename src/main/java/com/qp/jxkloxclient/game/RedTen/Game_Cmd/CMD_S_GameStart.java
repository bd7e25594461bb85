/*
 * Decodes a 4-byte game-start message: an unsigned FirstOutData byte, one skipped padding byte,
 * then CurrentUser as a 2-byte value.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_GameStart extends Cmd{
   public int FirstOutData;
   public int CurrentUser;   //当前用户
     
      public CMD_S_GameStart(){
          
      }
      public int WriteToByteArray(byte[] sc,int fromIndex){
		     return 0;
	     }
	     public int ReadFromByteArray(byte[] sc,int fromIndex){
	         int tempIndex = fromIndex;
	         FirstOutData = (sc[tempIndex]<0)?sc[tempIndex]+(0x100):sc[tempIndex];tempIndex++;
	         tempIndex += 1;
	         CurrentUser = Utility.read2Byte(sc,tempIndex);
	         tempIndex += 2;
	         return tempIndex-fromIndex;
	     }
}
