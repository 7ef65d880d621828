/*
 * Decodes an in-memory byte array into the given options; the array must be non-null, since its
 * length is read.
 */
package com.tencent.easyearn.poibasev2.widget.image.decoder;

import android.graphics.BitmapFactory;

public class ByteBitmapDecoder implements BitmapDecoder
{
    private byte[] mData;

    public ByteBitmapDecoder (byte[] data)
    {
        this.mData = data;
    }

    @Override
    public void getOption (BitmapFactory.Options options)
    {
        BitmapFactory.decodeByteArray(mData, 0, mData.length, options);
    }
}
