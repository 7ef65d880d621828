/*
 * Shows an HTML page bundled in the app's assets inside a WebView created in code. JavaScript is
 * off, and a CameraWebViewClient that is given this fragment is set as its client.
 */
package com.tencent.easyearn.poi.activity.Camera_Request;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CameraSpecialFragment extends Fragment {
	
   private String url="file:///android_asset/poi_camera_regulation.html";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		WebView mwb = new WebView(getActivity());
		mwb.getSettings().setJavaScriptEnabled(false);// 是否使用javascript

		mwb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染优先级
		CameraWebViewClient wvc = new CameraWebViewClient(this);

		mwb.setWebViewClient(wvc);
		mwb.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Draws the WebView in software instead of on a hardware layer. The null paint means no
		// extra paint is applied to the layer.
		mwb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mwb.setVerticalScrollBarEnabled(false);


		mwb.loadUrl(url);
		return mwb;
	}
}
