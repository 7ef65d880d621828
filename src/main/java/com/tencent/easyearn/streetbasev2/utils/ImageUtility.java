/*
 * Turns camera JPEG data and bitmaps into downsized or rotated bitmaps, Base64 strings and saved
 * files. Decoding follows a two-pass pattern: a bounds-only decode fills outWidth and outHeight, a
 * sample size comes from calculateInSampleSize, computeScale or CameraUtil, and a second decode
 * reads the pixels, sometimes with density scaling toward an exact width. rotatePicture builds on
 * decodeSampledBitmapFromByte. decodeSampledBitmapFromPath switches to reading raw bytes through
 * readEncryptBitmapBytes when FileEncryptUtil.needEncrypt is set. The savePicture overloads write
 * JPEG output into directories given by PoiObject.getPoiCollectDataPath.
 */
package com.tencent.easyearn.streetbasev2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import com.tencent.camerasdk.utils.CameraUtil;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.util.PoiObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageUtility
{
    private static Logger logger = LoggerFactory.getLogger("TakePictureFragment");

    /**
     * JPEG quality shared by both savePicture overloads, while convertBitmapToString uses 80 and
     * saveEncryptBitmap uses 100.
     */
    private static int COMPRESS_QUALITY = 97;

    public static String convertBitmapToString(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 80, then as Base64 with flag 0 (DEFAULT, line-wrapped).
        // convertBitmapStringToByteArray reverses only the Base64 step, so it gives back JPEG
        // bytes, not pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, 0);
    }

    public static byte[] convertBitmapStringToByteArray(String bitmapStr)
    {
        return Base64.decode(bitmapStr, 0);
    }

    /**
     * Scales both sides by mutiple with filtering, so 1000×800 at 0.5 gives 500×400. The source
     * bitmap is not recycled here.
     */
    public static Bitmap compressPicture(Bitmap image, float mutiple)
    {
        // 参数图片的宽
        int dstWidth = image.getWidth();
        // 参数图片的高
        int dstHeight = image.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(mutiple, mutiple);
        image = Bitmap.createBitmap(image, 0, 0, dstWidth, dstHeight, matrix,
                true);
        return image;
    }

    /**
     * Uses a fixed 0.2 scale, so 1920×1080 becomes 384×216.
     */
    public static Bitmap compressPicture(Bitmap image)
    {
        // 参数图片的宽
        int dstWidth = image.getWidth();
        // 参数图片的高
        int dstHeight = image.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(0.2f, 0.2f);
        image = Bitmap.createBitmap(image, 0, 0, dstWidth, dstHeight, matrix,
                true);
        return image;
    }

    /**
     * Decodes toward 1920×1080. Only if degree is non-zero or the result differs from width×height
     * does it rotate and stretch in one createBitmap call. Any exception, such as a failed decode
     * leaving bitmap null, returns null.
     */
    public static Bitmap rotatePicture(Context context, int degree, byte[] data, int width, int height)
    {
        try
        {
            Bitmap bitmap = decodeSampledBitmapFromByte(context, data);
            boolean isRatioOK = (bitmap.getWidth() == width && bitmap.getHeight() == height);
            if (degree != 0 || !isRatioOK)
            {
                // 构造一个Matrix用于旋转变换
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                if (!isRatioOK)
                {
                    // The scale follows the rotation in the matrix. With degree 0, a 960×540
                    // decode and a 1920×1080 target give factors 2 and 2. Each axis is stretched
                    // on its own, so the aspect ratio is not kept.
                    matrix.postScale((float)width / bitmap.getWidth(), (float)height / bitmap.getHeight());
                }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            return bitmap;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static Uri savePicture(String str, String name, Bitmap bitmap)
    {
        // A missing directory that mkdirs cannot create makes the method return null before any
        // file is opened.
        String storePath = PoiObject.getPoiCollectDataPath(str);

        File dir = new File(storePath);

        if (!dir.exists())
        {
            if (!dir.mkdirs())
            {
                return null;
            }

        }

        File myCaptureFile = new File(dir.getPath() + File.separator + name + ".jpg");

        try
        {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();

            // A recycled bitmap is skipped, so the stream stays empty and a zero-byte .jpg is
            // still written.
            if (!bitmap.isRecycled())
            {
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, bao);
            }
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            byte[] imgData = bao.toByteArray();
            fos.write(imgData);
            fos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.debug(" savePicture error");
            return null;
        }

        // Success is confirmed by checking the file on disk before building a file Uri.
        return myCaptureFile.exists() ? Uri.fromFile(myCaptureFile) : null;
    }

    public static Uri savePicture(Context context, Bitmap bitmap)
    {
        String storePath = PoiObject.getPoiCollectDataPath();

        File dir = new File(storePath);

        if (!dir.exists())
        {
            if (!dir.mkdirs())
            {
                return null;
            }

        }

        // The file name is the current time down to the millisecond, with a .poi extension. Two
        // saves in the same millisecond share a name, and the second overwrites the first.
        String name = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());

        File myCaptureFile = new File(dir.getPath() + File.separator + name + ".poi");

        try
        {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();

            if (!bitmap.isRecycled())
            {
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, bao);
            }

            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            byte[] imgData = bao.toByteArray();
            fos.write(imgData);
            fos.close();
        }
        catch (Exception e)
        {
            return null;
        }

        // The Uri is returned without re-checking that the file exists, and write errors return
        // null.
        return Uri.fromFile(myCaptureFile);
    }

    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions that calculateInSampleSize needs.
        options.inJustDecodeBounds = true;
        options.inMutable = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inScaled = true;
        // Density scaling on top of sampling aims the final width at reqWidth: the sampled width
        // outWidth/s is scaled by reqWidth·s/outWidth. A 4000-wide file with reqWidth 1000 ends
        // 1000 wide for any s, and the height scales by the same factor.
        options.inDensity = options.outWidth;
        options.inTargetDensity = reqWidth * options.inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // With FileEncryptUtil.needEncrypt set, the whole file is read into memory and decoded
        // from bytes with the same options, instead of by path.
        if (FileEncryptUtil.needEncrypt)
        {
            return readEncryptBitmap(path, options);
        }
        else
        {
            return BitmapFactory.decodeFile(path, options);
        }
    }
    public static Bitmap decodeSampledBitmapFromByte(Context context, byte[] data)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inMutable = true;
        options.inBitmap =
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // A 1920×1080 frame is decoded unsampled. Anything else is sampled toward 1920×1080 and
        // then density-scaled so its width lands on 1920.
        if (options.outWidth == 1920 && options.outHeight == 1080)
        {
            options.inSampleSize = 1;
        }
        else
        {
            options.inSampleSize = calculateInSampleSize(options, 1920, 1080);
        }
        options.inScaled = true;
        options.inDensity = options.outWidth;
        // For 4000×3000 data, calculateInSampleSize returns 4 and the decoder reads 1000×750. A
        // target of 7680 over a density of 4000 then scales by 1.92, giving 1920×1440.
        options.inTargetDensity = 1920 * options.inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int inSampleSize = computeInitialSampleSize(options, reqWidth,
                reqHeight);
        int roundedSize;
        // Results up to 8 round up to a power of two (3→4, 5→8), and larger ones round up to a
        // multiple of 8 (9→16, 17→24). The decoder treats inSampleSize as a power of two, rounding
        // down, so 24 acts as 16.
        if (inSampleSize <= 8)
        {
            // 向上取最近的2的幂
            roundedSize = 1;
            while (roundedSize < inSampleSize)
            {
                roundedSize <<= 1;
            }
        }
        else
        {
            roundedSize = (inSampleSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // Both bounds are symmetric in w and h, so which variable holds width and which holds
        // height does not change the result.
        double w = options.outHeight;
        double h = options.outWidth;
        // reqWidth*reqHeight is an int product, widened to long only afterwards, so it goes
        // negative only if that product overflows. The negative checks below then drop the pixel
        // limit or use 128 as the side limit.
        long maxNumOfPixels = reqWidth * reqHeight;
        int minSideLength = Math.min(reqHeight, reqWidth);
        // lowerBound is the smallest factor that brings the pixel count to at most
        // reqWidth·reqHeight. upperBound is the largest factor that keeps both sides at least the
        // shorter requested side.
        int lowerBound = (maxNumOfPixels < 0) ? 1 :
                (int)Math.ceil(Math.sqrt(w * h / (double)maxNumOfPixels));
        int upperBound = (minSideLength < 0) ? 128 :
                (int)Math.min(Math.floor(h / (double)minSideLength),
                        Math.floor(w / (double)minSideLength));

        // When the pixel limit needs more reduction than the side limit allows, the pixel limit
        // wins. For 4000×3000 toward 1920×1080, lower = ceil(√(12000000/2073600)) = 3 and upper =
        // min(3, 2) = 2, so 3 is returned.
        if (upperBound < lowerBound)
        {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels < 0) && (minSideLength < 0))
        {
            return 1;
        }
        else if (minSideLength < 0)
        {
            return lowerBound;
        }
        else
        {
            // With positive requested sizes, the remaining case uses upperBound. For 8000×6000,
            // lower is 5 and upper is min(7, 5) = 5, so 5 is returned and the caller rounds it to
            // 8.
            return upperBound;
        }
    }


    /**
     * Runs once at class initialization. loadLibrary is reached only when the local flag is true,
     * and it is false here.
     */
    static
    {
        boolean needJNICompress = false;
        if (needJNICompress)
        {
            try
            {
                System.loadLibrary("bitmapcompress");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as quality-100 JPEG over the given file, creating the file first if it is
     * missing. A null file or a write error returns null; otherwise it returns a file Uri.
     */
    private static Uri saveEncryptBitmap(File file, Bitmap bitmap)
    {
        if (file == null)
        {
            return null;
        }

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
        byte[] imgData = bao.toByteArray();
        if (imgData == null)
        {
            return null;
        }
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(imgData);
            fos.flush();
            fos.close();

        }
        catch (IOException e)
        {
            return null;
        }
        return Uri.fromFile(file);
    }

    private static Bitmap readEncryptBitmap(String decryptFilePath, BitmapFactory.Options options)
    {
        // Decodes from the full byte array so the same sampling and density options as the path
        // decode apply.
        byte[] imgDecrypt = readEncryptBitmapBytes(decryptFilePath);
        return BitmapFactory.decodeByteArray(imgDecrypt, 0, imgDecrypt.length, options);
    }

    //读取文件内容为byte数组
    public static byte[] readEncryptBitmapBytes(String decryptFilePath)
    {
        byte[] decryptedBuff = null;
        File file = new File(decryptFilePath);
        FileInputStream fis = null;
        try
        {
            // The buffer is sized to the file length and filled by one read call. A missing file
            // has length 0 and fails to open, so the method returns an empty array rather than
            // null.
            decryptedBuff = new byte[(int)file.length()];
            fis = new FileInputStream(file);
            fis.read(decryptedBuff);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return decryptedBuff;
    }


    public static boolean isBitmapVertical(byte[] data, int degree)
    {
        boolean toReturn = true;
        // Only bounds are decoded. Portrait means height strictly greater than width, so a square
        // counts as landscape. A 90 or 270 degree rotation swaps the answer, so 4000×3000 at 90 is
        // vertical.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        if (options.outWidth >= options.outHeight)
        {
            toReturn = false;
        }
        if (degree == 90 || degree == 270)
        {
            toReturn = !toReturn;
        }
        return toReturn;
    }

    private static int computeScale(BitmapFactory.Options options, int width, int height)
    {
        // Returns 1 when either requested size is 0 or the image fits. Otherwise outWidth and
        // outHeight are each divided by width and rounded, and the smaller ratio is taken: width
        // 1080 with 4000×3000 gives round(3.70)=4 and round(2.78)=3, so 3.
        int minScale = 1;
        if (width != 0 && height != 0)
        {
            int width_tmp = options.outWidth;
            int height_tmp = options.outHeight;
            if (width_tmp > width || height_tmp > width)
            {
                int widthScale = Math.round((float)width_tmp / (float)width);
                int heightScale = Math.round((float)height_tmp / (float)width);
                minScale = widthScale < heightScale ? widthScale : heightScale;

            }
        }

        return minScale;
    }



    /**
     * 全屏时按720*1280压缩并缩放
     */
    public static Bitmap generateBitmap(byte[] data, int degree, boolean isFullScreen)
    {
        // In full-screen mode, the image is sampled and then scaled to exactly 720×1280, or
        // 1280×720 for a landscape bitmap. Rotation is added with postRotate, so it comes after
        // the scale in the mapping. Out of memory returns null.
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            int inSampleSize = 1;
            if (isFullScreen)
            {
                // The sample size comes from CameraUtil for a 720×1280 target only in full-screen
                // mode; otherwise the data is decoded at full size.
                inSampleSize = CameraUtil.calculateInSampleSizeForFullScreen(options, 720, 1280);
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // Only an exact 720×1280 result skips scaling. A 1280×720 landscape decode still gets
            // a matrix, though its factors are 1.
            boolean isRatioOK = (bitmap.getWidth() == 720 && bitmap.getHeight() == 1280);
            boolean needTransform = (!isRatioOK && isFullScreen);
            Matrix matrix = null;
            if (needTransform)
            {
                float xRatio, yRatio;
                // The short side maps to 720 and the long side to 1280, each axis on its own. A
                // 1000×1500 decode scales by 0.72 and about 0.853, so the aspect ratio is not
                // kept.
                if (bitmap.getWidth() < bitmap.getHeight())
                {
                    xRatio = 720.0f / (float)bitmap.getWidth();
                    yRatio = 1280.0f / (float)bitmap.getHeight();
                }
                else
                {
                    xRatio = 1280.0f / (float)bitmap.getWidth();
                    yRatio = 720.0f / (float)bitmap.getHeight();
                }

                matrix = new Matrix();
                matrix.postScale(xRatio, yRatio);
            }

            if (degree != 0)
            {
                if (matrix == null)
                {
                    matrix = new Matrix();
                }
                matrix.postRotate(degree);
            }

            if (matrix == null)
            {
                return bitmap;
            }
            Bitmap toReturn = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            // createBitmap can hand back the same instance for an identity matrix, so the source
            // is recycled only when a new bitmap was made.
            if (toReturn != null && toReturn != bitmap)
            {
                bitmap.recycle();
            }

            return toReturn;
        }
        catch (OutOfMemoryError ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    public static Bitmap generateBitmap(byte[] data, int degree, int vRatio, int hRatio)
    {
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // vRatio and hRatio go to CameraUtil as the sampling target. No scaling follows, only
            // rotation.
            int inSampleSize = CameraUtil.calculateInSampleSizeForFullScreen(options, vRatio, hRatio);

            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

            LogUtil.d("NewContShotsActivity", "the Bitmap is:  width: " + bitmap.getWidth() + " height: " + bitmap.getHeight());

            Matrix matrix = null;

            if (degree != 0)
            {
                matrix = new Matrix();
                // With no other transform in the matrix, preRotate and postRotate give the same
                // result.
                matrix.preRotate(degree);
            }

            if (matrix == null)
            {
                return bitmap;
            }
            Bitmap toReturn = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            if (toReturn != null && toReturn != bitmap)
            {
                bitmap.recycle();
            }

            return toReturn;
        }
        catch (OutOfMemoryError ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 根据字节数组产生一个Bitmap,有效避免大文件导致OOM
     */
    public static Bitmap generateBitmap(byte[] data, int screenWidth, int screenHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // computeScale's result is used directly as inSampleSize, and the decoder rounds
        // non-power-of-two values down, so 3 samples by 2. This overload has no out-of-memory
        // catch.
        options.inSampleSize = computeScale(options, screenWidth, screenHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

}
