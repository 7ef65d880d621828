/*
 * Shows a web page whose address arrives in the Intent extra named by URL_EXTRA, under a title bar
 * with a back button. onCreate sets the layout first, then reads the address, then wires the title
 * bar, then sets up and loads the WebView. That order matters: initWebView loads the field url,
 * and its page-finished callback writes into titleView, so both must be set before it runs. The
 * title-bar button and the hardware back key both step back through the WebView's history first.
 * When there is no history, only the title-bar button finishes the activity; the back key falls
 * through to the activity's default handling.
 */
package com.tencent.easyearn.confirm.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.confirm.R;

/**
 * 展示web浏览器
 */
public class WebHelpCenterActivity extends BaseActivity
{
	/***
	 * 处理跳转位置
	 */
	private String url;
	
	/**
	 * Extra key read by readUrlFromIntent; whoever starts this activity must put the address under
	 * this key.
	 */
	public static String URL_EXTRA = "url";
	
	/***
	 * web 视图控件
	 */
	WebView webView;
	
	/***
	 * 标题栏
	 */
	private TextView titleView ;

	/***
	 * 读取启动参数
	 */
	private void readUrlFromIntent(){
		Intent i = getIntent();
		// If the extra is absent, url stays null and is handed as is to loadUrl.
		url = i.getStringExtra(URL_EXTRA);
	}
		
	/***
	 * 渲染标题栏
	 */
	private void initTitleBar(){
		// Found here so that it already exists when onPageFinished writes the page title into it.
		titleView = (TextView)findViewById(R.id.title);
		ImageView back = (ImageView)findViewById(R.id.backBtn);
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// webView is assigned later in initWebView, but this runs only on a click after
				// onCreate has finished, so it is set by then.
				if (webView.canGoBack()) {
					webView.goBack(); // goBack()表示返回WebView的上一页面
				} else {
					WebHelpCenterActivity.this.finish();
				}
			}
			
		});
		back.setVisibility(View.VISIBLE);
	}
	
	/***
	 * 初始化web视图
	 */
	private void initWebView(){
		webView = (WebView)findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		//禁止js脚本运行
		webSettings.setJavaScriptEnabled(false);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {				
				// Runs after every finished load, including pages reached by going back, so the
				// title always follows the page on screen.
				titleView.setText(view.getTitle());
			}
		});
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setVerticalScrollBarEnabled(false);
		webView.loadUrl(url);
		//移除searchBoxJavaBridge_接口
		if (Build.VERSION.SDK_INT >= 11) { 
		    // The API level check is needed because removeJavascriptInterface exists only from API
		    // 11.
		    webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		//相应返回按钮
		webView.setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returns true only for a back key-down while history exists; any other key or
				// action returns false, so the activity's normal back handling then closes the
				// screen.
				boolean consume = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) { 
				    switch (keyCode) { 
				        case KeyEvent.KEYCODE_BACK: 
				        	if (webView.canGoBack()) {
								webView.goBack(); // goBack()表示返回WebView的上一页面
								consume = true;
							}
				            break; 
				        }
				    }
				return consume;
			}});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_activity_webview);
		readUrlFromIntent();
	    initTitleBar();
		initWebView();
	}
}
