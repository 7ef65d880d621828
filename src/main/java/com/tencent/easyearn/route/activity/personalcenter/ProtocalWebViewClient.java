/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into that view, and
 * returning true marks the load as handled.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接在同一个 WebView 里打开
 */
public class ProtocalWebViewClient extends WebViewClient {

	private final Activity activity;

	public ProtocalWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
