/*
 * Ignores whether the button confirmed; either way the dialog is dismissed, if it was created, and
 * the detail page is finished.
 */
package com.tencent.easyearn.route.activity;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * 任务位置详情页的加载提示框：按钮关闭提示框并关闭页面
 */
public class LoadingDialogListener implements ConfirmDialog.OnConfirmListener {

	private final TaskReviewActivity activity;

	public LoadingDialogListener(TaskReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.finish();
	}
}
