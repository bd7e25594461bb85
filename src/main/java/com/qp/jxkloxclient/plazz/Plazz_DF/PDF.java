/*
 * Game-wide constants: player count, kind ids, display name and version suffix, account list
 * limit, a sound id, and codes for flower and insure operations.
 */
package com.qp.jxkloxclient.plazz.Plazz_DF;

import WelveRel.DF;

public class PDF extends DF {
	

	public final static int GAME_PLAYER=4;						///游戏人数
	public final static int GAME_KINDID=225;		//游戏并发时的游戏号
	public static final String GAME_NAME="嘉兴红十";
	public static final String GAME_VERSION="_JXRN1";
	public static final int GAME_KINDID_OX=5;
	public static final int  MAX_ACCOUNTS_LIST = 5;
	public static final int  SOUND_CLICK_BUTTON=100;
	public static final int FLOWER_BUY= 1;
	public static final int FLOWER_SEL= 2;
	public static final int INSURE_SAVE = 0;
	public static final int INSURE_TRANSFER = 1;
	/**
	 * Built by the inherited ProcesVersion from the parts 6, 4 and 3.
	 */
	public static final long PROCES_VERSION = ProcesVersion(6,4,3);

	
}
