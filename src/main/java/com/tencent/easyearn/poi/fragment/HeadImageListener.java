/*
 * Puts a downloaded avatar bitmap into the circular view given when the listener was built.
 */
package com.tencent.easyearn.poi.fragment;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.tencent.easyearn.common.ui.CircleImageView;

/**
 * 用户头像从网络取回：显示在“我的”页的圆形头像里
 */
class HeadImageListener implements Response.Listener<Bitmap> {

	private final POIMineFragment fragment;
	private final CircleImageView headImageView;

	HeadImageListener(POIMineFragment fragment, CircleImageView headImageView) {
		this.fragment = fragment;
		this.headImageView = headImageView;
	}

	@Override
	public void onResponse(Bitmap response) {
		// A null view or a null bitmap is skipped, which leaves the current avatar in place.
		if (headImageView != null && response != null) {
			headImageView.setImageBitmap(response);
		}
	}
}
