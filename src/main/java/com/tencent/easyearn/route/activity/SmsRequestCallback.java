/*
 * Handles the reply to the phone-number registration request. parseJCEStruct decides success from
 * the packet, then execute either shows a failure toast or saves the number and hands it back to
 * the caller, and onNetworkFailure only shows a toast. The number comes from the activity's
 * phoneNumber field, which SubmitClickListener fills before the request is sent.
 */
package com.tencent.easyearn.route.activity;

import android.app.Activity;
import android.content.Intent;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.ToastUtil;

/**
 * 登记手机号(44)的回调：成功时保存号码，把它交回打开本页的设置页并关闭本页
 */
public class SmsRequestCallback implements CBOfNetworkOperation {

	private final CollectPhoneNumberActivity activity;

	public SmsRequestCallback(CollectPhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseJCEStruct(UniPacket packet, int taskType) {
		// Succeeds only when a packet arrived and its integer entry equals 0; any other reply
		// reaches execute as a failure.
		return packet != null && (Integer) packet.get("") == 0;
	}

	@Override
	public void execute(boolean success, int taskType) {
		if (!success) {
			ToastUtil.toastStr(activity.getString(R.string.app_register_phone_number_fail));
			return;
		}
		ToastUtil.toastStr(activity.getString(R.string.app_register_phone_number_suc));
		AccountInfo.setPhoneNumber(activity.phoneNumber);
		// setResult must run before finish so that the caller receives RESULT_OK with the number
		// under "result_phone".
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result_phone", activity.phoneNumber));
		activity.finish();
	}

	@Override
	public void onNetworkFailure(int taskType) {
		ToastUtil.toastStr(activity.getString(R.string.network_fail));
	}
}
