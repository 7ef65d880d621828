/*
 * Skips the focus when the page is closing or has no camera; an exception from autoFocus releases
 * the camera instead of reaching the caller.
 */
package com.tencent.easyearn.route.activity;

/**
 * 拍照测试页打开两秒后：摄像头已打开时先对焦，对焦结果（AdjustActivity.onAutoFocus）再拍照
 */
public class AdjustDelayedTask implements Runnable {

	private final AdjustActivity activity;

	public AdjustDelayedTask(AdjustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || activity.camera == null) {
			return;
		}
		try {
			activity.camera.autoFocus(activity);
		} catch (Exception e) {
			activity.releaseCamera();
		}
	}
}
