/*
 * Decodes the server's show-phase snapshot: the base score, the current seat, fourteen unsigned
 * card bytes and one trustee flag per seat, all read in that fixed order.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_StatusShow extends Cmd
{
  public long BaseScore;
  public int CurrentUser;
  public int[] CardData = new int[GDF.MAX_CARDCOUNT];
  public boolean[] Stustee = new boolean[GDF.GAME_PLAYER];
  
  @Override
  public int ReadFromByteArray(byte[] Buffer, int start){
    int index = 0;
    BaseScore = Utility.read8Byte(Buffer,start+index); index += 8;
    CurrentUser = Utility.read2Byte(Buffer,start+index); index += 2;
    for(int i = 0;i < GDF.MAX_CARDCOUNT;++i){
    	CardData[i] = Buffer[start+index]<0?Buffer[start+index]+256:Buffer[start+index];index ++;
    }
    for(int i = 0;i < GDF.GAME_PLAYER;++i){
    	Stustee[i] = Buffer[start+index++]>0?true:false;
    }
    // Consumes 8 + 2 + 14 + 4 = 28 bytes with the shown GDF sizes.
    return index;
  }

  @Override
  public int WriteToByteArray(byte[] Buffer, int start){
    return 0;
  }
}
