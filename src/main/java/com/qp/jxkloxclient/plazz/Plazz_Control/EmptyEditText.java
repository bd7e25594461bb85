/*
 * An EditText with no default background or padding; its input type is built by OR-ing flags onto
 * the caller's base class.
 */
package com.qp.jxkloxclient.plazz.Plazz_Control;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * 无底框输入框（背景由调用者设置）
 */
public class EmptyEditText extends EditText {

	public EmptyEditText(Context context, boolean singleLine, int inputType, boolean password) {
		super(context);
		setBackgroundDrawable(null);
		setPadding(0, 0, 0, 0);
		int type = inputType;
		if (!singleLine)
			type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		if (password)
			type |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
		//文本类型下 setInputType 同时决定单行与密码显示
		setInputType(type);
	}
}
