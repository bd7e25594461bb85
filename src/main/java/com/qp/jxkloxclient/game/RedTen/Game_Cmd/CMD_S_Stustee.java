/*
 * Decodes a trustee notice: one flag byte, one skipped padding byte, then a 2-byte chair number, 4
 * bytes in all. Writing emits nothing.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_Stustee extends Cmd {
	public boolean Stustee;
	public int ChairID;
	
	@Override
	public int ReadFromByteArray(byte[] buffer,int start){
		int index = 0;
		Stustee = buffer[start+index++]>0?true:false;
		//对齐字节
		index++;
		ChairID = Utility.read2Byte(buffer,start+index);index += 2;
		return index;
	}
	
	@Override
	public int WriteToByteArray(byte[] buffer,int start){
		return 0;
	}
}
