/*
 * Decodes a deal message of 10 + GDF.MAX_CARDCOUNT bytes. It holds two 2-byte RedTenUser entries,
 * a 2-byte CurrentUser and a fixed block of GDF.MAX_CARDCOUNT unsigned card bytes. An unsigned
 * CardCount byte, a padding byte and a 2-byte WinUser close it.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_SendCard extends Cmd{
    public int CardCount;   //扑克数目
    public int []CardData; //扑克列表
    public int CurrentUser;   //当前用户
    public int []RedTenUser; //明十用户
    public int WinUser;//上轮胜利玩家

	 public CMD_S_SendCard(){
		CardData = new int[GDF.MAX_CARDCOUNT];
		RedTenUser = new int[2];
	 }
	     public int ReadFromByteArray(byte[] sc,int fromIndex){
	         int tempIndex = fromIndex;
            RedTenUser[0] = Utility.read2Byte(sc,tempIndex);tempIndex +=2;
            RedTenUser[1] = Utility.read2Byte(sc,tempIndex);tempIndex +=2;
         
            CurrentUser = Utility.read2Byte(sc,tempIndex);tempIndex +=2;
            // The count comes after the cards in the message, so all GDF.MAX_CARDCOUNT slots are
            // filled before CardCount is known.
            for(int i=0;i<GDF.MAX_CARDCOUNT;i++){
            	 CardData[i] = (sc[tempIndex]<0)?sc[tempIndex]+(0x100):sc[tempIndex];tempIndex++;
            }
            CardCount = (sc[tempIndex]<0)?sc[tempIndex]+(0x100):sc[tempIndex];tempIndex++;
            tempIndex +=1;
            WinUser = Utility.read2Byte(sc,tempIndex);tempIndex +=2;
            return tempIndex-fromIndex;
	     }
	     
	     public int WriteToByteArray(byte[] sc,int fromIndex){
	         return 0;
	     }
}
