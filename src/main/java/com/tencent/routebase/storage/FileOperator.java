/*
 * Writes byte arrays or UTF-8 text to a path and lists files in a directory, all as static
 * helpers. Write failures never escape: they are logged at debug level and reported as false. One
 * listing walks subdirectories recursively and returns File objects, while the other returns only
 * the absolute paths of direct children.
 */
package com.tencent.routebase.storage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileOperator {

	private static Logger logger = LoggerFactory.getLogger(FileOperator.class);

	/**
	 * Null arguments return false before any file is touched. An existing file is truncated and
	 * fully replaced.
	 */
	public static boolean saveByte(String filePath, byte[] reqbuf) {
		if (filePath == null || reqbuf == null) {
			logger.debug("saveByteFail " + "data is null " + (reqbuf == null));
			return false;
		}
		boolean flag = false;
		File descfile = new File(filePath);
		try {
			if (!descfile.exists()) {
				descfile.createNewFile();
			}
			BufferedOutputStream out = new BufferedOutputStream(
					new FileOutputStream(descfile));
			out.write(reqbuf);
			out.flush();
			out.close();
			flag = true;
		} catch (Exception ex) {
			logger.debug("saveByteFail", ex);
			flag = false;
		}
		return flag;
	}

	/**
	 * A null path or null data throws inside the try, so that case also ends as false.
	 */
	public static boolean saveStr(String filePath, String data) {
		try {
			File file = new File(filePath);
			OutputStreamWriter out = new OutputStreamWriter(
					new FileOutputStream(file), "UTF-8");
			out.write(data);
			out.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.debug("saveStrFail", ex);
			return false;
		}
	}

	public static List<File> listFiles(String dirPath) {
		List<File> tracePath = new ArrayList<File>();
		File file = new File(dirPath);
		File[] files = file.listFiles();
		// Null comes back for a missing, non-directory or unreadable path, so each of these gives
		// an empty list.
		if (files == null) {
			return tracePath;
		}

		for (File f : files) {
			if (f.isDirectory()) {
				tracePath.addAll(listFiles(f.getAbsolutePath()));
			} else {
				tracePath.add(f);
			}
		}

		return tracePath;
	}

	public static List<String> listFileNames(String dirPath) {
		List<String> tracePath = new ArrayList<String>();
		File file = new File(dirPath);
		File[] files = file.listFiles();
		if (files == null) {
			return tracePath;
		}

		for (File f : files) {
			// Subdirectories are skipped, not descended: for dir/sub/b.txt nothing is added.
			if (!f.isDirectory()) {
				tracePath.add(f.getAbsolutePath());
			}
		}

		return tracePath;
	}

}
