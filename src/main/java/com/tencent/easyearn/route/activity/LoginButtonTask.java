/*
 * Runs on the Timer's thread, so enableLoginButton is posted to the UI thread through
 * runOnUiThread.
 */
package com.tencent.easyearn.route.activity;

import java.util.TimerTask;

/**
 * 点击登录 3 秒后：在界面线程上恢复登录按钮
 */
public class LoginButtonTask extends TimerTask {

	private final LoginActivity activity;

	public LoginButtonTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.enableLoginButton();
			}
		});
	}
}
