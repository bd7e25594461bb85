/*
 * Card rules for a red-ten game. Each card code splits into a low-nibble point and a high-nibble
 * suit, and GetCardLogicValue maps it onto a ranking scale where A, 2, the 0x4E/0x4F kings and the
 * red-ten codes sit above K. GetCardType classifies a played set on that scale, and CompareCard
 * ranks two sets, with three- and four-of-a-point groups and the two special pairs outranking
 * ordinary plays. SelectCardOfSkip and SearchOutCard pick a hand subset that beats the previous
 * play, using SelectCard, SelectCardOfSingle, getMinCardOfList and the sort helpers, while
 * GetTimes, GetOxCard and IsIntValue work on sums of logic values modulo 10. Every method works on
 * caller-owned int arrays plus explicit counts, sized for at most 14 cards, and keeps no instance
 * state; several searches assume the hand was first sorted in descending order.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Engine;

import android.util.Log;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.TagAnalyseResult;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.TagOutCardResult;

/**
 * Stateless apart from the constant tables, so one instance can serve any number of hands; the
 * static helpers need no instance at all.
 */
public class CGameLogic
{
	/**
	 * Special-result codes tested in GetTimes, where each of 102 to 105 maps to multiplier 5.
	 */
	public static final int OX_VALUE = 0;
	public static final int OX_THREE_SAME = 102;
	public static final int OX_FOUR_SAME = 103;
	public static final int OX_FOURKING = 104;
	public static final int OX_FIVEKING = 105;

	/**
	 * Play types returned by GetCardType; CompareCard relies on their numeric order, so 8 (two red
	 * tens) > 7 (two kings) > 6 (four of a point) > 4 (three of a point) > every ordinary type
	 * below them.
	 */
	public static final int CT_ERROR = 0;
	public static final int CT_SINGLE = 1;
	public static final int CT_DOUBLE = 2;
	public static final int CT_SINGLE_LINE = 3;
	public static final int CT_BOMB_THREE = 4;
	public static final int CT_BOMB_FOUR = 6;
	public static final int CT_TWOKING = 7;
	public static final int CT_TWOREDTEN = 8;

	/**
	 * Logic values placed above the 1 to 13 point range by GetCardLogicValue, so A and 2 outrank K
	 * (13) and a red-ten code outranks every other card.
	 */
	public static final int CT_LOGICVALUE_A = 14;
	public static final int CT_LOGICVALUE_2 = 15;
	public static final int CT_LOGICVALUE_KING_1 = 16;
	public static final int CT_LOGICVALUE_KING_2 = 17;
	public static final int CT_LOGICVALUE_REDTEN = 18;
	
	/**
	 * Card codes the rules work with; each entry is read through GetCardValue and GetCardColor,
	 * and the last two are the codes GetCardLogicValue maps to the king values.
	 */
	public static final int[] m_CardListdata = 
		{
			0x01,0x02,0x03,0x04,0x05,0x06,0x07,0x08,0x09,0x0A,0x0B,0x0C,0x0D,
			0x11,0x12,0x13,0x14,0x15,0x16,0x17,0x18,0x19,0x1A,0x1B,0x1C,0x1D,
			0x21,0x22,0x23,0x24,0x25,0x26,0x27,0x28,0x29,0x2A,0x2B,0x2C,0x2D,
			0x31,0x32,0x33,0x34,0x35,0x36,0x37,0x38,0x39,0x3A,0x3B,0x3C,0x3D,0x4E,0x4F
		};

	
	/**
	 * Point from the low nibble: 1 to 13 for ranked cards, while 0x4E and 0x4F give 14 and 15,
	 * which is why SelectCardOfSingle skips points above 13.
	 */
	public static int GetCardValue(int carddata)
	{
		return carddata & GDF.MASK_VALUE;
	}
	
	/**
	 * Suit kept in place as the high nibble (0x00 to 0x40), not shifted down, so callers compare
	 * against 0x40 rather than 4.
	 */
	public static int GetCardColor(int carddata)
	{
		return carddata & GDF.MASK_COLOR;
	}
	
	/**
	 * Multiplier for a 14-card hand, taken from GetCardType's result: below 7 gives 1 (CT_ERROR
	 * included), 7 gives 2, 8 gives 3, 9 gives 4, and 10 and 102 to 105 give 5. Any other count
	 * logs and returns 0.
	 */
	public int GetTimes(int[] carddata, int cardcount)
	{
		//效验参数
		if (cardcount != GDF.MAX_CARDCOUNT)
		{
			Log.e("GetTimes", "ERROR-COUNT>>>>" + cardcount);

			return 0;
		}

		// For example, a type of 7 (two kings) falls through to the second branch and returns 2.
		int Times = GetCardType(carddata, cardcount);

		if (Times < CT_TWOKING)
		{
			return 1; //普通牌

		}else if (Times == CT_TWOKING)
		{
			return 2; //双王2倍
		}else if (Times == CT_TWOREDTEN)
		{
			return 3; //双10 3倍
		}else if (Times == 9)
		{
			return 4;
		}else if (Times == 10)
		{
			return  5;
		}else if (Times == OX_THREE_SAME)
		{
			return 5;
		}else if (Times == OX_FOUR_SAME)
		{
			return 5;
		}else if (Times == OX_FOURKING)
		{
			return 5;
		}else if (Times == OX_FIVEKING)
		{
			return 5;
		}

		return 0;
	}
	
