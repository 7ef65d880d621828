package com.tencent.easyearn.indoorbase.utils;

import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.indoorbase.config.IndoorObject;
import com.tencent.easyearn.util.PoiObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
	private static final String TAG = "FileUtils";

	/**
	 * get the extension name of file
	 *
	 * @param filename:
	 *            the file name
	 * @return the extension name of file
	 */
	public static String getExtensionName(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			// A trailing dot or no dot returns the whole name, not an empty extension; "a." gives
			// "a.".
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}

	/**
	 * get the space(size) of folder
	 *
	 * @param path: the absolute path of folder
	 * @return long : the space(size) of the folder
	 */
	public static long getFolderSpace(File path) {
		long time = System.currentTimeMillis();
		long size = 0;
		if (path != null && path.exists()) {
			File[] files = path.listFiles();
			if (files != null && files.length > 0) {
				final int count = files.length;
				for (int i = 0; i < count; i++) {
					size = size + files[i].length();
				}
			}
		}
		LogUtils.d(TAG, "getFolderSpace" + (System.currentTimeMillis() - time));
		return size;
	}

    /**
     * 检查文件夹是否为一个空文件夹
     * @param folder 文件夹
     * @return boolean true为空 false不为空
     */
    public static boolean isFolderEmpty(File folder){
        // A null listing, meaning not a directory or unreadable, counts as empty.
        File[] files = folder.listFiles();
        if (files == null){
            return true;
        } else if(folder.listFiles().length == 0){   //检查文件夹是否为空文件夹
            return true;
        } else {
            return false;
        }
    }

	/**
	 * check whether more than 500 MB are free at the collect data path
	 *
	 * @return: true: enough space false: not enough space
	 */
	public static boolean isAvaiableSpace() {
		boolean blnResult = false;
		File file = new File(PoiObject.getPoiCollectDataPath());
        StatFs statFs = new StatFs(file.getPath());
        long nBlockSize=statFs.getBlockSize();
        long nAvailableBlock = statFs.getAvailableBlocks();
        // Bytes to megabytes in whole units, truncated, so exactly 500 MB does not count as
        // enough.
        long nSDFreeSize = nAvailableBlock * nBlockSize/1024/1024;
        if(nSDFreeSize > 500){
        	blnResult = true;
        }
		return blnResult;
	}

	/**
	 * get the available space at the collect data path
	 *
	 * @return the size of space
	 */
	public static long getAvailableSpace() {
		File file = new File(PoiObject.getPoiCollectDataPath());
        StatFs statFs = new StatFs(file.getPath());
        long nBlockSize=statFs.getBlockSize();
        long nAvailableBlock = statFs.getAvailableBlocks();
		return nBlockSize * nAvailableBlock;
	}

	/**
	 * check whether file is exist
	 *
	 * @param fileAbsolutePath
	 *            the absolute path of file
	 * @return boolean: true: exist
	 */
	public static boolean checkFileExist(String fileAbsolutePath) {
		if (TextUtils.isEmpty(fileAbsolutePath)){
			return false;
		}
		try {
			return new File(fileAbsolutePath).exists();
		} catch (Exception e) {
			return false;
		}
	}

    /**
     * 删除POI文件，开启加密时同时删除对应的.decrypt文件
     * @param poiAbsolutePath 图像路径
     */
    public static void deletePoiFile(String poiAbsolutePath){
        delete(poiAbsolutePath);
        if (FileEncryptUtil.needEncrypt){
            delete(poiAbsolutePath + FileEncryptUtil.DECRYPT_FILE_EXTENSION);
        }
    }

	/**
	 * 删除某一采集点目录下的所有文件及该目录
	 * @param poiId 采集点id
     * @return 删除成功返回true，删除失败返回false
     */
	public static boolean deleteTaskFolderAllFile(String poiId){
        File fileDir = new File(IndoorObject.getIndoorPoiCollectDataPath(poiId));
        // listFiles returns null when the folder is missing, and the method then returns false.
        File[] files = fileDir.listFiles();
        if (files == null) {
            return false;
        }
        boolean isAllDeleted = true;
        for (File file : files) {
            isAllDeleted &= delete(file.getAbsolutePath());
        }
        // Non-short-circuit & so the folder delete is always tried, even after a failed file
        // delete; fails if any subfolder remained.
        return fileDir.delete() & isAllDeleted;
    }

	/**
	 * delete file
	 *
	 * @param fileAbsolutePath
	 *            the absolute path of file
	 * @return boolean: delete success or not
	 */
	public static boolean delete(String fileAbsolutePath) {
		if (TextUtils.isEmpty(fileAbsolutePath))
			return false;
		try {
			return new File(fileAbsolutePath).delete();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * creat directories by absolute path
	 *
	 * @param path
	 */
	public static void creatDirectory(String path) {
		File filePath = new File(path);
		// An existing plain file at this path is not a directory, so mkdirs runs and then fails
		// without notice.
		boolean isDirectory = filePath.isDirectory();
		if (filePath.exists() && isDirectory)
			return;
		filePath.mkdirs();
	}

	/**
	 * 将数据写入文件
	 */
	public static boolean writeStringToFile(File targetFile, String data, boolean append) {
		if (targetFile == null || data == null)
			return false;

		File parentFile = targetFile.getParentFile();
		if (parentFile != null && !parentFile.exists()) {
			Log.d(TAG, "dir not exists");
			parentFile.mkdirs();
		}
		FileWriter output = null;
		boolean written = false;
		try {
			output = new FileWriter(targetFile, append);
			output.write(data, 0, data.length());
			output.flush();
			written = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null)
					output.close();
			} catch (IOException e) {
				// Data may already be flushed, yet the caller still sees false.
				e.printStackTrace();
				// 关闭失败同样视为写入失败
				written = false;
			}
		}
		return written;
	}
}
