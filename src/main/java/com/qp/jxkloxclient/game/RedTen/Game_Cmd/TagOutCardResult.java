/*
 * Holds a card count and a MAX_CARDCOUNT-long card array. The getter returns the live array, and
 * the setter swaps it by reference, so cbCardCount alone tells how many leading entries are
 * meaningful.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

//出牌结果
public class TagOutCardResult
{
  //变量定义
  public int cbCardCount;                  //扑克数目
  public int[] cbResultCard=new int[GDF.MAX_CARDCOUNT];          //结果扑克

  public int getCbCardCount()
  {
    return cbCardCount;
  }

  public void setCbCardCount(int cbCardCount)
  {
    this.cbCardCount=cbCardCount;
  }

  public int[] getCbResultCard()
  {
    return cbResultCard;
  }

  public void setCbResultCard(int[] cbResultCard)
  {
    this.cbResultCard=cbResultCard;
  }
}
