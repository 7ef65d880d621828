package com.tencent.easyearn.indoorbase.widget.image.decoder;

import android.graphics.BitmapFactory;

/**
 * Decoder to load bitmap from byte.
 *
 */

public class ByteBitmapDecoder implements BitmapDecoder {

    /**
     * Bytes of the image.
     */
    private byte[] mData;

    /**
     * Constructor to set data.
     * @param data Bytes to be decoded as bitmap.
     */
    public ByteBitmapDecoder(byte[] data) {
        mData = data;
    }

    @Override
    public void getOption(BitmapFactory.Options optionToGet) {
        // Throws when the data is null. The options decide whether only bounds or the whole image
        // is decoded.
        BitmapFactory.decodeByteArray(mData, 0, mData.length, optionToGet);
    }
}
