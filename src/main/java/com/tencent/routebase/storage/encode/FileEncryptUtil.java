/*
 * Encrypts a file by transforming its first DATA_HEAD_LEN bytes in place and then appending the
 * ENCODED suffix to its name. Both public overloads share that flow. The keyed overload can switch
 * to a caller-supplied key, while the other always uses the default head transform because it
 * passes an empty key.
 */
package com.tencent.routebase.storage.encode;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.routebase.utils.AesZlibUtil;

import java.io.File;
import java.io.RandomAccessFile;

public class FileEncryptUtil extends AbsCrypt {

	public String encryptFile(String sourceFile) {
		File file = new File(sourceFile);
		if (!file.exists()) {
			throw new IllegalArgumentException(
					"File which to be encrypted not exist : " + sourceFile);
		}
		// An already suffixed name is returned as is, so encrypting twice never transforms the
		// bytes a second time.
		if (isEncoded(sourceFile)) {
			return file.getName();
		}

		if (!encrypt(sourceFile)) {
			throw new IllegalArgumentException("Encrypt file fail.");
		}

		String encoded = sourceFile + ENCODED;
		File encodedFile = new File(encoded);
		// Any file already at the target name is removed first so the rename can replace it.
		if (encodedFile.exists()) {
			encodedFile.delete();
		}
		file.renameTo(encodedFile);
		return encodedFile.getName();
	}

	public String encryptFile(String sourceFile, String key) {
		File file = new File(sourceFile);
		if (!file.exists()) {
			throw new IllegalArgumentException(
					"File which to be encrypted not exist : " + sourceFile);
		}
		if (isEncoded(sourceFile)) {
			return file.getName();
		}

		if (!encrypt(sourceFile, key)) {
			throw new IllegalArgumentException("Encrypt file fail.");
		}

		String encoded = sourceFile + ENCODED;
		File encodedFile = new File(encoded);
		if (encodedFile.exists()) {
			encodedFile.delete();
		}
		file.renameTo(encodedFile);
		return encodedFile.getName();
	}

	private boolean encrypt(String path) {
		return encrypt(path, "");
	}

	private boolean encrypt(String path, String key) {
		return asymmetricEnDecrypt(path, key, true);
	}

	private boolean asymmetricEnDecrypt(String path, String key,
			boolean isEncrypt) {
		try {
			File file = new File(path);
			RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
			long len = accessFile.length();
			int readLen = 0;
			if (len < DATA_HEAD_LEN)
				readLen = (int) len;
			else
				readLen = DATA_HEAD_LEN;
			byte[] b = new byte[readLen];
			accessFile.read(b, 0, b.length);
			// The given key is used only when the BLOCK_ANT_SDK flag is set and the key has
			// exactly 16 characters. A null, empty or other-length key falls back to the default
			// head transform.
			if (Constants.BLOCK_ANT_SDK && key != null && key.length() == 16) {
				if (isEncrypt) {
					AesZlibUtil.aesEncryptWithKey(key.getBytes(), b);
				} else {
					AesZlibUtil.aesDecryptWithKey(key.getBytes(), b);
				}
			} else {
				if (isEncrypt) {
					AesZlibUtil.aesEncryptHeadInPlace(b);
				} else {
					AesZlibUtil.aesDecryptHeadInPlace(b);
				}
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
