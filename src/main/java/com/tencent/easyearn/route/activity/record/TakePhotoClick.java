/*
 * Sets takePictureFlag on the large-picture page before calling takePhoto, so the flag is already
 * true when the capture starts.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 预览区：手动拍一张（带快门声）
 */
public class TakePhotoClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public TakePhotoClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.takePictureFlag = true;
		activity.takePhoto();
	}
}
