/*
 * Looks up the avatar view by id in the given activity and shows the downloaded bitmap there.
 */
package com.tencent.easyearn.main.personalcenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.tencent.easyearn.R;

/**
 * 头像下载完成：显示在个人中心的头像上
 */
public class AvatarResponseListener implements Response.Listener<Bitmap> {

	private final Activity activity;

	public AvatarResponseListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Bitmap response) {
		ImageView avatar = (ImageView) activity.findViewById(R.id.avatar);
		// Skips both a layout without the view and a null bitmap, leaving the current picture.
		if (avatar != null && response != null) {
			avatar.setImageBitmap(response);
		}
	}
}
