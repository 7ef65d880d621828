package com.tencent.easyearn.personalcenter.ui;

import android.os.Build;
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
public class ProtocalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            protocalWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            protocalWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        protocalWebview.setVerticalScrollBarEnabled(false);

        // 移除系统注入的JS接口
        if (Build.VERSION.SDK_INT >= 11) {
        	// These names are interfaces some system WebViews inject on their own; removing them
        	// keeps them off this page.
        	protocalWebview.removeJavascriptInterface("searchBoxJavaBridge_");
        	protocalWebview.removeJavascriptInterface("accessibility");
        	protocalWebview.removeJavascriptInterface("accessibilityTraversal");
        }
        // Loads the protocol page from the app's assets, so no network is needed.
        protocalWebview.loadUrl("file:///android_asset/protocal.html");
    }
    
	private void initTitleBar(){
		TextView titleBarTitle = (TextView) findViewById(R.id.title);
		titleBarTitle.setText(getResources().getString(R.string.service_protocal));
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
