/*
 * Closes the page it was built for on any click; it keeps nothing else and ignores which view was
 * clicked.
 */
package com.tencent.easyearn.main.personalcenter;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回按钮：关闭所在页面
 */
public class TitleBackListener implements View.OnClickListener {

	private final Activity activity;

	public TitleBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
