/*
 * Builds the report bundle from the large-picture page's task info and sends request 41 through
 * the page's uploader; the page's uploadCallback handles the reply.
 */
package com.tencent.easyearn.route.activity.record;

import android.os.Bundle;
import android.view.View;

/**
 * 底部菜单：上报采集异常（请求41，异常类型1）
 */
public class ReportClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public ReportClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The bar is hidden before the request is sent.
		activity.hideBottomBar();
		Bundle b = new Bundle();
		b.putString("task_num", activity.taskInfo.getTaskNo());
		b.putLong("task_id", activity.taskInfo.getTaskId());
		b.putLong("order_id", activity.taskInfo.getOrderId());
		// The task keys are the same as those of request 27 in UploadCallbackImpl, plus an error
		// type.
		b.putInt("error_type", 1);
		activity.uploader.sendRequest(41, activity.uploadCallback, b);
	}
}
