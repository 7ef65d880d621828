/*
 * Decodes an image resource, looked up by id through the context's resources, into the given
 * options. The context is held for as long as the decoder lives and is used each time getOption
 * runs.
 */
package com.tencent.easyearn.poibasev2.widget.image.decoder;

import android.content.Context;
import android.graphics.BitmapFactory;

public class ResBitmapDecoder implements BitmapDecoder
{
    private Context mContext;
    private int mResourceId;

    public ResBitmapDecoder (Context context, int resourceId)
    {
        this.mContext = context;
        this.mResourceId = resourceId;
    }

    @Override
    public void getOption (BitmapFactory.Options options)
    {
        BitmapFactory.decodeResource(mContext.getResources(), mResourceId, options);
    }
}
