/*
 * Keeps link navigation inside the WebView. shouldOverrideUrlLoading returns false, so the WebView
 * loads every tapped link itself instead of handing it to another app.
 */
package com.tencent.easyearn.poi.activity.Camera_Request;

import androidx.fragment.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The photo-rule page's client: links open in the same WebView (as the current copy of the page,
 * ui.me.help.photorequirement.CameraSpecialFragment, does).
 */
class CameraWebViewClient extends WebViewClient {

    CameraWebViewClient(Fragment fragment) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
