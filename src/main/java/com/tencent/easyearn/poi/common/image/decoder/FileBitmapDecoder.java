/*
 * Decodes the file at the held path with the given options, keeping only what the decode writes
 * into options.
 */
package com.tencent.easyearn.poi.common.image.decoder;

import android.graphics.BitmapFactory;

public class FileBitmapDecoder implements BitmapDecoder{

    private String path;

    public FileBitmapDecoder(String path) {
        this.path = path;
    }

    @Override
    public void decode(BitmapFactory.Options options) {
        BitmapFactory.decodeFile(path, options);
    }
}
