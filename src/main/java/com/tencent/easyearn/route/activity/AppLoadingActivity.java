/*
 * Shows a splash logo that fades from 10% to full opacity over 800 ms, then posts message 0 to
 * LoadingHandler after 1000 ms. The logo drawable depends on which channel ChannelUtils reports.
 */
package com.tencent.easyearn.route.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.util.BitmapUtils;
import com.tencent.easyearn.util.ChannelUtils;

public class AppLoadingActivity extends Activity {

	private final String TAG = "AppLoadingActivity";

	Context context;

	private final int initialWhat = 0;

	private final int delayMillis = 1000;

	private ImageView logoView;

	private Handler handler = new LoadingHandler(this);

	/**
	 * Parsed as an integer and compared with the reported channel.
	 */
	private final String channelId = "10019972";

	private void loadSplashImage() {
		logoView = (ImageView) findViewById(R.id.logo_image);
		Bitmap bitMap = null;
		int channel = 0;

		// Both Exceptions and Errors are caught, so a failed decode leaves the view without an
		// image while the fade still runs.
		try {
			channel = ChannelUtils.getChannel(context, "CHANNEL_DENGTA");
			Log.v(TAG, "channel:" + channel);

			if (channel == Integer.parseInt(channelId)) {
				bitMap = BitmapUtils.decodeResource(getApplicationContext(),
						R.drawable.logo_mi);

			} else {
				bitMap = BitmapUtils.decodeResource(getApplicationContext(),
						R.drawable.loading_logo);
			}

			logoView.setImageBitmap(bitMap);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		Animation animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(800);
		logoView.startAnimation(animation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		context = this;
		loadSplashImage();
		// The handler receives what = 0 one second after creation.
		handler.sendEmptyMessageDelayed(initialWhat, delayMillis);
	}

}
