package com.tencent.easyearn.common.logic.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * 压缩文件
     * @param source 要压缩的文件路径
     * @param target 被压缩后产生的新文件路径
     * @return 压缩成功或源路径为目录时返回 true，源路径不存在或发生 IO 错误时返回 false
     */
    public static boolean zip(String source, String target) {
        // A missing source or a caught IOException returns false; other paths return true.
        ZipOutputStream out = null;
        try {
            final File sourceFile = new File(source);
            // A directory or missing path is skipped and no target file is created.
            if (!sourceFile.isFile()) {
                return sourceFile.exists();
            }
            final File targetFile = new File(target);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            out = new ZipOutputStream(new FileOutputStream(targetFile));
            out.setLevel(6);

            byte[] buf = new byte[4096];
            int len;
            // This stream is only closed on the normal path; if read or write throws, it stays
            // open.
            FileInputStream in = new FileInputStream(sourceFile);
            // The entry takes only the file name, so the archive holds one flat entry with no
            // directories.
            out.putNextEntry(new ZipEntry(sourceFile.getName()));
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing the ZipOutputStream also finishes the archive; without it the central
            // directory is never written.
            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
