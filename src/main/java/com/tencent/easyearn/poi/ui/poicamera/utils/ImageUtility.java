/*
 * Decodes, scales and saves bitmaps for the POI camera, with an encrypted-file path chosen by
 * FileEncryptUtil.useEncryption. decodeSampledBitmap first makes a bounds-only pass and derives
 * inSampleSize through calculateInSampleSize and computeRawSampleSize. It then decodes again with
 * density settings that scale the image toward the requested width. Saving compresses to JPEG at
 * quality 100 in memory and writes a .poi file, either directly or through saveEncryptedBitmap.
 * readDecryptedFile is the matching reader that decodeEncryptedFile uses.
 */
package com.tencent.easyearn.poi.ui.poicamera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import com.tencent.easyearn.poi.R;
import com.tencent.routebase.utils.AesZlibUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtility {

    /**
     * Calculate correct sample size according to view size.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options,
            int minSideLength,
            int maxNumOfPixels) {

        // Forwards both ints to computeRawSampleSize, which treats the second as the requested
        // width and the third as the requested height.
        int initialSmapleSize = computeRawSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSmapleSize;
        // Raw values up to 8 round up to a power of two (3 gives 4, 5 gives 8); larger ones round
        // up to a multiple of 8 (9 gives 16, 17 gives 24).
        if (initialSmapleSize <= 8) {
            roundedSmapleSize = 1;
            while (roundedSmapleSize < initialSmapleSize) {
                roundedSmapleSize <<= 1;
            }
        } else {
            roundedSmapleSize = (initialSmapleSize + 7) / 8 * 8;

        }
        return roundedSmapleSize;
    }

    public static Bitmap shrinkBitmap(Bitmap b) {
        int width = b.getWidth();
        int height = b.getHeight();

        Matrix matrix = new Matrix();

        // Fixed 20 percent scale on both axes, so 4000x3000 becomes 800x600; the filter flag
        // smooths the downscale.
        matrix.setScale(0.2f, 0.2f);
        return Bitmap.createBitmap(b, 0, 0, width, height,
                matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap b, float size) {

        int width = b.getWidth();
        int height = b.getHeight();
        Matrix matrix = new Matrix();
        // size is a scale factor, not a pixel count: 0.5 halves each side and 2 doubles it.
        matrix.setScale(size, size);

        return Bitmap.createBitmap(b, 0, 0, width, height,
                matrix, true);
    }


    /**
     * Decode and sample down a bitmap from a file to the requested width and
     * height.
     *
     * @param filename     The full path of the file to decode
     * @param screenWidth  expected width
     * @param screenHeight expected height
     * @return A bitmap sampled down from the original
     */
    public static Bitmap decodeSampledBitmap(String filename,
                                             int screenWidth, int screenHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options(); //创建Option对象
        //设置inJustDecodeBounds为true，表示进行图像解析但不分配内存空间，但可以得到图片宽高等信息
        options.inJustDecodeBounds = true;
        // The first pass only fills outWidth and outHeight; in encrypted mode the file is read and
        // decrypted here and then again for the real decode.
        if (FileEncryptUtil.useEncryption) {
            decodeEncryptedFile(filename, options);
        } else {
            BitmapFactory.decodeFile(filename, options);
        }
        options.inMutable = true;
        options.inSampleSize = calculateInSampleSize(options, screenWidth, screenHeight);
        options.inScaled = true;
        // With inScaled, the decoder scales by inTargetDensity / inDensity after sampling, so the
        // width lands near screenWidth: outWidth 4000, sample 4 and screenWidth 1080 give 1000
        // pixels scaled by 4320/4000, which is 1080.
        options.inDensity = options.outWidth;
        options.inTargetDensity = options.inSampleSize * screenWidth;
        // Must be reset before the second pass, otherwise the decode would again return no pixels.
        options.inJustDecodeBounds = false;

        // 设置Bitmap对象可以被回收
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap bitmap = null;
        if (FileEncryptUtil.useEncryption) {
            bitmap = decodeEncryptedFile(filename, options);
        } else {
            bitmap = BitmapFactory.decodeFile(filename, options);
        }

        return bitmap;
    }

    private static Bitmap decodeEncryptedFile(String filename, BitmapFactory.Options options) {
        // Decryption happens in memory through readDecryptedFile; no .decrypt file is written on
        // this path.
        byte[] data = readDecryptedFile(filename);
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.squarecamera__app_name));
        if (folder.exists() || folder.mkdirs()) {
            // A timestamp down to the millisecond names the file, and the .poi extension is used
            // whether or not the bytes are encrypted.
            String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            File file = new File(folder.getPath() + File.separator + timestamp + ".poi");
            if (FileEncryptUtil.useEncryption) {
                return saveEncryptedBitmap(file, bitmap);
            } else {
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // A recycled bitmap is skipped and leaves bos empty, so an empty file is
                    // written and its Uri is still returned.
                    if (!bitmap.isRecycled()) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bos.toByteArray());
                    fos.close();
                    return Uri.fromFile(file);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Compress a bitmap as a jpeg file with the highest quality, encrypt it
     * and write it to the given file. Return a Uri of this file if
     * successful
     *
     * @param file   target file
     * @param bitmap bitmap to save
     */
    private static Uri saveEncryptedBitmap(File file, Bitmap bitmap) {
        if (file != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Compresses without the isRecycled check that the plain path uses.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] encryptedBytes = byteArrayOutputStream.toByteArray();
            // The array is handed to AesZlibUtil.encrypt, and this same array reference is what
            // gets written below.
            AesZlibUtil.encrypt(encryptedBytes);
            if (encryptedBytes != null) {
                // A failed createNewFile is only logged; opening the FileOutputStream below still
                // tries to create the file.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(encryptedBytes);
                    fos.flush();
                    fos.close();
                    return Uri.fromFile(file);
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Save a bitmap as a jpeg file with the highest quality possible
     * under PoiCamera/type. Return a Uri of this media file if
     * successful
     *
     * @param type             sub folder name
     * @param expectedFilename filename
     * @param bitmap           bitmap to save
     */
    public static Uri saveBitmapToPoiCamera(String type, String expectedFilename,
                                            Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory()
                + "/PoiCamera" + File.separator + type);
        if (folder.exists() || folder.mkdirs()) {
            // The target sits under PoiCamera/type on external storage; an existing file of that
            // name is truncated and overwritten.
            File file = new File(folder.getPath() + File.separator
                    + expectedFilename + ".poi");
            if (FileEncryptUtil.useEncryption) {
                return saveEncryptedBitmap(file, bitmap);
            } else {
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    if (!bitmap.isRecycled()) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bos.toByteArray());
                    fos.close();
                    return Uri.fromFile(file);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /*
     * 读取文件内容并解密
     */
    public static byte[] readDecryptedFile(String decryptedPath) {
        File decryptedFile = new File(decryptedPath);
        // The buffer is sized from the file length; a missing file gives length 0, its open fails
        // and is logged, and an empty array returns without decryption.
        byte[] buffer = new byte[(int) decryptedFile.length()];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(decryptedFile);
            fis.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (buffer.length > 0) {
            // The buffer is passed to AesZlibUtil.decrypt, and the same array is returned.
            AesZlibUtil.decrypt(buffer);
        }
        return buffer;
    }

    /**
     * Compute the raw sample size from the bitmap bounds and the requested
     * width and height.
     */
    private static int computeRawSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        double height = options.outHeight;
        double width = options.outWidth;

        // The product is computed in int before widening, so a negative reqPixels (from a negative
        // input or a wrapped product) forces sample size 1.
        long reqPixels = reqWidth * reqHeight;
        int minSide = Math.min(reqHeight, reqWidth);

        int sampleSize;
        if (reqPixels < 0) {
            sampleSize = 1;
        } else {
            // Sample side from the pixel ratio: 4000x3000 against 1080x1920 gives sqrt(12000000 /
            // 2073600) ≈ 2.41, with ceiling 3.
            sampleSize = (int) Math.ceil(Math.sqrt(width * height / reqPixels));
        }

        int upperBound;
        if (minSide < 0) {
            upperBound = 128;
        } else {
            // The bound is how many times the shorter requested side fits into each image side; in
            // the same example floor(4000/1080) = 3 and floor(3000/1080) = 2, so the bound is 2.
            upperBound = (int) Math.min(Math.floor(width / minSide),
                    Math.floor(height / minSide));
        }

        // The bound replaces the sample only when it is at least as large; in the example 2 < 3,
        // so 3 stays and calculateInSampleSize rounds it to 4.
        if (upperBound >= sampleSize) {
            if (reqPixels < 0 && minSide < 0) {
                sampleSize = 1;
            } else if (minSide >= 0) {
                sampleSize = upperBound;
            }
        }
        return sampleSize;
    }
}
