/*
 * Static helpers for preparing photos: they shrink a bitmap until its JPEG encoding fits a byte
 * budget, read a file's EXIF rotation, turn a bitmap by an angle, and decode resources at a
 * reduced sample size. The rotation pair is meant to work together, with readPictureDegree's
 * result passed to rotaingImageView. readDegree and rotateBitmap are plain aliases of those two
 * methods.
 */
package com.tencent.easyearn.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;

/**
 * Shrinking and rotating of photos.
 */
public final class BitmapCompressor {
    /** Share thumbnails must stay under this size (the WeChat limit). */
    private static final int MAX_BYTES = 32 * 1024;

    private BitmapCompressor() {
    }

    /**
     * Scales the bitmap down (halving) until its JPEG form fits in 32 KB; returns the scaled
     * bitmap (the input itself when it already fits).
     */
    public static Bitmap compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        // Each round encodes the whole bitmap at quality 85 to measure it. The 16-pixel floor also
        // ends the loop, so a bitmap still too big at that size is returned anyway. For example,
        // 1024x768 halves to 512x384, 256x192 and onward, down to 16x12 at most.
        while (jpegSize(current) > MAX_BYTES && current.getWidth() > 16 && current.getHeight() > 16) {
            Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            // The input is never recycled because it belongs to the caller; only the intermediate
            // copies made here are freed.
            if (current != bitmap) {
                current.recycle();
            }
            current = smaller;
        }
        // When the input already fits, this is the same object, so the caller must not recycle the
        // input while still using the result.
        return current;
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.size();
    }

    /** The rotation (0, 90, 180 or 270) recorded in a photo's EXIF orientation. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall to the default case and count as 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // An unreadable file gives 0, the same as a file with no orientation tag.
            return 0;
        }
    }

    public static int readDegree(String path) {
        return readPictureDegree(path);
    }

    /** The bitmap turned clockwise by the given angle; the input itself for 0. */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Any multiple of 360, negative ones included, returns the very same bitmap. Any other
        // angle returns a new bitmap and leaves the input for the caller to recycle.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // For 90 and 270 the result's width and height are swapped. Filtering smooths the edges
        // for angles that are not multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        return rotaingImageView(angle, bitmap);
    }

    /**
     * Decodes a drawable resource at the largest power-of-two reduction that still covers
     * reqWidth x reqHeight, so big pictures are not decoded at full size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /** The largest power of two that keeps both sides at or above the requested size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // A zero or negative requested side, or a picture already within the request, keeps 1,
        // which means a full-size decode.
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: a 4000x3000 picture with a 1000x750 request has halves of 2000x1500. The
            // size goes from 1 to 2 to 4; then 1500/4 = 375 is below 750, so the loop stops and
            // the decode comes out at 1000x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
