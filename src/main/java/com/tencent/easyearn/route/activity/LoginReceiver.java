/*
 * Acts on two broadcast actions and ignores any others. On success the isLogin flag is written
 * before MainActivity starts, and the login page finishes so that Back does not return to it.
 */
package com.tencent.easyearn.route.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.main.MainActivity;

/**
 * 微信登录结果：成功时记下已登录并进入主界面（主界面据 fromLogin 做首次登录后的请求），失败时恢复登录按钮
 */
public class LoginReceiver extends BroadcastReceiver {

	private final LoginActivity activity;

	public LoginReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.tencent.easyearn.ACTION_LOGIN_SUC".equals(action)) {
			PreferenceData.putBoolean(activity, "isLogin", true);
			Intent main = new Intent(activity, MainActivity.class);
			main.putExtra("fromLogin", true);
			activity.startActivity(main);
			activity.finish();
		} else if ("com.tencent.easyearn.ACTION_LOGIN_FAIL".equals(action)) {
			// On failure the page stays open and only the login button is enabled again.
			activity.enableLoginButton();
		}
	}
}
