/*
 * Scores five-card hands for the bull game. GetCardValue masks the low four bits of a card byte to
 * get its rank, and GetCardLogicValue caps every rank above ten at ten. GetCardType, GetOxCard and
 * IsIntValue all sum these capped values and look for three cards whose total is a multiple of
 * ten. GetTimes turns the result of GetCardType into a payout multiplier, and SortCardList orders
 * a hand by rank. Every method expects at most five cards, because the scratch arrays have exactly
 * five slots.
 */
package com.qp.jxkloxclient.game.OX.Game_Engine;

import android.util.Log;

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;

public class CGameLogic
{
	//牌数据
	public final static int[] m_CardListdata={
		0x01,0x02,0x03,0x04,0x05,0x06,0x07,0x08,0x09,0x0A,0x0B,0x0C,0x0D,				//方块 A - K
		0x11,0x12,0x13,0x14,0x15,0x16,0x17,0x18,0x19,0x1A,0x1B,0x1C,0x1D,				//梅花 A - K
		0x21,0x22,0x23,0x24,0x25,0x26,0x27,0x28,0x29,0x2A,0x2B,0x2C,0x2D,				//红桃 A - K
		0x31,0x32,0x33,0x34,0x35,0x36,0x37,0x38,0x39,0x3A,0x3B,0x3C,0x3D,				//黑桃 A - K
	};
	
	//牛牛类型
	public final static int OX_VALUE=0;						//点数类型
	/**
	 * These codes start at 102, above the 0..10 range that the point search returns, so GetTimes
	 * can tell them apart from plain point results.
	 */
	public final static int OX_THREE_SAME=102;								//牛牛点数
	public final static int OX_FOUR_SAME=103;								//牛牛点数
	public final static int OX_FOURKING=104;								//牛牛点数
	public final static int OX_FIVEKING=105;									//牛牛点数
	
