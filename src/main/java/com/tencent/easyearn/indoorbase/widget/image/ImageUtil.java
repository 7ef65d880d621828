/*
 * Static helpers for bitmaps: one picks a power-of-two decode sample size from an image's bounds
 * and a target size, and two crop a bitmap to a square and mask it into a circle or a rounded
 * square. Both masking methods paint an opaque rounded shape on a transparent ARGB_8888 canvas.
 * They then draw the source through SRC_IN, so only pixels inside the shape survive.
 */
package com.tencent.easyearn.indoorbase.widget.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.text.DecimalFormat;

/**
 * Utils to handle image.
 *
 */

public class ImageUtil {

    /**
     * Find best sample size of option to load input image.
     *
     * @param options       The options to decode bitmap
     * @param desiredWidth  Desired width of bitmap to be showed
     * @param desiredHeight Desired height of bitmap to be showed
     */
    public static int findBestSampleSize(BitmapFactory.Options options, int desiredWidth,
            int desiredHeight) {
        // Any non-positive bound or target size leaves the sample size at 1.
        int sampleSize = 1;
        if (options.outWidth > 0
                && options.outHeight > 0
                && desiredWidth > 0
                && desiredHeight > 0) {
            double widthPercent = options.outWidth / (double) desiredWidth;
            double heightPercent = options.outHeight / (double) desiredHeight;
            // The smaller of the two ratios is used, so the axis closest to its target limits how
            // far the image shrinks.
            double maxPercent = Math.min(widthPercent, heightPercent);
            // DecimalFormat "0" rounds the ratio to a whole number (half-even), so 3.6 becomes 4
            // and 2.5 becomes 2.
            String maxExponentString = new DecimalFormat("0").format(maxPercent);
            int maxExponent = Integer.parseInt(maxExponentString);
            // Doubles up to the largest power of two not above the rounded ratio; 4000x3000 into
            // 1000x1000 gives ratios 4 and 3, rounded 3, so the sample size is 2.
            while (sampleSize * 2 <= maxExponent) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    /**
     * 将一帧Bitmap剪切成圆形Bitmap
     *
     * @param bitmap 需要剪切的图片
     * @return 剪切后的图片
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // A portrait or square image keeps its top square, rows 0 to width, and the output side
        // and circle radius come from the width.
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // A landscape image is centred: for 300x200, clip is 50, the source is columns 50 to
            // 250 and the output is 200x200 with radius 100.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectFDst = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears the canvas to fully transparent so everything outside the circle stays empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // A radius of half the side turns the rounded rectangle into a circle; only its alpha
        // matters as a mask.
        canvas.drawRoundRect(rectFDst, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask drawn before already has alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 将一帧Bitmap剪切成圆角正方形Bitmap
     *
     * @param bitmap 需要剪切的图片
     * @param radiusPx 圆角半径
     * @return 剪切后的图片
     */
    public static Bitmap toSquareRoundCornerBitmap(Bitmap bitmap, int radiusPx) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float top = 0;
        float left = 0;
        float right = width;
        float bottom = height;

        float roundPx = radiusPx;
        // Unlike toRoundBitmap, both orientations are centred: 200x300 gives top 50, bottom 250
        // and a 200x200 output.
        if(width <= height) {
            top = (height - width) / 2;
            bottom = height - top;
            height = width;
        }
        else {
            left = (width - height) / 2;
            right = width - left;
            width = height;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect(0, 0, width, height);
        final RectF rectFDst = new RectF(dst);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // Masks with a rounded square whose corners use radiusPx in output pixels, then SRC_IN
        // keeps the cropped source inside it.
        canvas.drawRoundRect(rectFDst, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
}
