/*
 * Reports free space in the app's external files directory in megabytes, or -1 when external
 * storage is not mounted.
 */
package com.tencent.routebase.monitor;

import android.os.Environment;
import android.os.StatFs;

import com.tencent.easyearn.common.logic.ContextHolder;

import java.io.File;

public class DiskMonitor {

	private static boolean checkSdCardExists() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? true : false;
	}

	/*
	 * 获取SD卡的剩余空间 返回值以M为单位
	 */
	public static long getDiskFreeSize() {
		if (checkSdCardExists()) {
			File sdcardDir = ContextHolder.getAppContext().getExternalFilesDir(null);
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			// Bytes are divided down with integer division, so 2560 blocks of 4096 bytes gives
			// 10485760 bytes, which is exactly 10 MB.
			return availCount * blockSize / 1024 / 1024;
		} else {
			return -1;
		}
	}
}
