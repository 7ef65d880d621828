/*
 * A false result does nothing. A true one closes the dialog, stores the logged-out flag, opens the
 * route login screen and finishes the home page.
 */
package com.tencent.easyearn.main;

import android.content.Intent;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.route.activity.LoginActivity;
import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * 可选签名对话框的按钮（退出登录 / 取消 / 退出）：按退出时像个人中心的退出登录一样，记下未登录、
 * 打开登录页并关闭首页；按取消时对话框已关闭，不再处理
 */
public class SignConfirmListener implements ConfirmDialog.OnConfirmListener {

	private final MainActivity activity;

	public SignConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		if (!confirmed) {
			return;
		}
		// Closed before finish so the dialog window does not outlive the activity.
		activity.dialog.dismiss();
		PreferenceData.putBoolean(activity, "isLogin", false);
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
