/*
 * Puts the downloaded avatar bitmap into the fragment's avatar view.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.tencent.easyearn.R;

/**
 * 道路版个人中心的头像下载完成：显示在头像上
 */
public class HeadImageListener implements Response.Listener<Bitmap> {

	private final UserCenterFragment fragment;

	public HeadImageListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Bitmap response) {
		// A null bitmap or a missing root view leaves the current image unchanged.
		if (fragment.rootView == null || response == null) {
			return;
		}
		ImageView avatar = (ImageView) fragment.rootView.findViewById(R.id.avatar);
		if (avatar != null) {
			avatar.setImageBitmap(response);
		}
	}
}
