/*
 * Bank snapshot for one user: flowers, banked and carried score, flower totals.
 */
package com.qp.jxkloxclient.plazz.Plazz_Struct;

public class tagUserInsureInfo {
	public long lFlowerScore;// 花的数量
	public long lUserInsure;// 银行金币
	public long lUserScore;// 身上金币
	public long lSelFlower;// 已赠送花朵数
	public long lBuyFlower;// 已购买花朵数
}
