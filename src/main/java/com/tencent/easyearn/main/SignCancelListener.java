/*
 * Finishes the home activity whenever the dialog is cancelled, whatever cancelled it, so the page
 * cannot stay open unsigned.
 */
package com.tencent.easyearn.main;

import android.content.DialogInterface;

/**
 * 必须签名的对话框被取消：不签名不能继续使用，关闭首页
 */
public class SignCancelListener implements DialogInterface.OnCancelListener {

	private final MainActivity activity;

	public SignCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
