/*
 * Decodes a 6-byte pass message: an unsigned NewTurn byte, one padding byte, then PassUser and
 * CurrentUser as 2-byte values in that order.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_PassCard extends Cmd{
       public int NewTurn;   //一轮开始
       public int PassUser;  //放弃用户
       public int CurrentUser;   //当前用户
          
      
        public int WriteToByteArray(byte[] sc,int fromIndex){
		     return 0;
 	     }
 	     public int ReadFromByteArray(byte[] sc,int fromIndex){
 	         int tempIndex = fromIndex;
 	         NewTurn = (sc[tempIndex]<0)?sc[tempIndex]+(0x100):sc[tempIndex];tempIndex++;
 	         tempIndex +=1;
 	         PassUser = Utility.read2Byte(sc,tempIndex);
 	         tempIndex +=2;
 	         CurrentUser = Utility.read2Byte(sc,tempIndex);
 	         tempIndex +=2;
 	         return tempIndex-fromIndex;
 	     }
      
}
