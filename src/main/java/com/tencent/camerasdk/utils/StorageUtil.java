/*
 * Saves captured JPEG bytes into the shared DCIM/Camera folder and registers them in MediaStore.
 * isStorageEnough checks that external storage is mounted and has more than the threshold free.
 * addImage then creates the folder if needed, writes title.jpg and inserts a MediaStore row
 * describing the file. addImage returns the content Uri on success, a file Uri when only the
 * insert fails, and null when the file cannot be written.
 */
package com.tencent.camerasdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.tencent.camerasdk.exif.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片的存储：检查剩余空间，把照片写进相册目录并登记到媒体库。
 */
public class StorageUtil {

    private static final String TAG = "StorageUtil";

    /** 剩余空间低于这个值（字节）时不再拍照 */
    private static final long LOW_STORAGE_THRESHOLD_BYTES = 50L * 1024 * 1024;

    private StorageUtil() {
    }

    /** 照片目录：DCIM/Camera */
    private static File getDirectory() {
        // Recomputed on each call from the public DCIM directory; nothing is cached.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    /**
     * 存储是否可写并且剩余空间足够拍照。
     */
    public static boolean isStorageEnough() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File dir = getDirectory();
        // StatFs needs an existing path, so until the folder exists the external storage root is
        // measured instead.
        File probe = dir.exists() ? dir : Environment.getExternalStorageDirectory();
        try {
            StatFs stat = new StatFs(probe.getAbsolutePath());
            // The comparison is strict, so exactly 50 MiB (52,428,800 bytes) free still counts as
            // too little.
            return stat.getAvailableBytes() > LOW_STORAGE_THRESHOLD_BYTES;
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "Fail to access external storage", e);
            return false;
        }
    }

    /**
     * 把 JPEG 写成 DCIM/Camera/title.jpg 并登记到媒体库。jpeg 已带有 EXIF，原样写入。
     *
     * @return 媒体库里的 Uri，失败时为 null
     */
    public static Uri addImage(ContentResolver resolver, String title, long date, Location location,
                               int orientation, ExifInterface exif, byte[] jpeg, int width, int height) {
        File dir = getDirectory();
        // mkdirs is tried only when the folder is missing; if it fails, nothing is written.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtil.e(TAG, "Failed to create " + dir);
            return null;
        }
        // FileOutputStream truncates an existing file, so a repeated title overwrites the earlier
        // photo's bytes.
        File file = new File(dir, title + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // jpeg must be non-null; it is written whole here and its length is also read below.
            out.write(jpeg);
        } catch (IOException e) {
            LogUtil.e(TAG, "Failed to write image", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                    // 已经写完，关闭失败不影响结果
                }
            }
        }

        // The row's DATA points at the file just written, and SIZE is the byte count of jpeg.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title + ".jpg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, jpeg.length);
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        // Latitude and longitude are stored only when a location is given.
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }
        try {
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            LogUtil.e(TAG, "Failed to insert image into MediaStore", e);
            // If the insert throws, the saved file is still returned as a file Uri rather than
            // null.
            return Uri.fromFile(file);
        }
    }
}
