/*
 * Opens CollectPhoneNumberActivity for a result under REQUEST_CODE_ONE, which is also passed as
 * the SOURCE extra. On success, that page returns RESULT_OK with the new number under
 * "result_phone".
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.route.activity.CollectPhoneNumberActivity;

/**
 * 设置页的电话一栏：打开手机号页面修改号码（来源 REQUEST_CODE_ONE）
 */
public class PhoneClickListener implements View.OnClickListener {

	private final SettingActivity activity;

	public PhoneClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CollectPhoneNumberActivity.class);
		intent.putExtra("SOURCE", SettingActivity.REQUEST_CODE_ONE);
		activity.startActivityForResult(intent, SettingActivity.REQUEST_CODE_ONE);
	}
}
