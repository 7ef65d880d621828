/*
 * Reads image files fully into memory and hands the bytes to ImageUtil, either to decode a
 * size-bounded Bitmap or to measure the image. loadEncryptBitmapIntoIv works out the target
 * dimensions from the ImageView on the caller's thread, then decodes through IOThreader and passes
 * the result to the view in postRun. The size helpers fall back from the view's measured size to
 * its layout params, then to its private max-size field read by reflection, then to the caller's
 * bound, and finally to the screen size. cropBitmap cuts a centred region out of a bitmap.
 */
package com.tencent.easyearn.camera.util;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.easyearn.common.util.IOThreader;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.routebase.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Describe：文件byte数组转bitmap工具类
 */
public class FileBitmapUtil {
    /**
     * 从文件中加载缩小的图片
     */
    public static Bitmap loadEncryptBitmapFromPath(String path) {
        // Default decode bounds of 1280 by 720.
        return loadEncryptBitmapFromPath(path, 1280, 720);
    }

    /**
     * Throws IllegalStateException when the path does not exist rather than returning null. The
     * whole file is read into memory before decoding.
     */
    public static Bitmap loadEncryptBitmapFromPath(String path, int maxWidth, int maxHeight) {
        File file = new File(path);
        if (!file.exists()) {
            throw new IllegalStateException("目标文件不存在：" + file);
        }
        return ImageUtil.decryptDecodeBitmap(readFile(file), maxWidth, maxHeight);
    }

    public static Size getBitmapSize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            throw new IllegalStateException("目标文件不存在：" + file);
        }
        return ImageUtil.getBitmapSize(readFile(file));
    }

    public static void loadEncryptBitmapIntoIv(final String path, final ImageView imageView) {
        // Bounds of -1 mean no caller limit, so the size comes from the view or from the screen.
        loadEncryptBitmapIntoIv(path, imageView, -1, -1);
    }

    public static void loadEncryptBitmapIntoIv(final String path, final ImageView imageView, int maxWidth, int maxHeight) {
        // The sizes are computed here, before posting, because doing so queries the view; the
        // background task uses only the captured ints.
        final int targetWidth = getExpectWidth(imageView, maxWidth);
        final int targetHeight = getExpectHeight(imageView, maxHeight);
        IOThreader.post(new IOThreader.IORunnable<Bitmap>() {

            @Override
            protected Bitmap run() {
                // Any failure, including the missing-file exception, is printed and becomes a null
                // result.
                try {
                    return FileBitmapUtil.loadEncryptBitmapFromPath(path, targetWidth, targetHeight);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void postRun(Bitmap bitmap) {
                // Receives run()'s result as is, so a failed load sets a null bitmap and clears
                // the image.
                imageView.setImageBitmap(bitmap);
            }

        });
    }

    /**
     * Returns false only when the input is missing. Otherwise it writes the bytes read from path
     * unchanged to out and returns the result of Utils.writeToFile.
     */
    public static boolean decryptFile(String path, String out) {
        File inputFile = new File(path);
        if (!inputFile.exists()) {
            return false;
        }
        byte[] bytes = readFile(inputFile);
        return Utils.writeToFile(new File(out), bytes);
    }

    /**
     * 按照预设的宽高，截取中心部分的图片
     */
    public static Bitmap cropBitmap(Bitmap source, int maxWidth, int maxHeight) {
        int w = source.getWidth();
        int h = source.getHeight();

        // Clamps the region to the source so createBitmap stays in bounds; both sizes must still
        // be positive. For example, 1920x1080 cropped to 1280x720 gives offsets (320, 180), while
        // a requested 4000x720 clamps the width to 1920 with an x offset of 0.
        if (maxWidth > w) maxWidth = w;
        if (maxHeight > h) maxHeight = h;

        return Bitmap.createBitmap(source, (w - maxWidth) / 2, (h - maxHeight) / 2, maxWidth, maxHeight, null, false);
    }

    /**
     * Returns null for anything that is not a regular file, or on an IOException. A directory
     * passes the callers' exists() check but ends here.
     */
    private static byte[] readFile(File file) {
        if (file.isFile()) {
            try (InputStream inputStream = new FileInputStream(file)) {
                byte[] buff = new byte[1024];
                int readBytes;

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies the file in 1 KB chunks until read() reports the end of the stream with
                // -1.
                while ((readBytes = inputStream.read(buff)) != -1) {
                    baos.write(buff, 0, readBytes);
                }
                return baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("文件不存在！");
        }
        return null;
    }

    private static int getExpectHeight(ImageView imageView, int maxHeight) {
        if (imageView == null) {
            return 0;
        }
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int expectHeight = 0;
        // A wrap_content view skips its measured height.
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            expectHeight = imageView.getHeight();
        }
        // Before layout the measured height is 0, so the fixed layout height is tried next.
        // MATCH_PARENT and WRAP_CONTENT are negative and fall through.
        if (expectHeight <= 0 && params != null) {
            expectHeight = params.height;
        }
        if (expectHeight <= 0) {
            expectHeight = getImageViewFieldValue(imageView, "mMaxHeight");
        }
        // Any positive value found on the view overrides the caller's maxHeight. For example, an
        // unmeasured MATCH_PARENT view with the max field unset and a caller value of -1 ends at
        // the screen height.
        if (expectHeight > 0) {
            maxHeight = expectHeight;
        }
        if (maxHeight <= 0) {
            DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
            maxHeight = displayMetrics.heightPixels;
        }
        return maxHeight;
    }

    /**
     * Uses the same fallback chain as getExpectHeight, applied to the width, mMaxWidth and the
     * screen width.
     */
    private static int getExpectWidth(ImageView imageView, int maxWidth) {
        if (imageView == null) {
            return 0;
        }
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int expectWidth = 0;
        if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            expectWidth = imageView.getWidth();
        }
        if (expectWidth <= 0 && params != null) {
            expectWidth = params.width;
        }
        if (expectWidth <= 0) {
            expectWidth = getImageViewFieldValue(imageView, "mMaxWidth");
        }
        if (expectWidth > 0) {
            maxWidth = expectWidth;
        }
        if (maxWidth <= 0) {
            DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
            maxWidth = displayMetrics.widthPixels;
        }
        return maxWidth;
    }

    /**
     * Reads a private ImageView int field by reflection. Any exception, such as the field not
     * existing, yields 0, and non-positive values or Integer.MAX_VALUE count as unset.
     */
    private static int getImageViewFieldValue(ImageView imageView, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = field.getInt(imageView);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
