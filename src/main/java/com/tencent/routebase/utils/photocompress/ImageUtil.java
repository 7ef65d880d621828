/*
 * Turns a photo's EXIF orientation into a clockwise angle, rotates a bitmap by such an angle, and
 * loads a photo file off the main thread before showing it in an ImageView. The first two are
 * independent helpers that callers chain: the angle from readExifRotation is the input
 * rotateBitmap expects. The worker executor and the main-thread handler are static, so every
 * showImageAsync call shares them.
 */
package com.tencent.routebase.utils.photocompress;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.tencent.routebase.component.image_view.NativeImageLoader;

import org.apache.commons.imaging.ImageReadException;
import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;
import org.apache.commons.imaging.formats.tiff.constants.TiffTagConstants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 照片方向与显示。
 */
public class ImageUtil {

    /**
     * A single worker thread runs loads one at a time, in the order they were queued.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageUtil() {
    }

    /**
     * EXIF 方向标签对应的顺时针旋转角度：3 → 180，6 → 90，8 → 270，其余（含没有 EXIF）为 0。
     */
    public static int readExifRotation(TiffImageMetadata exif) {
        if (exif == null) {
            return 0;
        }
        try {
            Object value = exif.getFieldValue(TiffTagConstants.TIFF_TAG_ORIENTATION);
            // A missing tag or a value of another type gives 0 instead of a cast failure. Any
            // value other than 3, 6 or 8, including 1, also falls to the default 0.
            if (!(value instanceof Number)) {
                return 0;
            }
            switch (((Number) value).intValue()) {
                case 3:
                    return 180;
                case 6:
                    return 90;
                case 8:
                    return 270;
                default:
                    return 0;
            }
        } catch (ImageReadException e) {
            // A metadata read error is treated the same as a photo with no orientation.
            return 0;
        }
    }

    /**
     * 顺时针旋转 degrees 度；为 0 时原样返回，否则返回新图并回收原图。
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        // Any multiple of 360, such as 0, 360 or -360, returns the very same object, so the
        // caller's bitmap stays usable in that case.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Example: 90 degrees on a 400x300 bitmap yields a 300x400 one. The true flag turns on
        // pixel filtering during the transform.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when a distinct bitmap came back. After a real rotation,
        // callers must use the return value and never the bitmap they passed in.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 在后台读取（需要时解密）照片，在主线程显示到 imageView。路径为空或读取失败时不改变 imageView。
     */
    public static void showImageAsync(ImageView imageView, final String path) {
        if (imageView == null || path == null || path.length() == 0) {
            return;
        }
        // Held weakly so that a queued or running load does not keep the view alive.
        final WeakReference<ImageView> ref = new WeakReference<>(imageView);
        // The tag records the newest path asked for on this view. A result for an older path is
        // dropped by the check on the main thread, so a reused view never shows a stale photo.
        // This method therefore takes over the view's tag.
        imageView.setTag(path);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = NativeImageLoader.aesDecryptForFile(new File(path));
                // A failed read posts nothing, and the view keeps whatever it showed before.
                if (bitmap == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageView view = ref.get();
                        if (view != null && path.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
