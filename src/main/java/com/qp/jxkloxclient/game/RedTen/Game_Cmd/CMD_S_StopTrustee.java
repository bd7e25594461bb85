/*
 * Decodes a single 2-byte seat value from the server and reports 2 bytes consumed; writing emits
 * nothing.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_StopTrustee extends Cmd {
	public int StopTrustee;
	@Override
	public int ReadFromByteArray(byte[] buffer,int start){
		int index = 0;	
		StopTrustee = Utility.read2Byte(buffer,start+index); index += 2;
		return index;
	}
	
	@Override
	public int WriteToByteArray(byte[] buffer,int start){
		return 0;
	}
}
