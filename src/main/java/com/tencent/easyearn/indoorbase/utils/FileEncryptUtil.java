/*
 * Global switch read by the image decoder and by POI file deletion, plus the suffix for companion
 * files.
 */
package com.tencent.easyearn.indoorbase.utils;

public class FileEncryptUtil {
    public static boolean needEncrypt = false;
    public static final String DECRYPT_FILE_EXTENSION = ".decrypt";
}
