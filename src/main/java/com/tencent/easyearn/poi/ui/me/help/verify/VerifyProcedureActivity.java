/*
 * Shows the verification steps as a bundled HTML page in a WebView, with a title bar that offers
 * only a back button. It uses the same layout and setup steps as the award rule screen, and
 * onCreate must set the layout before initTitleBar and initWebView look up their views.
 */
package com.tencent.easyearn.poi.ui.me.help.verify;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.poi.R;

/**
 * 认证流程
 *
 */

public class VerifyProcedureActivity extends BaseActivity {

    private Context context;

    private String url = "file:///android_asset/poi_verify.html";

    /**
     * Leaves only the back arrow visible; tapping it finishes the activity with a
     * slide-out-to-the-right transition.
     */
    public void initTitleBar() {
        final TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
        final TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
        final TextView title_tv = (TextView) findViewById(R.id.title);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        leftBtn.setVisibility(View.GONE);

        backBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.GONE);

        title_tv.setText(R.string.verify_process);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
    }

    /**
     * Swaps the scroll view for the WebView and loads the page with JavaScript off. Errors here
     * are only printed, so a failed setup leaves the screen without the page rather than crashing.
     */
    public void initWebView() {
        try {
            WebView mWebView = (WebView) findViewById(R.id.webview);
            final ScrollView mScrollView = (ScrollView) findViewById(R.id.scroll_view);
            mScrollView.setVisibility(View.GONE);

            mWebView.setVisibility(View.VISIBLE);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) // 截取url的跳转
                {
                    // False keeps link navigation inside this WebView.
                    return false;
                }
            });
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.loadUrl(url);
            // The version check keeps this API 11 method from being called on older platforms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_procedure);
        context = this;
        initTitleBar();
        initWebView();
    }
}
