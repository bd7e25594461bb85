/*
 * Decodes a call-banker message holding one two-byte user field; reading consumes and reports 2
 * bytes.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

//用户叫庄
public class CMD_S_CallBanker extends Cmd{
	@Override
	public int WriteToByteArray(byte[] nBuff,int nOffset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] nBuff,int nOffset)
	{
		int ntempPos=nOffset;
		CallBanker=Utility.read2Byte(nBuff,ntempPos);
		ntempPos+=2;
		return ntempPos-nOffset;
	}	
	public int CallBanker;		//叫庄用户

	
	
	
}
