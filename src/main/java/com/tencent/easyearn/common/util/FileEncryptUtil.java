/*
 * A process-wide flag, false until set elsewhere, plus the suffix that names a decrypted copy.
 */
package com.tencent.easyearn.common.util;

/**
 * Whether collected files are stored encrypted; a decrypted copy sits beside an encrypted file
 * with the ".decrypt" extension.
 */
public class FileEncryptUtil {

    public static boolean needEncrypt;

    public static final String DECRYPT_FILE_EXTENSION = ".decrypt";
}
