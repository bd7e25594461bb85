package com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.BankPay;

import android.content.Context;

import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.AliPay.CAliPayEngine;

/** 网银银联充值中心: the client carries no bank pay SDK, so the page, in the AliPay screen's frame, only says so. */
public class CBankPayEngine extends CAliPayEngine {
	public int mode;

	public CBankPayEngine(Context context) {
		super(context);
		m_szNotice = "网银充值暂未开通，请选择其他充值方式！";
	}
}
