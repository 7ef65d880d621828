package com.tencent.easyearn.poi.common.scrollgallery.touchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A gallery page: a TouchImageView filled from a picture URL, loaded in the background
 * (ImageLoadTask; subclasses load from elsewhere through loadBitmap).
 */
public class UrlTouchImageView extends RelativeLayout {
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
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(params);
        addView(mImageView);
        mProgressBar = new ProgressBar(mContext);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(CENTER_IN_PARENT);
        mProgressBar.setLayoutParams(barParams);
        addView(mProgressBar);
    }

    public void setUrl(String url) {
        new ImageLoadTask().execute(url);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }

    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

        /** Reads the picture; null when it can't be had. */
        protected Bitmap loadBitmap(String... url) {
            try {
                URLConnection conn = new URL(url[0]).openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bm = BitmapFactory.decodeStream(is);
                is.close();
                return bm;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected Bitmap doInBackground(String... url) {
            return loadBitmap(url);
        }

        @Override
        protected void onPostExecute(Bitmap bm) {
            mImageView.setScaleType(ImageView.ScaleType.MATRIX);
            if (bm != null) {
                mImageView.setImageBitmap(bm);
            }
            mProgressBar.setVisibility(GONE);
        }
    }
}
