/*
 * An activity that shows one web page, taking the page address and the heading from its launch
 * intent extras. onCreate reads the extras first because both the title bar and the WebView setup
 * use the fields they fill. The back button closes the activity. The WebView runs with JavaScript
 * off and handles link clicks itself.
 */
package com.tencent.easyearn.confirm.ui.component;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.confirm.R;

public class WebviewActivity extends BaseActivity {
	/**
	 * Keys a caller puts into the launching intent; a missing extra leaves the field null.
	 */
	public static String EXTRA_URL = "url";
	public static String EXTRA_TITLE = "title";

	private String url;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_activity_webview);
		// Must come before the two init calls, which read title and url.
		readIntentExtras();
		initTitleBar();
		initWebView();
	}

	private void readIntentExtras() {
		title = getIntent().getStringExtra(EXTRA_TITLE);
		url = getIntent().getStringExtra(EXTRA_URL);
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title)).setText(title);
		ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		backBtn.setVisibility(View.VISIBLE);
	}

	private void initWebView() {
		((WebView) findViewById(R.id.webview)).getSettings().setJavaScriptEnabled(false);
		((WebView) findViewById(R.id.webview)).getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		((WebView) findViewById(R.id.webview)).setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		((WebView) findViewById(R.id.webview)).getSettings().setPluginState(WebSettings.PluginState.ON);
		((WebView) findViewById(R.id.webview)).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		((WebView) findViewById(R.id.webview)).setVerticalScrollBarEnabled(false);
		((WebView) findViewById(R.id.webview)).loadUrl(url);

		// removeJavascriptInterface exists only from API level 11, hence the version check.
		if (Build.VERSION.SDK_INT >= 11) {
			((WebView) findViewById(R.id.webview)).removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}
}
