/*
 * Only closes the dialog. The request carries on, and its callback dismisses the dialog only if it
 * is still showing.
 */
package com.tencent.easyearn.main.personalcenter;

import android.view.View;

/**
 * 加载框的取消按钮：关闭加载框
 */
public class LoadingDialogListener implements View.OnClickListener {

	private final MyWalletActivity activity;

	public LoadingDialogListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog.dismiss();
	}
}
