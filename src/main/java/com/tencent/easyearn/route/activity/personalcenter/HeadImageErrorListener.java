/*
 * Shows the default head picture when the avatar download fails.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.easyearn.R;

/**
 * 道路版个人中心的头像下载失败：显示默认头像
 */
public class HeadImageErrorListener implements Response.ErrorListener {

	private final UserCenterFragment fragment;

	public HeadImageErrorListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// If the fragment has no root view, the error is ignored.
		if (fragment.rootView == null) {
			return;
		}
		ImageView avatar = (ImageView) fragment.rootView.findViewById(R.id.avatar);
		if (avatar != null) {
			avatar.setImageResource(R.drawable.app_setting_pic_head);
		}
	}
}
