package com.tencent.easyearn.indoorbase.widget.image.decoder;

import android.graphics.BitmapFactory;

/**
 * Decoder to decode bitmap from file.
 *
 */
public class FileBitmapDecoder implements BitmapDecoder {

    /**
     * File path to load bitmap.
     */
    private String mFilePath;

    /**
     * Constructor to init file.
     *
     * @param filePath File to be decoded
     */
    public FileBitmapDecoder(String filePath) {
        mFilePath = filePath;
    }

    @Override
    public void getOption(BitmapFactory.Options optionToGet) {
        // A missing or unreadable file leaves outWidth and outHeight unset, so no sampling is
        // applied.
        BitmapFactory.decodeFile(mFilePath, optionToGet);
    }
}
