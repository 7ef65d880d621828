/*
 * Keeps a file in one of two on-disk forms and converts between them: a plain file at its path, or
 * an encrypted one at that path plus the .A-encrypted suffix. Callers may pass either name, and
 * each method strips or appends the suffix to find both forms. initEncrypt and initDecrypt
 * transform the file's head in place and then rename the file, so only the first 1024 bytes are
 * ever rewritten. With IS_ASYMMITRIC set as it is, the transform is AES through AesZlibUtil. An
 * XOR variant sits behind the other branch of that switch.
 */
package com.tencent.routebase.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FileEnDecryptManager {

    /**
     * Suffix that marks the encrypted form. isEncoded tests only how the name ends, not the file's
     * content.
     */
    private static final String ENCODED = ".A-encrypted";
    private static FileEnDecryptManager instance;
    // 默认开启非对称加密
    private static final boolean IS_ASYMMITRIC = true;

    /**
     * The most head bytes that get mapped and transformed. It equals the cap in AesZlibUtil, so
     * for files of 1024 bytes or more the whole mapped buffer goes through the cipher.
     */
    private static final int DATA_HEAD_LEN = 1024;

    /**
     * Results of getIncryptStatus and clear. They tell which form was found, or that neither form
     * exists.
     */
    public static final int EnDeStatus_NoSuchFile = 0;
    public static final int EnDeStatus_Encrypted = 1;
    public static final int EnDeStatus_Decrypted = 2;

    /**
     * Source-only marker that documents an int holding one of the EnDeStatus constants. Nothing
     * checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnDeStatus {
    }


    private FileEnDecryptManager() {

    }

    /**
     * Creates the single instance lazily. The lock is taken only while the instance is still null.
     */
    public static FileEnDecryptManager getInstance() {
        if (instance == null) {
            synchronized (FileEnDecryptManager.class) {
                if (instance == null) {
                    instance = new FileEnDecryptManager();
                }
            }
        }
        return instance;
    }

    @EnDeStatus
    public static int getIncryptStatus(final String fileName) {
        @EnDeStatus
        int ret;
        // Checks the name as given first, then its counterpart form. If both exist, the given name
        // wins: for data.txt, with both data.txt and data.txt.A-encrypted present, the result is
        // Decrypted.
        if (isEncoded(fileName)) {
            if (new File(fileName).exists()) {
                ret = EnDeStatus_Encrypted;
            } else if (new File(fileName.substring(0, fileName.lastIndexOf(ENCODED))).exists()) {
                ret = EnDeStatus_Decrypted;
            } else {
                ret = EnDeStatus_NoSuchFile;
            }
        } else {
            if (new File(fileName).exists()) {
                ret = EnDeStatus_Decrypted;
            } else if (new File(fileName + ENCODED).exists()) {
                ret = EnDeStatus_Encrypted;
            } else {
                ret = EnDeStatus_NoSuchFile;
            }
        }

        return ret;
    }

    /**
     * Deletes only the first form it finds, checking in the same order as getIncryptStatus, and
     * returns which form that was. The counterpart form stays on disk. The returned status reports
     * what was found, not the result of delete().
     */
    public static int clear(final String fileName) {
        @EnDeStatus
        int ret;

        if (isEncoded(fileName)) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
                ret = EnDeStatus_Encrypted;
            } else {
                file = new File(fileName.substring(0, fileName.lastIndexOf(ENCODED)));
                if (file.exists()) {
                    file.delete();
                    ret = EnDeStatus_Decrypted;
                } else {
                    ret = EnDeStatus_NoSuchFile;
                }
            }
        } else {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
                ret = EnDeStatus_Decrypted;
            } else {
                file = new File(fileName + ENCODED);
                if (file.exists()) {
                    file.delete();
                    ret = EnDeStatus_Encrypted;
                } else {
                    ret = EnDeStatus_NoSuchFile;
                }
            }
        }

        return ret;
    }


    private static boolean isEncoded(final String fileName) {
        return fileName.endsWith(ENCODED);

    }

    /**
     * Returns the absolute path of the encrypted form, or null when neither form exists. It builds
     * that form from the plain file when needed. An encrypted file named directly is returned
     * untouched.
     */
    public String initEncrypt(final String fileName) {
        if (isEncoded(fileName)) {
            File file = new File(fileName);
            if (file.exists()) {
                return fileName;
            }
            String tmpFileName = fileName.substring(0, fileName.lastIndexOf(ENCODED));
            file = new File(tmpFileName);
            if (file.exists()) {
                // The content is transformed before the rename, so the suffixed name appears only
                // after the head has been encrypted.
                encrypt(tmpFileName);
                file.renameTo(new File(fileName));
                file = new File(fileName);

                return file.getAbsolutePath();
            }
        } else {
            File file = new File(fileName);
            if (file.exists()) {
                encrypt(fileName);

                File tempFile = new File(fileName + ENCODED);
                // An existing encrypted copy is deleted first, because the plain file is the one
                // being kept. File.renameTo onto an existing target behaves differently across
                // platforms.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                file.renameTo(tempFile);
                return tempFile.getAbsolutePath();

            } else {
                file = new File(fileName + ENCODED);
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
            }
        }

        return null;
    }

    /**
     * Returns the plain form's absolute path, or null when neither form exists. If an encrypted
     * form exists, it is decrypted and renamed in place of the plain file, even when a plain file
     * is already there. Otherwise an existing plain file is returned as it is.
     */
    public String initDecrypt(final String fileName) {
        if (isEncoded(fileName)) {
            File file = new File(fileName);
            if (file.exists()) {
                decrypt(fileName);

                File temfile = new File(fileName.substring(0, fileName.lastIndexOf(ENCODED)));
                if (temfile.exists()) {
                    temfile.delete();
                }

                file.renameTo(temfile);
                return temfile.getAbsolutePath();
            } else {
                file = new File(fileName.substring(0, fileName.lastIndexOf(ENCODED)));
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
            }
        } else {
            File file = new File(fileName + ENCODED);
            if (file.exists()) {
                decrypt(fileName + ENCODED);

                File tempFile = new File(fileName);
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                file.renameTo(tempFile);
                return tempFile.getAbsolutePath();
            } else {
                file = new File(fileName);
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
            }
        }

        return null;
    }

    /**
     * Takes the same steps and returns the same result as initDecrypt for the same fileName.
     */
    public String initDecryptWithTag(final String fileName, final String tag) {
        if (isEncoded(fileName)) {
            File file = new File(fileName);
            if (file.exists()) {
                decrypt(fileName);

                File temfile = new File(fileName.substring(0, fileName.lastIndexOf(ENCODED)));
                if (temfile.exists()) {
                    temfile.delete();
                }

                file.renameTo(temfile);
                return temfile.getAbsolutePath();
            } else {
                file = new File(fileName.substring(0, fileName.lastIndexOf(ENCODED)));
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
            }
        } else {
            File file = new File(fileName + ENCODED);
            if (file.exists()) {
                decrypt(fileName + ENCODED);

                File tempFile = new File(fileName);
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                file.renameTo(tempFile);
                return tempFile.getAbsolutePath();
            } else {
                file = new File(fileName);
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
            }
        }

        return null;
    }

    /**
     * IS_ASYMMITRIC is true, so encryption goes through the AES head transform, which decrypt
     * reverses.
     */
    private boolean encrypt(final String fileName) {
        if (IS_ASYMMITRIC) {
            return asymmetricEnDecrypt(fileName, true);
        } else {
            return symmetricEncrypt(fileName);
        }
    }


    private boolean decrypt(final String fileName) {
        return asymmetricEnDecrypt(fileName, false);
    }


    /**
     * XORs each head byte with its offset, so applying it twice restores the original. After the
     * cast only the low eight bits of the offset take effect. For example, offset 5 turns 0x41
     * into 0x44, and offset 261 does the same.
     */
    private boolean symmetricEncrypt(final String fileName) {
        try {
            RandomAccessFile raf = null;
            FileChannel channel = null;
            MappedByteBuffer map = null;

            File resFile = new File(fileName);

            raf = new RandomAccessFile(resFile, "rw");
            long len = raf.length();
            int intlen = 0;
            // A file shorter than 1024 bytes is processed whole. For an empty file intlen is 0, so
            // nothing is mapped and the loop does not run.
            if (len < DATA_HEAD_LEN) {
                intlen = (int) len;
            } else {
                intlen = DATA_HEAD_LEN;
            }

            channel = raf.getChannel();

            /*
            处理文件头(最多1024个字节)的简单加密
             */
            map = channel.map(FileChannel.MapMode.READ_WRITE, 0, intlen);
            for (int i = 0; i < intlen; ++i) {
                int flag = map.get(i);
                map.put(i, (byte) (flag ^ i));
            }

            // force() writes the mapped changes to storage before the channel and file are closed.
            map.force();

            map.clear();
            channel.close();
            raf.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }

    /*
        处理文件头(最多1024个字节)的非对称加密
         */
    private boolean asymmetricEnDecrypt(final String fileName, boolean isEncrypt) {
        try {
            RandomAccessFile raf = null;
            FileChannel channel = null;
            MappedByteBuffer map = null;

            File resFile = new File(fileName);

            raf = new RandomAccessFile(resFile, "rw");
            long len = raf.length();
            int intlen = 0;
            if (len < DATA_HEAD_LEN) {
                intlen = (int) len;
            } else {
                intlen = DATA_HEAD_LEN;
            }

            channel = raf.getChannel();

            map = channel.map(FileChannel.MapMode.READ_WRITE, 0, intlen);

            // buf is filled through the RandomAccessFile, whose pointer is still at 0 just after
            // opening. The bytes are then transformed and written back through the mapping.
            byte[] buf = new byte[intlen];
            raf.read(buf, 0, intlen);

            // AesZlibUtil rounds the length down to a multiple of 16. A 1000-byte file therefore
            // has bytes 0 to 991 changed and its last 8 bytes left as they were. Files under 16
            // bytes give a cipher length of 0.
            if (isEncrypt) {
                AesZlibUtil.aesEncryptHeadInPlace(buf);
            } else {
                AesZlibUtil.aesDecryptHeadInPlace(buf);
            }

            // Copying byte by byte into the mapping and then calling force() is what puts the
            // transformed head back into the file.
            for (int i = 0; i < intlen; ++i) {
                map.put(i, buf[i]);
            }

            map.force();
            map.clear();
            channel.close();
            raf.close();

            return true;

        } catch (Exception e) {
            // Any I/O or native failure is printed and reported as false.
            e.printStackTrace();
        }

        return false;
    }
}
