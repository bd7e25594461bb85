/*
 * Stand-in for the phone-bill billing SDK entry (the SDK itself can't be had). It answers unpaid: no order is
 * ever sent or paid; each request is reported back through HuafubaoListener.onError (code 1, which the
 * app shows no dialog for).
 */
package com.dallanex.huafubao;

import android.app.Activity;

import java.util.Map;

public class Huafubao {
	HuafubaoListener mListener;

	public Huafubao(Activity activity, HuafubaoListener listener) {
		mListener = listener;
	}

	public void setRequest(Map<String, String> params, boolean isNetQuery, PayType type) {
		if (mListener != null)
			mListener.onError(1, "话费支付服务不可用，订单 " + params.get("orderId") + " 未支付");
	}
}
