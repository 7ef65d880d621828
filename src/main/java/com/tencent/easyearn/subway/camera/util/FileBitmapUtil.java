/*
 * Reads picture files that may be encrypted and turns them into bitmaps, decrypted files or center
 * crops. The async path first sizes the target from the ImageView, trying its measured size, its
 * layout params, ImageView's max size via reflection, the caller's bound and then the screen size.
 * It then posts an IOThreader task whose run reads and decodes the file and whose postRun hands
 * the bitmap to the view. readFile is the shared reader for the bitmap and decryptFile paths.
 */
package com.tencent.easyearn.subway.camera.util;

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
import java.lang.reflect.Field;

public class FileBitmapUtil {

    public static Bitmap loadEncryptBitmapFromPath(String filePath) {
        return loadEncryptBitmapFromPath(filePath, 1280, 720);
    }

    /**
     * A missing file throws IllegalStateException rather than returning null; the bytes are
     * decrypted and decoded by ImageUtil.decryptDecodeBitmap.
     */
    public static Bitmap loadEncryptBitmapFromPath(String filePath,
                                                   int min_width, int min_height) {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new IllegalStateException("目标文件不存在：" + file);
        }
        byte[] bytes = readFile(file);
        return ImageUtil.decryptDecodeBitmap(bytes, min_width, min_height);
    }

    public static void loadEncryptBitmapIntoIv(final String filePath,
                                               final ImageView iv) {
        loadEncryptBitmapIntoIv(filePath, iv, -1, -1);
    }

    public static void loadEncryptBitmapIntoIv(final String filePath,
                                               final ImageView iv, int maxWidth, int maxHeight) {
        // Sizes are resolved on the calling thread before posting, so the posted task only reads
        // the file and never queries the view.
        final int expectWidth = getExpectWidth(iv, maxWidth);
        final int expectHeight = getExpectHeight(iv, maxHeight);

        IOThreader.IORunnable<Bitmap> target = new IOThreader.IORunnable<Bitmap>() {
            @Override
            protected Bitmap run() {
                // Any Throwable, including the missing-file exception, becomes null, and postRun
                // then passes null to setImageBitmap.
                try {
                    return loadEncryptBitmapFromPath(filePath,
                            expectWidth, expectHeight);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void postRun(Bitmap bitmap) {
                iv.setImageBitmap(bitmap);
            }
        };
        IOThreader.post(target);
    }

    /**
     * 解密文件内容
     *
     * 并且保存结果到文件
     *
     * @param srcPath   加密文件路径
     * @param dstPath   结果文件路径
     * @return  解密可写入文件 true，源文件不存在或写入文件失败返回 false
     */
    public static boolean decryptFile(String srcPath, String dstPath) {
        File file = new File(srcPath);
        if (!file.exists()) {
            return false;
        }
        byte[] bytes = readFile(file);
        // Decrypts the array in place, so the same buffer is what gets written to dstPath.
        AesZlibUtil.aesDecryptHeadInPlace(bytes);
        File dstFile = new File(dstPath);
        return Utils.writeToFile(dstFile, bytes);
    }

    public static Bitmap cropBitmap(Bitmap srcBitmap, int width,
                                    int height) {

        int originWidth = srcBitmap.getWidth();
        int originHeight = srcBitmap.getHeight();
        if (width > originWidth) {
            width = originWidth;
        }
        if (height > originHeight) {
            height = originHeight;
        }

        // The request is clamped to the source and then centered: cropping 1920x1080 to 1280x720
        // starts at (320, 180), and asking for 2000 wide clamps to 1920 and starts at x 0.
        int startX = (originWidth - width) / 2;
        int startY = (originHeight - height) / 2;

        return Bitmap.createBitmap(srcBitmap, startX, startY, width,
                height, null, false);
    }

    /**
     * Returns the whole file as bytes read in 1024-byte chunks, or null when the path is not a
     * regular file or reading fails.
     */
    private static byte[] readFile(File file) {
        byte[] data = null;
        if (file.isFile()) {
            FileInputStream in = null;
            try {
                // The stream is closed on both paths.
                in = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                data = bos.toByteArray();
                return data;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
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
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int height = 0;
        // The measured height is used only when the params don't ask for WRAP_CONTENT; a view not
        // yet laid out reports 0, so params.height is tried next, and negative values such as
        // MATCH_PARENT fall through to reflection.
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = imageView.getHeight();
        }
        if (height <= 0 && params != null) {
            height = params.height;
        }
        if (height <= 0) {
            height = getImageViewFieldValue(imageView, "mMaxHeight");
        }
        // A positive size from the view overrides the maxHeight argument, which only acts as a
        // fallback; a view laid out 800 high gives 800 even if 1280 was passed.
        if (height > 0) {
            maxHeight = height;
        }

        if (maxHeight <= 0) {
            maxHeight = imageView.getContext().getResources().getDisplayMetrics().heightPixels;
        }
        return maxHeight;
    }

    /**
     * Same order as getExpectHeight: for a fresh ImageView with no layout params, when reflection
     * also gives 0, the caller's maxWidth is used, or widthPixels if that isn't positive either.
     */
    private static int getExpectWidth(ImageView imageView, int maxWidth) {
        if (imageView == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = 0;
        if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = imageView.getWidth();
        }
        if (width <= 0 && params != null) {
            width = params.width;
        }
        // 如果宽度还是未设置好，就通过反射的方式来进行获取。
        if (width <= 0) {
            width = getImageViewFieldValue(imageView, "mMaxWidth");
        }
        // 如果前面都没有获取到，就需要自己指定一张图片的最大宽度了。
        if (width > 0) {
            maxWidth = width;
        }

        if (maxWidth <= 0) {
            maxWidth = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        return maxWidth;
    }

    /**
     * 通过反射 获取imageview的某个属性值
     */
    private static int getImageViewFieldValue(ImageView object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = field.getInt(object);
            // Integer.MAX_VALUE is excluded, so an unlimited max size counts as unset and gives 0,
            // as does any reflection failure.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
