/*
 * Wraps a zoomable TouchImageView, sized to fill the whole layout, and loads a remote image into
 * it. setUrl passes the URL to GlideUtil, and the Glide callback puts the loaded bitmap into the
 * image view. The inner ImageLoadTask is a second route: it downloads and decodes the image on a
 * background thread, reports progress in percent, and on the UI thread shows either the bitmap or
 * a placeholder drawable. mProgressBar is shared by the task's callbacks, and init does not create
 * it, so every use checks it for null.
 */
package com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.easyearn.streetbasev2.R;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.streetbasev2.controller.glide.LoadImageCallBack;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlTouchImageView extends RelativeLayout {
	protected TouchImageView mImageView;
	protected ProgressBar mProgressBar;
	/**
	 * Kept so that init(), which runs right after it is set in each constructor, can build the
	 * child view.
	 */
	protected Context mContext;

	public UrlTouchImageView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public UrlTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public TouchImageView getImageView() {
		return mImageView;
	}

	/**
	 * Runs once from each constructor. It creates the only child, sizes it MATCH_PARENT in both
	 * directions so it covers the layout, and makes it visible.
	 */
	protected void init() {
		mImageView = new TouchImageView(mContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mImageView.setLayoutParams(params);
		this.addView(mImageView);
		mImageView.setVisibility(VISIBLE);
	}

	public void setUrl(String url) {
		// The Builder gets both the target view and the url, and the callback then sets the bitmap
		// on that same view.
		GlideOptions.Builder builder = new GlideOptions.Builder(mImageView, url);
		builder.setCallBack(new LoadImageCallBack() {
			@Override
			public void loadImage(Bitmap bitmap) {
				mImageView.setImageBitmap(bitmap);
			}
		});
		GlideUtil.loadImage(builder.build());
	}

	public void setScaleType(ImageView.ScaleType type) {
		mImageView.setScaleType(type);
	}

	/**
	 * Runs as an AsyncTask. It reads only params[0] as the url, and any further arguments are
	 * ignored.
	 */
	public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			String url = params[0];
			Bitmap bm = null;
			try {
				URL aURL = new URL(url);
				URLConnection con = aURL.openConnection();
				con.connect();
				InputStream is = con.getInputStream();
				// The length may be -1 when the server does not report it. It is passed to the
				// wrapper together with a buffer size of 8192.
				int contentLength = con.getContentLength();
				InputStreamWrapper inputStreamWrapper = new InputStreamWrapper(
						is, 8192, contentLength);
				inputStreamWrapper
						.setProgressListener(new InputStreamWrapper.InputStreamProgressListener() {
							@Override
							public void onProgress(float progressValue,
									long bytesLoaded, long bytesTotal) {
								// progressValue is a fraction, so for example 0.42 becomes 42 for
								// the progress bar.
								publishProgress((int) (progressValue * 100));
							}
						});
				bm = BitmapFactory.decodeStream(inputStreamWrapper);
				inputStreamWrapper.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A null result means the download or decode failed, so the street_no_photo resource
			// is shown instead. Both branches switch the view to MATRIX scaling.
			if (bitmap == null) {
				mImageView.setScaleType(ImageView.ScaleType.MATRIX);
				Bitmap bit = BitmapFactory.decodeResource(getResources(),
						R.drawable.street_no_photo);
				mImageView.setImageBitmap(bit);
			} else {
				mImageView.setScaleType(ImageView.ScaleType.MATRIX);
				mImageView.setImageBitmap(bitmap);
			}
			mImageView.setVisibility(View.VISIBLE);
			if (mProgressBar != null)
				mProgressBar.setVisibility(View.GONE);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (mProgressBar != null)
				mProgressBar.setProgress(progress[0]);
		}
	}

}
