/*
 * Holds four count slots and four card rows, each row MAX_CARDCOUNT long. The getters return the
 * live arrays, and the setters replace them by reference, so a caller that passes in an array
 * shares it with this object.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

//扑克分析
public class TagAnalyseResult
{

  //变量定义
  public int[] cbBlockCount=new int[4];  //扑克数目
  public int[][] cbCardData=new int[4][GDF.MAX_CARDCOUNT];  //扑克数据

  public int[] getCbBlockCount()
  {
    return cbBlockCount;
  }

  public void setCbBlockCount(int[] cbBlockCount)
  {
    this.cbBlockCount=cbBlockCount;
  }

  public int[][] getCbCardData()
  {
    return cbCardData;
  }

  public void setCbCardData(int[][] cbCardData)
  {
    this.cbCardData=cbCardData;
  }
}
