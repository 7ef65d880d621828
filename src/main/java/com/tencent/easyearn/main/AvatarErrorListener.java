/*
 * Volley error callback for the home avatar. Any failure, whatever the error, puts the bundled
 * default head picture into the activity's avatarView.
 */
package com.tencent.easyearn.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.easyearn.R;

/**
 * 头像下载失败：首页头像显示默认头像
 */
public class AvatarErrorListener implements Response.ErrorListener {

	private final MainActivity activity;

	public AvatarErrorListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.avatarView.setImageResource(R.drawable.app_setting_pic_head);
	}
}
