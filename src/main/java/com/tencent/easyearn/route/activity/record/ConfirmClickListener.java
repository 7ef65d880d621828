/*
 * Releases the camera before setting RESULT_OK and finishing, so the camera is freed before the
 * activity ends and the caller gets success.
 */
package com.tencent.easyearn.route.activity.record;

import android.app.Activity;
import android.view.View;

/**
 * 确认照片：摄像头检测通过，释放摄像头并以 RESULT_OK 关闭页面
 */
public class ConfirmClickListener implements View.OnClickListener {

	private final CameraTest activity;

	public ConfirmClickListener(CameraTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.releaseCamera();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
