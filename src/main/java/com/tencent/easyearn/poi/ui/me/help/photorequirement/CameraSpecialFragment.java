/*
 * Fragment whose whole view is a WebView that loads a bundled HTML page from the app's assets,
 * with JavaScript off and the scrollbar hidden.
 */
package com.tencent.easyearn.poi.ui.me.help.photorequirement;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CameraSpecialFragment extends Fragment {
    private String url = "file:///android_asset/poi_camera_regulation.html";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets this WebView load a clicked link itself instead of handing it
            // to another app; the url parameter here shadows the field.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setVerticalScrollBarEnabled(false);

        webView.loadUrl(url);

        // removeJavascriptInterface exists from API 11 onward, so older devices skip this call;
        // the call drops any interface registered under that name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        return webView;
    }
}
