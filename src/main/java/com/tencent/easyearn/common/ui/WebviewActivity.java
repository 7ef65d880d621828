/*
 * A plain web page screen. onCreate puts the TITLE extra in the bar, sets up the WebView and loads
 * the URL extra. The back key walks the page history, while the back arrow in the bar closes the
 * screen at once. onDestroy destroys the WebView.
 */
package com.tencent.easyearn.common.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.ui.activity.BaseActivity;

/**
 * Shows one web page (an H5 page or a bundled asset page) under a title bar; the title and the
 * address come from the intent extras TITLE and URL.
 */
public class WebviewActivity extends BaseActivity {
    public static final String TITLE = "title";
    public static final String URL = "url";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_webview);
        TextView titleView = findViewById(R.id.common_web_title);
        // The title stays fixed from the intent; a missing extra leaves it empty.
        titleView.setText(getIntent().getStringExtra(TITLE));
        ImageView back = findViewById(R.id.common_web_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key, the arrow skips the page history.
                finish();
            }
        });
        webView = findViewById(R.id.common_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(URL);
        // With no URL, nothing is loaded.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while history remains; otherwise the default handling closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
