/*
 * Holds fixed strings for the payment module: an update endpoint, the plugin package file name, a
 * merchant number, and empty goods and discount fields.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.DallaNex.app;

public class Constant {
	
	public final static String server_url = "http://payment.dallanex.com/hfwebbusi/pay/wxVersionUpdate.do";
	public final static String PAY_PLUGIN_NAME = "huafubaopayserviceV1.1.5_0002.apk";  //插件名
	public static final String MERID = "YOUR_MERCHANT_ID";//商户号
	public static final String GOODSINF = "";//商品信息
	public static final String EXPAND = "";//优惠标记
	
}