	/**
	 * Looks for the first pair i<j whose removal leaves a logic-value sum divisible by 10. On
	 * success it rewrites carddata in place, with the other cards first and the pair at the end,
	 * and returns true; otherwise carddata is left untouched. A wrong count is only logged, and
	 * the scan still runs over cardcount cards.
	 */
	public boolean GetOxCard(int[] carddata, int cardcount)
	{
		//效验参数
		if (cardcount != GDF.MAX_CARDCOUNT)
		{
			Log.e("GetTimes", "ERROR-COUNT>>>>" + cardcount);

		}

		int Sum = 0;
		int[] Temp = new int[GDF.MAX_CARDCOUNT];
		// A snapshot is needed because carddata is overwritten while the loop below still reads
		// the original order.
		int[] TempData = new int[GDF.MAX_CARDCOUNT];
		System.arraycopy(carddata,0,TempData,0,cardcount);

		//开始排列
		for (int i = 0; i < cardcount; ++i)
		{
			Temp[i] = GetCardLogicValue(carddata[i]);
			Sum += Temp[i];
		}

		//选牌
		for (int i = 0; i < cardcount - 1; ++i)
		{
			for (int j = i + 1; j < cardcount; ++j)
			{
				// Example with five logic values 3,7,10,4,6: sum 30, and removing the pair 3+7
				// leaves 20, so the cards become 10,4,6,3,7. A, 2, kings and red tens add 14 to 18
				// here, not their printed points.
				if ((Sum - Temp[i] - Temp[j]) % 10 == 0)
				{
					int Count = 0;
					for (int k = 0; k < cardcount; ++k)
					{
						if (k != i && k != j) carddata[Count++] = TempData[k];
					}
					if (Count != 3)
						Log.e("GetOxCard-查找牛牛", "ERROR-COUNT>>i:" + i + ">>j:" + j + ">>Count:" + Count);
					carddata[Count++] = TempData[i];
					carddata[Count++] = TempData[j];
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * True when the logic-value sum is a multiple of 10; an empty list sums to 0, which logs but
	 * still returns true.
	 */
	public static boolean IsIntValue(int[] carddata, int cardcount)
	{
		int Sum = 0;

		for (int i = 0; i < cardcount; ++i)
		{
			Sum += GetCardLogicValue(carddata[i]);
		}

		if (Sum < 1) Log.e("IsIntValue", "ERROR-Sum>>>>" + Sum);

		return !(Sum % 10 != 0);
	}
	
	/**
	 * Bubble sort, descending by point (low nibble, not logic value), so A (1) and 2 end up at the
	 * bottom; ties put the higher full code first. It stops after a pass with no swap, e.g.
	 * 0x01,0x0D,0x1D becomes 0x1D,0x0D,0x01. The scratch array limits cardcount to 14.
	 */
	public void SortCardList(int[] carddata, int cardcount)
	{
		//转换数值
		int[] LogicValue = new int[GDF.MAX_CARDCOUNT];
		for (int i = 0; i < cardcount; ++i) LogicValue[i] = GetCardValue(carddata[i]);

		boolean Shorted = true;
		//排序操作
		for (int i = cardcount - 1; i > 0; --i)
		{
			Shorted = true;

			for (int j = 0; j < i; ++j)
			{
				if ((LogicValue[j] < LogicValue[j + 1]) || ((LogicValue[j] == LogicValue[j + 1]) && (carddata[j] < carddata[j + 1])))
				{
					int TempData = carddata[j];
					carddata[j] = carddata[j + 1];
					carddata[j + 1] = TempData;

					TempData = LogicValue[j];
					LogicValue[j] = LogicValue[j + 1];
					LogicValue[j + 1] = TempData;

					Shorted = false;
				}
			}
			if (Shorted == true) break;
		}
	}

	//倒序复制到结果数组
	public int SortCardList(int[] carddata, int cardcount, int[] nResuteData)
	{
		int npos = 0;
		for (int i = cardcount; i > 0; i--)
		{
			nResuteData[npos++] = carddata[i - 1];
		}
		return npos;
	}
	
	/**
	 * Classifies by count. One card is a single; two cards form a pair, two kings or two red tens;
	 * three or four cards equal in logic value (red ten counted as 10) form a group; and three or
	 * more distinct points in a run form a straight. Counts 3 and 4 that are not one group fall
	 * through to the straight test, and zero cards give CT_ERROR.
	 */
	public int GetCardType(int[] bCardData, int bCardCount)
	{
		switch (bCardCount)
		{
			case 1: //单
			{
				return CT_SINGLE;
			}
			case 2: //对子
			{
				int logic0 = GetCardLogicValue(bCardData[1]);
				int logic1 = GetCardLogicValue(bCardData[0]);
				// Two red-ten codes both have logic value 18, so they land here as CT_TWOREDTEN; a
				// red ten beside a plain ten (18 vs 10) needs the separate check below.
				if (logic1 == logic0)
				{
					if (logic1 == CT_LOGICVALUE_REDTEN) 
						return CT_TWOREDTEN; //双10

					return CT_DOUBLE;
				}
								
				if ((logic1 == CT_LOGICVALUE_KING_1 && logic0 == CT_LOGICVALUE_KING_2) ||
					(logic1 == CT_LOGICVALUE_KING_2 && logic0 == CT_LOGICVALUE_KING_1))
				{
					return CT_TWOKING; //双王

				}
				else if ((logic1 == CT_LOGICVALUE_REDTEN && logic0 == 10) ||
					(logic1 == 10 && logic0 == CT_LOGICVALUE_REDTEN))
				{
					return CT_DOUBLE; //红十与十

				}
				return CT_ERROR;
			}
			case 3://同点三个 、 红拾带拾
			case 4: //同点四个
			{
				int bLogicValue = GetCardLogicValue(bCardData[0]);
				// 18 - 8 = 10, so a red ten groups with plain tens, e.g. 0x0A,0x1A,0x3A is
				// CT_BOMB_THREE.
				if (bLogicValue == CT_LOGICVALUE_REDTEN) bLogicValue -= 8; //红拾按10来对比

				int i;
				for (i = 1; i < bCardCount; i++)
				{
					int bTemp = GetCardLogicValue(bCardData[i]);
					if (bTemp == CT_LOGICVALUE_REDTEN) bTemp -= 8;
					if (bLogicValue != bTemp) break;
				}
				if (i == bCardCount)
				{
					return ((bCardCount == 3) ? CT_BOMB_THREE : CT_BOMB_FOUR);
				}
			}
		}

		//判断顺子
		if (bCardCount >= 3)
		{
			int[] bTempData = new int[GDF.MAX_CARDCOUNT];
			System.arraycopy(bCardData, 0, bTempData, 0, bCardCount);

			for (int i = 0; i < bCardCount; i++)
			{
				// A straight may not contain a king code.
				if (GetCardColor(bTempData[i]) == 0x40)
				{
					return CT_ERROR;
				}
			}

			int[][] bLogicValue = new int[4][GDF.MAX_CARDCOUNT];
			// 15 is above every point left once kings are rejected, so the first card always
			// lowers it.
			int cbMinCard = 15;

			for (int i = 0; i < bCardCount; i++)
			{
				int cbCardValue = GetCardValue(bTempData[i]);

				if (cbCardValue < cbMinCard)
					cbMinCard = cbCardValue;

				// Any repeated point rules out a straight.
				for (int j = i + 1; j < bCardCount; j++)
				{
					if ((GetCardValue(bTempData[j])) == cbCardValue)
					{
						return CT_ERROR;
					}
				}
			}
			// Every point from the minimum up to minimum+count-1 must be present; with no repeats,
			// that makes an exact run. Example 0x03,0x14,0x25: minimum 3 needs 3, 4 and 5, so it
			// is a straight, and A-2-3 also passes here with minimum 1.
			if (cbMinCard < 15)
			{
				boolean bIsLine = false;
				for (int i = 0; i < bCardCount; i++)
				{
					int cbCompCardValue = cbMinCard + i;
					bIsLine = false;
					for (int j = 0; j < bCardCount; j++)
					{
						if (cbCompCardValue == GetCardValue(bTempData[j]))
						{
							bIsLine = true;
						}
					}
					if (!bIsLine)
						break;
				}
				if (bIsLine)
				{
					return CT_SINGLE_LINE;
				}
			}


			// Ace-high run: when the low run failed and an ace is present, the points 13, 12 and
			// so on, count-1 of them, must be present. Q,K,A passes (13 and 12 found); K,A,2 fails
			// both tests because 3 and 12 are missing.
			if (cbMinCard == 1)
			{
				int cbMaxCard = 14;
				boolean bIsLine = false;
				for (int i = 1; i < bCardCount; i++)
				{
					int cbCompCardValue = cbMaxCard - i;
					bIsLine = false;
					for (int j = 0; j < bCardCount; j++)
					{
						if (cbCompCardValue == GetCardValue(bTempData[j]))
						{
							bIsLine = true;
						}
					}
					if (!bIsLine)
						break;
				}
				if (bIsLine)
				{
					return CT_SINGLE_LINE;

				}
			}
		}

		return CT_ERROR;
	}
	
	/**
	 * Exact red-ten and king codes are tested before the point, so 0x0A maps to 18 while 0x1A
	 * stays 10. After that, A becomes 14, 2 becomes 15 (0x12 gives 15), and code 0 gives 0.
	 */
	public static int GetCardLogicValue(int bCardData)
	{
		//扑克属性
		int bCardColor = GetCardColor(bCardData);
		int bCardValue = GetCardValue(bCardData);

		if (bCardData == 0x0A || bCardData == 0x2A) //红拾
		{
			bCardValue = CT_LOGICVALUE_REDTEN;
		}
		else if (bCardData == 0x4F)
		{
			bCardValue = CT_LOGICVALUE_KING_2; //王2
		}
		else if (bCardData == 0x4E)
		{
			bCardValue = CT_LOGICVALUE_KING_1; //王1
		}
		else if (bCardValue == 2)
		{
			bCardValue = CT_LOGICVALUE_2;
		}
		else if (bCardValue == 1)
		{
			bCardValue = CT_LOGICVALUE_A;
		}
		return bCardValue;
	}
	
	/**
	 * For each wanted code, in order, every equal card in the hand is appended, so a code held
	 * twice is copied twice. Only whether anything matched is returned, not how many; bResult must
	 * be large enough.
	 */
	public boolean SelectCard(int[] bCardData, int bCardCount, int[] bSpe, int bSpeCount, int[] bResult)
	{
		int bResultCount = 0;

		for (int j = 0; j < bSpeCount; j++)
		{
			for (int i = 0; i < bCardCount; i++)
			{
				if (bCardData[i] == bSpe[j])
				{
					bResult[bResultCount++] = bCardData[i];
				}
			}
		}

		if (bResultCount > 0) return true;
		else return false;
	}
	

	//从手中指定ID选择相同点数牌
	public int SelectCard(int[] bCardData, int bCardCount, int nCardData, int[] bResultData)
	{
		// nCardData is placed first even if the hand lacks it, then every other hand card with the
		// same point; suit is ignored, so a red ten groups with plain tens. Example: hand
		// 0x05,0x15,0x25,0x07 with 0x15 gives 0x15,0x05,0x25 and returns 3. Callers treat 3 or 4
		// as a group.
		int bResultCount = 0;

		//设置结果
		bResultData[bResultCount++] = nCardData;
		int nCardValueTemp;
		int bCardValue = GetCardValue(nCardData);
		for (int j = 0; j < bCardCount; j++)
		{
			// Skipping the chosen code itself keeps it from being counted twice.
			if (bCardData[j] == nCardData) continue;
			nCardValueTemp = GetCardValue(bCardData[j]);
			if (bCardValue == nCardValueTemp)
			{
				bResultData[bResultCount++] = bCardData[j];
			}
		}
		return bResultCount;
	}
	
	
	//从手中选择以指定牌开头的顺子
	public int SelectCardOfSingle(int[] bCardData, int bCardCount, int nCardData, int[] bResultData)
	{
		int nCardValueTemp;
		int cbResultCount = 0;
		bResultData[cbResultCount++] = nCardData;
		int bFirstCardValue = GetCardValue(nCardData);

		int j = 0;
		while (j < bCardCount)
		{
			nCardValueTemp = GetCardValue(bCardData[j]);
			if (nCardValueTemp > bFirstCardValue || nCardValueTemp == 1)
			{
				// King codes (points 14 and 15) can never extend a run.
				if (nCardValueTemp > 13)
				{
					++j;
					continue;
				}
				// A target above 14 means the ace slot is already filled, so no longer run is
				// possible.
				if ((bFirstCardValue + cbResultCount) > 14)
					break;
				if (nCardValueTemp == (bFirstCardValue + cbResultCount) || (nCardValueTemp == 1 && (bFirstCardValue + cbResultCount) == 14))
				{
					// A red ten is swapped for another ten when the hand has one, e.g. start 0x09
					// with 0x0A and 0x1A held takes 0x1A, so the red ten stays in hand.
					if (bCardData[j] == 0x0A || bCardData[j] == 0x2A) //如果以红拾为顺子中的一个，可以找另外一个花色的十
					{
						boolean bIsTen = false;
						for (int n = 0; n < bCardCount; n++)
						{
							if (GetCardValue(bCardData[n]) == 10 && bCardData[n] != 0x0A && bCardData[n] != 0x2A)
							{
								bIsTen = true;
								bResultData[cbResultCount++] = bCardData[n];
								break;
							}
						}
						if (!bIsTen) //如果无十，用红拾
						{
							bResultData[cbResultCount++] = bCardData[j];
						}
					}
					else
					{
						bResultData[cbResultCount++] = bCardData[j];
					}
					//重新查找下一张
					j = -1;
				}
			}
			++j;
		}
		return cbResultCount;
	}

	
	//从起始牌开始选出能压过上家的牌，找不到时再找炸弹、双王、双10
	public int SelectCardOfSkip(int[] nCardData, int nCardCount, int nTurnCardCount, int nTurnOutType, int[] nTurnCardData, int nStartCard, int[] nResuteData)
	{
		int nPos = 0;
		int[] bTempData = new int[GDF.MAX_CARDCOUNT];

		//起始点
		int nCardValue = 0, nCardLogicValue = 0;
		// Zero leaves the floor at 0, so any card with a positive logic value clears it.
		if (nStartCard != 0)
		{
			nCardValue = GetCardValue(nStartCard);
			nCardLogicValue = GetCardLogicValue(nStartCard);
		}

		//目标点
		int nTurnCardValue = 0, nTurnCardLogicValue = 0;
		// The previous play is judged by its lowest card, which getMinCardOfList picks with
		// straight-aware handling of A and 2.
		int nMinTurnCard = getMinCardOfList(nTurnCardData, nTurnCardCount);
		if (nMinTurnCard != 0)
		{
			nTurnCardValue = GetCardValue(nMinTurnCard);
			nTurnCardLogicValue = GetCardLogicValue(nMinTurnCard);
		}

		//开始取牌
		if (nTurnOutType == CT_ERROR)  //任意出单
		{
			//先取前面大的
			int i;
			for (i = 0; i < nCardCount; i++)
			{
				if (GetCardLogicValue(nCardData[i]) > nCardLogicValue)
				{
					bTempData[nPos++] = nCardData[i];
					break;
				}
			}

			//如果没取到，取第一张有效的牌
			if (nPos == 0)
			{
				for (i = 0; i < nCardCount; i++)
				{
					//只能是大于0以上的牌
					if (GetCardLogicValue(nCardData[i]) > 0)
					{
						bTempData[nPos++] = nCardData[i];
						break;
					}
				}
			}

			if (nPos > 0)
			{
				System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
			}
			return nPos;
		}
		else if (nTurnOutType == CT_TWOREDTEN)
		{
			return nPos;
		}
		else if (nTurnOutType == CT_TWOKING)  //双王，只能用双10压
		{
			int nRedTenCount = 0;
			for (int i = 0; i < nCardCount; i++)
			{
				if (nCardData[i] == 0x0A || nCardData[i] == 0x2A)
				{
					nRedTenCount++;
					if (nRedTenCount == 2)
					{
						nPos = 2;
						nResuteData[0] = 0x0A;
						nResuteData[1] = 0x2A;
						break;
					}
				}
			}
			return nPos;
		}
		//单牌
		else if (nTurnOutType == CT_SINGLE)
		{
			//先取前面大的
			int i;
			for (i = 0; i < nCardCount; ++i)
			{
				if (GetCardLogicValue(nCardData[i]) > nCardLogicValue)
				{
					bTempData[nPos++] = nCardData[i];
					break;
				}
			}

			//如果没取到，再找比上家大的牌
			if (nPos == 0)
			{
				for (i = 0; i < nCardCount; ++i)
				{
					int nTurnLogic = GetCardLogicValue(nCardData[i]);
					//比别家大的牌
					if (nTurnLogic > nTurnCardLogicValue)
					{
						bTempData[nPos++] = nCardData[i];
						break;
					}
				}
			}
			else
			{
				//取到的牌压不过上家时，改找比上家大的牌
				if (GetCardLogicValue(bTempData[0]) <= nTurnCardLogicValue)
				{
					nPos = 0;

					bTempData = new int[GDF.MAX_CARDCOUNT];

					//找出比出牌值大的牌
					for (i = 0; i < nCardCount; i++)
					{
						if (GetCardLogicValue(nCardData[i]) > nTurnCardLogicValue)
						{
							bTempData[nPos++] = nCardData[i];
							break;
						}
					}
				}
			}

			//如果没取到，再选择炸
			if (nPos == 0)
			{
				//找炸弹
				int bTempCardValue = 0;
				for (i = 0; i < nCardCount; i++)
				{
					if (bTempCardValue == GetCardValue(nCardData[i])) continue;
					bTempCardValue = GetCardValue(nCardData[i]);
					// SelectCard may return 4 cards, but only the first 3 are copied, since any
					// three-of-a-point group beats a single.
					if (SelectCard(nCardData, nCardCount, nCardData[i], bTempData) >= 3)
					{
						//先找比自己大的牌，没有才找小的
						if (GetCardLogicValue(bTempData[0]) > nCardLogicValue)
						{
							nPos = 3;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
							break;
						}
						else if (nPos == 0)
						{
							//先找比自己大的牌，没有才找小的
							nPos = 3;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
						}
					}
				}

				//找双王
				if (nPos == 0)
				{
					int nKingCount = 0;
					for (int k = 0; k < nCardCount; k++)
					{
						if (nCardData[k] == 0x4E || nCardData[k] == 0x4F)
						{
							nKingCount++;
							if (nKingCount == 2)
							{
								nPos = 2;
								nResuteData[0] = 0x4E;
								nResuteData[1] = 0x4F;
								break;
							}
						}
					}
				}

				//找双T
				if (nPos == 0)
				{
					int nRedTenCount = 0;
					for (int k = 0; k < nCardCount; k++)
					{
						if (nCardData[k] == 0x0A || nCardData[k] == 0x2A)
						{
							nRedTenCount++;
							if (nRedTenCount == 2)
							{
								nPos = 2;
								nResuteData[0] = 0x0A;
								nResuteData[1] = 0x2A;
								break;
							}
						}
					}
				}
			}
			else
			{
				System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
			}
			return nPos;
		}
		//双牌
		else if (nTurnOutType == CT_DOUBLE)
		{
			//找对子
			int bTempCardValue = 0;
			for (int i = 0; i < nCardCount; i++)
			{
				if (bTempCardValue == GetCardValue(nCardData[i])) continue;
				bTempCardValue = GetCardValue(nCardData[i]);
				if (SelectCard(nCardData, nCardCount, nCardData[i], bTempData) >= 2)
				{
					//先看出牌是否够得上
					if (GetCardLogicValue(bTempData[0]) > nTurnCardLogicValue)
					{
						//先找比自己大的牌，没有才找小的
						if (GetCardLogicValue(bTempData[0]) > nCardLogicValue)
						{
							nPos = 2;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
							break;
						}
						else if (nPos == 0)
						{
							//先找比自己大的牌，没有才找小的
							nPos = 2;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
						}
					}
				}
			}

			//找炸弹
			if (nPos == 0)
			{
				int bTempCardValue2 = 0;
				for (int i = 0; i < nCardCount; i++)
				{
					if (bTempCardValue2 == GetCardValue(nCardData[i])) continue;
					bTempCardValue2 = GetCardValue(nCardData[i]);
					if (SelectCard(nCardData, nCardCount, nCardData[i], bTempData) >= 3)
					{
						//先找比自己大的牌，没有才找小的
						if (GetCardLogicValue(bTempData[0]) > nCardLogicValue)
						{
							nPos = 3;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
							break;
						}
						else if (nPos == 0)
						{
							//先找比自己大的牌，没有才找小的
							nPos = 3;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
						}
					}
				}
			}

			//找双王
			if (nPos == 0)
			{
				int nKingCount2 = 0;
				for (int k = 0; k < nCardCount; k++)
				{
					if (nCardData[k] == 0x4E || nCardData[k] == 0x4F)
					{
						nKingCount2++;
						if (nKingCount2 == 2)
						{
							nPos = 2;
							nResuteData[0] = 0x4E;
							nResuteData[1] = 0x4F;
							break;
						}
					}
				}
			}

			//找双T
			if (nPos == 0)
			{
				int nRedTenCount = 0;
				for (int k = 0; k < nCardCount; k++)
				{
					if (nCardData[k] == 0x0A || nCardData[k] == 0x2A)
					{
						nRedTenCount++;
						if (nRedTenCount == 2)
						{
							nPos = 2;
							nResuteData[0] = 0x0A;
							nResuteData[1] = 0x2A;
							break;
						}
					}
				}
			}

			//无法找到时,nPos = 0
			return nPos;
		}
		//同点三个
		else if (nTurnOutType == CT_BOMB_THREE)
		{
			//找同点三个
			int bTempCardValue = 0;
			for (int i = 0; i < nCardCount; i++)
			{
				if (bTempCardValue == GetCardValue(nCardData[i])) continue;
				bTempCardValue = GetCardValue(nCardData[i]);
				if (SelectCard(nCardData, nCardCount, nCardData[i], bTempData) >= 3)
				{
					//先看出牌是否够得上
					if (GetCardLogicValue(bTempData[0]) > nTurnCardLogicValue)
					{
						//先找比自己大的牌，没有才找小的
						if (GetCardLogicValue(bTempData[0]) > nCardLogicValue)
						{
							nPos = 3;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
							break;
						}
						else if (nPos == 0)
						{
							//先找比自己大的牌，没有才找小的
							nPos = 3;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
						}
					}
				}
			}

			//找同点四个
			if (nPos == 0)
			{
				int bTempCardValue2 = 0;
				for (int i = 0; i < nCardCount; i++)
				{
					if (bTempCardValue2 == GetCardValue(nCardData[i])) continue;
					bTempCardValue2 = GetCardValue(nCardData[i]);
					if (SelectCard(nCardData, nCardCount, nCardData[i], bTempData) >= 4)
					{
						//先找比自己大的牌，没有才找小的
						if (GetCardLogicValue(bTempData[0]) > nCardLogicValue)
						{
							nPos = 4;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
							break;
						}
						else if (nPos == 0)
						{
							//先找比自己大的牌，没有才找小的
							nPos = 4;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
						}
					}
				}
			}

			//找双王
			if (nPos == 0)
			{
				int nKingCount = 0;
				for (int k = 0; k < nCardCount; k++)
				{
					if (nCardData[k] == 0x4E || nCardData[k] == 0x4F)
					{
						nKingCount++;
						if (nKingCount == 2)
						{
							nPos = 2;
							nResuteData[0] = 0x4E;
							nResuteData[1] = 0x4F;
							break;
						}
					}
				}
			}

			//找双T
			if (nPos == 0)
			{
				int nRedTenCount = 0;
				for (int k = 0; k < nCardCount; k++)
				{
					if (nCardData[k] == 0x0A || nCardData[k] == 0x2A)
					{
						nRedTenCount++;
						if (nRedTenCount == 2)
						{
							nPos = 2;
							nResuteData[0] = 0x0A;
							nResuteData[1] = 0x2A;
							break;
						}
					}
				}
			}

			//无法找到时,nPos = 0
			return nPos;
		}
		//同点四个
		else if (nTurnOutType == CT_BOMB_FOUR)
		{
			//找同点四个
			int bTempCardValue = 0;
			for (int i = 0; i < nCardCount; i++)
			{
				if (bTempCardValue == GetCardValue(nCardData[i])) continue;
				bTempCardValue = GetCardValue(nCardData[i]);
				if (SelectCard(nCardData, nCardCount, nCardData[i], bTempData) >= 4)
				{
					//先看出牌是否够得上
					if (GetCardLogicValue(bTempData[0]) > nTurnCardLogicValue)
					{
						//先找比自己大的牌，没有才找小的
						if (GetCardLogicValue(bTempData[0]) > nCardLogicValue)
						{
							nPos = 4;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
							break;
						}
						else if (nPos == 0)
						{
							//先找比自己大的牌，没有才找小的
							nPos = 4;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
						}
					}
				}
			}

			//找双王
			if (nPos == 0)
			{
				int nKingCount = 0;
				for (int k = 0; k < nCardCount; k++)
				{
					if (nCardData[k] == 0x4E || nCardData[k] == 0x4F)
					{
						nKingCount++;
						if (nKingCount == 2)
						{
							nPos = 2;
							nResuteData[0] = 0x4E;
							nResuteData[1] = 0x4F;
							break;
						}
					}
				}
			}

			//找双T
			if (nPos == 0)
			{
				int nRedTenCount = 0;
				for (int k = 0; k < nCardCount; k++)
				{
					if (nCardData[k] == 0x0A || nCardData[k] == 0x2A)
					{
						nRedTenCount++;
						if (nRedTenCount == 2)
						{
							nPos = 2;
							nResuteData[0] = 0x0A;
							nResuteData[1] = 0x2A;
							break;
						}
					}
				}
			}

			//无法找到时,nPos = 0
			return nPos;
		}

		//找顺子
		else if (nTurnOutType == CT_SINGLE_LINE)
		{
			//找顺子
			int bTempCardValue = 0;
			for (int i = 0; i < nCardCount; i++)
			{
				if (bTempCardValue == GetCardValue(nCardData[i])) continue;
				bTempCardValue = GetCardValue(nCardData[i]);
				int nCardCountTemp = SelectCardOfSingle(nCardData, nCardCount, nCardData[i], bTempData);
				if (nCardCountTemp >= nTurnCardCount)
				{
					if (GetCardValue(bTempData[0]) > nTurnCardValue)
					{
						//先找比自己大的牌，没有才找小的
						if (GetCardValue(bTempData[0]) > nCardValue)
						{
							nPos = nTurnCardCount;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
							break;
						}
						else if (nPos == 0)
						{
							//先找比自己大的牌，没有才找小的
							nPos = nTurnCardCount;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
						}
					}
				}
			}

			//找炸弹
			if (nPos == 0)
			{
				//找炸弹
				int bTempCardValue2 = 0;
				for (int i = 0; i < nCardCount; i++)
				{
					if (bTempCardValue2 == GetCardValue(nCardData[i])) continue;
					bTempCardValue2 = GetCardValue(nCardData[i]);
					if (SelectCard(nCardData, nCardCount, nCardData[i], bTempData) >= 3)
					{
						//先找比自己大的牌，没有才找小的
						if (GetCardLogicValue(bTempData[0]) > nCardLogicValue)
						{
							nPos = 3;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
							break;
						}
						else if (nPos == 0)
						{
							//先找比自己大的牌，没有才找小的
							nPos = 3;
							System.arraycopy(bTempData, 0, nResuteData, 0, nPos);
						}
					}
				}

				//找双王
				if (nPos == 0)
				{
					int nKingCount = 0;
					for (int k = 0; k < nCardCount; k++)
					{
						if (nCardData[k] == 0x4E || nCardData[k] == 0x4F)
						{
							nKingCount++;
							if (nKingCount == 2)
							{
								nPos = 2;
								nResuteData[0] = 0x4E;
								nResuteData[1] = 0x4F;
								break;
							}
						}
					}
				}

				//找双T
				if (nPos == 0)
				{
					int nRedTenCount = 0;
					for (int k = 0; k < nCardCount; k++)
					{
						if (nCardData[k] == 0x0A || nCardData[k] == 0x2A)
						{
							nRedTenCount++;
							if (nRedTenCount == 2)
							{
								nPos = 2;
								nResuteData[0] = 0x0A;
								nResuteData[1] = 0x2A;
								break;
							}
						}
					}
				}

				//无法找到时,nPos = 0
				return nPos;
			}

			//无法找到时,nPos = 0
			return nPos;
		}

		return nPos;
	}
	
	//按逻辑值从大到小排序，Singleline 时红拾按10、2按2排，有2时A按1排
	void SortCardList(int[] bCardData, int bCardCount, boolean Singleline, boolean bWhichKind)
	{
		int[] bLogicVolue = new int[bCardCount];
		boolean bIsTwo = false;
		int i;
		for (i = 0; i < bCardCount; i++)
		{
			if (GetCardLogicValue(bCardData[i]) == CT_LOGICVALUE_2)
			{
				bIsTwo = true;
				break;
			}
		}

		//转换数值  这里逻辑值是变小了(只为排序好查找)
		for (i = 0; i < bCardCount; i++)
		{
			bLogicVolue[i] = GetCardLogicValue(bCardData[i]);
			if (bLogicVolue[i] == CT_LOGICVALUE_REDTEN && Singleline == true) bLogicVolue[i] -= 8;
			// 15 - 13 = 2 and, below, 14 - 13 = 1, bringing 2 and A back to their printed points.
			if (bLogicVolue[i] == CT_LOGICVALUE_2 && Singleline == true) bLogicVolue[i] -= (CT_LOGICVALUE_2 - 2);
			if (bLogicVolue[i] == CT_LOGICVALUE_A && Singleline == true && bIsTwo == true) bLogicVolue[i] -= (CT_LOGICVALUE_A - 1);
		}

		//判断如果已按逻辑值从大到小排好序,直接跳过
		for (i = 0; i < bCardCount - 1; i++)
		{
			if (bLogicVolue[i] < bLogicVolue[i + 1]) break;
			if (bLogicVolue[i] == bLogicVolue[i + 1] && bCardData[i] < bCardData[i + 1])break;
		}
		if (i == bCardCount - 1) return;

		//排序操作
		{
			int bTempData;
			boolean bSorted = true;
			// Each pass pushes the smallest remaining card to the end, so the scanned range
			// shrinks by one.
			int bLast = bCardCount - 1;
			do
			{
				bSorted = true;
				for (i = 0; i < bLast; i++)
				{
					if ((bLogicVolue[i] < bLogicVolue[i + 1]) || ((bLogicVolue[i] == bLogicVolue[i + 1]) && (bCardData[i] < bCardData[i + 1])))
					{
						//交换位置
						bTempData = bCardData[i];
						bCardData[i] = bCardData[i + 1];
						bCardData[i + 1] = bTempData;
						bTempData = bLogicVolue[i];
						bLogicVolue[i] = bLogicVolue[i + 1];
						bLogicVolue[i + 1] = bTempData;
						bSorted = false;
					}
				}
				bLast--;
			} while (bSorted == false);
		}

		return;
	}
	
	/**
	 * True when bFirstList beats bNextList. First's special types are tested before next's, so two
	 * red tens always win as first, even against two red tens; four of a point as first beats
	 * three of a point as next.
	 */
	boolean CompareCard(int[] bFirstList, int[] bNextList, int bFirstCount, int bNextCount)
	{
		//获取类型
		int bNextType = GetCardType(bNextList, bNextCount);
		int bFirstType = GetCardType(bFirstList, bFirstCount);

		if (bFirstType == CT_ERROR) return false;
		//双10最大                 
		if (bFirstType == CT_TWOREDTEN) return true;
		if (bFirstType == CT_TWOKING && bNextType < CT_TWOKING) return true;
		if (bFirstType == CT_BOMB_FOUR && bNextType < CT_BOMB_FOUR) return true;
		if (bFirstType == CT_BOMB_THREE && bNextType < CT_BOMB_THREE) return true;

		//双10最大         
		if (bNextType == CT_TWOREDTEN) return false;
		if (bNextType == CT_TWOKING && bFirstType < CT_TWOKING) return false;
		if (bNextType == CT_BOMB_FOUR && bFirstType < CT_BOMB_FOUR) return false;
		if (bNextType == CT_BOMB_THREE && bFirstType < CT_BOMB_THREE) return false;

		// Ordinary plays only compare within the same type and count, so a pair against a single
		// is false both ways.
		if (bFirstType != bNextType || bFirstCount != bNextCount) return false;

		switch (bNextType)
		{
			case CT_ERROR:                  //错误类型
			{
				return false;
			}
			case CT_SINGLE:
			{
				int bNextLogicValue = GetCardLogicValue(bNextList[0]);
				int bFirstLogicValue = GetCardLogicValue(bFirstList[0]);

				return bFirstLogicValue > bNextLogicValue;
			}
			case CT_DOUBLE:                 //对牌
			case CT_BOMB_THREE:
			case CT_BOMB_FOUR:				//同点四个
			{
				int bNextLogicValue = GetCardLogicValue(bNextList[0]); 
				int bFirstLogicValue = GetCardLogicValue(bFirstList[0]);

				//红拾按10比较
				if (bNextLogicValue == CT_LOGICVALUE_REDTEN) bNextLogicValue -= 8;

				if (bFirstLogicValue == CT_LOGICVALUE_REDTEN) bFirstLogicValue -= 8;
				return bFirstLogicValue > bNextLogicValue;
			}
			case CT_SINGLE_LINE:            //单顺子(类型，张数相同)
			{
				//取最大点数
				int bNextCardValue = 0;
				int bFirstCardValue = 0;

				for (int i = 0; i < bNextCount; i++)
				{
					if ((bNextCardValue) < (GetCardValue(bNextList[i])))
						bNextCardValue = GetCardValue(bNextList[i]);
				}

				for (int i = 0; i < bFirstCount; i++)
				{
					if ((bFirstCardValue) < (GetCardValue(bFirstList[i])))
						bFirstCardValue = GetCardValue(bFirstList[i]);
				}

				//最大都是K --有逻辑值的区分
				if (bFirstCardValue == 13 && bNextCardValue == 13)
				{
					for (int i = 0; i < bNextCount; i++)
					{
						int cbCardLogicValue = GetCardLogicValue(bNextList[i]);
						if (cbCardLogicValue == CT_LOGICVALUE_REDTEN) cbCardLogicValue = 10;  //红拾按10
						if ((bNextCardValue) < (cbCardLogicValue))
							bNextCardValue = cbCardLogicValue;
					}

					for (int i = 0; i < bFirstCount; i++)
					{
						int cbCardLogicValue = GetCardLogicValue(bFirstList[i]);
						if (cbCardLogicValue == CT_LOGICVALUE_REDTEN) cbCardLogicValue = 10;  //红拾按10
						if ((bFirstCardValue) < (cbCardLogicValue))
							bFirstCardValue = cbCardLogicValue;
					}

				}

				return bFirstCardValue > bNextCardValue;
			}
		}

		return false;
	}
	
	/**
	 * Sorts a copy of the hand, classifies the previous play and tries, in order, a same-type
	 * answer, four of a point, two kings and two red tens, filling a TagOutCardResult. A zero
	 * bLockedData[0] means no locked cards; otherwise candidate groups go through
	 * SearchAvailabilityCard. Returns false at once if the previous play is not a valid type.
	 */
	boolean SearchOutCard(int[] cbHandCardData, int cbHandCardCount, int[] cbTurnCardData,
						  int cbTurnCardCount, TagOutCardResult OutCardResult, int[] bLockedData)
	{
		int[] cbCardData = new int[GDF.MAX_CARDCOUNT];
		int cbCardCount = cbHandCardCount;
		System.arraycopy(cbHandCardData,0,cbCardData,0,cbHandCardCount);
		SortCardList(cbCardData, cbCardCount);

		//获取类型
		int[] bTempData = new int[GDF.MAX_CARDCOUNT];
		System.arraycopy(cbTurnCardData,0,bTempData,0,cbTurnCardCount);
		
		
		int cbTurnOutType = GetCardType(bTempData, cbTurnCardCount);
		if (cbTurnOutType == CT_ERROR) return false;

		//分析手牌
		TagAnalyseResult AnalyseResult = new TagAnalyseResult();
		// The group analysis is needed only by the branches that read AnalyseResult.
		if (cbTurnOutType == CT_SINGLE || cbTurnOutType == CT_BOMB_THREE || cbTurnOutType == CT_DOUBLE || cbTurnOutType == CT_SINGLE_LINE)
			AnalysebCardData(cbCardData, cbCardCount, AnalyseResult);

		int cbIndex, cbTempValue, cbLogicValue;
		switch (cbTurnOutType)
		{
			case CT_SINGLE:
			case CT_DOUBLE:
			case CT_BOMB_THREE:
			{
				//获取数值
				cbLogicValue = GetCardLogicValue(cbTurnCardData[0]);
				//获取数值
				if (cbTurnCardCount <= 1)
				{
					// Walks single blocks from the end of the analysed list toward the front,
					// where the sorted hand's lower points sit.
					for (int idx = 0; idx < AnalyseResult.cbBlockCount[0]; idx++)
					{
						cbIndex = AnalyseResult.cbBlockCount[0] - idx - 1;
						if (GetCardLogicValue(AnalyseResult.cbCardData[0][cbIndex]) > cbLogicValue)
						{
							OutCardResult.cbCardCount = cbTurnCardCount;
							System.arraycopy(AnalyseResult.cbCardData[0],cbIndex,OutCardResult.cbResultCard,0,cbTurnCardCount);
							return true;
						}
					}
				}
				if (cbTurnCardCount <= 2)
				{
					for (int idx = 0; idx < AnalyseResult.cbBlockCount[1]; idx++)
					{
						// Pairs are stored flat, two per block, so block b starts at b*2; e.g.
						// with 3 blocks, idx 0 gives index 4.
						cbIndex = (AnalyseResult.cbBlockCount[1] - idx - 1) * 2;

						// Against a pair led by the 0x4E king (16), the value to beat is taken as
						// 10.
						if (cbLogicValue == CT_LOGICVALUE_KING_1 && cbTurnCardCount == 2)
							cbTempValue = 10; //小王按10
						else cbTempValue = cbLogicValue;

						if (GetCardLogicValue(AnalyseResult.cbCardData[1][cbIndex]) > cbTempValue)
						{
							OutCardResult.cbCardCount = cbTurnCardCount;
							System.arraycopy(AnalyseResult.cbCardData[1],cbIndex,OutCardResult.cbResultCard,0,cbTurnCardCount);
							return true;
						}
					}
				}
				if (cbTurnCardCount == 3)
				{
					for (int idx = 0; idx < AnalyseResult.cbBlockCount[2]; idx++)
					{
						cbIndex = (AnalyseResult.cbBlockCount[2] - idx - 1) * 3;

						if (cbLogicValue == CT_LOGICVALUE_KING_1) cbTempValue = 10; //小王按10
						else cbTempValue = cbLogicValue;

						if (GetCardLogicValue(AnalyseResult.cbCardData[2][cbIndex]) > cbTempValue)
						{
							int[] cbCardDataTemp = new int[3];
							System.arraycopy(AnalyseResult.cbCardData[2],cbIndex,cbCardDataTemp,0,3);
							//如果搜索结果与锁牌有冲突
							if (bLockedData[0] == 0 || (SearchAvailabilityCard(cbCardDataTemp, 3, bLockedData, 4, false) == true))
							{
								OutCardResult.cbCardCount = 3;
								System.arraycopy(AnalyseResult.cbCardData[2],cbIndex,OutCardResult.cbResultCard,0,OutCardResult.cbCardCount);
								return true;
							}
						}
					}
				}
				else
				{
					for (int idx = 0; idx < AnalyseResult.cbBlockCount[2]; idx++)
					{
						cbIndex = (AnalyseResult.cbBlockCount[2] - idx - 1) * 3;

						int[] cbCardDataTemp = new int[3];
						System.arraycopy(AnalyseResult.cbCardData[2],cbIndex,cbCardDataTemp,0,3);
						//如果搜索结果与锁牌有冲突
						if (bLockedData[0] == 0 || (SearchAvailabilityCard(cbCardDataTemp, 3, bLockedData, 4, false) == true))
						{
							OutCardResult.cbCardCount = 3;
							System.arraycopy(AnalyseResult.cbCardData[2],cbIndex,OutCardResult.cbResultCard,0,OutCardResult.cbCardCount);
							return true;
						}
					}
				}
				break;
			}
			case CT_SINGLE_LINE:		//连排
			{
				//效验
				if (cbCardCount >= cbTurnCardCount)
				{
					cbLogicValue = GetCardLogicValue(cbTurnCardData[0]);
					if (cbLogicValue == CT_LOGICVALUE_KING_1) cbLogicValue = 10;
					// Starting points are taken from the low end of the descending hand; a card
					// with a logic value of 15 or more (a 2, a king or a red ten, which the point
					// sort leaves among the other cards) is skipped, because those cannot start a run.
					for (int i = cbTurnCardCount - 1; i < cbCardCount; i++)
					{
						int cbHandLogicValue = GetCardLogicValue(cbCardData[cbCardCount - i - 1]);
						if (cbHandLogicValue >= CT_LOGICVALUE_2) continue;

						//从大到小排列
						if (cbHandLogicValue > cbLogicValue)
						{
							int cbLineCount = 0;
							for (int j = cbCardCount - i - 1; j < cbCardCount; j++)
							{
								// A card extends the run downward when logic+count equals the
								// start's logic: from 9, count 0 needs 9, then 8, then 7.
								if (((GetCardLogicValue(cbCardData[j]) + cbLineCount) == cbHandLogicValue))
								{
									OutCardResult.cbResultCard[cbLineCount++] = cbCardData[j];
									if (cbLineCount == cbTurnCardCount)
									{
										//如果搜索结果与锁牌有冲突
										if (bLockedData[0] == 0 || (SearchAvailabilityCard(OutCardResult.cbResultCard,
											cbTurnCardCount, bLockedData, 4, false) == true))
										{
											OutCardResult.cbCardCount = cbTurnCardCount;
											return true;
										}
										else cbLineCount = 0;
									}
								}
							}
						}
					}

					// When no run was found, any group of three is offered instead.
					if (OutCardResult.cbCardCount == 0) //没找到单顺
					{
						for (int i = 0; i < AnalyseResult.cbBlockCount[2]; i++)
						{
							cbIndex = (AnalyseResult.cbBlockCount[2] - i - 1) * 3;

							int[] cbCardDataTemp = new int[3];
							System.arraycopy(AnalyseResult.cbCardData[2],cbIndex,cbCardDataTemp,0,3);
							//如果搜索结果与锁牌有冲突
							if (bLockedData[0] == 0 || (SearchAvailabilityCard(cbCardDataTemp, 3, bLockedData, 4, false) == true))
							{
								OutCardResult.cbCardCount = 3;
								System.arraycopy(AnalyseResult.cbCardData[2],cbIndex,OutCardResult.cbResultCard,0,OutCardResult.cbCardCount);
								return true;
							}
						}
					}
				}
			}
		}

		//搜索同点四个
		if ((cbCardCount >= 4) && (cbTurnOutType != CT_TWOREDTEN) && (cbTurnOutType != CT_TWOKING))
		{
			//获取数值
			cbLogicValue = 0;
			if (cbTurnOutType == CT_BOMB_FOUR)
			{
				//获取数值
				cbLogicValue = GetCardLogicValue(cbTurnCardData[0]);
			}
			if (cbLogicValue == CT_LOGICVALUE_KING_1) cbLogicValue = 10;

			//四张牌点
			for (int i = 3; i < cbCardCount; i++)
			{
				// Window of four from base = count-i-1; e.g. count 10 and i=3 gives base 6,
				// checking cards 6 to 9.
				int cbHandLogicValue = GetCardLogicValue(cbCardData[cbCardCount - i - 1]);

				if ((cbHandLogicValue) > (cbLogicValue))
				{
					int cbTempLogicValue = GetCardLogicValue(cbCardData[cbCardCount - i - 1]);
					int j;
					for (j = 1; j < 4; j++)
					{
						if (GetCardLogicValue(cbCardData[cbCardCount + j - i - 1]) != cbTempLogicValue)
							break;
					}
					if (j == 4)
					{
						OutCardResult.cbCardCount = 4;
						OutCardResult.cbResultCard[0] = cbCardData[cbCardCount - i - 1];
						OutCardResult.cbResultCard[1] = cbCardData[cbCardCount - i];
						OutCardResult.cbResultCard[2] = cbCardData[cbCardCount - i + 1];
						OutCardResult.cbResultCard[3] = cbCardData[cbCardCount - i + 2];
						return true;
					}
				}
			}
		}

		//搜索双王
		if ((cbCardCount >= 2) && (cbTurnOutType != CT_TWOREDTEN) && GetCardType(cbCardData, 2) == CT_TWOKING)
		{
			OutCardResult.cbCardCount = 2;
			OutCardResult.cbResultCard[0] = cbCardData[0];
			OutCardResult.cbResultCard[1] = cbCardData[1];
			return true;
		}

		//搜索双10
		// The point sort leaves the red tens among the other tens, so they are counted over the
		// whole hand.
		int cbRedTenCount = 0;
		for (int i = 0; i < cbCardCount; i++)
		{
			if (GetCardLogicValue(cbCardData[i]) == CT_LOGICVALUE_REDTEN) cbRedTenCount++;
		}
		if (cbRedTenCount == 2)
		{
			OutCardResult.cbCardCount = 2;
			OutCardResult.cbResultCard[0] = 0x2A;
			OutCardResult.cbResultCard[1] = 0x0A;
			return true;
		}

		return false;
	}
	
	//按逻辑值把连续相同的牌分组
	void AnalysebCardData(int[] cbCardData, int cbCardCount, TagAnalyseResult AnalyseResult)
	{
		for (int i = 0; i < cbCardCount; )
		{
			//变量定义
			int cbSameCount = 1;
			int cbLogicValue = GetCardLogicValue(cbCardData[i]);

			//搜索同牌
			for (int j = i + 1; j < cbCardCount; j++)
			{
				if (GetCardLogicValue(cbCardData[j]) != cbLogicValue) break;
				cbSameCount++;
			}

			//设置结果
			int cbIndex = AnalyseResult.cbBlockCount[cbSameCount - 1]++;

			for (int j = 0; j < cbSameCount; j++) AnalyseResult.cbCardData[cbSameCount - 1][cbIndex * cbSameCount + j] = cbCardData[i + j];

			//设置索引
			i += (cbSameCount - 1);
			i++;
		}
	}
	
	/**
	 * True when the candidate holds no locked card. With two locked slots, both must be in the
	 * candidate and the candidate must be a group of three or four or a special pair. Otherwise,
	 * the nonzero locked cards must form a group of three or four, and the candidate a same-point
	 * group no smaller than the lock.
	 */
	boolean SearchAvailabilityCard(int[] bCardData, int bCardCount, int[] bLockedData, int bLockedCount, boolean bRemoveLockData)
	{
		boolean bExist = false;
		//判断要出的牌里是否含有锁牌
		for (int j = 0; j < bLockedCount; j++)
		{
			// Zero entries are empty lock slots and are skipped.
			if (bLockedData[j] == 0) continue;
			for (int i = 0; i < bCardCount; i++)
			{
				if (bCardData[i] == bLockedData[j]) bExist = true;
				if (bExist) break;
			}
			if (bExist) break;
		}

		//如果不包含锁牌中任意一张,直接返回
		if (!bExist) return true;

		//锁牌为两张时
		if (bLockedCount == 2)
		{
			int cbSameCount = 0;
			for (int j = 0; j < bLockedCount; j++)
			{
				for (int i = 0; i < bCardCount; i++)
				{
					if (bCardData[i] == bLockedData[j])
					{
						cbSameCount++;
						break;
					}
				}
			}
			//如果不是两张都在要出的牌中，返回 false
			if (cbSameCount != bLockedCount)
				return false;

			//只能是同点三个、四个、双王、双10
			{
				int[] bTempData = new int[GDF.MAX_CARDCOUNT];
				System.arraycopy(bCardData, 0, bTempData, 0, bCardCount);
				int cbCardType = GetCardType(bTempData, bCardCount);
				if (cbCardType != CT_BOMB_FOUR && cbCardType != CT_BOMB_THREE && cbCardType != CT_TWOKING && cbCardType != CT_TWOREDTEN)
					return false;
			}

			if (bRemoveLockData)
			{
				int[] bTempData = new int[bLockedData.length];
			}
			return true;
		}
		else
		{
			int bCount = 0;
			// Counts nonzero slots; GetCardType then reads the first bCount entries, so locked
			// cards must be packed at the front.
			for (int i = 0; i < bLockedCount; i++) if (bLockedData[i] != 0) bCount++;
			int bLockType = GetCardType(bLockedData, bCount);
			if (bLockType != CT_BOMB_FOUR && bLockType != CT_BOMB_THREE) return false;

			int[] bTempData = new int[GDF.MAX_CARDCOUNT];
			System.arraycopy(bCardData, 0, bTempData, 0, bCardCount);
			int bCardType = GetCardType(bTempData, bCardCount);

			//同点牌
			if (bCardType == CT_BOMB_FOUR || bCardType == CT_BOMB_THREE)
			{
				if (GetCardValue(bCardData[0]) != GetCardValue(bLockedData[0])) return false;
				//锁牌是四张时不能只出三张
				if (bLockType == CT_BOMB_FOUR && bCardType == CT_BOMB_THREE) return false;

				//锁牌不多于要检测的牌时，从要检测的牌中删除锁牌
				if (bCount <= bCardCount && !RemoveCard(bLockedData, bCount, bTempData, bCardCount)) return false;

				//锁牌多于要检测的牌时，逆向删除
				if (bCount > bCardCount && !RemoveCard(bTempData, bCardCount, bLockedData, bCount)) return false;

				if (bRemoveLockData)
				{
					int[] bRemoveData = new int[bLockedData.length];
				}
				return true;
			}
		}
		//当前牌型不支持锁牌
		return false;
	}
	
	/**
	 * Removes one hand card per entry of bRemoveCard, working on a copy so a failed removal leaves
	 * bCardData unchanged. On success the survivors are packed to the front, while the tail from
	 * the new count up to bCardCount-1 keeps its old values. Example: removing 0x05 from
	 * 0x03,0x05,0x07 gives 0x03,0x07 followed by a leftover 0x07. Zero marks a removed slot, so a
	 * zero code in the hand is dropped too.
	 */
	public boolean RemoveCard(int[] bRemoveCard, int bRemoveCount, int[] bCardData, int bCardCount)
	{
		//校验数据
		if (bRemoveCount > bCardCount || bCardCount > GDF.MAX_CARDCOUNT) return false;

		int bDeleteCount = 0, bTempCardData[];
		bTempCardData = new int[GDF.MAX_CARDCOUNT];
		System.arraycopy(bCardData,0,bTempCardData,0,bCardCount);

		for (int i = 0; i < bRemoveCount; i++)
		{
			for (int j = 0; j < bCardCount; j++)
			{
				if (bRemoveCard[i] == bTempCardData[j])
				{
					bDeleteCount++;
					bTempCardData[j] = 0;
					break;
				}
			}
		}
		if (bDeleteCount != bRemoveCount) return false;

		//清理扑克
		int bCardPos = 0;
		for (int i = 0; i < bCardCount; i++)
		{
			if (bTempCardData[i] != 0) bCardData[bCardPos++] = bTempCardData[i];
		}

		return true;
	}
	
	/**
	 * Lowest card by logic value, or 0 for an empty list. For a straight whose lowest logic value
	 * is 3, printed points decide instead, so A or 2 can be the lowest. Example: 0x01,0x02,0x03
	 * first picks 0x03 (logic 3), then 0x01 (point 1) wins because no K is present.
	 */
	public int getMinCardOfList(int[] nCardData, int nCardCount)
	{
		int nMinCard = 0;
		if (nCardCount > 0)
		{
			boolean bIsK = false;
			int nCardType = GetCardType(nCardData, nCardCount);

			nMinCard = nCardData[0];
			for (int i = 0; i < nCardCount; i++)
			{
				if (GetCardLogicValue(nMinCard) > GetCardLogicValue(nCardData[i])) nMinCard = nCardData[i];
				// Logic 13 is only K, and a K means the ace in this run is high, so it must not be
				// taken as the lowest card.
				if (GetCardLogicValue(nCardData[i]) == 13) bIsK = true; //有K时A不算小牌
			}

			//顺子最小逻辑值为3时可能含A、2，按点数找最小牌
			if (nCardType == CT_SINGLE_LINE && GetCardLogicValue(nMinCard) == 3)
			{
				for (int i = 0; i < nCardCount; i++)
				{
					if (GetCardValue(nMinCard) > GetCardValue(nCardData[i]))
					{
						if (GetCardLogicValue(nCardData[i]) == CT_LOGICVALUE_A)
						{
							if (!bIsK) nMinCard = nCardData[i];
						}
						else nMinCard = nCardData[i];
					}
				}
			}
		}
		return nMinCard;
	}
}
