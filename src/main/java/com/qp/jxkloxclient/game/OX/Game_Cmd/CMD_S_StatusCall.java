/*
 * Decodes the call-banker scene state: a single two-byte CallBanker field read at nOffset.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_StatusCall extends Cmd{
	public int	CallBanker;							//叫庄用户
	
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
		return 0;
	}	
}
