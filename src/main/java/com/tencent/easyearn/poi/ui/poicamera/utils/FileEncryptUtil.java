/*
 * Turns an encrypted file into bytes or into a decrypted copy on disk. The static useEncryption
 * flag is shared global state that ImageUtility reads to choose between plain and encrypted reads
 * and writes. getDecryptedFilePath reads the source through readFileToBytes and passes the bytes
 * to AesZlibUtil.aesDecryptHead before writing the result beside the source.
 */
package com.tencent.easyearn.poi.ui.poicamera.utils;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.routebase.utils.AesZlibUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileEncryptUtil {
    public static boolean useEncryption = false;

    /***
     * 解密源文件并写入同名的.decrypt文件（已存在时不再生成），返回解密文件路径
     *
     * @param srcFileName 加密的源文件路径
     * @return 解密后的文件路径
     * @throws IOException 读取源文件失败时抛出
     */
    public static String getDecryptedFilePath(String srcFileName) throws IOException {

        String decryptedFileName = srcFileName + ".decrypt";
        File decryptedFile = new File(decryptedFileName);
        // An existing .decrypt file is returned as is and is not rebuilt if the source changes
        // later.
        if (!decryptedFile.exists()) {
            Utils.writeFile(decryptedFile, AesZlibUtil.aesDecryptHead(readFileToBytes(srcFileName)));
        }
        return decryptedFileName;
    }

    public static byte[] readFileToBytes(String fileName) throws IOException {
        File f = new File(fileName);
        if (!f.exists()) {
            throw new FileNotFoundException(fileName);
        }

        // The output buffer starts at the file length cast to int, so a typical file is collected
        // without regrowing.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) f.length());
        BufferedInputStream in = null;

        try {
            in = new BufferedInputStream(new FileInputStream(f));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }

            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bos.close();
        }
    }
}
