/*
 * Decodes a byte array held from construction with the caller's options; the returned bitmap is
 * dropped, so only what BitmapFactory writes into the options is kept.
 */
package com.tencent.easyearn.streetbasev2.widget.image.decoder;

import android.graphics.BitmapFactory;

public class ByteBitmapDecoder implements BitmapDecoder {

    private byte[] mData;

    public ByteBitmapDecoder(byte[] data) {
        mData = data;
    }

    @Override
    public void getOption(BitmapFactory.Options options) {
        BitmapFactory.decodeByteArray(mData, 0, mData.length, options);
    }
}
