/*
 * Shows one help topic chosen by the launching intent. EXTRA_HELP_TYPE selects plain text, an
 * image from assets or a web page, and EXTRA_URL carries the text, the asset file name or the
 * address. onCreate stores the context, reads the extras and sets up the back-button header before
 * showContent renders, because showContent needs both the context and the extras.
 */
package com.tencent.easyearn.route.activity.personalcenter.help_center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.R;

import java.io.InputStream;

public class RouteHelpDetailActivity extends Activity {
	/**
	 * Extra keys that the help fragments write when they start this activity and that readIntent
	 * reads back.
	 */
	public static String EXTRA_URL = "url";
	private String url = new String();
	public static String EXTRA_HELP_TYPE = "help_type";
	private int helpType;
	private Context context;

	private void readIntent() {
		Intent intent = getIntent();
		url = intent.getStringExtra(EXTRA_URL);
		// A missing type reads as -1, which falls to the default branch and only shows a toast.
		helpType = intent.getIntExtra(EXTRA_HELP_TYPE, -1);
	}

	private void bindViews() {
		// top bar
		TextView name = (TextView) findViewById(R.id.personal_center);
		TextView optionNameOne = (TextView) findViewById(R.id.option);
		TextView optionNameTwo = (TextView) findViewById(R.id.option2);
		ImageView backButton = (ImageView) findViewById(R.id.back);

		name.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		optionNameTwo.setVisibility(View.GONE);
		optionNameOne.setText(R.string.help_center);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void showContent() {
		switch (helpType) {
		// 文字
		case 1:
			TextView contentText = (TextView) findViewById(R.id.text);
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(url);
			break;

		// assets 中的图片
		case 2:

			ImageView contentImage = (ImageView) findViewById(R.id.image);
			contentImage.setVisibility(View.VISIBLE);
			AssetManager assetManager = getAssets();
			try {
				InputStream istr = assetManager.open(url);
				Drawable drawable = Drawable.createFromStream(istr, null);
				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				int width;
				int height;
				width = drawable.getIntrinsicWidth();
				height = drawable.getIntrinsicHeight();
				// Scales the image to the full screen width and keeps its aspect ratio: a 600 by
				// 1200 asset on a 1080-pixel-wide display gets height 1080 * 1200 / 600 = 2160,
				// and multiplying before dividing keeps integer precision.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentImage.getLayoutParams();
				lp.width = wm.getDefaultDisplay().getWidth();
				lp.height = lp.width * height / width;
				contentImage.setLayoutParams(lp);
				contentImage.setBackgroundDrawable(drawable);
			} catch (Exception e) {
				// A missing or unreadable asset is only logged, so the image view stays visible
				// without a background.
				e.printStackTrace();
			}
			break;

		// 网页
		case 3:

			WebView contentUrl = (WebView) findViewById(R.id.url);
			WebSettings contentSettings = contentUrl.getSettings();
			contentSettings.setJavaScriptEnabled(false);
			// Returning false lets links inside the page load in this WebView instead of being
			// handed to another app.
			contentUrl.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}
			});
			contentUrl.setVerticalScrollBarEnabled(false);
			contentUrl.loadUrl(url);
			break;

		default:
			Toast.makeText(context,
					getResources().getString(R.string.no_help_item_now),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center_detail);
		context = this;

		readIntent();
		bindViews();
		showContent();
	}

}
