/*
 * Shows the OCR authorization agreement in a full-screen WebView and reports how the user arrives
 * at the page and leaves it. onCreate inflates the layout, then initViews builds the agreement URL
 * from SDK values and configures the WebView, which loads that URL. The top-left button and the
 * hardware back key share one rule: step back in WebView history while possible, otherwise mark
 * the page as exited and close it. The shared authExited flag lets the stop and restart callbacks
 * skip background and foreground events once the user has chosen to leave.
 */
package com.tencent.cloud.huiyansdkocr.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tencent.bugly.idasc.crashreport.CrashReport;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkocr.R;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.Param;
import com.tencent.cloud.huiyansdkocr.tools.EventReporter;
import com.tencent.cloud.huiyansdkocr.ui.component.HomeKeyWatcher;

import java.net.URLEncoder;

public class OcrProtocalActivity extends Activity {
    private static final String TAG = OcrProtocalActivity.class.getSimpleName();
    private WebView webView;
    private String protocolUrl;

    private LinearLayout leftButton;

    private HomeKeyWatcher homeKeyReceiver;

    /**
     * Set just before the activity finishes on a user exit, so onStop and onRestart no longer
     * report background or foreground events for a page being closed.
     */
    private volatile boolean authExited = false;

    /**
     * Used both for the first load and for re-loading https links inside the same WebView.
     */
    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Must run after setContentView, because every view is looked up by id from the inflated
     * layout.
     */
    private void initViews() {
        // 监听 home 键
        homeKeyReceiver = new HomeKeyWatcher(this);
        // The watcher only reports while started; onResume starts it and onPause stops it, so home
        // presses are tracked only while the page is in front.
        homeKeyReceiver.setListener(new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onHomePressed() {
                EventReporter.getInstance().trackEvent(OcrProtocalActivity.this,
                        "AuthDetailPageBack", "点击home键返回",  null);
            }

            @Override
            public void onHomeLongPressed() {

            }
        });

        String protocolCorpName = WbCloudOcrSDK.getInstance().getProtocolCorpName();
        WLogger.d(TAG, "protocolCorpName=" + protocolCorpName);
        //替换分割线
        protocolCorpName = protocolCorpName.replace("$$$", "|");
        WLogger.d(TAG, "after protocolCorpName=" + protocolCorpName);

        //解析厂商名和渠道号
        //渠道号
        String channel = "";
        //厂商名
        String corpName = null;
        // Only the first two segments are used. A value without a separator leaves channel at its
        // initial value, and any segments after the second are ignored.
        String[] tmp = protocolCorpName.split("\\|");
        for (int i = 0; i < tmp.length; i++) {
            WLogger.d(TAG, "tmp[" + i + "]=" + tmp[i]);
            if (i == 0) {
                corpName = tmp[0];
            } else if (i == 1) {
                channel = tmp[1];
            }
        }
        WLogger.d(TAG, "corpName=" + corpName + ",channel=" + channel);

        //授权协议版本号
        String protocolNo = WbCloudOcrSDK.getInstance().getAuthProtocolVersion();
        // The company name is URL-encoded, but appId, protocolNo and channel are appended as they
        // are. The field must be set here, before setupWebView, because setupWebView loads
        // protocolUrl as its last step.
        protocolUrl = "https://miniprogram-kyc.tencentcloudapi.com/s/h5/protocolCDN.html?appId=" + Param.getAppId() + "&protocolNo="
                + protocolNo + "&name=" + URLEncoder.encode(corpName) + "&channel=" + channel;
        WLogger.d(TAG, "protocolUrl=" + protocolUrl);

