/*
 * Decodes the image file at a path into the given options, letting BitmapOptimizer read its bounds
 * before the full decode.
 */
package com.tencent.easyearn.poibasev2.widget.image.decoder;

import android.graphics.BitmapFactory;

public class FileBitmapDecoder implements BitmapDecoder
{
    private String mFilePath;

    public FileBitmapDecoder (String filePath)
    {
        this.mFilePath = filePath;
    }

    @Override
    public void getOption (BitmapFactory.Options options)
    {
        BitmapFactory.decodeFile(mFilePath, options);
    }
}
