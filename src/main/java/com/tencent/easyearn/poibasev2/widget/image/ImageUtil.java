/*
 * Bitmap helpers: one picks a BitmapFactory sample size from real and wanted dimensions, and two
 * crop a bitmap to a square and mask it, as a circle or with rounded corners, into a new ARGB_8888
 * bitmap. Both masking methods clear the canvas, draw an opaque shape, then draw the source with
 * SRC_IN so that only pixels inside the shape remain.
 */
package com.tencent.easyearn.poibasev2.widget.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.text.DecimalFormat;

public class ImageUtil
{
    /**
     * Returns the largest power of two not above the rounded smaller real-to-wanted ratio, or 1 if
     * any size is not positive. For example, 4000x3000 into 1000x1000 gives ratios 4 and 3, so the
     * ratio is 3 and the loop stops at 2.
     */
    public static int findBestSampleSize (BitmapFactory.Options options, int desiredWidth, int desiredHeight)
    {
        //计算图片的实际高宽
        double realWidth = options.outWidth;
        double realHeight = options.outHeight;

        int inSampleSize = 1;
        if (realWidth > 0 && realHeight > 0 && desiredWidth > 0 && desiredHeight > 0)
        {
            //计算缩放比例
            double widthRatio = realWidth / desiredWidth;
            double heightRatio = realHeight / desiredHeight;
            double desiredRatio = Math.min(widthRatio, heightRatio);

            // DecimalFormat rounds half to even by default, so 2.5 becomes 2 and 2.6 becomes 3.
            DecimalFormat df = new DecimalFormat("0");//格式化小数
            String s = df.format(desiredRatio);//返回的是String类型
            int ratio = Integer.parseInt(s);

            while (inSampleSize * 2 <= ratio)
            {
                inSampleSize *= 2;
            }

        }

        return inSampleSize;
    }


    /**
     * 裁剪为正方形并绘制成圆形位图
     */
    public static Bitmap toRoundBitmap (Bitmap bitmap)
    {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float topCropLine;
        float bottomCropLine;
        float leftCropLine;
        float rightCropLine;
        float cropWidthAndHeight;
        float radius;
        // The side is the smaller dimension. A tall image keeps its top square, while a wide one
        // is centred, so 200x100 takes columns 50 to 150 with radius 50.
        if (width <= height)
        {
            // This is integer division, so an odd side of 101 gives radius 50.
            radius = width / 2;
            topCropLine = 0;
            bottomCropLine = 0 + width;
            leftCropLine = 0;
            rightCropLine = 0 + width;
            cropWidthAndHeight = bottomCropLine - topCropLine;
        } else
        {
            radius = height / 2;
            leftCropLine = (width - height) / 2;
            topCropLine = 0;
            bottomCropLine = 0 + height;
            rightCropLine = width - leftCropLine;
            cropWidthAndHeight = height;
        }
        Bitmap dstBitmap = Bitmap.createBitmap(
                (int) cropWidthAndHeight,
                (int) cropWidthAndHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBitmap);

        Paint paint = new Paint();
        Rect srcRect = new Rect((int) leftCropLine,
                (int) topCropLine,
                (int) rightCropLine,
                (int) bottomCropLine);
        Rect dstRect = new Rect(0,
                0,
                (int) cropWidthAndHeight,
                (int) cropWidthAndHeight);
        RectF dstRectF = new RectF(dstRect);
        paint.setAntiAlias(true);

        int color = 0xff424242;
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // A corner radius of half the side makes the rounded rectangle a circle; only the paint's
        // alpha matters, as SRC_IN replaces its colour.
        canvas.drawRoundRect(dstRectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // srcRect is scaled into dstRect, and the area outside the shape keeps the transparent
        // clear.
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);

        return dstBitmap;
    }


    /**
     * 居中裁剪为正方形并绘制圆角
     */
    public static Bitmap toSquareRoundCornerBitmap (Bitmap sourceBitmap, int rx)
    {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();

        float topCropLine = 0;
        float bottomCropLine = 0;
        float leftCropLine = 0;
        float rightCropLine = 0;
        float cropWidthAndHeight;
        if (w <= h)
        {
            // Centres the crop; with an odd difference the source rect is one pixel longer than
            // the target, so 100x161 takes rows 30 to 131 and scales them into 100.
            topCropLine = (h - w) / 2;
            bottomCropLine = h - topCropLine;
            leftCropLine = 0;
            rightCropLine = w;
            cropWidthAndHeight = w;
        } else
        {
            leftCropLine = (w - h) / 2;
            topCropLine = 0;
            bottomCropLine = h;
            rightCropLine = w - leftCropLine;
            cropWidthAndHeight = h;
        }
        Bitmap dstBitmap = Bitmap.createBitmap(
                (int) cropWidthAndHeight,
                (int) cropWidthAndHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBitmap);

        Paint paint = new Paint();
        Rect srcRect = new Rect((int) leftCropLine,
                (int) topCropLine,
                (int) rightCropLine,
                (int) bottomCropLine);
        Rect dstRect = new Rect(0, 0, (int) cropWidthAndHeight, (int) cropWidthAndHeight);
        RectF dstRectF = new RectF(dstRect);
        paint.setAntiAlias(true);

        int color = 0xff424242;
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // rx serves as both the horizontal and vertical corner radius; 0 gives square corners.
        canvas.drawRoundRect(dstRectF, rx, rx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, srcRect, dstRect, paint);

        return dstBitmap;
    }


}
