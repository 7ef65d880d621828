/*
 * Re-enables clicks on the fragment when message 1 arrives. Any other message code is ignored and
 * leaves the click flag unchanged.
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import android.os.Handler;
import android.os.Message;

/**
 * 待上传列表的防重复点击：点击后延时发出的消息 1 重新允许点击
 */
public class UploadHandler extends Handler {

	private final TaskWaitUploadFragment fragment;

	public UploadHandler(TaskWaitUploadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.clickEnabled = true;
		}
	}
}
