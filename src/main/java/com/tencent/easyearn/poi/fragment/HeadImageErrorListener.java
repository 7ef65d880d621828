/*
 * Receives the avatar load error and does nothing with it; it neither retries nor sets a
 * placeholder.
 */
package com.tencent.easyearn.poi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 用户头像取不到：头像保持原样
 */
class HeadImageErrorListener implements Response.ErrorListener {

	private final POIMineFragment fragment;

	HeadImageErrorListener(POIMineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
