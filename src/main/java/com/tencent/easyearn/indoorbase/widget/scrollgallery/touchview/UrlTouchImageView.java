/*
 * A RelativeLayout that holds one full-size TouchImageView and fills it with a bitmap fetched from
 * a URL. setUrl gives the view and URL to GlideUtil, and its callback puts the loaded bitmap on
 * the view. The inner ImageLoadTask is a second path: it downloads and decodes the URL on a
 * background thread and publishes percent progress. Back on the main thread it shows either the
 * bitmap or a placeholder. Nothing in this class assigns mProgressBar, so every progress-bar step
 * is skipped unless a subclass sets it.
 */
package com.tencent.easyearn.indoorbase.widget.scrollgallery.touchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.controller.glide.GlideOptions;
import com.tencent.easyearn.indoorbase.controller.glide.GlideUtil;
import com.tencent.easyearn.indoorbase.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.InputStreamWrapper;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.TouchImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlTouchImageView extends RelativeLayout {
    protected Context mContext;
    protected TouchImageView mImageView;
    protected ProgressBar mProgressBar;

    public UrlTouchImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UrlTouchImageView(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        init();
    }

    public TouchImageView getImageView() {
        return mImageView;
    }

    /**
     * Both constructors store mContext before calling this, because the TouchImageView is built
     * from it.
     */
    protected void init() {
        mImageView = new TouchImageView(mContext);
        LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        mImageView.setLayoutParams(params);
        this.addView(mImageView);
        mImageView.setVisibility(VISIBLE);
    }

    public void setUrl(String url) {
        final GlideOptions.Builder builder = new GlideOptions.Builder(mImageView, url);
        builder.setCallBack(new LoadImageCallBack() {
            @Override
            public void loadImage(Bitmap bitmap) {
                // Sets the bitmap directly on mImageView when Glide reports it.
                mImageView.setImageBitmap(bitmap);
            }
        });
        GlideUtil.loadImage(builder.build());
    }

    public void setScaleType(ImageView.ScaleType type) {
        mImageView.setScaleType(type);
    }

    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
        // Only the first argument is read, so execute must be given the URL first.
        String url = strings[0];
            Bitmap bm = null;
            try {
                URL aURL = new URL(url);
                URLConnection conn = aURL.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                // The content length is passed to the wrapper as the total that progress is
                // measured against.
                int length = conn.getContentLength();
                InputStreamWrapper isw = new InputStreamWrapper(is, 8192, length);
                isw.setProgressListener(new InputStreamWrapper.InputStreamProgressListener() {
                    @Override
                    public void onProgress(float progressPercentage, long current, long max) {
                        // Scales the listener's value by 100 and truncates it, so 0.425 becomes
                        // progress 42.
                        publishProgress((int) (progressPercentage * 100));
                    }
                });
                // decodeStream returns null for data it cannot decode, which onPostExecute treats
                // like a failed download.
                bm = BitmapFactory.decodeStream(isw);
                isw.close();
                is.close();
            } catch (Exception e) {
                // Any exception while connecting or reading leaves bm null, so the placeholder
                // image is shown.
                e.printStackTrace();
            }

            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap means the download or decode failed; the no_photo drawable is shown
            // instead.
            if (bitmap == null) {
                mImageView.setScaleType(ImageView.ScaleType.MATRIX);
                Bitmap bb = BitmapFactory.decodeResource(getResources(), R.drawable.no_photo);
                mImageView.setImageBitmap(bb);
            } else {
                mImageView.setScaleType(ImageView.ScaleType.MATRIX);
                mImageView.setImageBitmap(bitmap);
            }
            // Runs in both branches, so the view ends up visible and the progress bar hidden
            // whatever the outcome.
            mImageView.setVisibility(View.VISIBLE);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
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
