/*
 * Holds the fields of a payment order. loadFrom copies nine fixed keys from a map, and each getter
 * returns "" in place of null. The version, signType and signEnabled values keep their defaults
 * unless code outside this class changes signEnabled.
 */
package com.dallanex.huafubao.c;

import java.util.Map;

/**
 * 订单信息
 */
public class OrderInfo {
	private String merId = "";   //商户号
	private String goodsId = "";   //产品代码
	private String orderId = "";   //商户订单号
	private String merDate = "";   //订单日期
	private String amount = "";    //交易金额
	private String merPriv = "";   //私有数据域
	private String expand = "";    //扩展域
	private String mobileId = "";  //用户手机号
	private String goodsInf = "";  //商品信息

	private String version = "1";
    private String signType = "s";

    /**
     * 加载数据
     * @param params
     */
	public void loadFrom(Map<String, String> params) {
		// Keys are matched exactly; for example, "merid" would not match. An absent key stores
		// null over the "" default, and the getters turn it back into "".
		merId = params.get("merId");
		goodsId = params.get("goodsId");
		orderId = params.get("orderId");
		merDate = params.get("merDate");
		amount = params.get("amount");
		merPriv = params.get("merPriv");
		expand = params.get("expand");
		mobileId = params.get("mobileId");
		goodsInf = params.get("goodsInf");
	}
	
	/**
	 * 签名开关
	 */
	public boolean signEnabled = true;
	
	public String getMerId() {
		// Like every getter here, this never returns null.
		return merId != null ? merId : "";
	}
	
	public String getGoodsId() {
		return goodsId != null ? goodsId : "";
	}
	
	public String getOrderId() {
		return orderId != null ? orderId : "";
	}
	
	public String getMerDate() {
		return merDate != null ? merDate : "";
	}
	
	public String getAmount() {
		return amount != null ? amount : "";
	}
	
	public String getMerPriv() {
		return merPriv != null ? merPriv : "";
	}
	
	public String getExpand() {
		return expand != null ? expand : "";
	}
	
	public String getMobileId() {
		return mobileId != null ? mobileId : "";
	}
	
	public String getGoodsInf() {
		return goodsInf != null ? goodsInf : "";
	}
}
