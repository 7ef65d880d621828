/*
 * Reads an encrypted image file, decrypts it with the AES/zlib helper, and decodes it into a
 * Bitmap downsampled toward a requested size. Decoding runs twice over the same decrypted bytes:
 * first a bounds-only pass that reads the dimensions, then a full pass using the computed sample
 * size.
 */
package com.tencent.easyearn.districtsdkV2.ui.collect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.routebase.utils.AesZlibUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class EncryptedBitmapUtil {
    public static Bitmap decryptDecodeBitmap(String fileName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass allocates no pixels; it only fills outWidth and outHeight, which
        // computeScale reads.
        options.inJustDecodeBounds = true;

        byte[] bs = AesZlibUtil.aesDecryptHead(readBytesFromFile(fileName));
        BitmapFactory.decodeByteArray(bs, 0, bs.length, options);
        options.inSampleSize = computeScale(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bs, 0, bs.length, options);
    }

    private static byte[] readBytesFromFile(String fileName) {

        FileInputStream in = null;
        byte[] data = null;
        try {
            File file = new File(fileName);
            // The buffer is sized from File.length() cast to int, so the whole file is held in
            // memory before decryption.
            data = new byte[(int) file.length()];
            in = new FileInputStream(file);
            in.read(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    // Sample size is the smaller of the width and height ratios; 0 for either requested size disables scaling.
    private static int computeScale(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int inSampleSize=1;

        if (reqWidth==0||reqHeight==0) {
            return inSampleSize;
        }

        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;

        if (bitmapWidth > reqWidth || bitmapHeight > reqHeight) {
            // For example, a 4000x3000 image with a 1000x1000 request gives widthScale 4 and
            // heightScale 3, so the sample size is 3; an image within the request in both
            // dimensions keeps 1.
            int widthScale = Math.round((bitmapWidth / (float)reqWidth));
            int heightScale = Math.round((bitmapHeight / (float)reqHeight));
            inSampleSize = widthScale < heightScale ? widthScale : heightScale;
        }
        return inSampleSize;
    }
}
