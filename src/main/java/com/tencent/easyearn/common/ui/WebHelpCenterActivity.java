/*
 * Opens a help page in a WebView. onCreate reads the extras, hides the title bar on request,
 * resolves the address through pageUrl and loads it, and a WebViewClient copies each loaded page's
 * title into the bar. Back, by the arrow or by the key, walks the page history first and leaves
 * the screen only when no history is left. onDestroy releases the WebView.
 */
package com.tencent.easyearn.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.framework.network.H5ApiConfig;

/**
 * Shows a help page. The address comes in the URL extra; a path such as "/helper/x.html" is put
 * under the help site's address unless the prefix flag (NEED_PREFIX, and its older names
 * EXTRA_FLAG and EXTRA_BOOLEAN_OPTION) is false. The title bar, showing the page's own title, can
 * be hidden with the show-title extra.
 */
public class WebHelpCenterActivity extends BaseActivity {
    /** The page address. */
    public static final String URL = "url";
    /**
     * These are aliases of the same "url" key, so an intent filled under any of these names is
     * read the same way.
     */
    public static final String EXTRA_URL = URL;
    public static final String KEY_URL = URL;
    /** Whether the address is a path on the help site (default true). */
    public static final String NEED_PREFIX = "need_prefix";
    /**
     * Both name the NEED_PREFIX key, so setting either one sets the one flag.
     */
    public static final String EXTRA_FLAG = NEED_PREFIX;
    public static final String EXTRA_BOOLEAN_OPTION = NEED_PREFIX;
    /** Whether the title bar shows (default true). */
    public static final String EXTRA_SHOW_TITLE = "show_title";
    public static final String KEY_SHOW_TITLE = EXTRA_SHOW_TITLE;
    /** Set by POI v2 when it opens the help page of a coordinate item (its only caller). */
    public static final String NEED_CHECK_ENVIRONMENT = "need_check_environment";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_webview);
        final TextView titleView = findViewById(R.id.common_web_title);
        View titleBar = findViewById(R.id.common_web_title_bar);
        // The bar is hidden only when the extra is present and false.
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true)) {
            titleBar.setVisibility(View.GONE);
        }
        ImageView back = findViewById(R.id.common_web_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // webView is assigned further down; it is read only on a click, after onCreate has
                // finished.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView = findViewById(R.id.common_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The title comes from the page itself, so the bar stays blank until the first
                // load finishes.
                titleView.setText(view.getTitle());
            }
        });
        // The prefix flag defaults to true, so a bare path goes under the help site unless the
        // caller turns the flag off.
        String url = pageUrl(getIntent().getStringExtra(URL), getIntent().getBooleanExtra(NEED_PREFIX, true));
        // With no address, nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private static String pageUrl(String url, boolean needPrefix) {
        if (TextUtils.isEmpty(url) || !needPrefix || url.contains("://")) {
            return url;
        }
        // Adds the leading slash when it is missing: "helper/x.html" and "/helper/x.html" both
        // become helpUrl() + "/helper/x.html".
        return H5ApiConfig.INSTANCE.helpUrl() + (url.startsWith("/") ? url : "/" + url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while there is history; otherwise the default handling finishes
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
            // The WebView is destroyed before super.onDestroy, so its resources are released
            // together with the screen.
            webView.destroy();
        }
        super.onDestroy();
    }
}
