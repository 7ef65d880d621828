/*
 * Saves each taken picture through RecordHelper into the activity's savePath, tagged with the
 * current location. When a track_point comes back, it adds that point to the track, bumps
 * pictureCount and logs the image. The preview is restarted in every case.
 */
package com.tencent.easyearn.route.activity.record;

import android.hardware.Camera;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.track_point;

/**
 * 照片回调：把照片存进任务目录，按当前定位记一个轨迹点，更新拍照张数，然后恢复预览
 */
public class JpegPictureCallback implements Camera.PictureCallback {

	private final RecordActivityKeepBigSizePicture activity;

	private final Camera.ShutterCallback shutterCallback;

	public JpegPictureCallback(RecordActivityKeepBigSizePicture activity, Camera.ShutterCallback shutterCallback) {
		this.activity = activity;
		this.shutterCallback = shutterCallback;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// 手动拍照时才带快门回调
		track_point point = new RecordHelper(activity).savePicture(activity.savePath, data,
				activity.tencentLocation, shutterCallback != null);
		// A null point means nothing was recorded, so neither the track nor the count changes.
		if (point != null) {
			activity.addTrackPoint(new LatLng(point.getLat(), point.getLng()), point);
			activity.pictureCount++;
			activity.logger.log("拍照 " + point.getImage());
		}
		// Runs even when saving fails, because the camera preview stops after a picture is taken.
		activity.restartPreview();
	}
}
