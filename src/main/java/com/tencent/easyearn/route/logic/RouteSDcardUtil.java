/*
 * Builds the app's storage paths and checks free space. The path constants are fixed once, when
 * the class loads, from the external storage state at that moment. normalizePath gives each path a
 * trailing slash, so names can be appended directly. checkStorageSpace picks external or system
 * free space by mount state, warns with a dialog below Constants.MIN_STORAGE_SPACE_MB and returns
 * whether space is low. getUserDataDir picks the app's external DCIM files directory or its
 * internal files directory and adds the account id.
 */
package com.tencent.easyearn.route.logic;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.route.R;

import java.io.File;

public class RouteSDcardUtil {
	/**
	 * Falls back to /mnt/sdcard when storage is not mounted at class load; mounting storage later
	 * does not change this value.
	 */
	public static final String externalStorageDir = Environment.getExternalStorageState()
			.equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
			.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
	public static final String storageRootDir = normalizePath(externalStorageDir,
			true);
	/**
	 * With a root of /storage/emulated/0/, this gives /storage/emulated/0/easyearn/, and
	 * cacheImageDir becomes /storage/emulated/0/easyearn/cacheimage/.
	 */
	public static final String appDir = normalizePath(storageRootDir
			+ "easyearn", true);
	public static final String cacheImageDir = normalizePath(appDir
			+ "cacheimage", true);
	public static final String cacheSmallImageDir = normalizePath(appDir
			+ "cachesmallimage", true);
	public static final String dcimAppDir = normalizePath(Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			.getAbsolutePath(), true)
			+ "easyearn/";
	public static final String uploadImageDir = normalizePath(appDir
			+ "uploadimage", true);
	public static final String uploadSmallImageDir = normalizePath(appDir
			+ "uploadsimage", true);
	public static final String uploadVideoDir = normalizePath(appDir
			+ "uploadvideo", true);
	public static final String uploadAudioDir = normalizePath(appDir
			+ "uploadaudio", true);
	public static final String launchDir = normalizePath(appDir + "luanch",
			true);
	/**
	 * This is the relative path easyearn/download/, not rooted at storage.
	 */
	public static final String downloadDir = normalizePath("easyearn/download",
			true);

	// fixing 为 true 时保证以 "/" 结尾，否则去掉结尾的 "/"
	public static String normalizePath(String path, boolean fixing) {
		// Only one trailing slash is removed: a// with fixing set to false yields a/.
		StringBuilder value = new StringBuilder(path);
		if (fixing) {
			if (!path.endsWith("/")) {
				value.append("/");
			}
		} else {
			if (path.endsWith("/")) {
				value.deleteCharAt(path.length() - 1);
			}
		}
		return value.toString();
	}


	public static boolean isSdcardMounted() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * sd卡存储空间不足给与警告
	 */
	public static boolean checkStorageSpace(Context context) {
		boolean bIsStorageLow = false;
		if (RouteSDcardUtil.isSdcardMounted()) {
			// The comparison is strict, so free space equal to the minimum counts as enough.
			if (RouteSDcardUtil.getExternalAvailableMb() < Constants.MIN_STORAGE_SPACE_MB) {
				bIsStorageLow = true;
			}
		} else {
			if (RouteSDcardUtil.getSystemAvailableMb() < Constants.MIN_STORAGE_SPACE_MB) {
				bIsStorageLow = true;
			}
		}
		if (bIsStorageLow) {
			final NotificationDialog dialog = new NotificationDialog(context);
			dialog.setText(R.string.emptysize, R.string.camera_y);
			// The single button only dismisses the dialog; the caller acts on the returned flag.
			dialog.setOnBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		return bIsStorageLow;
		
	}
	/**
	 * 获取外部存储空间（单位m）
	 */
	@SuppressWarnings("deprecation")
	public static long getExternalAvailableMb() {
		long ret;
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		// The int block values are widened to long before multiplying, so large volumes do not
		// overflow. For example, 4096 bytes times 262144 blocks is 1073741824 bytes, or 1024 MB,
		// with the division rounding down.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		ret = blockSize * availableBlocks;
		return ret / 1024 / 1024;
	}

	/**
	 * 获取系统空间（单位m）
	 */
	@SuppressWarnings("deprecation")
	public static long getSystemAvailableMb() {
		long ret;
		// Measures the system partition from getRootDirectory, not the data partition.
		File path = Environment.getRootDirectory();
		StatFs fs = new StatFs(path.getPath());
		long blockSize = fs.getBlockSize();
		long availableBlocks = fs.getAvailableBlocks();
		ret = blockSize * availableBlocks;
		return ret / 1024 / 1024;
	}

	/**
	 * 获取用户数据目录 如果是sd卡存在，则存储到sdcard,专门路径
	 * 如果sd卡不存在，则存储到无sd卡情况下的自建专属目录
	 */
	public static String getUserDataDir(Context context) {
		String value = null;

		if (RouteSDcardUtil.isSdcardMounted()) {
			// Each account gets its own subdirectory under the chosen base directory.
			value = context
					.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath()
					+ "/" + AccountInfo.getAccountId();

		} else {
			value = context.getFilesDir()
					+ "/" + AccountInfo.getAccountId();

		}
		return value;
	}
}
