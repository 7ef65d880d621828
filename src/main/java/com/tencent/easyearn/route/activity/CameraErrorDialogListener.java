/*
 * Both buttons act alike because the confirmed flag is ignored; the null check covers a dialog
 * field that was never assigned.
 */
package com.tencent.easyearn.route.activity;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * 拍照测试页"摄像头无法使用"提示框的按钮：关闭提示框并关闭页面
 */
public class CameraErrorDialogListener implements ConfirmDialog.OnConfirmListener {

	private final AdjustActivity activity;

	public CameraErrorDialogListener(AdjustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		if (activity.tipDialog != null) {
			activity.tipDialog.dismiss();
		}
		activity.finish();
	}
}
