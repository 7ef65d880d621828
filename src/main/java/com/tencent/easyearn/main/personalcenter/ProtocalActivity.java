/*
 * Shows the service agreement. The title bar gets a visible back button with a TitleBackListener,
 * and a WebView loads a bundled HTML asset with JavaScript off, a ProtocolWebViewClient and
 * plugins enabled.
 */
package com.tencent.easyearn.main.personalcenter;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.R;

public class ProtocalActivity extends Activity {


	/**
	 * <pre>
	 * 初始化标题
	 */
	private void initTitleBar() {
		TextView findviewById = (TextView) this.findViewById(R.id.kk_title_text);
		findviewById.setText(getResources().getString(R.string.about_main_title_protocal));
		
		
		ImageView GoBack = (ImageView) this.findViewById(R.id.kk_title_back);
		GoBack.setOnClickListener(new TitleBackListener(this));
		GoBack.setVisibility(View.VISIBLE);
	}
	
	private void initWebView() {
		WebView wv = (WebView)this.findViewById(R.id.privacy);
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(false);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		wv.setWebViewClient(new ProtocolWebViewClient(this));
		//使网页Plugin对象有效 比如使Flash插件可以播放该页面上的Flash
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// KitKat (API 19) and newer get a hardware layer; older releases render the WebView
		// through a software layer.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		else
			wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		wv.setVerticalScrollBarEnabled(false);
		// The page comes from the app's bundled assets, not from the network.
		wv.loadUrl("file:///android_asset/service_protocal.html");
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		
		// Both helpers look up views by id, so they must run after setContentView.
		initTitleBar();
		
		initWebView();	
	}
}
