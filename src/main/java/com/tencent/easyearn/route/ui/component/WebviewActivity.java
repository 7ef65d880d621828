/*
 * Activity that reads a title and URL from its launching intent, shows the title in a bar whose
 * back button finishes the activity, and loads the URL in a web view. onCreate sets the layout
 * first so the later view lookups succeed, then reads the intent before building the title bar and
 * web view that use those values.
 */
package com.tencent.easyearn.route.ui.component;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.route.R;

public class WebviewActivity extends BaseActivity {
    /**
     * Intent extra keys; callers put the title and the URL under these names.
     */
    public static String TITLE_EXTRA = "title";
    public static String URL_EXTRA = "url";

    private String title;
    private String url;

    private void readIntent() {
        // Either field is null when its extra is absent.
        title = this.getIntent().getStringExtra(TITLE_EXTRA);
        url = this.getIntent().getStringExtra(URL_EXTRA);
    }

    private void initTitleBar() {
        TextView titleText = (TextView) this.findViewById(R.id.title);
        titleText.setText(title);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.this.finish();
            }
        });
        backBtn.setVisibility(View.VISIBLE);
    }

    private void initWebView() {
        WebView moneyLogView = (WebView) findViewById(R.id.webview);
        moneyLogView.getSettings().setJavaScriptEnabled(false);
        moneyLogView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        moneyLogView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        moneyLogView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Renders this view in a software layer.
        moneyLogView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        moneyLogView.setVerticalScrollBarEnabled(false);
        moneyLogView.loadUrl(url);
        // removeJavascriptInterface exists from API level 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11) {
            moneyLogView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_activity_webview);
        readIntent();
        initTitleBar();
        initWebView();
    }
}
