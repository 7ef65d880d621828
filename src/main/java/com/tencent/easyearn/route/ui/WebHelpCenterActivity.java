/*
 * Shows a web page whose address comes from the launching intent's "url" extra, under a title bar
 * that displays the page title and a back button. onCreate sets the layout, reads the extra, wires
 * the title bar and then configures and loads the WebView. That order matters: initWebView loads
 * from the url field, and its page-finished callback writes into titleView. The back button and
 * the hardware back key both step back through the web history first. When there is no history,
 * the button finishes the activity, while the key falls through to default handling.
 */
package com.tencent.easyearn.route.ui;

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
import com.tencent.easyearn.route.R;

/**
 *
 * 描述: 网页Activity, 用于帮助中心
 */
public class WebHelpCenterActivity extends BaseActivity {
    /**
     * Callers put the page address into the intent under this key.
     */
    public static String extraUrlKey = "url";
    private String url;
    /**
     * Read by both back handlers, so it must be set before the user can press either one.
     */
    WebView webView;
    private TextView titleView;


    private void loadIntentData() {
        // Null when the intent carries no "url" extra; the load below reads this field.
        url = getIntent().getStringExtra(extraUrlKey);
    }
    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.title);
        ImageView backButton = (ImageView) findViewById(R.id.backBtn);
        // webView is read at click time; it is assigned by initWebView, which onCreate runs right
        // after this method.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        backButton.setVisibility(View.VISIBLE);
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(false); //不支持javascript
        //设置加载优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //页面加载完毕后显示网页标题
        webView.setWebViewClient(new WebViewClient() {
            // Runs after every finished load, including pages reached through goBack, so the title
            // bar follows history navigation.
            @Override
            public void onPageFinished(WebView view, String url) {
                titleView.setText(view.getTitle());
            }
        });
        //支持启用插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //使用软件渲染
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        //设置纵向滚动条不显示
        webView.setVerticalScrollBarEnabled(false);
        //设置Url
        webView.loadUrl(url);
        /*
         * WebView漏洞
         * 如果系统版本为API 11之上的系统版本, 主动的移除已有的JavaScript接口, 防止远程漏洞的引发
         */
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        //按返回键返回
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down of back with available history is consumed; every other key or
                // action returns false and goes to the default handling.
                if(event.getAction() == KeyEvent.ACTION_DOWN){ //只处理back键按下的事件, 其他现在不处理
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        if(webView.canGoBack()){
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init methods, which look up views in it.
        setContentView(R.layout.route_activity_webview);
        loadIntentData();
        initTitleBar();
        initWebView();
    }


}
