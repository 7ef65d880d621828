/*
 * Decrypts files whose first bytes were transformed in place, working on at most the first
 * DATA_HEAD_LEN bytes. decryptFile handles suffixed files and renames them back. decryptOldFile
 * transforms a path whatever its name and keeps that name.
 */
package com.tencent.routebase.storage.encode;

import com.tencent.routebase.utils.AesZlibUtil;

import java.io.File;
import java.io.RandomAccessFile;

public class DecryptUtil extends AbsCrypt {

	public String decryptFile(String fileName) {
		File file = new File(fileName);
		if (!file.exists()) {
			throw new IllegalArgumentException(
					"File which to be decrypted not exist : " + fileName);
		}
		// A name without the suffix is treated as plain and returned untouched, with no bytes
		// changed.
		if (!isEncoded(fileName)) {
			return file.getName();
		} else {
			if (!decrypt(fileName)) {
				throw new IllegalArgumentException("Decrypt file fail.");
			}
			// Example: "/d/a.jpg.A-encrypted" becomes "/d/a.jpg". Any file already there is
			// deleted so the rename can take its place.
			String decryptPath = fileName.substring(0,
					fileName.lastIndexOf(AbsCrypt.ENCODED));
			File decryptFile = new File(decryptPath);
			if (decryptFile.exists()) {
				decryptFile.delete();
			}
			file.renameTo(decryptFile);
			return decryptFile.getName();
		}
	}

	// 对以前版本文件的加密结果再进行一次解密
	public String decryptOldFile(String path) {
		File file = new File(path);

		if (!file.exists()) {
			throw new IllegalArgumentException(
					"File which to be decrypted not exist : " + path);
		} else {
			if (!decrypt(path)) {
				throw new IllegalArgumentException("Decrypt file fail.");
			}
			return file.getAbsolutePath();
		}
	}

	private boolean decrypt(String path) {
		return asymmetricEnDecrypt(path, false);
	}

	public boolean asymmetricEnDecrypt(String path, boolean isEncrypt) {
		try {
			File file = new File(path);
			RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
			// Example: a 300-byte file is transformed whole, while a 5000-byte file is transformed
			// only in bytes 0 to 1023 and the rest is never read. An empty file returns true
			// unchanged.
			long len = accessFile.length();
			int readLen = 0;
			if (len < DATA_HEAD_LEN)
				readLen = (int) len;
			else
				readLen = DATA_HEAD_LEN;
			if (readLen == 0) {
				return true;
			}
			byte[] b = new byte[readLen];
			accessFile.read(b, 0, b.length);
			if (isEncrypt) {
				AesZlibUtil.aesEncryptHeadInPlace(b);
			} else {
				AesZlibUtil.aesDecryptHeadInPlace(b);
			}
			accessFile.seek(0);
			accessFile.write(b);
			accessFile.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
