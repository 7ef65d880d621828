/*
 * Builds BitmapFactory.Options to decode an image at about a view's size. setBestSize records the
 * view's current size. getBestOptions asks the decoder for the image bounds, lets ImageUtil pick a
 * sample size, and applies the chosen config. Setters return this for chaining.
 */
package com.tencent.easyearn.streetbasev2.widget.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.tencent.easyearn.poibasev2.widget.image.ImageUtil;
import com.tencent.easyearn.streetbasev2.widget.image.decoder.BitmapDecoder;

/**
 * Street library copy of the image helper the other base libraries carry (same code as
 * poibasev2.widget.image.BitmapOptimizer).
 */
public class BitmapOptimizer
{
    /**
     * Both stay 0 until setBestSize is called, and stay 0 when the view has not been laid out yet.
     * Either case means no subsampling.
     */
    private int mDesiredWidth, mDesiredHeight;
    private Bitmap.Config mConfig;
    private BitmapDecoder mDecoder;

    public BitmapOptimizer setConfig (Bitmap.Config config)
    {
        this.mConfig = config;
        return this;
    }

    public BitmapOptimizer setDecoder (BitmapDecoder decoder)
    {
        this.mDecoder = decoder;
        return this;
    }


    public BitmapOptimizer setBestSize (View view)
    {
        // getWidth and getHeight read the view's laid-out size at this moment, so calling before
        // layout records zeros.
        this.mDesiredWidth = view.getWidth();
        this.mDesiredHeight = view.getHeight();
        return this;
    }


    /**
     * Returns default options unless both desired dimensions are nonzero; a decoder must be set
     * before this is called with a size set.
     */
    public BitmapFactory.Options getBestOptions ()
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (mDesiredWidth != 0 && mDesiredHeight != 0)
        {
            // Bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // sample size can be computed from the real image size.
            options.inJustDecodeBounds = true;
            // The decoder fills outWidth and outHeight in this same options object, which the
            // helper below reads.
            mDecoder.getOption(options);
            options.inJustDecodeBounds = false;
            int sampleSize = ImageUtil.findBestSampleSize(options, mDesiredWidth, mDesiredHeight);
            // Keeps inSampleSize at least 1 whatever the helper returns.
            options.inSampleSize = sampleSize > 1 ? sampleSize : 1;
        }

        // A null config leaves the platform default in place.
        if (mConfig != null)
        {
            options.inPreferredConfig = mConfig;
        }
        return options;
    }
}
