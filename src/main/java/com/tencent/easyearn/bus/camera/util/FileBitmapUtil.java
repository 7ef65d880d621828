/*
 * Helpers for encrypted picture files: reading a file whole into memory, decrypting and decoding
 * it to a Bitmap at a target size, and writing decrypted or plain copies to another path.
 * loadEncryptBitmapIntoIv works out a target size from the ImageView (laid-out size, layout
 * params, reflected max size, then the caller's hint, then the screen), runs the read and decode
 * in IOThreader's run, and sets the result on the view in postRun. cropBitmap stands apart and
 * cuts a centered region out of an existing Bitmap.
 */
package com.tencent.easyearn.bus.camera.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.easyearn.common.util.IOThreader;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.routebase.utils.AesZlibUtil;
import com.tencent.routebase.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class FileBitmapUtil {

    public static Bitmap loadEncryptBitmapFromPath(String filePath) {
        // 1280 by 720 is the decode target when no size is given.
        return loadEncryptBitmapFromPath(filePath, 1280, 720);
    }

    public static Bitmap loadEncryptBitmapFromPath(String filePath, int width, int height) {
        File file = new File(filePath);
        // Throws instead of returning null; the async loader below catches this and ends with a
        // null bitmap.
        if (!file.exists()) {
            throw new IllegalStateException("目标文件不存在：" + file);
        }
        // readFile yields null for a path that is not a regular file or on a read error, and that
        // null is passed straight on.
        byte[] encryptedBytes = readFile(file);
        return ImageUtil.decryptDecodeBitmap(encryptedBytes, width, height);
    }

    public static void loadEncryptBitmapIntoIv(final String path, final ImageView imageView) {
        // With -1 as the hint, the target size comes from the view, or from the screen if the view
        // gives nothing.
        loadEncryptBitmapIntoIv(path, imageView, -1, -1);
    }

    public static void loadEncryptBitmapIntoIv(final String path, final ImageView imageView, int width, int height) {
        // Both sizes are resolved on the calling thread before posting, since they read the view's
        // layout state.
        final int targetWidth = getExpectWidth(imageView, width);
        final int targetHeight = getExpectHeight(imageView, height);
        IOThreader.post(new IOThreader.IORunnable<Bitmap>() {
            @Override
            protected Bitmap run() {
                try {
                    return loadEncryptBitmapFromPath(path, targetWidth, targetHeight);
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void postRun(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    public static boolean decryptFile(String encryptFilePath, String decryptFilePath) {
        File file = new File(encryptFilePath);
        if (!file.exists()) {
            return false;
        }
        byte[] data = readFile(file);
        // Decrypts the head of the buffer in place, so the same array is then written out.
        AesZlibUtil.aesDecryptHeadInPlace(data);
        return Utils.writeToFile(new File(decryptFilePath), data);
    }

    /**
     * 将文件内容原样写入目标文件
     */
    public static boolean modifyFile(String decryptFilePath, String modifyFilePath) {
        File file = new File(decryptFilePath);
        // A missing source returns false before anything is read or written.
        if (!file.exists()) {
            return false;
        }
        byte[] data = readFile(file);
        return Utils.writeToFile(new File(modifyFilePath), data);
    }

    /**
     * 图像裁剪
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int cropWidth, int cropHeight) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        // The crop size is clamped to the bitmap, then centered: e.g. a 1280x720 bitmap cropped to
        // 800x800 gives 800x720 taken from x=240, y=0.
        cropWidth = cropWidth > w ? w : cropWidth;
        cropHeight = cropHeight > h ? h : cropHeight;
        int retX = (w - cropWidth) / 2;
        int retY = (h - cropHeight) / 2;
        // A null matrix with filter false copies the region without scaling.
        return Bitmap.createBitmap(bitmap, retX, retY, cropWidth, cropHeight, null,
                false);
    }

    private static byte[] readFile(File file) {
        if (file.isFile()) {
            try (InputStream is = new FileInputStream(file)) {
                // Reads in 1 KB chunks until read returns -1, so a file of any length is collected
                // whole.
                byte[] b = new byte[1024];
                int n;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while ((n = is.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                return bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("文件不存在！");
        }
        // Reached for a non-file path or after an IOException, so callers get null in both cases.
        return null;
    }

    private static int getExpectHeight(ImageView imageView, int height) {
        if (imageView == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int expectHeight = 0;
        // A WRAP_CONTENT height skips the measured height and moves on to the later sources.
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            expectHeight = imageView.getHeight();
        }

        // Falls back to the params value; MATCH_PARENT and WRAP_CONTENT are negative, so they fail
        // the check below and pass on to the max-height lookup.
        if (expectHeight <= 0 && params != null) {
            expectHeight = params.height;
        }

        if (expectHeight <= 0) {
            expectHeight = getImageViewFieldValue(imageView, "mMaxHeight");
        }

        // The caller's hint is used only when every view source gave nothing positive; e.g. an
        // unmeasured MATCH_PARENT view with no max height takes the hint, and a hint of -1 drops
        // through to the screen height.
        int realyExpectHeight = (expectHeight > 0) ? expectHeight : height;
        if (realyExpectHeight <= 0) {
            realyExpectHeight = imageView.getContext().getResources().getDisplayMetrics().heightPixels;
        }
        return realyExpectHeight;
    }

    /**
     * Same order of sources as getExpectHeight, applied to width and ending at the screen width.
     */
    private static int getExpectWidth(ImageView imageView, int width) {
        if (imageView == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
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
        int realyExpectWidth = (expectWidth > 0) ? expectWidth : width;
        if (realyExpectWidth <= 0) {
            realyExpectWidth = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        return realyExpectWidth;
    }

    /**
     * 反射获取imageview的最大width，height
     */
    private static int getImageViewFieldValue(ImageView imageView, String fieldName) {
        int value = 0;
        try {
            // Reads ImageView's private max-size field by reflection; any failure, such as the
            // field being absent, is printed and yields 0.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);

            int fieldValue = field.getInt(imageView);
            // Integer.MAX_VALUE is treated as unset, so an unlimited max size returns 0 and the
            // caller moves on to its next source.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
