/*
 * Defines integer request codes offset from a zero base, giving pay the value 1 and the install
 * check the value 2.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.DallaNex.app;

final class HuafubaoId {

	/**
	 * 基础ID
	 */
	public  static final int BASE_ID 			= 0;

	/**
	 * 支付服务
	 */
	public static final int RQF_PAY 		= BASE_ID+1;

	/**
	 * 华夫宝服务检查
	 */
	public static final int RQF_INSTALL_CHECK	= BASE_ID+2;
	

}