	//获取类型
	public int GetCardType(int[] m_cbCardData,int cbCardCount)
	{
	    // A count other than five is only logged and the scan still runs, so callers must never
	    // pass more than five cards, since bTemp below has five slots.
	    if(cbCardCount!=GDF.MAX_CARDCOUNT)
	    {
	        Log.e("GetCardType","ERROR-COUNT>>>>"+cbCardCount);
	    }

		//牛牛牛牛牛
		int cbKingCount = 0 ;
		int cbTenCount = 0 ;
		for (int i = 0 ; i < cbCardCount ; i++)
		{
			// Ranks above ten are face cards, and the continue keeps them out of the ten count.
			if (GetCardValue(m_cbCardData[i]) > 10)
			{
				cbKingCount++ ;
                continue;
			}
			else if (GetCardValue(m_cbCardData[i]) == 10)
			{
				cbTenCount ++ ;
			}
		}
		// Five face cards, or four face cards plus a ten, are returned before the point search
		// runs.
		if (cbKingCount == 5) 
		{
			return OX_FIVEKING ;
		}
		if (cbKingCount == 4 && cbTenCount == 1)
		{
			return OX_FOURKING ;
		}

		// Example hand 4,9,K,2,8 gives capped values 4,9,10,2,8 with bSum 33; the pair 4+9=13
		// leaves 20, so the result is 13-10=3.
		int bTemp[]={0,0,0,0,0};
		int bSum=0;
		for (int i=0;i<cbCardCount;i++)
		{
			bTemp[i]=GetCardLogicValue(m_cbCardData[i]);
			bSum+=bTemp[i];
		}

		int bTen=0;

		for (int i=0;i<cbCardCount-1;i++)
		{
			for (int j=i+1;j<cbCardCount;j++)
			{
				// The other three cards total a multiple of ten exactly when bSum minus this pair
				// is divisible by ten. The first such pair in index order decides the result, and
				// its sum is reduced into 1..10, so 10 means the pair itself totals ten or twenty.
				if ((bSum-bTemp[i]-bTemp[j])%10==0)
				{
					if (bTemp[i]+bTemp[j] > 10)
					{
						bTen=bTemp[i]+bTemp[j]-10;
					}
					else 
					{
						bTen=bTemp[i]+bTemp[j];
					}

					return bTen;
				}
			}
		}

		// No three cards total a multiple of ten, so the hand scores 0.
		return OX_VALUE;
	}
	//得到牌值
	public static int GetCardValue(int cbCardData) { return cbCardData&GDF.MASK_VALUE; }
	//得到花色
	public static int GetCardColor(int cbCardData) { return cbCardData&GDF.MASK_COLOR; }
	//总共倍数
	public int GetTimes(int[] cbCardData, int cbCardCount)
	{
	    // With a count other than five, no scoring happens and the method falls through to return
	    // 0.
	    if(cbCardCount!=GDF.MAX_CARDCOUNT)
        {
            Log.e("GetTimes","ERROR-COUNT>>>>"+cbCardCount);
        }
        else
        {
			int type =GetCardType(cbCardData, cbCardCount) ;
	        // Points 0 to 6 pay 1 and points 7 to 10 pay 2 to 5; for example, type 8 pays 3. All
	        // special codes pay 5.
	        if(type < 7)
				return 1 ;
	        else if(type == 7)
				return 2 ;
	        else if(type == 8)
				return 3 ;
	        else if(type == 9)
				return 4 ;
	        else if(type == 10)
				return 5 ;
	        else
	        {
	            switch (type)
	            {
	                case OX_THREE_SAME:{return 5;}
	                case OX_FOUR_SAME:{return 5;}
	                case OX_FOURKING:{return 5;}
	                case OX_FIVEKING:{return 5;}
	            }
	        }
	    }

		return 0 ;
	}
	//获取牛牛
	public boolean GetOxCard(int cbCardData[], int cbCardCount)
	{
	    // Reorders cbCardData in place so that the three cards summing to a multiple of ten come
	    // first and the pair comes last. It returns false and leaves the array unchanged when no
	    // such split exists.
	    if(cbCardCount!=GDF.MAX_CARDCOUNT)
        {
            Log.e("GetTimes","ERROR-COUNT>>>>"+cbCardCount);
        }

		int bTemp[] ={0,0,0,0,0};
		int bSum=0;
		int[] bTempData={0,0,0,0,0};
		// The copy is needed because the loop below overwrites cbCardData while it still picks
		// cards by their original index.
		System.arraycopy(cbCardData, 0, bTempData, 0, cbCardCount);

		for (int i=0;i<cbCardCount;i++)
		{
			bTemp[i]=GetCardLogicValue(cbCardData[i]);
			bSum+=bTemp[i];
		}

		for (int i=0;i<cbCardCount-1;i++)
		{
			for (int j=i+1;j<cbCardCount;j++)
			{
				if ((bSum-bTemp[i]-bTemp[j])%10==0)
				{
					int cbCount=0;

					// Example: with the pair at i=1 and j=3, slots 0..2 receive original cards 0,
					// 2 and 4, and slots 3 and 4 then receive cards 1 and 3.
					for (int k=0;k<cbCardCount;k++)
					{
						if ((k!=i) && (k!=j))
						{
							cbCardData[cbCount++]=bTempData[k];
						}
					}

				    if(cbCount!=3)
                    {
                        Log.e("GetOxCard-查找牛牛","ERROR-COUNT>>i:"+i+">>j:"+j+">>Count:"+cbCount);
                    }

					cbCardData[cbCount++]=bTempData[i];
					cbCardData[cbCount++]=bTempData[j];

					return true ;
				}
			}
		}

		return false;
	}
	//是否牛牛
	public static boolean IsIntValue(int cbCardData[], int cbCardCount)
	{
		int bSum=0;
		for (int i=0;i<cbCardCount;i++)
		{
			bSum+=GetCardLogicValue(cbCardData[i]);
		}

	    // A sum below 1 is only logged; an empty array sums to 0, which passes the modulo test and
	    // returns true.
	    if(bSum<1)
        {
            Log.e("IsIntValue","ERROR-Sum>>>>"+bSum);
        }

		return (bSum%10==0);
	}
	//排列扑克
	public void SortCardList(int cbCardData[], int cbCardCount)
	{
		//转换数值
		int cbLogicValue[] ={0,0,0,0,0};
		// Sorts by raw rank, not by the capped value, so J, Q and K stay distinct. The order is
		// descending, and ties put the larger full card byte first.
		for (int i=0;i<cbCardCount;i++)		cbLogicValue[i]=GetCardValue(cbCardData[i]);

		//排序操作
		int bSorted=1;
		// bLast shrinks after each bubble pass, because that pass has already moved the smallest
		// remaining card to position bLast.
		int cbSwitchData=0,bLast=cbCardCount-1;
		do
		{
			bSorted=1;
			for (int i=0;i<bLast;i++)
			{
				if ((cbLogicValue[i]<cbLogicValue[i+1])||
					((cbLogicValue[i]==cbLogicValue[i+1])&&(cbCardData[i]<cbCardData[i+1])))
				{
					//交换位置
					cbSwitchData=cbCardData[i];
					cbCardData[i]=cbCardData[i+1];
					cbCardData[i+1]=cbSwitchData;
					cbSwitchData=cbLogicValue[i];
					cbLogicValue[i]=cbLogicValue[i+1];
					cbLogicValue[i+1]=cbSwitchData;
					bSorted=0;
				}
			}
			bLast--;
		} while(bSorted==0);

		return;
	}
	//逻辑数值
	public static int GetCardLogicValue(int cbCardData)
	{
		//扑克属性
		int cbCardValue=GetCardValue(cbCardData);

		// Face cards count as ten, so a J with a K totals 20.
		return (cbCardValue>10)?10:cbCardValue;
	}
}
