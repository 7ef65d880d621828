package com.tencent.easyearn.poi.common.scrollgallery.touchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.easyearn.poi.common.image.cache.LocalImageCache;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.UrlTouchImageView;

/**
 * FileTouchImageView 用于显示本地图片
 * <p>FileTouchImageView 用于显示本地图片</p>
 *
 */
public class FileTouchImageView extends UrlTouchImageView {
    /**
     * Instantiates a new by file touch image view.
     *
     * @param context
     *            the context
     */
    public FileTouchImageView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new by file touch image view.
     *
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public FileTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUrl(String url){
        // The string is a key for LocalImageCache, not a network address. Each call starts a new
        // task.
        new ImageLoadTask().execute(url);
    }

    public class ImageLoadTask extends UrlTouchImageView.ImageLoadTask {

        @Override
        protected Bitmap doInBackground(String... url) {
            // Only the first argument is used. The result is whatever the cache holds for that
            // key.
            LocalImageCache cache = LocalImageCache.getInstance();
            return cache.getBitmap(url[0]);
        }
    }
}
