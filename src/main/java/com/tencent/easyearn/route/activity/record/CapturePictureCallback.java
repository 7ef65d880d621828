/*
 * Stores the picture bytes on the activity and, when they are present, decodes them into the zoom
 * image view. It then hides the preview container and shows the capture view; null data still
 * switches the views.
 */
package com.tencent.easyearn.route.activity.record;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;

/**
 * 拍照完成：保存照片数据，切换到取景后的界面显示照片
 */
public class CapturePictureCallback implements Camera.PictureCallback {

	private final CameraTest activity;

	public CapturePictureCallback(CameraTest activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		activity.pictureBuffer = data;
		if (data != null) {
			activity.zoomImageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		}
		activity.previewContainer.setVisibility(View.GONE);
		activity.captureView.setVisibility(View.VISIBLE);
	}
}
