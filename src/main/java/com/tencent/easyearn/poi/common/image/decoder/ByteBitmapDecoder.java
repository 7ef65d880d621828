/*
 * Decodes the whole held byte array with the given options. The returned bitmap is dropped, so
 * only what the decode writes into options is kept.
 */
package com.tencent.easyearn.poi.common.image.decoder;

import android.graphics.BitmapFactory;

public class ByteBitmapDecoder implements BitmapDecoder{

    private byte[] data;

    public ByteBitmapDecoder(byte[] data) {
        this.data = data;
    }

    @Override
    public void decode(BitmapFactory.Options options) {
        BitmapFactory.decodeByteArray(data, 0, data.length,options);
    }
}
