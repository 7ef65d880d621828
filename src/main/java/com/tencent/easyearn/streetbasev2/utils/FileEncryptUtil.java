/*
 * Holds a global on/off flag for encrypted picture storage and the extension used for plain
 * copies.
 */
package com.tencent.easyearn.streetbasev2.utils;

/**
 * Switch for encrypted storage of street pictures. When it is on, a picture file is kept
 * encrypted and a plain copy with the ".decrypt" extension sits beside it while it is in use;
 * readers then decode from the bytes and deleters remove both files.
 */
public class FileEncryptUtil {

    /**
     * A mutable static that starts off; whatever sets it changes the behaviour for every reader in
     * the process.
     */
    public static boolean needEncrypt = false;

    public static final String DECRYPT_FILE_EXTENSION = ".decrypt";

}
