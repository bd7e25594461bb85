/*
 * Holds two parallel entries, filled in by CMD_S_StatusPlay; index k gives one seat, its card byte
 * and its show flag.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

 public class RedTenTeamInfo
  {
		public int[]            RedTenUser=new int[2];               //红十玩家
		public int[]            RedTenData=new int[2];               //红十扑克
		public boolean[]             ShowTag=new boolean[2];
  };