        leftButton = (LinearLayout) findViewById(R.id.wbcf_protocol_ocr_left_button);
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: go back through WebView history first and close the
                // page only when there is nothing left to go back to. The two paths report
                // different labels for the same event.
                if (webView.canGoBack()) {
                    // 返回上一页面
                    WLogger.d(TAG, "左上角返回键，回到上一页");
                    webView.goBack();// 返回前一个页面
                } else {
                    WLogger.d(TAG, "左上角返回键，无上一页，退出授权sdk");

                    // Set before finish() so that the onStop that follows skips the
                    // "EnterBackground" event.
                    authExited = true;
                    // 上报 退出授权sdk
                    EventReporter.getInstance().trackEvent(OcrProtocalActivity.this,
                            "AuthDetailPageBack", "clickReturnButton", null);
                    finish();
                }

            }
        });


        // A failure while finding or configuring the WebView is logged and reported to the crash
        // service instead of crashing onCreate. In that case the page loads nothing.
        try {
            webView = (WebView) findViewById(R.id.wbcf_protocol_ocr_webview);
            webView.setBackgroundColor(0);//设置透明背景
            setupWebView();
        } catch (Exception e) {
            e.printStackTrace();

            CrashReport.postCatchedException(new Exception("webViewError" + e.toString()));
        }


    }

    /**
     * Sets the client, settings and listeners, and loads protocolUrl last, once the WebView is
     * fully set up.
     */
    @SuppressLint("NewApi")
    protected void setupWebView() {
        // On API 16 and later this hides the WebView and all of its contents from accessibility
        // services.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }

        // The page-start and page-finish callbacks only log. Request interception keeps the
        // default behavior.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WLogger.d(TAG, "onPageFinished");
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WLogger.d(TAG, "onPageStarted");
            }

            @Override
            public void onReceivedSslError(final WebView view,
                                           final SslErrorHandler handler, SslError error) {
                WLogger.e(TAG, "webview访问网址ssl证书无效！询问客户");
                AlertDialog.Builder builder = new AlertDialog.Builder(OcrProtocalActivity.this);
                builder.setMessage("当前页面证书不可信，是否继续访问?");
                builder.setPositiveButton("继续",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WLogger.d(TAG, url);
                // https links are loaded again inside this WebView, and returning true marks the
                // navigation as handled. Any other scheme returns false, which leaves the WebView
                // to handle it itself.
                if (url.startsWith("https://")) {
                    loadUrl(url);
                    return true;
                }
                return false;
            }
        });

        // JavaScript and DOM storage are turned on, while password saving and file access are
        // turned off. The cache, database and geolocation stores are given private app
        // directories.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(0);
        settings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT <= 19) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }


        });

        loadUrl(protocolUrl);
    }

    /**
     * 重写此方法，手机返回键时，回退到上一层网页
     */
    @Override
    public void onBackPressed() {

        // Steps back through the WebView history first. The activity closes through
        // super.onBackPressed() only when there is no earlier page.
        if (webView.canGoBack()) {
            // 返回上一页面
            WLogger.d(TAG, "手机返回键，回到上一页");

            webView.goBack();// 返回前一个页面
        } else {
            WLogger.d(TAG, "退出授权协议页面");

            // Set before the superclass closes the activity, so the onStop that follows is not
            // reported as a move to the background.
            authExited = true;
            // 上报 退出授权sdk
            EventReporter.getInstance().trackEvent(OcrProtocalActivity.this,
                    "AuthDetailPageBack", "点击了物理返回键", null);
            super.onBackPressed();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WLogger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initViews runs, because initViews looks up views by
        // id. The page-load event is reported only after setup is done.
        setContentView(R.layout.wb_ocr_protocol_layout);
        initViews();

        //上报 进入授权页面
        EventReporter.getInstance().trackEvent(this, "AuthDetailPageDidLoad", null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WLogger.i(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        WLogger.d("TAG", "onPause");
        super.onPause();
        // The null check guards against the case where initViews never created the watcher.
        if (null != homeKeyReceiver) {
            homeKeyReceiver.stopWatch();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reports a return to the foreground only when the user has not chosen to exit. This pairs
        // with the "EnterBackground" event in onStop.
        if (!authExited) {
            EventReporter.getInstance().trackEvent(getApplicationContext(),
                    "EnterForeground",
                    "Agreement", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WLogger.d(TAG, "onResume");
        if (null != homeKeyReceiver) {
            homeKeyReceiver.startWatch();
        }

    }

    @Override
    public void onStart() {
        WLogger.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        WLogger.i("TAG", "onStop");
        super.onStop();
        // When the page is being left through the back button or the back key, authExited is
        // already true, so only real moves to the background are reported.
        if (!authExited) {
            EventReporter.getInstance().trackEvent(getApplicationContext(),
                    "EnterBackground",
                    "Agreement", null);
        }
    }
}
