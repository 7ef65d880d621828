/*
 * Closes the confirm dialog, logs the account out through AccountInfo's shared instance and
 * finishes the calling page, in that order.
 */
package com.tencent.easyearn.main.personalcenter;

import android.app.Activity;
import android.view.View;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * 退出登录的确认：关闭对话框，注销登录信息并关闭个人中心
 */
public class ExitConfirmListener implements View.OnClickListener {

	private final Activity activity;

	private final ConfirmDialog dialog;

	public ExitConfirmListener(Activity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before finish so the dialog window does not outlive the activity.
		dialog.dismiss();
		AccountInfo.getInstance().logout();
		activity.finish();
	}
}
