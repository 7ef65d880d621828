/*
 * Binds the road record page's camera to the preview surface. The camera is opened and its preview
 * applied on creation, and it is released on destruction.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.SurfaceHolder;

/**
 * 预览画面建立时打开相机并按屏幕设置参数开始预览，画面销毁时释放相机
 */
public class SurfaceHolderCallback implements SurfaceHolder.Callback {

	private final RecordActivity activity;

	public SurfaceHolderCallback(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		activity.openCamera();
		// Runs after openCamera, so the preview is applied to the camera that was just opened.
		activity.applyCameraPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		activity.releaseCamera();
	}
}
