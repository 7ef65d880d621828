/*
 * Shared base for the file crypt helpers. It holds the suffix that marks an encrypted file and the
 * 1024-byte limit on how much of a file's start gets transformed.
 */
package com.tencent.routebase.storage.encode;

public class AbsCrypt {
	public static final int EnDeStatus_NoSuchFile = 0;
	public static final int EnDeStatus_Encrypted = 1;
	public static final int EnDeStatus_Decrypted = 2;

	public static final String ENCODED = ".A-encrypted";
	protected static final int DATA_HEAD_LEN = 1024;
	protected static final boolean IS_ASYMMETRIC = true;

	public boolean isEncoded(String fileName) {
		return fileName.endsWith(ENCODED);
	}
}
