/*
 * Table and chair where a user sits, plus a status code.
 */
package com.qp.jxkloxclient.plazz.Plazz_Struct;

public class tagUserStatus {
	public int nTableID;
	public int nChairID;
	public int nStatus;// 玩家状态
}
