/*
 * Ties the camera's lifetime to the preview surface of AdjustActivity.
 */
package com.tencent.easyearn.route.activity;

import android.view.SurfaceHolder;

/**
 * 拍照测试页的预览画面：画面建好后打开摄像头，尺寸确定后按画面调整预览，画面销毁时释放摄像头
 */
public class AdjustSurfaceCallback implements SurfaceHolder.Callback {

	private final AdjustActivity activity;

	public AdjustSurfaceCallback(AdjustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		activity.openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// firstRun makes adjustPreview run only on the first size change; later changes keep the
		// first layout.
		if (activity.firstRun) {
			activity.firstRun = false;
			activity.adjustPreview(width, height);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		activity.releaseCamera();
	}
}
