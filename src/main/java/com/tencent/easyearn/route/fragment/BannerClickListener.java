/*
 * Opens a promotion page in WebviewActivity when the banner on SpecialFragment is clicked, passing
 * the page title and address as intent extras.
 */
package com.tencent.easyearn.route.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.R;
import com.tencent.easyearn.route.activity.WebviewActivity;

/**
 * 特惠页的横幅：在网页页面打开推广页（与旧首页的横幅相同）。
 */
public class BannerClickListener implements View.OnClickListener {

	private final SpecialFragment fragment;

	public BannerClickListener(SpecialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A detached fragment has no activity to build the intent from, so the click is ignored.
		if (fragment.getActivity() == null) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), WebviewActivity.class);
		intent.putExtra(WebviewActivity.titleKey, fragment.getResources().getString(R.string.promotion));
		// The page is read from the app's bundled assets rather than fetched.
		intent.putExtra(WebviewActivity.urlKey, "file:///android_asset/spread.html");
		fragment.startActivity(intent);
	}
}
