/*
 * Static helpers for captured photos: decoding bytes that may be header-encrypted, reading their
 * size, rotating a bitmap and writing it as JPEG. Decoding and size reading use the same
 * plain-or-encrypted check and the same bounds-first decode. sampleSize picks the power-of-two
 * step for the pixel decode.
 */
package com.tencent.routebase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 采集照片的解码、旋转与压缩保存。
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * 解码照片字节：明文图片直接解码，文件头加密的先解密（见 {@link AesZlibUtil#aesDecryptHead(byte[])}）。
     * 按 reqWidth x reqHeight 取 2 的幂采样，宽高不分横竖。失败时返回 null。
     */
    public static Bitmap decryptDecodeBitmap(byte[] data, int reqWidth, int reqHeight) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Only the JPEG and PNG signatures count as plain here, so every other format is also
        // passed through aesDecryptHead.
        byte[] bytes = isPlainImage(data) ? data : AesZlibUtil.aesDecryptHead(data);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // If the bounds could not be read, outWidth and outHeight are -1 and sampleSize returns 1.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * 照片字节（明文或文件头加密）的宽高，只读文件头不解码像素；无法识别时宽高为 0。
     */
    public static android.util.Size getBitmapSize(byte[] data) {
        if (data == null || data.length == 0) {
            return new android.util.Size(0, 0);
        }
        byte[] bytes = isPlainImage(data) ? data : AesZlibUtil.aesDecryptHead(data);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Clamps the -1 that BitmapFactory reports for unreadable input to 0.
        return new android.util.Size(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    /**
     * 顺时针旋转 angle 度，角度为 0 时原样返回；旋转后原图被回收。
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // angle % 360 is 0 for every multiple of 360, negative ones included, so those angles
        // return the input without copying it.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the same instance, which must stay alive. Otherwise the source
        // is recycled, and the caller must use only the returned bitmap.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 以 JPEG（quality 0~100）写入文件，需要时创建目录。
     *
     * @return 是否成功
     */
    public static boolean compressBmpToFile(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            // The result of mkdirs is not checked. If the directory is still missing, opening the
            // stream throws and the method returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Overwrites any existing file. The return value is compress's own success flag, and a
            // stream error returns false instead.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                    // 已写完
                }
            }
        }
    }

    static boolean isPlainImage(byte[] b) {
        if (b.length >= 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8 && (b[2] & 0xff) == 0xFF) {
            return true;
        }
        return b.length >= 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        if (width <= 0 || height <= 0 || reqWidth <= 0 || reqHeight <= 0) {
            return 1;
        }
        int imageLong = Math.max(width, height);
        int imageShort = Math.min(width, height);
        int reqLong = Math.max(reqWidth, reqHeight);
        int reqShort = Math.min(reqWidth, reqHeight);
        int sample = 1;
        // Compares long side with long side and short side with short side, so orientation does
        // not matter. 4000x3000 or 3000x4000 with a 1280x720 request both give sample 2
        // (2000x1500), because sample 4 would cut the long side to 1000, below 1280.
        while (imageLong / (sample * 2) >= reqLong && imageShort / (sample * 2) >= reqShort) {
            sample *= 2;
        }
        return sample;
    }
}
