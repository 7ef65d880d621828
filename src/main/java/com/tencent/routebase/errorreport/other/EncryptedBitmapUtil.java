/*
 * Decodes bitmaps stored as encrypted files. The file is read whole and decrypted by AesZlibUtil.
 * The bytes are measured with a bounds-only decode, then decoded again with a sample size chosen
 * from the requested width.
 */
package com.tencent.routebase.errorreport.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.routebase.utils.AesZlibUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class EncryptedBitmapUtil {

    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // A zero request in either dimension turns downsampling off.
        if (reqWidth == 0 || reqHeight == 0) {
            return 1;
        }
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqWidth || width > reqWidth) {
            // Both dimensions are compared with the requested width
            final int heightRatio = Math.round((float) height / (float) reqWidth);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Choose the smaller ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }



    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The decrypted bytes are kept and decoded twice, once for bounds and once for pixels.
        byte[] origin =  readFileBytes(path);
        byte[] bytes = AesZlibUtil.decrypt(origin);
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static byte[] readFileBytes(String path) {
        byte[] bytes = null;
        File file;
        FileInputStream is = null;
        try {
            file = new File(path);
            // The buffer is sized from the file length before the stream opens, and one read call
            // reads into it.
            bytes = new byte[(int) file.length()];
            is = new FileInputStream(file);
            is.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }
}
