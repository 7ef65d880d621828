/*
 * Drives CameraTest's camera from the surface callbacks. Unlike the other record pages, it applies
 * parameters in surfaceChanged, using the surface's actual width and height.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.SurfaceHolder;

/**
 * 预览控件的回调：创建时打开摄像头，尺寸确定后设置参数并开始预览，销毁时释放摄像头
 */
public class PreviewSurfaceCallback2 implements SurfaceHolder.Callback {

	private final CameraTest activity;

	public PreviewSurfaceCallback2(CameraTest activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		activity.openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// surfaceChanged always follows surfaceCreated, so openCamera has already run; it may fire
		// again on each size change and reapply parameters.
		activity.setCameraParameters(activity.camera, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		activity.releaseCamera();
	}
}
