/*
 * Glide calls transform for each decoded bitmap. The bitmap is center-cropped to the target size,
 * then drawn through a bitmap shader as a rounded rectangle onto a bitmap taken from Glide's pool
 * when one is available. getId supplies the cache key, and it includes the radius.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation that crops the image to the view and rounds its corners (radius in dp).
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.tencent.easyearn.common.ui.GlideRoundTransform";
    private final float radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context);
        // Converted from dp to pixels once: 4 dp at a density of 3 gives a 12-pixel radius.
        this.radius = context.getResources().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop is given a null pool, and the output bitmap takes the size of the cropped
        // result.
        Bitmap source = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            // Creates a new bitmap when the pool has none of that size and config.
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With the shader, drawRoundRect paints the cropped image only inside the rounded shape.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Different radii give different ids, so Glide caches each rounding separately.
        return ID + radius;
    }
}
