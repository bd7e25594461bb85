/*
 * Abstract click listener for dialog buttons that keeps one object for the subclass's onClick to
 * use.
 */
package com.qp.jxkloxclient.plazz.Plazz_Utility;

import android.content.DialogInterface;

/** 对话框按钮回调，携带一个数据对象 */
public abstract class CMyDialogInterface implements DialogInterface.OnClickListener {
	protected Object obj;

	public CMyDialogInterface(Object obj) {
		this.obj = obj;
	}
}
