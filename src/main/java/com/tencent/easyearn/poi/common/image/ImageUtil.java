/*
 * Static bitmap helpers. calculateInSampleSize turns the bounds stored in BitmapFactory.Options
 * into a power-of-two sample factor for BitmapOptimizer. makeRound crops a bitmap to a square and
 * masks it to a circle for RoundCutter.
 */
package com.tencent.easyearn.poi.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.text.DecimalFormat;

public class ImageUtil {
    /**
     * 根据期望的宽高计算inSampleSize
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        // Bounds that were not read, with outWidth or outHeight not above 0, mean no sampling; a
        // requested side of 0 or less below does the same.
        if (width <= 0 || height <= 0) {
            return inSampleSize;
        }

        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }

        // Calculate ratios of height and width to requested height and width
        final double heightRatio = (double) width / (double) reqWidth;
        final double widthRatio = (double) height / (double) reqHeight;
        // The pattern "0" rounds the smaller ratio to a whole number before parsing. For example,
        // ratios of 4.0 and 3.6 give a minimum of 3.6, which is formatted as "4".
        DecimalFormat df = new DecimalFormat("0");
        int dstWidth  = Integer.parseInt(df.format(Math.min(heightRatio, widthRatio)));

        // Choose the smallest ratio as inSampleSize value, this will guarantee a final image
        // with both dimensions larger than or equal to the requested height and width.
        while(inSampleSize * 2 <= dstWidth){
            inSampleSize *= 2;

        }

        return inSampleSize;
    }

    /**
     * 将Bitmap转成圆形
     */
    public static Bitmap makeRound(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float left = 0;
        float top = 0;
        float right = width;
        float bottom = height;
        float dstLeft = 0;
        float dstTop = 0;
        float dstRight = width;
        float dstBottom = height;
        float radius;

        // Portrait and square sources keep their top square, and landscape sources keep a
        // horizontally centred square. For example, a 300 by 200 source gives radius 100, a source
        // rect from 50 to 250 horizontally, and a 200 by 200 output.
        if (width <= height) {
            radius = width / 2;
            top = 0;
            bottom = width;
            height = width;
            dstBottom = width;
        } else {
            radius = height / 2;
            left = (width - height) / 2;
            right = width - left;
            width = height;
            dstRight = height;
        }

        // ARGB_8888 gives the output an alpha channel, so the corners outside the circle can stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right,
                (int) bottom);
        final Rect dst = new Rect((int) dstLeft, (int) dstTop,
                (int) dstRight, (int) dstBottom);
        final RectF dstF = new RectF(dst);
        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // A rounded rect whose radius is half the side is a circle. Only its alpha matters,
        // because SRC_IN then keeps bitmap pixels only where this shape is opaque.
        canvas.drawRoundRect(dstF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
}
