/*
 * Shows a web page inside the app, using a title and URL taken from the launching intent under the
 * keys titleKey and urlKey. The header shows the title and gets a back button. The page loads with
 * JavaScript disabled and software layer rendering.
 */
package com.tencent.easyearn.route.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.stat.StatService;

public class WebviewActivity extends Activity {
	/**
	 * Callers put their extras under these key strings; a missing extra leaves title or url null.
	 */
	public static String titleKey = "title";
	public static String urlKey = "url";
	private String title;
	private String url;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		readIntentExtras();
		initTitleBar();
		initWebView();
	}

	private void readIntentExtras() {
		title = getIntent().getStringExtra(titleKey);
		url = getIntent().getStringExtra(urlKey);
	}

	private void initTitleBar() {
		TextView tv_head_mid = (TextView) findViewById(R.id.tv_head_mid);
		tv_head_mid.setText(title);
		ImageView backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new WebBackClickListener(this));
		backButton.setVisibility(View.VISIBLE);
	}

	private void initWebView() {
		WebView webView = (WebView) findViewById(R.id.webview);
		// Settings are applied before loadUrl so that they take effect for the first page load.
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setVerticalScrollBarEnabled(false);
		webView.loadUrl(url);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the statistics page that onResume began under the same name.
		StatService.trackEndPage(this, "WebviewActivity_promotion");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "WebviewActivity_promotion");
	}

}
