/*
 * Decodes the server's in-play snapshot from a byte buffer into public fields. It reads the
 * red-ten team block first, then the score, seat numbers, card bytes, per-seat card counts and
 * trustee flags. Every read advances one running offset, so the order of reads must match the
 * sender's layout exactly; moving or resizing one read shifts every later field. The shared
 * RedTenInfo object is overwritten in place on each read. Writing emits nothing and returns 0.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_StatusPlay extends Cmd
{
  public RedTenTeamInfo RedTenInfo = new RedTenTeamInfo();

  public long BaseScore;
  public int FirstShowUser;
  public int[] WinUserList = new int[3];
  public int LastOutUser;
  public int CurrentUser;
  public int JiuBaiUser;


  public int FirstOutData;
  public int[] JiuBaiData = new int[4];
  public int[] RedTenData = new int[2];
  public int[] CardData = new int[GDF.MAX_CARDCOUNT];
  public int[] CardCount = new int[GDF.GAME_PLAYER];
  public int TurnCardCount;
  public int[] TurnCardData = new int[GDF.MAX_CARDCOUNT];
  public boolean[] Stustee = new boolean[GDF.GAME_PLAYER];
  
  @Override
  public int ReadFromByteArray(byte[] Buffer, int start)
  {
	  int index = 0;
	  // Red-ten block: two 2-byte seats, then two card bytes and two show flags of one byte each,
	  // 8 bytes in total.
	  RedTenInfo.RedTenUser[0] = Utility.read2Byte(Buffer,start+index); index += 2;
	  RedTenInfo.RedTenUser[1] = Utility.read2Byte(Buffer,start+index); index += 2;
	  RedTenInfo.RedTenData[0] = Buffer[start+index++];
	  RedTenInfo.RedTenData[1] = Buffer[start+index++];
	  RedTenInfo.ShowTag[0] = Buffer[start+index++]>0?true:false;
	  RedTenInfo.ShowTag[1] = Buffer[start+index++]>0?true:false;
	  BaseScore = Utility.read8Byte(Buffer,start+index); index += 8;
	  FirstShowUser = Utility.read2Byte(Buffer,start+index); index += 2;
	  for(int i = 0;i < 3;i++){
		  WinUserList[i] = Utility.read2Byte(Buffer,start+index); index += 2;
	  }
	  LastOutUser = Utility.read2Byte(Buffer,start+index); index += 2;
	  CurrentUser = Utility.read2Byte(Buffer,start+index); index += 2;
	  JiuBaiUser = Utility.read2Byte(Buffer,start+index); index += 2;
	  // Card bytes are unsigned on the wire, so adding 256 to a negative Java byte restores the
	  // 0–255 range; for example byte -1 becomes 255 and byte -128 becomes 128.
	  FirstOutData = Buffer[start+index]<0?(256+Buffer[start+index]):Buffer[start+index];index++;
	  for(int i = 0;i < 4;i++){
		  JiuBaiData[i] = Buffer[start+index]<0?(256+Buffer[start+index]):Buffer[start+index];index++;
	  }
	  for(int i = 0;i < 2;i++){
		  RedTenData[i] = Buffer[start+index]<0?(256+Buffer[start+index]):Buffer[start+index];index++;
	  }
	  for(int i = 0;i < GDF.MAX_CARDCOUNT;i++){
		  CardData[i] = Buffer[start+index]<0?(256+Buffer[start+index]):Buffer[start+index];index++;
	  }
	  for(int i = 0;i < GDF.GAME_PLAYER;i++){
		  CardCount[i] = Buffer[start+index]<0?(256+Buffer[start+index]):Buffer[start+index];index++;
	  }
	  TurnCardCount = Buffer[start+index]<0?(256+Buffer[start+index]):Buffer[start+index];index++;
	  for(int i = 0;i < GDF.MAX_CARDCOUNT;i++){
		  TurnCardData[i] = Buffer[start+index]<0?(256+Buffer[start+index]):Buffer[start+index];index++;
	  }
	  for(int i = 0;i < GDF.GAME_PLAYER;i++){
		  Stustee[i] = Buffer[start+index++]>0?true:false;
	  }
	  // With GAME_PLAYER 4 and MAX_CARDCOUNT 14 this returns 74: 8 + 8 + 2 + 6 + 6 + 1 + 4 + 2 +
	  // 14 + 4 + 1 + 14 + 4.
	  return index;
  }

  @Override
  public int WriteToByteArray(byte[] Buffer, int start)
  {
    return 0;
  }
}
