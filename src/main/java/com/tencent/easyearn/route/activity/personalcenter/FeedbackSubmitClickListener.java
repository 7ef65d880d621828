/*
 * Sends the feedback text as a feedback task, together with the stored phone number, a type and
 * the fixed source "road". The activity's callback receives the reply.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;

/**
 * 提交反馈：内容为空时提示；否则发出意见反馈请求(22)。类型是选中选项的文字，来自申诉时是申诉任务的名称和ID。
 * 请求返回前提交按钮不可再点。
 */
public class FeedbackSubmitClickListener implements View.OnClickListener {

	private final FeedbackActivity activity;

	public FeedbackSubmitClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Text made only of whitespace counts as empty; the untrimmed content is what gets sent.
		if (activity.content.trim().length() == 0) {
			ToastUtil.toastStr(activity.getString(R.string.question_length_error));
			return;
		}
		String type = "";
		if (activity.pageType == FeedbackPageType.FROM_APPEAL) {
			// For an appeal, the type is the name followed by the order id in brackets; for
			// example, name "A" with id 12 gives "A(12)".
			type = activity.appealName + "(" + activity.orderId + ")";
		} else {
			// Scans four option views by id. If several are selected the last one wins; if none is
			// selected the type stays empty.
			for (int id : new int[] { 2131361854, 2131361855, 2131361856, 2131361857 }) {
				TextView tab = (TextView) activity.findViewById(id);
				if (tab != null && tab.isSelected()) {
					type = tab.getText().toString();
				}
			}
		}
		// Stays disabled until FeedbackRequestCallback re-enables it after a failure, which blocks
		// duplicate submissions.
		activity.submitButton.setEnabled(false);
		Bundle bundle = new Bundle();
		bundle.putString("question", activity.content);
		bundle.putString("contact", AccountInfo.getPhoneNumber());
		bundle.putString("type", type);
		bundle.putString("from", "road");
		new AppRetrieveData(activity).initTask(22, activity.callback, bundle);
	}
}
