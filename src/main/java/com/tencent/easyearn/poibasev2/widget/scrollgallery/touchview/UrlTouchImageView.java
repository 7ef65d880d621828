/*
 * Shows a zoomable TouchImageView that fills this RelativeLayout and puts a bitmap loaded from a
 * URL into it. Both constructors call init, which creates the image view, so every other method
 * depends on it. setUrl passes the URL to the project's Glide wrapper. ImageLoadTask is a second
 * path: it downloads the stream itself on a background thread, reports progress as a percentage to
 * an optional progress bar, and shows a no-photo drawable when decoding yields nothing.
 */
package com.tencent.easyearn.poibasev2.widget.scrollgallery.touchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.easyearn.poibasev2.R;
import com.tencent.easyearn.poibasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.poibasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.poibasev2.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.InputStreamWrapper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlTouchImageView extends RelativeLayout{
    protected Context mContext;
    protected TouchImageView mImageView;
    protected ProgressBar mProgressBar;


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


    protected void init() {
	mImageView = new TouchImageView(mContext);
	RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	mImageView.setLayoutParams(params);
	this.addView(mImageView);
	mImageView.setVisibility(VISIBLE);
    }


    public void setUrl(String url) {
        GlideOptions.Builder optionsBuilder=new GlideOptions.Builder(mImageView,url);
        // The wrapper receives the image view and the URL, and this callback puts the loaded
        // bitmap into that same view.
        optionsBuilder.setCallBack(new LoadImageCallBack() {
            @Override
            public void loadImage(Bitmap staticBitmap) {
                mImageView.setImageBitmap(staticBitmap);
            }
        });
        GlideUtil.loadImage(optionsBuilder.build());
    }


    public void setScaleType(ImageView.ScaleType scaleType) {
	mImageView.setScaleType(scaleType);
    }


    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap>{

	@Override
	protected Bitmap doInBackground(String... strings) {
	    String url = strings[0];
	    Bitmap bm = null;
	    try {
		URL aURL = new URL(url);
		URLConnection conn = aURL.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		int length = conn.getContentLength();
		// The wrapper gets an 8192-byte buffer and the reported content length so it can compute
		// how much has been read; getContentLength returns -1 when the server sends no length.
		InputStreamWrapper bis = new InputStreamWrapper(is, 8192, length);
		bis.setProgressListener(new InputStreamWrapper.InputStreamProgressListener() {
		    @Override
		    public void onProgress(float progressPercent, long bytesRead, long contentLength) {
			// The fraction is scaled to whole percent and truncated, so 0.427 becomes 42;
			// publishProgress then delivers it to onProgressUpdate on the main thread.
			int p = (int)(progressPercent * 100);
			publishProgress(p);
		    }
		});
		bm = BitmapFactory.decodeStream(bis);
		bis.close();
		is.close();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return bm;
	}


	@Override
	protected void onPostExecute(Bitmap bm) {
	    if (bm == null) {
		mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		Bitmap bitmap = BitmapFactory.decodeResource(UrlTouchImageView.this.getResources(), R.drawable.poi_no_photo);
		mImageView.setImageBitmap(bitmap);
	    } else {
		mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		mImageView.setImageBitmap(bm);
	    }
	    mImageView.setVisibility(VISIBLE);
	    if (mProgressBar != null) {
		mProgressBar.setVisibility(GONE);
	    }
	}


	@Override
	protected void onProgressUpdate(Integer... values) {
	    if (mProgressBar != null) {
		mProgressBar.setProgress(values[0]);
	    }
	}

    }
}
