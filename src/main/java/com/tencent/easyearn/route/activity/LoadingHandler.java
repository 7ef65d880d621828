/*
 * Bound to the main looper so the switch to the login page runs on the UI thread; the isFinishing
 * check stops a message that arrives after the splash page has begun closing.
 */
package com.tencent.easyearn.route.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 启动页的消息：0 启动页显示结束，进入登录页并关闭启动页
 */
public class LoadingHandler extends Handler {

	private final AppLoadingActivity activity;

	public LoadingHandler(AppLoadingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && !activity.isFinishing()) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
		}
	}
}
