package com.tencent.easyearn.indoorbase.widget.image.decoder;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Decoder to decode bitmap from resource.
 *
 */

public class ResBitmapDecoder implements BitmapDecoder {

    /**
     * Resource id to load bitmap.
     */
    private int mResourceId;

    /**
     * Context to load resource.
     */
    private Context mContext;

    /**
     * Constructor to init file and context.
     *
     * @param context Used to load resource
     * @param resourceId Resource to be decoded
     */
    public ResBitmapDecoder(Context context, int resourceId) {
        mContext = context;
        mResourceId = resourceId;
    }

    @Override
    public void getOption(BitmapFactory.Options result) {
        // Each call reads resources through the stored context, so that context must stay usable
        // while loads run.
        BitmapFactory.decodeResource(mContext.getResources(), mResourceId, result);
    }
}
