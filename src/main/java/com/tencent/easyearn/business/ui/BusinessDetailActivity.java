/*
 * Shows one BusinessItem's detail page in a WebView, with a back button and a share button.
 * onCreate first reads the item from the intent extra 'activity_detail', because both the share
 * setup and the web view use it. The share content is built and its image preloaded before the
 * title bar wires the share button to PopShareHelper. Sharing offers the WX_circle and QQ_circle
 * targets, each with its own title, text and image.
 */
package com.tencent.easyearn.business.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.business.R;
import com.tencent.easyearn.business.model.BusinessItem;
import com.tencent.easyearn.common.logic.share.share.PopShareHelper;
import com.tencent.easyearn.common.logic.share.share.ShareContent;

import java.util.ArrayList;

public class BusinessDetailActivity extends Activity {

    private BusinessItem businessItem;
    private PopShareHelper shareHelper;
    private Context activityContext;
    private ShareContent shareContent;
    private TextView titleView;

    private ShareContent buildShareContent(BusinessItem item) {
        ShareContent content = new ShareContent();

        String shareSuffix = "";

        content.qqTitle = item.getQqTitle();
        content.qqContent = item.getQqContent();
        content.qqImageUrl = item.getQqSharePicUrl();

        content.wxTitle=  item.getWxTitle();
        content.wxContent =  item.getWxContent();
        content.wxImageUrl =  item.getWxSharePicUrl();

        // A detail URL that already has a query gets '&share=1' appended, e.g. 'a?id=3' becomes
        // 'a?id=3&share=1'; a URL without '?' is shared unchanged.
        if (item.getDetailUrl().contains("?"))
            shareSuffix += "&share=1";

        content.url = item.getDetailUrl() + shareSuffix;
        return content;
    }

    private void loadBusinessItem() {
        Intent intent = getIntent();
        // A missing extra leaves businessItem null, and initShare and initWebView then throw.
        businessItem = (BusinessItem)intent.getSerializableExtra("activity_detail");
    }

    private void initShare() {
        shareContent = buildShareContent(businessItem);

        ArrayList<PopShareHelper.ShareType> shareTypes = new ArrayList<>();
        shareTypes.add(PopShareHelper.ShareType.WX_circle);
        shareTypes.add(PopShareHelper.ShareType.QQ_circle);
        shareHelper = new PopShareHelper(this, shareTypes);
        shareHelper.setShareContent(shareContent);
        // preloadImage is called after setShareContent, since the image URLs come from that
        // content.
        shareHelper.preloadImage();
    }

    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("活动详情");
        ImageView backBtn = ((ImageView)findViewById(R.id.backBtn));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backBtn.setVisibility(View.VISIBLE);
        TextView shareBtn = (TextView)findViewById(R.id.rightBtn);
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setText(R.string.share);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to titleView, which initTitleBar sets before any click can
                // happen.
                shareHelper.showAt(titleView);
            }
        });
    }

    private void initWebView() {
        final WebView webView_report = (WebView) findViewById(R.id.webview);
        webView_report.getSettings().setJavaScriptEnabled(true);
        webView_report.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为
        webView_report.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        WebSettings webSetting = webView_report.getSettings();
        // Lets plugin content in the page load.
        webSetting.setPluginState(WebSettings.PluginState.ON);
        // Software layering turns off hardware acceleration for this view only.
        webView_report.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView_report.setVerticalScrollBarEnabled(true);
        webView_report.loadUrl(businessItem.getDetailUrl());
        if (Build.VERSION.SDK_INT >= 11) {
            // On API 11 and later the searchBoxJavaBridge_ object the system can expose to pages
            // is removed, since JavaScript is enabled above.
            webView_report.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_webview);
        activityContext = this;

        loadBusinessItem();
        initShare();
        initTitleBar();
        initWebView();
    }
}
