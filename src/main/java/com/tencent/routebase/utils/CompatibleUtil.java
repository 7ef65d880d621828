/*
 * Maps remote image URLs to local file names and turns encrypted files on disk into decrypted
 * ones. resolveDecryptedName derives the name a file will have after decryption. It uses the same
 * 'decrypt.jpg' suffix that decryptFile writes, so the two must change together. decryptFile reads
 * the bytes with readFileBytes and passes them to AesZlibUtil.decrypt. It writes the result beside
 * the source and then deletes the source; video files go to FileEnDecryptManager instead.
 */
package com.tencent.routebase.utils;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.Utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Decrypt Util
 */
public class CompatibleUtil {
    /**
     * When decrypt is false, the result is the url with every occurrence of url_prefix removed,
     * not only a leading one, and a null or empty url gives an empty string. When decrypt is true,
     * only the last path segment is kept and rewritten to its decrypted-name form.
     */
    public static String resolveDecryptedName(String url, String url_prefix, boolean decrypt) {
        String decrypted = "";
        if (decrypt == false) {
            if (StringUtil.isEmpty(url)) {
                decrypted = new String();
            } else {
                decrypted = url.replace(url_prefix, "");
            }
        } else {
            if (StringUtil.isEmpty(url)) {// 检查url参数
                decrypted = "";
            } else {
                // A url without any '/' is returned unchanged, with no suffix rewriting.
                if (url.contains("/")) {
                    String[] urls = url.split("/");
                    decrypted = urls[urls.length - 1];

                    // For a url outside the fixed upload prefix, 'a/b/123.jpg' becomes
                    // '123decrypt.jpg'. A segment that already contains 'decrypt.jpg' is skipped
                    // so the suffix is never doubled.
                    if (!decrypted.contains("decrypt.jpg") && !url.startsWith("http://ishare-10003415.file.myqcloud.com/road/upload/")) {
                        decrypted = decrypted.replace(".jpg", "decrypt.jpg");
                    }

                    // A '.dat' segment becomes '.jpg' under the fixed upload prefix and
                    // 'decrypt.jpg' otherwise, e.g. '7.dat' becomes '7decrypt.jpg'. This matches
                    // the name decryptFile gives a decrypted .dat file.
                    if (decrypted.endsWith(".dat")) {
                        if (url.startsWith("http://ishare-10003415.file.myqcloud.com/road/upload/")) {
                            decrypted = decrypted.replace(".dat", ".jpg");
                        } else {
                            decrypted = decrypted.replace(".dat", "decrypt.jpg");
                        }
                    }
                } else {
                    decrypted = url;
                }
            }
        }
        return decrypted;
    }

    /**
     * Returns the decrypted file on success. It returns the input file when the name already ends
     * in decrypt.jpg, when the type is not handled, or when decryption throws, since exceptions
     * are printed and swallowed. mRecordId is used only for video files.
     */
    public static File decryptFile(File file, String mRecordId) {
        File resultFile = file;
        if (file.getName().endsWith(".jpg")) {
            if (!file.getName().endsWith("decrypt.jpg")) { // 本地文件且文件名没有decrypt
                try {
                    byte[] fileBytes = readFileBytes(file.getAbsolutePath());
                    byte[] decryptedBytes = AesZlibUtil.decrypt(fileBytes);
                    // x.jpg maps to xdecrypt.jpg, the same form resolveDecryptedName produces for
                    // that name.
                    File decryptedFile = new File(file.getAbsolutePath().replace(".jpg", "decrypt.jpg"));
                    Utils.writeBytesToFile(decryptedFile, decryptedBytes);

                    // The encrypted source is deleted only after the decrypted copy has been
                    // written, so a failure before this point leaves the original in place.
                    file.delete();
                    resultFile = decryptedFile;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (file.getName().endsWith(".dat")) {
            try {
                byte[] fileBytes = readFileBytes(file.getAbsolutePath());
                byte[] decryptedBytes = AesZlibUtil.decrypt(fileBytes);
                File decryptedFile = new File(file.getAbsolutePath().replace(".dat", "decrypt.jpg"));
                Utils.writeBytesToFile(decryptedFile, decryptedBytes);
                file.delete();
                resultFile = decryptedFile;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (file.getName().endsWith(".mp4") || file.getName().endsWith(".mp4.A-encrypted")) {
            // Video files are handled by FileEnDecryptManager; the result is the path it returns,
            // or the input file when it returns none.
            String path = FileEnDecryptManager.getInstance().initDecryptWithTag(file.getAbsolutePath(), mRecordId);
            if (path != null) {
                resultFile = new File(path);
            }
        }

        return resultFile;
    }

    /**
     * Reads the whole file into memory. A missing path throws FileNotFoundException, and any read
     * error is printed and then rethrown to the caller.
     */
    public static byte[] readFileBytes(String fileName) throws IOException {
        File file = new File(fileName);
        if (!file.exists()) {
            throw new FileNotFoundException(fileName);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            short bufSize = 1024;
            byte[] buffer = new byte[bufSize];
            int len1;
            // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
            while (-1 != (len1 = in.read(buffer, 0, bufSize))) {
                baos.write(buffer, 0, len1);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw (e);
        } finally {
            // If opening the stream failed, in is still null; closing it then throws, and that
            // exception is caught and printed here.
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            baos.close();
        }
    }
}
