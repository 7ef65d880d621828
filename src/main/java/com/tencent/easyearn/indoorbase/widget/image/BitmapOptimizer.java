package com.tencent.easyearn.indoorbase.widget.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.tencent.easyearn.indoorbase.widget.image.decoder.BitmapDecoder;

/**
 * Bitmap options optimizer.
 *
 */

public class BitmapOptimizer {

    /**
     * Config of bitmap to set.
     */
    private Bitmap.Config mConfig;

    /**
     * Decoder to decode bitmap.
     */
    private BitmapDecoder mDecoder;

    /**
     * Size the image wanted to loaded.
     */
    private int mDesiredWidth;
    private int mDesiredHeight;

    /**
     * Set bitmap config.
     *
     * @param config BitmapConfig
     *
     * @return this instance;
     */
    public BitmapOptimizer setConfig(Bitmap.Config config) {
        mConfig = config;
        return this;
    }

    /**
     * Set bitmap decoder.
     *
     * @param decoder Decoder
     *
     * @return this instance
     */
    public BitmapOptimizer setDecoder(BitmapDecoder decoder) {
        mDecoder = decoder;
        return this;
    }

    /**
     * Set the size the image wanted to loaded.
     *
     * @param targetView view The view size the bitmap to set
     *
     * @return this instance
     */
    public BitmapOptimizer setBestSize(View targetView) {
        mDesiredWidth = targetView.getWidth();
        mDesiredHeight = targetView.getHeight();
        return this;
    }
    /**
     * Get the best option of bitmap.
     *
     * @return The best option with given config.
     */
    public BitmapFactory.Options getBestOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // set best size.
        if (mDesiredWidth != 0 && mDesiredHeight != 0) {
            // With inJustDecodeBounds set, the decoder fills only outWidth and outHeight and
            // returns no pixels, so the size is known before any memory is spent on the image.
            options.inJustDecodeBounds = true;
            // Requires setDecoder to have been called first; a null decoder throws here once both
            // desired sizes are non-zero.
            mDecoder.getOption(options);
            // Cleared again so the caller's real decode with these options returns a bitmap
            // instead of only bounds.
            options.inJustDecodeBounds = false;
            int bestSampleSize =
                    ImageUtil.findBestSampleSize(options, mDesiredWidth, mDesiredHeight);
            // Clamped to at least 1, so a view size of zero or a small image never asks for an
            // inSampleSize below 1.
            options.inSampleSize = bestSampleSize > 1 ? bestSampleSize : 1;
        }

        // set best config.
        if (mConfig != null) {
            options.inPreferredConfig = mConfig;
        }
        return options;
    }
}
