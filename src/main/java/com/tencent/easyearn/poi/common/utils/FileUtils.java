/*
 * Static helpers for files on the device: free external storage space, copying an asset out to
 * external storage, recreating, writing, testing and deleting files, and creating directories.
 * Failures are mostly swallowed or printed, and results come back as booleans or empty returns.
 * Deletion can also remove a ".decrypt" companion file when FileEncryptUtil encryption is on. A
 * zero-length file is reported through LogUploader.
 */
package com.tencent.easyearn.poi.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.easyearn.poi.model.LogUploader;
import com.tencent.easyearn.poi.ui.poicamera.utils.FileEncryptUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	/**
	 * 计算sdcard上的剩余空间
	 */
	public static long getAvailableStorageSize() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = statFs.getBlockSize();
		long blocks = statFs.getAvailableBlocks();
		// Free bytes are available blocks times block size, for example 1000 blocks of 4096 bytes
		// give 4096000; longs keep the product from overflowing.
		long availableSpare = (blocks * blockSize);
		return availableSpare;
	}

	public static String copyAssetToSdcard(Context context, String name,
			String targetName) {
		File file = null;
		try {
			// The "PoiCamera" directory is not created here, so it must already exist or the
			// FileOutputStream throws.
			File root = new File(Environment.getExternalStorageDirectory(),
					"PoiCamera");
			file = new File(root.getPath() + File.separator + targetName);
			AssetManager am = context.getAssets();
			InputStream is = am.open(name);
			OutputStream os = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
			os.flush();
			is.close();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The target path is returned whether or not the copy succeeded, because file is set
		// before any stream is opened.
		return Uri.fromFile(file).getPath();
	}

	/**
	 * Leaves an empty file at path, creating missing parent directories and deleting any old
	 * content first; context is only checked for null.
	 */
	public static void resetFile(Context context, String path) {
		if (context == null || TextUtils.isEmpty(path)) {
			return;
		}
		File file = new File(path);
		Log.d("file", "clearFile path : " + file.getAbsolutePath());
		File dir = file.getParentFile();
		if (!dir.exists()) {
			Log.d("file", "dir not exists");
			dir.mkdirs();
		}
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将文件写入
	 * 
	 * @param file
	 *            要写入的文本文件
	 * @param str
	 *            文本内容
	 * @param append
	 *            是否在原文件后面加上
	 */
	public static boolean writeFile(File file, String str, boolean append) {
		// Returns true only when both the write and the close succeed; a null file or null text
		// returns false with nothing written.
		if (file != null && str != null) {
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				Log.d("file", "dir not exists");
				dir.mkdirs();
			}
			FileWriter fw = null;
			boolean written = false;
			try {
				fw = new FileWriter(file, append);
				fw.write(str, 0, str.length());
				fw.flush();
				written = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
						// 关闭失败也视为写入失败
						written = false;
					}
				}
			}
			return written;
		} else {
			return false;
		}
	}

	public static boolean fileExists(String filePath) {
		try {
			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				if (file.exists())
					return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean writeFile(String sFullPath, String str, boolean append) {
		return writeFile(new File(sFullPath), str, append);
	}

	public static void deleteFileAndDecrypted(String filePath) {
		deleteFile(filePath);
		// With encryption on, a decrypted copy sits beside the file under the same name plus
		// ".decrypt", so both are removed.
		if (FileEncryptUtil.useEncryption) {
			deleteFile(filePath + ".decrypt");
		}
	}

	public static void deleteFile(String filePath) {
		try {
			if (!TextUtils.isEmpty(filePath)) {
				new File(filePath).delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns at once and creates the directories on a new thread, so the directory may not exist
	 * yet when the caller continues.
	 */
	public static void makeDirsAsync(final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File resultFlieDir = new File(path);
				if (!resultFlieDir.exists() || !resultFlieDir.isDirectory()) {
					resultFlieDir.mkdirs();
				}
			}
		}).start();
	}

	public static boolean isFileNonEmpty(String path) {
		try {
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					// A zero-length file counts as missing: it is logged as an event and the
					// method returns false.
					if (file.length() == 0) {
						LogUploader.getInstance().logEvent("文件0KB", path);
					} else {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
}
