/*
 * Builds the app's storage directory paths once at class load and checks free space. Most
 * directory constants are derived from externalStorageDir through normalizePath, so each ends in
 * '/' and subfolders can be appended by plain concatenation. checkStorageSpace measures free
 * megabytes on external storage when it is mounted, or on the system root otherwise. When that
 * falls below Constants.MIN_STORAGE_SPACE_MB, it shows a dismissable NotificationDialog.
 */
package com.tencent.routebase.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.util.Constants;

import java.io.File;

public class SDcardUtil {

    /**
     * 外部存储路径
     */
    public final static String externalStorageDir = Environment
            .getExternalStorageState().equalsIgnoreCase(
                    Environment.MEDIA_MOUNTED) ? Environment
            .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";

    /**
     * Fixed at class load: if storage was not mounted then, '/mnt/sdcard' is used and never
     * re-evaluated. baseDir is that root with a trailing '/', e.g. '/storage/emulated/0/'.
     */
    public final static String baseDir = normalizePath(externalStorageDir,
            true);

    /**
     * easyearn路径
     */
    public final static String easyearnDir = normalizePath(baseDir + "easyearn",
            true);
    /**
     * 缓存图片路径
     */
    public final static String cacheImageDir = normalizePath(easyearnDir
            + "cacheimage", true);
    /**
     * 缓存小尺寸图片路径
     */
    public final static String cacheSmallImageDir = normalizePath(easyearnDir
            + "cachesmallimage", true);
    /**
     * 相机图片路径
     */
    public final static String dcimEasyearnDir = normalizePath(Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .getAbsolutePath(), true) + "easyearn/";
    /**
     * 上传图片路径
     */
    public final static String uploadImageDir = normalizePath(easyearnDir
            + "uploadimage", true);
    public final static String uploadSmallImageDir = normalizePath(easyearnDir
            + "uploadsimage", true);
    public final static String uploadVideoDir = normalizePath(easyearnDir
            + "uploadvideo", true);
    /**
     * 语音路径
     */
    public final static String uploadAudioDir = normalizePath(easyearnDir
            + "uploadaudio", true);
    /**
     * 启动页图片路径
     */
    public final static String launchDir = normalizePath(easyearnDir
            + "luanch", true);
    /**
     * 软件下载路径
     */
    public final static String downloadDir = normalizePath("easyearn/download", true);

    /**
     * With addSeperator, one '/' is appended if missing; otherwise one trailing '/' is removed.
     * Only a single character changes, e.g. 'a//' without a separator becomes 'a/'.
     */
    public static String normalizePath(String path, boolean addSeperator) {
        StringBuilder pathBuilder = new StringBuilder(path);
        if (addSeperator) {
            if (!path.endsWith("/")) {
                pathBuilder.append("/");
            }
        } else {
            if (path.endsWith("/")) {
                pathBuilder.deleteCharAt(path.length() - 1);
            }
        }
        return pathBuilder.toString();
    }

    public static boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 检测储存空间是否不足。
     *
     * @return true空间不足，否则false
     */
    public static boolean checkStorageSpace(final Context context) {
        boolean noSpace = false;
        // Chooses which partition to measure: external storage if it is mounted, else the system
        // root partition.
        if (isStorageMounted()) {
            // Compares whole megabytes, and integer division truncates, so 99.9 MB free counts as
            // 99.
            if (getExternalAvailableMb() < Constants.MIN_STORAGE_SPACE_MB) {
                noSpace = true;
            }
        } else {
            if (getRootAvailableMb() < Constants.MIN_STORAGE_SPACE_MB) {
                noSpace = true;
            }
        }

        // When space is short, a one-button dialog that only dismisses itself is shown. The method
        // returns true at once without waiting for the user.
        if (noSpace) {
            final NotificationDialog dialog = new NotificationDialog(context);
            dialog.setText("您的空间不足100M，可能无法完成任务，快去释放一些空间吧",
                    "我知道了");
            dialog.setOnBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        return noSpace;
    }

    public static long getExternalAvailableMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are block size times available blocks, divided twice by 1024; e.g. 4096-byte
        // blocks × 51200 free is 209,715,200 bytes, or 200 MB. Both factors are longs, so the
        // product is computed in long arithmetic.
        return blockSize * availableBlocks / 1024 / 1024;
    }

    /**
     * Same calculation for the system root partition, used when external storage is not mounted.
     */
    public static long getRootAvailableMb() {
        File path = Environment.getRootDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks / 1024 / 1024;
    }

}
