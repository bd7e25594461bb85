/*
 * Game constants for the OX card game, layered on PDF: kind ID and name, player and card counts,
 * table state codes, sub command codes, card masks, hand state flags, chat settings and sound IDs.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

/**
 * GAME_PLAYER and MAX_CARDCOUNT set the array sizes and byte layout of every message here that
 * loops over players or cards; changing either shifts each later field, e.g. game end grows by 17
 * bytes per extra player.
 */
public class GDF extends PDF{
	//游戏类型
	public static final int		KIND_ID=							101;							//游戏 I D
	public static final String  GAME_NAME=							"牛牛";						//游戏名称


	//////////////////////////////////////////////////////////////////////////

	public static final int			GAME_PLAYER=						4;									//游戏人数


	//游戏状态
	public static final int				GS_TK_FREE=							0;								//等待开始
	/**
	 * Table states: free is 0 and the active states run from 100 to 102.
	 */
	public static final int				GS_TK_CALL=							100;								//叫庄状态
	public static final int				GS_TK_SCORE=						101;								//下注状态
	public static final int				GS_TK_PLAYING=						102;								//游戏进行

	//////////////////////////////////////////////////////////////////////////
	//命令码定义

	public static final int			SUB_S_GAME_START=					100;								//游戏开始
	/**
	 * SUB_S_ codes run from 100 to 106 and SUB_C_ codes from 1 to 3, so the two sets share no
	 * value.
	 */
	public static final int			SUB_S_ADD_SCORE=					101;								//加注结果
	public static final int			SUB_S_PLAYER_EXIT=					102;								//用户强退
	public static final int			SUB_S_SEND_CARD=					103;								//发送扑克
	public static final int			SUB_S_GAME_END=						104;								//游戏结束
	public static final int			SUB_S_OPEN_CARD=					105;								//用户摊牌
	public static final int		   	SUB_S_CALL_BANKER=					106;								//用户叫庄

	public static final int     SUB_C_CALL_BANKER=					1;								//用户叫庄
	public static final int			SUB_C_ADD_SCORE=					2;								//用户加注
	public static final int			SUB_C_OPEN_CARD=					3;								//用户摊牌





	//扑克信息


	public static final int			MAX_CARDCOUNT=						5;								//扑克数目

    /**
     * Splits a card byte into high and low nibbles, e.g. 0x2A gives color 0x20 and value 0x0A.
     */
    public static final int    MASK_COLOR=							0xF0;							//花色掩码
	public static final int		MASK_VALUE=							0x0F;							//数值掩码

    public static final String   NULL=									"";											//空字符

	//手牌状态
	public static final int			USEX_NULL=							0x00		;									//无牛状态
	public static final int			USEX_PLAYING=						0x01			;								//游戏状态
	public static final int			USEX_DYNAMIC=						0x02				;							//已经游戏
    //快捷语句
    public static final int			EXPRESSIONCOUNT=					80;				//表情数
    /**
     * EXPRESSIONCOUNT above sets how many ex_N.png images the expression resource loads, ex_0
     * through ex_79.
     */
    public static final int			FASTINFOCOUNT=						10;				//文字数
    public static final String   PHRASEINFOPATH=					"ini/phraseinfo.ini";					//短语路径
    public static final String   PHRASEINFOSECTION=					"GameChatShort";						//短语部分


    //////////////////////////////////////////////////////////////////////////////////
    //声音定义
    public static final int			SOUND_END=							1;				//结束
    /**
     * Effect sound IDs 1 to 12 stay below the hand ranges that start at 20.
     */
    public static final int			SOUND_LOST=							2;				//游戏失败
    public static final int			SOUND_OXOX=							3;				//牛牛
    public static final int			SOUND_START=						4;				//开始
    public static final int			SOUND_WIN=							5;				//游戏胜利
    public static final int			SOUND_OPENCARD=						6;				//游戏开牌
    public static final int			SOUND_SENDCARD=						7;				//游戏发牌
    public static final int			SOUND_CLICK=						8;				//点击
    public static final int			SOUND_ADDSCORE=						9;				//加注
    public static final int			SOUND_CALL=							10;				//叫庄
  	 public static final int			SOUND_WARN=							11;               //系统警告音效
    public static final int			SOUND_MSG_TIP=						12;				//消息提示音效
 
    //以下都是点牛,牛一,牛二..至牛十声音定义
    public static final int			SOUND_B_0=							20;
    /**
     * SOUND_B_0 to SOUND_B_10 are consecutive from 20, so SOUND_B_0 + n gives the ID for value n,
     * e.g. n 7 gives 27.
     */
    public static final int			SOUND_B_1=							21;
    public static final int			SOUND_B_2=							22;
    public static final int			SOUND_B_3=							23;
    public static final int			SOUND_B_4=							24;
    public static final int			SOUND_B_5=							25;
    public static final int			SOUND_B_6=							26;
    public static final int			SOUND_B_7=							27;
    public static final int			SOUND_B_8=							28;
    public static final int			SOUND_B_9=							29;
    public static final int			SOUND_B_10=							30;


    //以下都是女生的声音
    public static final int			SOUND_G_0=							31;
    /**
     * The second voice set runs from 31 to 41, exactly 11 above the first, so SOUND_G_n equals
     * SOUND_B_n + 11.
     */
    public static final int			SOUND_G_1=							32;
    public static final int			SOUND_G_2=							33;
    public static final int			SOUND_G_3=							34;
    public static final int			SOUND_G_4=							35;
    public static final int			SOUND_G_5=							36;
    public static final int			SOUND_G_6=							37;
    public static final int			SOUND_G_7=							38;
    public static final int			SOUND_G_8=							39;
    public static final int			SOUND_G_9=							40;
    public static final int			SOUND_G_10=							41;





}
