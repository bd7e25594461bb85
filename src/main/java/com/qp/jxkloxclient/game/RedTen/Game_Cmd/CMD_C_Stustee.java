/*
 * Encodes the Stustee flag as a single byte, 1 for true and 0 for false, and reports 1 byte
 * written; reading consumes nothing.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

public class CMD_C_Stustee  extends Cmd{
     public boolean Stustee;
      public CMD_C_Stustee(){
          
      }
         public int WriteToByteArray(byte[] sc,int fromIndex){
	         int tempIndex = fromIndex;
	          sc[tempIndex] = (byte)(Stustee?1:0);
	          tempIndex++;
		     return tempIndex-fromIndex;
	     }
	     public int ReadFromByteArray(byte[] sc,int fromIndex){
	         return 0;
	     }
}
