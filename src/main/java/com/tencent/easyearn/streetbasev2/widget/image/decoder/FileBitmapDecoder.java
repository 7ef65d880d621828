/*
 * Decodes the file at a path held from construction with the caller's options; the returned bitmap
 * is dropped, so only what BitmapFactory writes into the options is kept.
 */
package com.tencent.easyearn.streetbasev2.widget.image.decoder;

import android.graphics.BitmapFactory;

public class FileBitmapDecoder implements BitmapDecoder {

    private String mFilePath;

    public FileBitmapDecoder(String filePath) {
        mFilePath = filePath;
    }

    @Override
    public void getOption(BitmapFactory.Options options) {
        BitmapFactory.decodeFile(mFilePath, options);
    }
}
