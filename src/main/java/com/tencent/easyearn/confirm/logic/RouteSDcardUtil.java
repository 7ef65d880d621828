/*
 * Storage helpers that check whether external storage is mounted, build the app's directory paths
 * at class load and measure free space. checkStorageEnough measures external storage when it is
 * mounted and the system root otherwise. It compares the free megabytes with
 * Constants.MIN_STORAGE_SPACE_MB and shows a one-button notification dialog when space is short.
 */
package com.tencent.easyearn.confirm.logic;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.confirm.R;

public class RouteSDcardUtil {

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();// 判断sdCard是否存在
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static fields initialise in textual order, so each path builds on the ones above. When
     * storage is not mounted, the root falls back to /mnt/sdcard, giving for example
     * /mnt/sdcard/easyearn/cacheimage/.
     */
    public static final String externalStorageRoot = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    public static final String rootDir = withSlash(externalStorageRoot, true);
    public static final String easyearnDir = withSlash(rootDir + "easyearn", true);
    public static final String cacheImageDir = withSlash(easyearnDir + "cacheimage", true);
    public static final String cacheSmallImageDir = withSlash(easyearnDir + "cachesmallimage", true);
    /**
     * This path is built from the public DCIM directory rather than easyearnDir, so it ends in
     * DCIM/easyearn/.
     */
    public static final String dcimDir = withSlash(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).getAbsolutePath(), true) + "easyearn/";
    public static final String uploadImageDir = withSlash(easyearnDir + "uploadimage", true);
    public static final String uploadSImageDir = withSlash(easyearnDir + "uploadsimage", true);
    public static final String uploadVideoDir = withSlash(easyearnDir + "uploadvideo", true);
    public static final String uploadAudioDir = withSlash(easyearnDir + "uploadaudio",true);
    public static final String launchDir = withSlash(easyearnDir + "luanch", true);
    /**
     * This path has no storage root prefix; it is the relative path easyearn/download/.
     */
    public static final String downloadDir = withSlash("easyearn/download", true);
    /**
     * With append true, it adds a trailing slash only if none is present. With append false, it
     * removes one trailing slash if present, so a/b// becomes a/b/. Other slashes are left as they
     * are.
     */
    public static String withSlash(String dir, boolean append) {
        StringBuilder sb = new StringBuilder(dir);
        if (append) {
            if (!dir.endsWith("/")) sb.append("/");
        } else {
            if (dir.endsWith("/")) sb.deleteCharAt(dir.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 检查sd卡(未挂载时检查内部存储)的可用空间，不足时弹出提示
     *
     * @return 存储空间不足时返回true
     */
    public static boolean checkStorageEnough(Context context) {
        boolean isNoEnoughStorage = false;
        if (isSdCardMounted()) {
            // The test is strictly less-than, so free space exactly equal to the minimum counts as
            // enough.
            isNoEnoughStorage = getSdCardAvailableMb() < Constants.MIN_STORAGE_SPACE_MB;
        } else {
            isNoEnoughStorage = getRootAvailableMb() < Constants.MIN_STORAGE_SPACE_MB;
        }
        if (isNoEnoughStorage) {
            final NotificationDialog dialog = new NotificationDialog(context);
            dialog.setText(R.string.emptysize, R.string.camera_y);
            dialog.setOnConfirmBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // show does not block, so the result is returned at once while the dialog is still on
            // screen; the listener only dismisses it.
            dialog.show();
        }
        return isNoEnoughStorage;
    }

    /**
     * 获取SD卡可用容量
     *
     * @return SD卡可用容量，单位MB
     */
    public static long getSdCardAvailableMb() {
        long availableMb = 0;
        String path = Environment.getExternalStorageDirectory().getPath();// sd卡目录
        StatFs statFs = new StatFs(path);
        long availableBlocks = statFs.getAvailableBlocks();// 可用区块数量
        long blockSize = statFs.getBlockSize();// 获取区块大小
        // Block count and size are held as long before multiplying. For example, 1,000,000 blocks
        // of 4096 bytes give 4,096,000,000 bytes, which two integer divisions by 1024 turn into
        // 3906 MB.
        availableMb = availableBlocks * blockSize / 1024 / 1024;
        return availableMb;
    }

    public static long getRootAvailableMb() {
        long availableMb = 0;
        // Measures the system partition given by getRootDirectory.
        String path = Environment.getRootDirectory().getPath();// 系统目录
        StatFs statFs = new StatFs(path);
        long availableBlocks = statFs.getAvailableBlocks();// 可用区块数量
        long blockSize = statFs.getBlockSize();// 获取区块大小
        availableMb = availableBlocks * blockSize / 1024 / 1024;
        return availableMb;
    }
}
