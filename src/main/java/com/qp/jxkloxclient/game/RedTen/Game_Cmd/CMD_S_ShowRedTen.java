/*
 * Decodes a 14-byte show message: 2-byte FirstShowUser then ShowTenUser, two RedTenData bytes, two
 * 2-byte RedTenUser entries and four unsigned MingDaDate bytes.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_ShowRedTen extends Cmd{
      public int ShowTenUser;                   //显示用户
       public int FirstShowUser;
       public int []RedTenData = new int[2];      //红10花色
       public int []RedTenUser = new int[2];   //红10用户
       public int []MingDaDate = new int[4];   //明大副数
       
     
      public int WriteToByteArray(byte[] sc,int fromIndex){
		     return 0;
	     }
	     public int ReadFromByteArray(byte[] sc,int fromIndex){
	         int tempIndex = fromIndex;
	         // The message puts FirstShowUser before ShowTenUser, the reverse of the field
	         // declarations.
	         FirstShowUser = Utility.read2Byte(sc,tempIndex);tempIndex +=2;
	         ShowTenUser = Utility.read2Byte(sc,tempIndex);tempIndex +=2;
	         // These two bytes are kept signed, unlike MingDaDate, so a byte above 0x7F reads as a
	         // negative value.
	         RedTenData[0] = sc[tempIndex];tempIndex ++;
	         RedTenData[1] = sc[tempIndex];tempIndex ++;
	         RedTenUser[0] = Utility.read2Byte(sc,tempIndex);tempIndex +=2;
	         RedTenUser[1] = Utility.read2Byte(sc,tempIndex);tempIndex +=2;
	         for(int i=0;i<4;i++){
	        	 MingDaDate[i] = (sc[tempIndex]<0)?sc[tempIndex]+(0x100):sc[tempIndex];tempIndex ++;
	         }
	         return tempIndex-fromIndex;
	     }
      
}
