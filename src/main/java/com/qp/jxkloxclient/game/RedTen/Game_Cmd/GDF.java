/*
 * Shared constants for this game's client code: the kind ID, the seat count, game state codes,
 * server and client sub-command IDs, UI sizes, card masks and sound IDs. It extends PDF, so code
 * can reach PDF members through GDF. CHandCardControl, for example, posts its messages through
 * GDF.SendMainMessage.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

//定义文件
public class GDF extends PDF
{
  //游戏定义
  public final static int KIND_ID=225;                  //游戏 I D
  /**
   * Sizes every per-seat array in the command classes; each decoder reads exactly one byte per
   * seat in its trustee and count loops, so changing this value changes the expected wire layout.
   */
  public final static int GAME_PLAYER=4;               //游戏人数
  public final static String GAME_NAME="红十";          //游戏名字

  //游戏状态
  public final static int GS_RF_FREE=0;          //等待开始
  /**
   * State codes for the show phase and the play phase; they line up with CMD_S_StatusShow and
   * CMD_S_StatusPlay.
   */
  public final static int GS_RF_SHOW=101;          //明牌状态
  public final static int GS_RF_PLAYING=102;        //游戏开始

  //服务器命令结构
  public final static int SUB_S_USER_SHOW=201;                 //用户明牌
  /**
   * Server-to-client sub-command IDs, numbered consecutively from 201 to 209.
   */
  public final static int SUB_S_SEND_CARD=202;                 //发送扑克
  public final static int SUB_S_GAME_START=203;                //游戏开始
  public final static int SUB_S_OUT_CARD=204;                  //用户出牌
  public final static int SUB_S_PASS_CARD=205;                 //用户放弃
  public final static int SUB_S_GAME_END=206;                  //游戏结束
  public final static int SUB_S_ASK_SHOW=207;
  public final static int SUB_S_STUSTEE=208;
  public final static int SUB_S_STAKE=209;                      //玩家叫分
  
  /**
   * Client-to-server sub-command IDs, in their own range starting at 1.
   */
  public final static int SUB_C_SHOW_CARD=1;     //用户明牌
  public final static int SUB_C_OUT_CARD=2;                  //用户出牌
  public final static int SUB_C_PASS_CARD=3;                 //用户放弃
  public final static int SUB_C_STUSTEE=4;             //用户托管
  
  //界面定义
  public final static int EXPRESSIONCOUNT=80;
  public final static int FASTINFOCOUNT=10;
  public final static String PHRASEINFOPATH   = "ini/phraseinfo.ini";
  public final static String PHRASEINFOSECTION= "GameChatShort";
  public final static String NULL = "";

  /**
   * Fixes the length of every card array and of every card-reading loop, and the number of card
   * views in CHandCardControl.
   */
  public final static int MAX_CARDCOUNT=14;                          //扑克数目
  public final static int MAX_CARD_DATE1=10;
  public final static int MAX_CARD_DATE2=42;

  /**
   * The high nibble of a card byte holds the suit and the low nibble holds the value; for example,
   * 0x3A & MASK_COLOR gives 0x30, and 0x3A & MASK_VALUE gives 0x0A.
   */
  public final static int MASK_COLOR=0xF0;
  public final static int MASK_VALUE=0x0F;

  public final static int USEX_NULL=0;
  public final static int USEX_SHOWING=1;
  public final static int USEX_PLAYING=2;
  public final static int USEX_DYNAMIC=3;
  
  //声音定义
  public final static int SOUND_END =	 1;
  public final static int SOUND_LOST =	 2;
  public final static int SOUND_START =	 4;
  public final static int SOUND_WIN =5;
  public final static int SOUND_CLICK = 8;
  public final static int SOUND_MSG_TIP =12;
  public final static int SOUND_BOMB1 =13;
  public final static int SOUND_BOMB2 =14;
  public final static int SOUND_PASS =15;
  public final static int SOUND_OUTCARD =16;
  public final static int SOUND_SENDCARD =17;
  public final static int SOUND_SHOW = 18;
  /**
   * SOUND_WARN takes 11, which sits between SOUND_CLICK and SOUND_MSG_TIP, so the sound IDs are
   * not in numeric order in this list.
   */
  public final static int SOUND_WARN = 11;
  
  /**
   * The B series runs from 20 to 30 and the G series from 31 to 41, so SOUND_B_0 + n equals
   * SOUND_B_n and SOUND_G_0 + n equals SOUND_G_n for n from 0 to 10.
   */
  public final static int SOUND_B_0 = 20;
  public final static int SOUND_B_1 = 21;
  public final static int SOUND_B_2 = 22;
  public final static int SOUND_B_3 = 23;
  public final static int SOUND_B_4 = 24;
  public final static int SOUND_B_5 = 25;
  public final static int SOUND_B_6 = 26;
  public final static int SOUND_B_7 = 27;
  public final static int SOUND_B_8 = 28;
  public final static int SOUND_B_9 = 29;
  public final static int SOUND_B_10 = 30;
  public final static int SOUND_G_0 = 31;
  public final static int SOUND_G_1 = 32;
  public final static int SOUND_G_2 = 33;
  public final static int SOUND_G_3 = 34;
  public final static int SOUND_G_4 = 35;
  public final static int SOUND_G_5 = 36;
  public final static int SOUND_G_6 = 37;
  public final static int SOUND_G_7 = 38;
  public final static int SOUND_G_8 = 39;
  public final static int SOUND_G_9 = 40;
  public final static int SOUND_G_10 = 41;
}
