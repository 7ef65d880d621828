/*
 * Keeps navigation inside the page. Every link loads into the same WebView, and returning true
 * tells WebView the app handled it, so no other app opens.
 */
package com.tencent.easyearn.main.personalcenter;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 协议页的 WebViewClient：页面内的链接在同一个 WebView 里打开
 */
public class ProtocolWebViewClient extends WebViewClient {

	private final Activity activity;

	public ProtocolWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
