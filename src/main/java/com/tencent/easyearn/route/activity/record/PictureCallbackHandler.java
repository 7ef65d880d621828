/*
 * Handles the emulator page's finished JPEG. RecordHelper writes the file and builds a point, the
 * point is appended to three lists on the page, and the preview is restarted.
 */
package com.tencent.easyearn.route.activity.record;

import android.hardware.Camera;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.track_point;

/**
 * 照片回调：把照片存进任务目录，按当前定位记一个轨迹点（记入采集记录和轨迹），然后恢复预览
 */
public class PictureCallbackHandler implements Camera.PictureCallback {

	private final RecordEmulatorActivity activity;

	private final Camera.ShutterCallback shutterCallback;

	public PictureCallbackHandler(RecordEmulatorActivity activity, Camera.ShutterCallback shutterCallback) {
		this.activity = activity;
		this.shutterCallback = shutterCallback;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// 手动拍照时才带快门回调
		track_point point = activity.helper.savePicture(activity.recordDir, data, activity.currentLocation,
				shutterCallback != null);
		// A null point (no data, folder or fix, or a failed write) skips all three lists, which
		// keeps them in step.
		if (point != null) {
			activity.recordStore.add(point);
			activity.recordedTrack.points.add(point);
			activity.trackLatLngs.add(new LatLng(point.getLat(), point.getLng()));
		}
		// Runs even when saving failed, because taking a picture stops the camera preview.
		activity.restartPreview();
	}
}
