/*
 * Stand-in for jp.wasabeef.glide.transformations.CropSquareTransformation of glide-transformations'
 * Glide 3 line (not served by the registry). Written from this tree's callers and Glide 3's
 * Transformation/BitmapPool: cuts the largest centred square out of the picture.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CropSquareTransformation extends BitmapTransformation {

    public CropSquareTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = pool.get(size, size, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, config);
        }
        new Canvas(bitmap).drawBitmap(source, -(source.getWidth() - size) / 2f,
                -(source.getHeight() - size) / 2f, null);
        return bitmap;
    }

    @Override
    public String getId() {
        return "CropSquareTransformation()";
    }
}
