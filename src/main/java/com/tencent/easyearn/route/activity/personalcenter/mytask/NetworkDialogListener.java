/*
 * Starts the pending upload only when the user confirms the dialog. On confirm, the dialog is
 * dismissed before the fragment begins uploading. On cancel, this listener does nothing and leaves
 * the dialog alone.
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * 非 Wi-Fi 网络上传提示框的按钮：确认后关闭提示框并开始上传，取消则不上传
 */
public class NetworkDialogListener implements ConfirmDialog.OnConfirmListener {

	private final TaskWaitUploadFragment fragment;

	private final ConfirmDialog dialog;

	public NetworkDialogListener(TaskWaitUploadFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		if (confirmed) {
			dialog.dismiss();
			fragment.startUpload();
		}
	}
}
