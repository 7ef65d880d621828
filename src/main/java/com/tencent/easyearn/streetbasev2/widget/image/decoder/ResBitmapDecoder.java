/*
 * Decodes a resource id through the held Context's resources with the caller's options; the
 * returned bitmap is dropped, so only what BitmapFactory writes into the options is kept, and the
 * Context stays referenced as long as this decoder lives.
 */
package com.tencent.easyearn.streetbasev2.widget.image.decoder;

import android.content.Context;
import android.graphics.BitmapFactory;

public class ResBitmapDecoder implements BitmapDecoder {

    private Context mContext;
    private int mResourceId;

    public ResBitmapDecoder(Context context, int resId) {
        mContext = context;
        mResourceId = resId;
    }

    @Override
    public void getOption(BitmapFactory.Options options) {
        BitmapFactory.decodeResource(mContext.getResources(), mResourceId, options);
    }
}
