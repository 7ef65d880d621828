/*
 * Blurs a bitmap off the UI thread and sets the result on an ImageView when done. doInBackground
 * runs two box-blur passes over a copy of the pixels. onPostExecute runs on the UI thread and
 * shows the new bitmap only if the view can still be reached. The source bitmap is only read,
 * never changed or recycled.
 */
package com.tencent.easyearn.common.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Blurs a bitmap in the background and shows the result in an image view (the blurred avatar
 * behind the profile header).
 */
public class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
    /**
     * With a radius of 8, each pixel averages a window of up to 17 pixels in each pass.
     */
    private static final int RADIUS = 8;

    /**
     * The view is held weakly so a pending task does not keep it alive; if the view has been
     * collected, the result is dropped.
     */
    private final WeakReference<ImageView> target;

    public BlurTask(ImageView target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        if (bitmaps == null || bitmaps.length == 0 || bitmaps[0] == null) {
            return null;
        }
        return blur(bitmaps[0], RADIUS);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = target.get();
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /** Two passes of a box blur (horizontal then vertical) of the given radius. */
    private static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        // The pixels come out as unpremultiplied ARGB ints, one per pixel, row after row with a
        // stride of w.
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Blurring the rows and then the columns of that result gives a two-dimensional box blur.
        // The second pass writes back into pixels, so only two arrays are needed.
        boxPass(pixels, tmp, w, h, radius, true);
        boxPass(tmp, pixels, w, h, radius, false);
        // The result is always ARGB_8888, whatever config the source had.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int outer = horizontal ? h : w;
        int inner = horizontal ? w : h;
        for (int o = 0; o < outer; o++) {
            for (int i = 0; i < inner; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                // Near an edge the window is cut off rather than padded. At i = 0 with r = 8 it
                // covers indices 0 to 8, so n is 9 and edge pixels average fewer neighbours.
                for (int k = Math.max(0, i - r); k <= Math.min(inner - 1, i + r); k++) {
                    int p = horizontal ? in[o * w + k] : in[k * w + o];
                    // The unsigned shift keeps alpha in the range 0 to 255; the other channels are
                    // masked after a signed shift.
                    a += (p >>> 24);
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each channel, alpha included, is averaged on its own and packed back in ARGB
                // order.
                int value = (int) ((a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n));
                if (horizontal) {
                    out[o * w + i] = value;
                } else {
                    out[i * w + o] = value;
                }
            }
        }
    }
}
