/*
 * Shows a protocol page in a WebView, with a title above it and a back button that closes the
 * screen. launch packs the address and an optional title into the intent. onCreate inflates the
 * layout, then sets up the title bar and the web view. Each of these reads its extra and falls
 * back to a default when the extra is missing or empty.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.personalcenter.R;

/**
 * 用户服务协议的界面
 */
public class ProtocolActivity extends BaseActivity {
    /** Extra: the address of the protocol page to show; without it the bundled page is shown. */
    public static final String INTENT_KEY_PROTOCOL_URL = "intent_key_protocol_url";
    /** Extra: the title to show above the page; without it the service protocol title is shown. */
    public static final String INTENT_KEY_PROTOCOL_TITLE = "intent_key_protocol_title";

    public static void launch(Context context, String url) {
        // Without a title, the service protocol title from resources is shown.
        launch(context, url, null);
    }

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra(INTENT_KEY_PROTOCOL_URL, url);
        // A null title is left out of the intent; an empty one is passed but still gives the
        // default title.
        if (title != null) {
            intent.putExtra(INTENT_KEY_PROTOCOL_TITLE, title);
        }
        // The intent has no new-task flag, so the context should be an Activity.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the two init calls, because both look up their views in
        // it.
        setContentView(R.layout.business_activity_protocal);
        initTitleBar();
        initWebView();
    }
    
    /**
     * 显示服务协议的webview
     */
	private void initWebView(){
    	WebView protocalWebview = (WebView) findViewById(R.id.webview);
    	WebSettings setting = protocalWebview.getSettings();
        // JavaScript stays off; the page is a bundled static asset.
        setting.setJavaScriptEnabled(false);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        protocalWebview.setWebViewClient(new WebViewClient() {
        	
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	// Returning false lets the WebView itself load every link instead of handing it to
            	// another app.
            	return false;
            }
        });
        setting.setPluginState(WebSettings.PluginState.ON);
        // 4.4及以上使用硬件加速，否则使用软件渲染
        if (Build.VERSION.SDK_INT >= 19) {
            // Both branches set a layer type explicitly, so the choice never depends on the device
            // default.
            protocalWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            protocalWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Only the scrollbar is hidden; the page still scrolls.
        protocalWebview.setVerticalScrollBarEnabled(false);

        // 移除系统注入的JS接口
        if (Build.VERSION.SDK_INT >= 11) {
        	// These names are interfaces some system WebViews inject on their own; removing them
        	// keeps them off this page.
        	protocalWebview.removeJavascriptInterface("searchBoxJavaBridge_");
        	protocalWebview.removeJavascriptInterface("accessibility");
        	protocalWebview.removeJavascriptInterface("accessibilityTraversal");
        }
        // The page named by the caller is shown; without one the protocol page bundled in the
        // app's assets is loaded, so no network is needed.
        String url = getIntent() == null ? null : getIntent().getStringExtra(INTENT_KEY_PROTOCOL_URL);
        // For example, an empty url extra loads the bundled page, just as a missing one does.
        protocalWebview.loadUrl(TextUtils.isEmpty(url) ? "file:///android_asset/protocal.html" : url);
    }
    
	private void initTitleBar(){
		TextView titleBarTitle = (TextView) findViewById(R.id.title);
		String title = getIntent() == null ? null : getIntent().getStringExtra(INTENT_KEY_PROTOCOL_TITLE);
		titleBarTitle.setText(TextUtils.isEmpty(title) ? getResources().getString(R.string.service_protocal) : title);
		// The back button only finishes this screen, returning to whatever opened it.
		ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backBtn.setVisibility(View.VISIBLE);
	}
}
