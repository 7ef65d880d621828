/*
 * Starts ProtocalActivity with the context it was given, ignoring which view was clicked.
 * SecondItemListener does the same for AboutActivity.
 */
package com.tencent.easyearn.main.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 关于页第一项：打开用户协议页
 */
public class FirstItemListener implements View.OnClickListener {

	private final Context context;

	public FirstItemListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(context, ProtocalActivity.class));
	}
}
