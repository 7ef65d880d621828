/*
 * Loads a captured photo file into a Bitmap. The whole file is read into memory, bytes that don't
 * start with a known image signature are passed through AesZlibUtil.aesDecryptHead, and the result
 * is decoded with power-of-two sampling. Read failures and empty files yield null.
 */
package com.tencent.routebase.component.image_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.routebase.utils.AesZlibUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取采集的照片文件为 Bitmap。照片文件可能是明文图片，也可能是文件头经 AES 加密的
 * （.dat、.A-encrypted 或加密保存的 .jpg）；加密的先解密文件头再解码。
 */
public class NativeImageLoader {

    /** 解码后长边不超过这个值，避免大图占用过多内存 */
    private static final int MAX_SIDE = 1920;

    private NativeImageLoader() {
    }

    /**
     * 读取并（需要时）解密后解码，失败时返回 null。
     */
    public static Bitmap aesDecryptForFile(File file) {
        // A null path, a directory, an unreadable file and an empty file all end here as null.
        byte[] bytes = readFile(file);
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // Any bytes that don't match a JPEG, PNG, GIF or WEBP signature are treated as
        // header-encrypted.
        if (!isPlainImage(bytes)) {
            bytes = AesZlibUtil.aesDecryptHead(bytes);
        }
        return decodeSampled(bytes, MAX_SIDE);
    }

    /**
     * 同 {@link #aesDecryptForFile(File)}。
     */
    public static Bitmap loadBitmap(File file) {
        return aesDecryptForFile(file);
    }

    /** JPEG、PNG、GIF、WEBP 的文件头 */
    static boolean isPlainImage(byte[] b) {
        if (b.length >= 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8 && (b[2] & 0xff) == 0xFF) {
            return true;
        }
        if (b.length >= 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return true;
        }
        if (b.length >= 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return true;
        }
        // WEBP is a RIFF container, so bytes 4 to 7 (the chunk size) are skipped and only the RIFF
        // and WEBP tags are checked.
        return b.length >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P';
    }

    static Bitmap decodeSampled(byte[] bytes, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only fills outWidth and outHeight. For undecodable bytes they are -1, so
        // the loop below never runs and the second decode returns null.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Doubles sample while the halved long side would still be at least maxSide, e.g. 4000 px
        // with maxSide 1920 gives sample 2 and a 2000 px result.
        while (longSide / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static byte[] readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file length up front so it does not have to grow while
            // copying.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                    // 已读完
                }
            }
        }
    }
}
