/*
 * Bound to TaskReviewActivity; finish returns whatever result that activity set before the click.
 */
package com.tencent.easyearn.route.activity;

import android.view.View;

/**
 * 任务位置详情页的返回按钮：关闭页面（finish 交回结果）
 */
public class BackClickListener implements View.OnClickListener {

	private final TaskReviewActivity activity;

	public BackClickListener(TaskReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
