/*
 * Volley success callback for the home avatar. A non-null bitmap replaces the avatarView image; a
 * null one leaves the current picture in place.
 */
package com.tencent.easyearn.main;

import android.graphics.Bitmap;

import com.android.volley.Response;

/**
 * 头像下载完成：显示在首页的头像上
 */
public class AvatarResponseListener implements Response.Listener<Bitmap> {

	private final MainActivity activity;

	public AvatarResponseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Bitmap response) {
		if (response != null) {
			activity.avatarView.setImageBitmap(response);
		}
	}
}
