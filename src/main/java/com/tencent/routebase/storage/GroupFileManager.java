/*
 * Binds one task/group pair to a storage directory and performs file operations inside it. The
 * directory comes from the stored group record when that record has one. Otherwise a new path is
 * generated and saved back, so later instances for the same pair reuse it. Image, trace, delete
 * and listing calls join mDir with a file name, while encryption and decryption pass whole paths
 * to the crypt helpers.
 */
package com.tencent.routebase.storage;

import com.tencent.easyearn.common.logic.data.persist.GroupItem;
import com.tencent.easyearn.common.logic.data.persist.GroupItemRepo;
import com.tencent.routebase.storage.encode.AbsCrypt;
import com.tencent.routebase.storage.encode.DecryptUtil;
import com.tencent.routebase.storage.encode.FileEncryptUtil;
import com.tencent.routebase.storage.path.PathGenerator;

import java.io.File;
import java.util.List;

public class GroupFileManager {

	private FileEncryptUtil mFileEncrypt;
	private DecryptUtil mDecrypt;
	private String mDir;

	/**
	 * Only the first record returned for the pair is consulted, and an empty stored path counts as
	 * missing.
	 */
	public GroupFileManager(String taskId, String groupId) {

		List<GroupItem> items = GroupItemRepo.instance().queryGroup(taskId,
				groupId);
		if (items != null && items.size() > 0) {
			if (items.get(0).getDirPath() == null
					|| (items.get(0).getDirPath().equals(""))) {
				PathGenerator pathGenerator = new PathGenerator();
				mDir = pathGenerator.taskGroupPath(taskId, groupId);
				GroupItem groupItem = items.get(0);
				groupItem.setDirPath(mDir);
				GroupItemRepo.instance().update(groupItem);
			} else {
				mDir = items.get(0).getDirPath();
				File dir = new File(mDir);
				// The stored path is not guaranteed to exist on disk, so it is recreated before
				// use.
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
		} else {
			PathGenerator PathGenerator = new PathGenerator();
			mDir = PathGenerator.taskGroupPath(taskId, groupId);
			GroupItemRepo.instance().insert(new GroupItem(taskId, groupId, mDir));
		}

		mDecrypt = new DecryptUtil();
		mFileEncrypt = new FileEncryptUtil();
	}

	/**
	 * Uses the given directory directly and neither reads nor writes the group repository.
	 */
	public GroupFileManager(String taskId, String groupId, boolean encode,
			String dir) {
		mDir = dir;
		mDecrypt = new DecryptUtil();
		mFileEncrypt = new FileEncryptUtil();
	}

	public String getDir() {
		// Example: "/a/b" becomes "/a/b/", while "/a/b/" is returned unchanged.
		return mDir.endsWith("/") ? mDir : mDir + "/";
	}

	public boolean saveImageFile(String photoId, byte[] data) {
		// genImageName starts with a separator, so photo "p1" under "/a/b" is written to
		// "/a/b/p1.jpg".
		return FileOperator.saveByte(mDir + genImageName(photoId), data);
	}

	public String decryptFile(String fileName) {
		String fileNamePath = mDecrypt.decryptFile(mDir + File.separator
				+ fileName);

		if (fileNamePath.startsWith("/")) {
			return fileNamePath.substring(1);
		}
		return fileNamePath;
	}

	public long getImageSize(String photoId) {
		// Returns 0 both for a missing image and for an existing empty one.
		File file = new File(mDir + genImageName(photoId));
		if (file.exists()) {
			return file.length();
		} else {
			return 0L;
		}
	}

	public boolean encryptVideoFile(String fileName) {
		// Reports true whenever encryptFile returns. A missing file or failed encryption surfaces
		// as IllegalArgumentException instead.
		mFileEncrypt.encryptFile(mDir + File.separator + fileName);
		return true;
	}

	public boolean deleteFile(String filename) {
		File file = new File(mDir + File.separator + filename);
		return file.delete();
	}

	public boolean saveTraceFile(String tfile, String filedata) {
		return FileOperator.saveStr(mDir + File.separator + tfile, filedata);
	}

	public List<String> listFileName() {
		return FileOperator.listFileNames(mDir);
	}

	private String genImageEncryptName(String photoId) {
		return File.separator + photoId + ".dat" + AbsCrypt.ENCODED;
	}

	private String genImageName(String photoId) {
		return File.separator + photoId + ".jpg";
	}

	// 解密旧版的加密文件
	public String decryptOldFile(String fileDir, String name) {
		return mDecrypt.decryptOldFile(fileDir + File.separator + name);
	}

}
