/*
 * Finds the avatar view by id in whatever activity it was given and shows the default head picture
 * on any download error.
 */
package com.tencent.easyearn.main.personalcenter;

import android.app.Activity;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.easyearn.R;

/**
 * 头像下载失败：显示默认头像
 */
public class AvatarErrorListener implements Response.ErrorListener {

	private final Activity activity;

	public AvatarErrorListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ImageView avatar = (ImageView) activity.findViewById(R.id.avatar);
		// The lookup is null when that activity's layout has no such id, and then nothing happens.
		if (avatar != null) {
			avatar.setImageResource(R.drawable.app_setting_pic_head);
		}
	}
}
