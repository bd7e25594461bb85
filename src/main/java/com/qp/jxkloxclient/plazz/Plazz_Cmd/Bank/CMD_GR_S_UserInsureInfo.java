/*
 * Holds a bank query reply: five 64-bit counts for the score, the insured amount and the flower
 * values, read from a byte buffer.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank;

import DrasaNia.Cmd;

import Net_Utility.Utility;

/*
查询银行返回
 */

public class CMD_GR_S_UserInsureInfo extends Cmd 
{
	public long lUserScore;			//金币数量
	public long lUserInsure;		//游戏币数量
	public long lFlowerScore;		//鲜花数量
	public long lBuyFlower;			//购买鲜花魅力值
	public long lSelFlower;			//出售鲜花魅力值

	/**
	 * Reads five consecutive 8-byte values from nIndex in field order, 40 bytes in all, so the
	 * buffer must hold that many bytes past nIndex.
	 */
	public int  ReadFromByteArray(final byte[] pByte, int nIndex)
	{

		lUserScore=Utility.read8Byte(pByte, nIndex);
		nIndex+=8;
		lUserInsure=Utility.read8Byte(pByte, nIndex);
		nIndex+=8;
		lFlowerScore=Utility.read8Byte(pByte, nIndex);
		nIndex+=8;
		lBuyFlower = Utility.read8Byte(pByte, nIndex);
		nIndex += 8;
		lSelFlower = Utility.read8Byte(pByte, nIndex);
		nIndex += 8;
		return 0;
	}

	public int WriteToByteArray(byte[] pByte,int nIndex)
	{
		return 0;
	}
}
