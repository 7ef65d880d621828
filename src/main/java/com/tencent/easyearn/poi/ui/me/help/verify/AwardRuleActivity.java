/*
 * Shows the award rules as a local HTML page in a WebView, under a title bar whose only button
 * goes back. onCreate sets the layout first, because initTitleBar and initWebView then look up
 * their views in it.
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

public class AwardRuleActivity extends BaseActivity {

    private Context context;

    private String url = "file:///android_asset/award_rule.html";

    /**
     * Hides the left and right title buttons and shows only the back arrow, which closes the
     * screen with a slide-right animation.
     */
    public void initTitleBar() {
        final TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
        final TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
        final TextView title_tv = (TextView) findViewById(R.id.title);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        leftBtn.setVisibility(View.GONE);

        backBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.GONE);

        title_tv.setText(R.string.tencent_game_pic_collect_rule);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
    }

    /**
     * Hides the layout's scroll view so the WebView takes its place. Any exception during setup is
     * printed and swallowed, so onCreate still finishes even if a view is missing from the layout.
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
                    // Returning false lets the WebView load a clicked link itself instead of
                    // handing it to another app.
                    return false;
                }
            });
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.loadUrl(url);
            // removeJavascriptInterface exists only from API 11, so older devices skip the call.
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
