/*
 * Decodes, samples, scales, rotates, encodes and saves JPEG images as Android bitmaps, and
 * converts them to and from Base64 text. Decoding paths first run a bounds-only decode to read
 * outWidth and outHeight, then choose a sample size with calculateInSampleSize (built on
 * computeInitialSampleSize), computeScale or the camera helper, and only then decode pixels.
 * rotatePicture builds on decodeSampledBitmapFromByte, and decodeSampledBitmapFromPath hands off
 * to readEncryptBitmap and readEncryptBitmapBytes when FileEncryptUtil.needEncrypt is set. The
 * save methods compress into memory at COMPRESS_QUALITY, write the bytes to a file and return a
 * file Uri, or null on failure.
 */
package com.tencent.easyearn.poibasev2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import com.tencent.camerasdk.utils.CameraUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.util.PoiObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtility {

    /**
     * JPEG quality, on the 0 to 100 scale, used by the three savePicture variants; other encoders
     * in this class use their own fixed values.
     */
    private static int COMPRESS_QUALITY = 97;

    /**
     * Read by the static block below while the class is being initialised, so only the value it
     * holds at that moment decides whether the native library is loaded.
     */
    private static boolean needJNICompress;

    /**
     * jni压缩时，优先调用
     */
    static {
        if(needJNICompress) {
            try {
                System.loadLibrary("bitmapcompress");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * bitmap转string
     *
     * @param bitmap
     * @return
     */
    public static String convertBitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] imageBytes = baos.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks; convertBitmapStringToByteArray decodes
        // with the same flag, so the two round-trip.
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * 字符串转byte[]
     *
     * @param str
     * @return
     */
    public static byte[] convertBitmapStringToByteArray(String str) {
        // Returns the encoded JPEG bytes, not a decoded bitmap; pass them to BitmapFactory to get
        // pixels back.
        return Base64.decode(str, Base64.DEFAULT);
    }

    /**
     * 按比例压缩图片
     *
     * @param bitmap 被压缩的图片
     * @param scale
     * @return
     */
    public static Bitmap compressPicture(Bitmap bitmap, float scale) {
        Bitmap endBitmap;
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Uniform scale on both axes, e.g. scale 0.5 turns 1000x800 into 500x400; filter true in
        // the next call smooths the result.
        matrix.setScale(scale, scale);
        endBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        return endBitmap;
    }

    /**
     * 按比例压缩图片
     *
     * @param bitmap 被压缩的图片
     * @return
     */
    public static Bitmap compressPicture(Bitmap bitmap) {
        Bitmap endBitmap;
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Fixed factor of one fifth, e.g. 4000x3000 becomes 800x600.
        matrix.setScale(0.2f, 0.2f);
        endBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        return endBitmap;
    }

    /**
     * 旋转图片
     *
     * @param angle
     * @param bytes
     * @param width  图片宽度
     * @param height 图片高度
     * @return
     */
    public static Bitmap rotatePicture(Context context, int angle, byte[] bytes, int width, int height) {
        Bitmap rotatedBitmap = null;
        Bitmap sourceBitmap;
        try {
            // Decodes with a 1920x1080 target first, so the rotation below works on the
            // down-sampled bitmap rather than the full-size image.
            sourceBitmap = decodeSampledBitmapFromByte(context, bytes);
            // hasTargetSize is true when the decoded size already equals the requested width and
            // height.
            boolean hasTargetSize = sourceBitmap.getWidth() == width && sourceBitmap.getHeight() == height;
            // With no rotation and a matching size, createBitmap is skipped and the decoded bitmap
            // itself is returned.
            if (angle != 0 || !hasTargetSize) {
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                if (!hasTargetSize) {
                    //双缩放
                    float wScale = (float) width / (float) sourceBitmap.getWidth();
                    // Both ratios are taken against the decoded, unrotated size and applied after
                    // the rotation along the output axes; with angle 0, 1920x1080 decoded and
                    // 1280x720 requested, both factors are about 0.667, giving 1280x720.
                    float hScale = (float) height / (float) sourceBitmap.getHeight();
                    matrix.postScale(wScale, hScale);
                }

                // filter false uses nearest-neighbour sampling for the transform.
                rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix,
                        false);
            } else {
                rotatedBitmap = sourceBitmap;
            }
        } catch (Exception e) {
        }
        // Stays null when decoding or createBitmap throws, because the catch above swallows the
        // exception.
        return rotatedBitmap;
    }

    /**
     * 删除图片
     *
     * @param picturePath
     * @return
     */
    public static boolean deletePicture(String picturePath) {
        // A null path, a missing file or a directory all return false without deleting anything.
        if (picturePath != null) {
            File file = new File(picturePath);
            if (file.exists() && file.isFile()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * 图片保存到外存
     *
     * @param directory 根据需要保存文件夹内部路径
     * @param bitmap
     * @return
     */
    public static Uri savePicture(String directory, String fileName, Bitmap bitmap) {
        Uri uri;
        // A null path means no usable location was produced, and nothing is written.
        String path = PoiConstants.generateMediaFilePath(directory, fileName, PoiConstants.POI_PHOTO_SUFFIX);
        if(path == null) {
            return null;
        }
        File picFile = new File(path);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // If the bitmap is recycled, baos stays empty, and a zero-length file is still written
            // and its Uri returned.
            if (!bitmap.isRecycled()) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, baos);
            }
            FileOutputStream fos = new FileOutputStream(picFile);
            fos.write(baos.toByteArray());
            fos.close();
            uri = Uri.fromFile(picFile);
        } catch (Exception e) {
            // Any failure, including failure to open the output file, yields null instead of a
            // Uri.
            return null;
        }
        return uri;
    }

    public static Uri savePicture(Context context, Bitmap bitmap) {
        // Directory is created with its parents when missing; if mkdirs fails, the method returns
        // null before encoding.
        File mediaStorageDir = new File(PoiObject.getPoiCollectDataPath()
        );
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        Uri uri;

        // Names are timestamps, so two saves that format to the same string target the same file,
        // and FileOutputStream overwrites the earlier one.
        String timeStamp = new SimpleDateFormat(PoiConstants.POI_MEDIA_FILE_TIME_NAME_FORMAT).format(new Date());

        // The contents are JPEG bytes despite the .poi extension.
        File picFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".poi");
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (!bitmap.isRecycled()) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, baos);
            }
            FileOutputStream fos = new FileOutputStream(picFile);
            fos.write(baos.toByteArray());
            fos.close();
            uri = Uri.fromFile(picFile);
        } catch (Exception e) {
            return null;
        }
        return uri;
    }

    public static Uri savePictureInternal(Context context, String directory, String fileName, Bitmap bitmap) {
        // Stored under the app's cache directory, which the system may clear when storage runs
        // low.
        File mediaStorageDir = new File(context.getCacheDir() + File.separator + directory);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        Uri uri;

        // An empty fileName gets a timestamp name with the photo suffix; a given fileName is used
        // as is and overwrites an existing file of that name.
        if(StringUtil.isEmpty(fileName)) {
            String timeStamp = new SimpleDateFormat(PoiConstants.POI_MEDIA_FILE_TIME_NAME_FORMAT, Locale.getDefault()).format(new Date());
            fileName = timeStamp + PoiConstants.POI_PHOTO_SUFFIX;
        }

        String filePath = mediaStorageDir.getPath() + File.separator + fileName;
        File picFile = new File(filePath);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (!bitmap.isRecycled()) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, baos);
            }
            FileOutputStream fos = new FileOutputStream(picFile);
            fos.write(baos.toByteArray());
            fos.close();
            uri = Uri.fromFile(picFile);
        } catch (Exception e) {
            return null;
        }
        return uri;
    }


    /**
     * 从本地加载Bitmap
     * @param path
     * @return
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inMutable makes the final decoded bitmap mutable.
        options.inMutable = true;
        // Bounds-only pass that fills outWidth and outHeight for the sample size and inDensity.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inScaled = true;
        options.inDensity = options.outWidth;
        // BitmapFactory scales the sampled image by inTargetDensity/inDensity, which here is
        // reqWidth*inSampleSize/outWidth, so the final width comes out at about reqWidth whatever
        // sample was chosen.
        options.inTargetDensity = reqWidth * options.inSampleSize;
        options.inJustDecodeBounds = false;
        // inPurgeable and inInputShareable are deprecated and ignored on newer Android releases.
        options.inPurgeable = true;
        options.inInputShareable = true;
        if (FileEncryptUtil.needEncrypt){
            // Reads the file's raw bytes and decodes them with the same options, so the sampling
            // and density scaling still apply.
            return readEncryptBitmap(path, options);
        }

        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmapFromByte(Context context, byte[] bytes) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inMutable = true;
        // With inJustDecodeBounds set, the decode returns null, so this call only fills outWidth
        // and outHeight and leaves inBitmap null.
        options.inBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        //采用1080p作为原图的长边
        int reqWidth = 1920;
        int reqHeight = 1080;
        // Example for other sizes: 4000x3000 gives initial sample 3, rounded to 4, so 1000x750 is
        // sampled; density 4000 and target 7680 then scale it by 1.92 to 1920x1440.
        if(options.outWidth == reqWidth && options.outHeight == reqHeight) {
            options.inSampleSize = 1;
        } else {
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        }
        options.inScaled = true;
        options.inDensity = options.outWidth;
        options.inTargetDensity = reqWidth * options.inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * 计算inSampleSize
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int initialSize = computeInitialSampleSize(options, reqWidth, reqHeight);

        int roundedSize;
        // Up to 8, rounds up to a power of two (3 gives 4, 5 gives 8); above 8, rounds up to a
        // multiple of 8 (9 gives 16, 17 gives 24).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        double h = options.outHeight;
        double w = options.outWidth;
        long mp = (long) (reqWidth * reqHeight);
        int minSide = Math.min(reqHeight, reqWidth);
        // lowerBound is the smallest sample whose area fits the mp pixel budget: for 4000x3000 and
        // 1920x1080 it is ceil(sqrt(12000000/2073600)) = 3. A negative mp disables the budget.
        int lowerBound = mp < 0 ? 1 : (int) Math.ceil(Math.sqrt(w * h / mp));
        // upperBound is the largest sample that keeps both sides at least minSide:
        // floor(4000/1080)=3 and floor(3000/1080)=2 give 2. A negative minSide falls back to 128.
        int upperBound = minSide < 0 ? 128 : (int) Math.min(Math.floor(w / (double) minSide), Math.floor(h / (double) minSide));
        if (upperBound < lowerBound) {
            // When the two bounds conflict, the pixel budget wins; the 4000x3000 example returns 3
            // here.
            return lowerBound;
        }
        if (mp < 0 && minSide < 0) {
            return 1;
        } else {
            if (minSide < 0) {
                return lowerBound;
            } else {
                return upperBound;
            }
        }
    }

    /**
     * Writes JPEG at quality 100 as plain bytes and returns the file's Uri; null for a null file
     * or a failed write, while a failed createNewFile is only printed because FileOutputStream can
     * still create the file.
     */
    private static Uri saveEncryptBitmap(File picFile, Bitmap bitmap) {
        if (picFile == null){
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        if (bytes == null){
            return null;
        }
        if (!picFile.exists()){
            try {
                picFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(picFile);
            fos.write(bytes);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(picFile);
    }

    private static Bitmap readEncryptBitmap(String picPath, BitmapFactory.Options options){
        byte [] bytes = readEncryptBitmapBytes(picPath);

        // Decodes the file's bytes unchanged with the caller's options.
        return BitmapFactory.decodeByteArray(bytes,0,bytes.length, options);

    }

    public static byte[] readEncryptBitmapBytes(String picPath){
        FileInputStream fis = null;
        byte[] bytes = null;
        File picFile = new File(picPath);
        try {
            // For a missing file, length() is 0, so after the FileNotFoundException is printed an
            // empty array is returned.
            bytes = new byte[(int) picFile.length()];
            fis = new FileInputStream(picFile);
            fis.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fis){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bytes;
    }

    /**
     * 检测一组bytes，识别为的bitmap是否为垂直的
     * @param bytes
     * @param orientation
     * @return
     */
    public static boolean isBitmapVertical(byte[] bytes, int orientation){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        //设置Bitmap的Bounds
        BitmapFactory.decodeByteArray(bytes,0,bytes.length, options);
        int width = options.outWidth;
        int height = options.outHeight;

        //未做旋转
        boolean isVertical = (height>width)? true: false ;
        // A 90 or 270 rotation swaps the answer; for example, 4000x3000 with orientation 90 is not
        // vertical as stored but returns true.
        return (orientation == 90 || orientation == 270)? !isVertical:isVertical;
    }

    /**
     * Computes the decode sample size; both bounds are checked against the requested width only.
     */
    private static int computeScale(BitmapFactory.Options options,int width,int height){
        int inSampleSize = 1;

        if(width == 0 || height == 0){
            // A zero target disables sampling.
            return 1;
        }
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        if(outWidth > width || outHeight > width){
            int scaleWidth = Math.round((float)outWidth / (float)width);
            int scaleHeight = Math.round((float)outHeight / (float)width);
            // Takes the smaller ratio, e.g. 4000x3000 against 1000 gives 4 and 3, so 3;
            // BitmapFactory rounds non-power-of-two samples down, so it decodes at 2.
            inSampleSize = scaleWidth < scaleHeight? scaleWidth : scaleHeight;
        }

        return inSampleSize;
    }

    /**
     * 更改图片大小
     * @param bytes
     * @param width
     * @param height
     * @return
     */
    public static Bitmap generateBitmap(byte[] bytes, int width, int height){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Fills only outWidth and outHeight; the sample from computeScale is the only resizing, so
        // the output is not exactly width by height.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = computeScale(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes,0,bytes.length, options);
    }

    /**
     * 生成位图，对data数据进行解码，输出的数据位于[targetWidth, targetHeight]范围内。如果直接就在这个范围内，那么就不用压缩了。
     * @param data 对应相机的数据
     * @return
     */
    public static Bitmap generateBitmap(byte data[], int orientation, boolean compress){
        try {
            int targetWidth = 720;
            int targetHeight = 1280;
            int sample = 1;
            Matrix matrix = null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            //设置Bitmap的Bounds
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (compress) {
                // Without compress, the sample stays 1 and no scale is added below, so only the
                // rotation can change the image.
                sample = CameraUtil.calculateInSampleSizeForFullScreen(options, targetWidth, targetHeight);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;

            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            float scaleX = 1;
            float scaleY = 1;
            boolean needResize = !(bm.getWidth() == targetWidth && bm.getHeight() == targetHeight);
            if (needResize && compress) {
                // Portrait bitmaps are stretched to 720x1280 and landscape ones to 1280x720, e.g.
                // 1500x2000 gets 0.48 and 0.64, and 2000x1500 gets 0.64 and 0.48; the aspect ratio
                // is not preserved.
                if(bm.getWidth() < bm.getHeight()){
                    scaleX = (float)targetWidth/bm.getWidth();
                    scaleY = (float)targetHeight/bm.getHeight();
                }else {
                    scaleX = (float)targetHeight/bm.getWidth();
                    scaleY = (float)targetWidth/bm.getHeight();
                }
                matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);
            }

            if (orientation != 0) {
                if (matrix == null) {
                    matrix = new Matrix();
                }
                // postRotate makes the rotation apply after the existing scale, so the scale
                // factors chosen from the unrotated size still line up with its axes.
                matrix.postRotate(orientation);
            }

            if (matrix != null) {
                // filter false gives nearest-neighbour sampling during the scale and rotation.
                Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
                if (null != rotated) {
                    // createBitmap can return its source, so the source is recycled only when a
                    // new bitmap came back; otherwise the returned object would be recycled.
                    if (rotated != bm) {
                        bm.recycle();
                    }
                }
                return rotated;
            }
            return bm;
        }catch (OutOfMemoryError oom){
            oom.printStackTrace();
            return null;
        }

    }
}
