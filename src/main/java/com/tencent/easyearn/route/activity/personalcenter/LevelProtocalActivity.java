/*
 * Displays the bundled asset page score_regulation.html in a WebView, under a header with a back
 * button. Everything is set up once in onCreate: the header first, then the web view settings,
 * then the page load.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class LevelProtocalActivity extends Activity {

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView textView = (TextView) findViewById(2131361808);
        textView.setText(getResources().getString(2131493128));
        ImageView backImage = (ImageView) findViewById(2131361812);
        backImage.setOnClickListener(new ProtocalBackClickListener(this));
        backImage.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化网页视图
     */
    private void initWebView() {
        WebView webView = (WebView) findViewById(2131361872);
        // With JavaScript off, the asset page renders as static markup; page events go to
        // ProtocalWebViewClient, which receives this activity.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new ProtocalWebViewClient(this));

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Forces software rendering for this one view only.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setVerticalScrollBarEnabled(false);

        webView.loadUrl("file:///android_asset/score_regulation.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903054);

        initTitleBar();

        initWebView();
    }
}
