/*
 * Decodes, resizes, rotates, encodes and saves camera images as Android Bitmaps. The decode
 * helpers first run a bounds-only pass to learn the encoded size. They then choose an
 * inSampleSize, either through calculateInSampleSize over computeInitialSampleSize or through
 * computeScale, and decode again. rotatePicture builds on decodeSampledBitmapFromByte and applies
 * a rotate-and-scale Matrix. The save methods JPEG-compress into memory, write the bytes to a file
 * and return its Uri, or null on failure; FileEncryptUtil.needEncrypt switches path decoding to an
 * in-memory read of the file.
 */
package com.tencent.easyearn.indoorbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import com.tencent.camerasdk.utils.CameraUtil;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.util.PoiObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtility {
    /**
     * JPEG quality shared by both savePicture overloads.
     */
    private static int COMPRESS_QUALITY = 97;

    private static boolean needJNICompress = false;

    static {
        // Runs once when the class loads; the native library is loaded only if needJNICompress is
        // already true at that moment.
        if (needJNICompress) {
            try {
                System.loadLibrary("bitmapcompress");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     *
     * Description: convert the Bitmap to the String
     */
    public static String convertBitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 80; Base64.DEFAULT wraps the output, so the string
        // contains line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     *
     * Description: convert the Base64 String to a byte array
     */
    public static byte[] convertBitmapStringToByteArray(String bitStr) {
        // Returns the compressed image bytes, not pixels; pass them to BitmapFactory to get a
        // Bitmap.
        return Base64.decode(bitStr, Base64.DEFAULT);
    }

    /**
     * @param bitmap
     * @param zoom
     * @description 用于压缩图片
     */
    public static Bitmap compressPicture(Bitmap bitmap, float zoom) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Both axes use the same factor, so 0.5 turns 1000x800 into about 500x400; filter true
        // smooths the result.
        matrix.setScale(zoom, zoom);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return resizeBmp;
    }

    /**
     * 将图片缩放到五分之一
     *
     * @param bitmap
     */
    public static Bitmap compressPicture(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Fixed factor 0.2, so 4000x3000 becomes 800x600.
        matrix.setScale(0.2f, 0.2f);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return resizeBmp;
    }

    /**
     * @description 用于旋转图片
     */
    public static Bitmap rotatePicture(Context context, int rotation,
                                       byte[] picData, int srcWidth, int srcHeight) {
        try {
            // Decoding samples toward 1920x1080, so the result may differ from srcWidth x
            // srcHeight; needScale detects that.
            Bitmap originalImage = decodeSampledBitmapFromByte(context, picData);
            boolean needScale = originalImage.getWidth() != srcWidth
                    || originalImage.getHeight() != srcHeight;
            if (rotation != 0 || needScale) {
                // Rotate the bitmap
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                if (needScale) {
                    // postScale applies after the rotation, so these ratios of the unrotated sizes
                    // act on the rotated image's axes.
                    matrix.postScale((float) srcWidth
                                    / originalImage.getWidth(), (float) srcHeight
                                    / originalImage.getHeight());
                }
                Bitmap rotatedImage = Bitmap.createBitmap(originalImage, 0, 0,
                        originalImage.getWidth(), originalImage.getHeight(),
                        matrix, false);
                return rotatedImage;
            } else {
                return originalImage;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     *
     * Description: 将Bitmap保存为JPEG图片格式，使用该方法可以设定保存图片的路径
     *
     * @return 返回Image Uri If error return null
     */
    public static Uri savePicture(String type, String id, Bitmap picData) {
        // When PoiConstants gives no path, nothing is written.
        String imagePath = PoiConstants.generateMediaFilePath(type, id, ".jpg");
        if (imagePath == null) {
            return null;
        }
        File imageFile = new File(imagePath);
        try {
            ByteArrayOutputStream jpgs = new ByteArrayOutputStream();
            // A recycled bitmap is skipped, which leaves an empty file whose Uri is still
            // returned.
            if (!picData.isRecycled()) {
                picData.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, jpgs);
            }
            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(jpgs.toByteArray());

            fos.close();
        } catch (Exception e) {
            return null;
        }
        return Uri.fromFile(imageFile);
    }

    /**
     *
     * Description: 将Bitmap保存为JPEG图片格式
     *
     * @param context
     * @param picData
     */
    public static Uri savePicture(Context context, Bitmap picData) {
        File dir = new File(PoiObject.getPoiCollectDataPath());
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        // The file name is a millisecond timestamp, so two saves within the same millisecond write
        // the same file.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmssSSS")
                .format(new Date());
        File imageFile = new File(dir.getPath() + File.separator + fileName
                + ".jpg");
        try {
            ByteArrayOutputStream jpgs = new ByteArrayOutputStream();
            if (!picData.isRecycled()) {
                picData.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, jpgs);
            }
            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(jpgs.toByteArray());

            fos.close();
        } catch (Exception e) {
            return null;
        }
        return Uri.fromFile(imageFile);
    }

    /**
     *
     * Description: 从路径加载图片，然后进行缩放从而节约内存
     *
     * @param filePath
     * @param reqWidth
     * @param reqHeight
     */
    public static Bitmap decodeSampledBitmapFromPath(String filePath,
                                                     int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass that fills outWidth and outHeight for the sampling below.
        options.inJustDecodeBounds = true;
        options.inMutable = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inScaled = true;

        // The decoder also rescales by inTargetDensity / inDensity, which puts the width near
        // reqWidth. For example, 3000x2000 with a 1000x750 request gives sample size 4 and a
        // 750x500 decode, then a scale of 4000/3000 to about 1000x667.
        options.inDensity = options.outWidth;
        options.inTargetDensity = reqWidth * options.inSampleSize;
        options.inJustDecodeBounds = false;

        options.inPurgeable = true;
        options.inInputShareable = true;

        // With the flag set, the whole file is read into a byte array and decoded from memory with
        // the same options.
        if (FileEncryptUtil.needEncrypt) {
            return readEncryptBitmap(filePath, options);
        }
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     *
     * Description: 从字节数组中加载一个缩放之后的图片
     *
     * @param context
     * @param bType
     */
    public static Bitmap decodeSampledBitmapFromByte(Context context,
                                                     byte[] bType) {

        // First decode with inJustDecodeBounds=true to check dimensions
        int reqWidth = 1920;
        int reqHeight = 1080;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inMutable = true;

        // A bounds-only decode returns null, so inBitmap ends up null and no bitmap is reused.
        options.inBitmap = BitmapFactory.decodeByteArray(bType, 0, bType.length, options);
        // An exact 1920x1080 source is decoded unsampled; otherwise 4000x3000, for example, gets
        // an initial size of 3, which is rounded up to 4.
        if (options.outWidth == reqWidth && options.outHeight == reqHeight) {
            options.inSampleSize = 1;
        } else {
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        }

        // Decode bitmap with inSampleSize set
        options.inScaled = true;

        options.inDensity = options.outWidth;
        // Continuing that example, the 1000x750 sampled image is scaled by 7680/4000 to 1920x1440,
        // which keeps the aspect ratio.
        options.inTargetDensity = reqWidth * options.inSampleSize;
        options.inJustDecodeBounds = false;

        options.inPurgeable = true;
        options.inInputShareable = true;

        return BitmapFactory
                .decodeByteArray(bType, 0, bType.length, options);
    }

    /**
     *
     * Description: Calculate inSampleSize
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        int initialSize = computeInitialSampleSize(options, reqWidth, reqHeight);
        // Up to 8, the initial size is rounded up to a power of two (3 to 4, 5 to 8); above 8, it
        // is rounded up to a multiple of 8 (9 to 16, 17 to 24).
        if (initialSize <= 8) {
            inSampleSize = 1;
            while (inSampleSize < initialSize) {
                inSampleSize <<= 1;
            }
        } else {
            inSampleSize = (initialSize + 7) / 8 * 8;
        }

        return inSampleSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int reqWidth, int reqHeight) {
        final double height = options.outHeight;
        final double width = options.outWidth;
        final long maxPixels = reqWidth * reqHeight;
        final int minSideLength = Math.min(reqHeight, reqWidth);

        // lowerBound is the smallest factor whose sampled pixel count fits within
        // reqWidth*reqHeight; a negative product gives 1.
        int lowerBound = (maxPixels < 0) ? 1 : (int) Math.ceil(Math.sqrt(width
                * height / maxPixels));

        // upperBound is the largest factor that keeps both sides at least the shorter requested
        // side; a negative side length gives 128.
        int upperBound = (minSideLength < 0) ? 128 : (int) Math.min(
                Math.floor(width / minSideLength),
                Math.floor(height / minSideLength));

        // For 4000x3000 against 1920x1080, lowerBound is 3 and upperBound is 2, so 3 is returned.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxPixels < 0) && (minSideLength < 0)) {
            return 1;
        } else if (minSideLength < 0) {
            return lowerBound;
        } else {
            // With a non-negative minSideLength this branch is taken, returning upperBound.
            return upperBound;
        }
    }

    /**
     *
     * Description: 对图片进行加密，其实在保存图片上和正常的一致这里主要采取的方法是使用FileOutputStream
     * write和读取图片，这样可以增加程序通用性
     *
     * @param picFile
     * @param picData
     * @return A URI on a file.
     */
    private static Uri saveEncryptBitmap(File picFile, Bitmap picData) {
        if (picFile == null) {
            return null;
        }
        ByteArrayOutputStream jpgs = new ByteArrayOutputStream();
        // Uses quality 100 here, unlike COMPRESS_QUALITY in the public savers.
        picData.compress(Bitmap.CompressFormat.JPEG, 100, jpgs);
        FileOutputStream fos = null;

        byte[] toPublishPicBuff = jpgs.toByteArray();

        if (toPublishPicBuff == null) {
            return null;
        }
        if (!picFile.exists()) {
            try {
                // A creation failure is only printed; opening the stream is still attempted.
                picFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            fos = new FileOutputStream(picFile);
            fos.write(toPublishPicBuff);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // An IOException from opening or writing gives null.
            return null;
        }

        return Uri.fromFile(picFile);
    }

    private static Bitmap readEncryptBitmap(String picFilePath,
                                            BitmapFactory.Options options) {
        byte[] buff = readEncryptBitmapBytes(picFilePath);

        // Uses the options built by decodeSampledBitmapFromPath, so sampling and density scaling
        // still apply.
        return BitmapFactory.decodeByteArray(buff, 0, buff.length, options);
    }

    // 读取加密的图片
    public static byte[] readEncryptBitmapBytes(String picFilePath) {
        FileInputStream fis = null;
        byte[] buff = null;
        try {
            File picFile = new File(picFilePath);
            // The buffer is sized from File.length(), which is 0 for a missing file, so that case
            // returns an empty array.
            buff = new byte[(int) picFile.length()];
            fis = new FileInputStream(picFile);
            fis.read(buff);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        int length = buff.length;

        return buff;

    }


    /**
     * 判读图片是竖拍还是横拍
     * @param picData
     * @param orientation 旋转角度
     * @return true为竖拍
     */
    public static boolean isBitmapVertical(byte[] picData, int orientation){
        boolean isVertical;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(picData, 0, picData.length, options);
        // Reads bounds only; a square image counts as not vertical before rotation.
        isVertical = options.outWidth < options.outHeight;
        // 90 and 270 swap the axes, so 4000x3000 with orientation 90 reports vertical; 180 leaves
        // the answer unchanged.
        if (orientation == 90 || orientation == 270) {
            isVertical = !isVertical;
        }
        return isVertical;
    }

    public static Bitmap generateBitmap(byte[] picData, int orientation, boolean mFullScreen) {
        Bitmap bm = null;

        // 保证所有图片是竖屏的方式来存储数据
        // Calculate inSampleSize
        try {
            // The target is portrait 720x1280.
            int reqWidth = 720;
            int reqHeight = 1280;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(picData, 0, picData.length, options);

            int inSimpleSize = 1;
            if (mFullScreen) {
                // Sampling happens only in full-screen mode; otherwise the image is decoded at
                // full size.
                inSimpleSize = CameraUtil.calculateInSampleSizeForFullScreen(options, reqWidth, reqHeight);
            }

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSimpleSize;
            bm = BitmapFactory.decodeByteArray(picData, 0, picData.length, options);
            Matrix matrix = null;
            boolean needScale = bm.getWidth() != reqWidth || bm.getHeight() != reqHeight;
            if(needScale && mFullScreen){
                float scaleVarfloat0;
                float scaleVarfloat1;
                // Each axis is scaled on its own, so the aspect ratio can change. A landscape
                // 1600x900 gets 1280/1600 and 720/900, that is 0.8 by 0.8, giving 1280x720, which
                // a 90-degree rotation turns into 720x1280.
                if(bm.getWidth() < bm.getHeight()){
                    scaleVarfloat0 = (float)reqWidth / bm.getWidth();
                    scaleVarfloat1 = (float)reqHeight / bm.getHeight();
                } else {
                    scaleVarfloat0 = (float)reqHeight / bm.getWidth();
                    scaleVarfloat1 = (float)reqWidth / bm.getHeight();
                }

                matrix = new Matrix();
                matrix.postScale(scaleVarfloat0, scaleVarfloat1);
            }

            if (orientation != 0) {
                if (matrix == null){
                    matrix = new Matrix();
                }
                // postRotate puts the rotation after the scale, so the scale acts on the unrotated
                // axes chosen above.
                matrix.postRotate(orientation);
            }
            if(matrix != null){
                Bitmap temp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);

                // createBitmap can hand back the same instance, so the source is recycled only
                // when a new bitmap was made.
                if(temp != null && temp != bm){
                    bm.recycle();
                }
                bm = temp;
            }

        } catch (OutOfMemoryError oe) {
            // Only OutOfMemoryError is caught here, and it yields null.
            oe.printStackTrace();
            return null;
        }
        return bm;
    }

    /**
     *
     * Description: 计算解码时的inSampleSize
     *
     * @param options
     * @param targetWidth
     * @param targetHeight
     */
    private static int computeScale(BitmapFactory.Options options,
                                    int targetWidth, int targetHeight) {
        int roundedScale = 1;
        // A zero target on either side leaves the sample size at 1.
        if (targetWidth != 0 && targetHeight != 0) {
            final int width = options.outWidth;
            final int height = options.outHeight;
            // Both checks and both ratios use targetWidth; targetHeight only enters the zero test.
            // For 4000x3000 with a target of 1000, the ratios are 4 and 3, and the smaller rounds
            // to 3.
            if (width > targetWidth || height > targetWidth) {
                final float widthScale = (float) width / (float) targetWidth;
                final float heightScale = (float) height / (float) targetWidth;

                // take the smaller of the two scales
                roundedScale = Math.round(widthScale < heightScale ? widthScale
                        : heightScale);
            }
        }
        return roundedScale;
    }

    public static Bitmap generateBitmap(byte[] picData, int reqWidth,
                                        int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(picData, 0, picData.length, options);
        // No rotation or exact resize follows, so the output is just the sampled decode.
        options.inSampleSize = computeScale(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory
                .decodeByteArray(picData, 0, picData.length, options);
    }
}
