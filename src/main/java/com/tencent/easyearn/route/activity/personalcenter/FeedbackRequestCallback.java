/*
 * Handles the feedback submit reply. A reply whose integer entry is 0 counts as success and closes
 * the page with a toast. A failed reply or a network error shows a toast and re-enables the submit
 * button that FeedbackSubmitClickListener disabled.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.ToastUtil;

/**
 * 意见反馈请求(22)的回调：成功时提示并关闭页面；失败时提示并恢复提交按钮
 */
public class FeedbackRequestCallback implements CBOfNetworkOperation {

	private final FeedbackActivity activity;

	public FeedbackRequestCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseJCEStruct(UniPacket packet, int taskType) {
		return packet != null && (Integer) packet.get("") == 0;
	}

	@Override
	public void execute(boolean success, int taskType) {
		if (success) {
			ToastUtil.toastStr(activity.getString(R.string.feedback_suc));
			activity.finish();
		} else {
			ToastUtil.toastStr(activity.getString(R.string.feedback_fail));
			// Without this, the button would stay disabled and the user could not retry.
			activity.submitButton.setEnabled(true);
		}
	}

	@Override
	public void onNetworkFailure(int taskType) {
		ToastUtil.toastStr(activity.getString(R.string.network_fail));
		activity.submitButton.setEnabled(true);
	}
}
