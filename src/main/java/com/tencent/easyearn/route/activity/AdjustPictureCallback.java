/*
 * Decodes the captured bytes into a bitmap for AdjustActivity's photo view. If the data is missing
 * or cannot be decoded, the photo view is left unchanged, but the layout still switches to the
 * result view and the next button is enabled.
 */
package com.tencent.easyearn.route.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;

/**
 * 拍照测试页拍下的照片：显示在结果区，隐藏预览区，开放"下一步"按钮
 */
public class AdjustPictureCallback implements Camera.PictureCallback {

	private final AdjustActivity activity;

	public AdjustPictureCallback(AdjustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		if (data != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				activity.photoView.setImageBitmap(bitmap);
			}
		}
		activity.cameraLayout.setVisibility(View.GONE);
		activity.resultLayout.setVisibility(View.VISIBLE);
		activity.nextButton.setEnabled(true);
	}
}
