/*
 * Holds a global encryption flag and the suffix for decrypted files.
 */
package com.tencent.easyearn.poibasev2.utils;

public class FileEncryptUtil {

    public static boolean needEncrypt;

    public static final String DECRYPT_FILE_EXTENSION = ".decrypt";

}
