/*
 * Writes the text collected in buffer to a log file in append mode, encoding it with ByteEncryptor
 * when encrypt is set, which the constructor always does. flush does the writing and clearing
 * under lock and rotates the file once it passes 700 KB. If the directory or file cannot be
 * opened, stream stays null and flushes do nothing.
 */
package app.beacon;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 日志写文件工具 */
public final class RotatingLogWriter {
     String dirPath;
     String fileName;
     BufferedOutputStream stream;
 
     private File file;
     // 日志数据缓存
     StringBuilder buffer;
 
     boolean encrypt;
 
     private byte[] lock = new byte[0];
 
     public RotatingLogWriter(String dirPath, String fileName) {
         this.dirPath = dirPath;
         this.fileName = fileName;
         encrypt = true;
         open();
     }
 
     private void open() {
         try {
             File f = new File(dirPath);
             // When the directory cannot be created, stream and buffer stay null and every flush
             // is skipped.
             if (!f.exists() && !f.mkdirs()) {
                 return;
             }
             file = new File(dirPath, fileName);
             stream = new BufferedOutputStream(new FileOutputStream(file, true), 5120);
 
             buffer = new StringBuilder(15376);
         } catch (Throwable e) {
             stream = null;
         }
     }
 
     final void flush() {
         synchronized (lock) {
             if (buffer != null && buffer.length() != 0 && stream != null) {
                 try {
                     byte[] data = (encrypt ?
                             ByteEncryptor.encrypt(buffer.toString()) : buffer.toString().getBytes());
                     stream.write(data);
 
                     // file.length() counts only bytes the 5120-byte stream buffer has already
                     // passed to disk, so rotation can trail the real size. The old file is
                     // renamed with "_To_", a yyyyMMdd_HHmmssSSS timestamp and ".enc", and then
                     // open() starts a fresh file under the same name.
                     if (file != null && file.length() > 700 * 1024L) {
                         // 修改旧日志名字
                         SimpleDateFormat DF = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ENGLISH);
                         String suffix = DF.format(new Date());
                         file.renameTo(new File(file.getAbsolutePath() + "_To_" + suffix + ".enc"));
 
                         try {
                             if (stream != null) {
                                 stream.close();
                             }
                         } catch (IOException ignored) {
                         }
 
                         stream = null;
                         open();
                     }
                 } catch (Throwable ignored) {
                 }
                 // The buffer is cleared even when encoding or writing failed, so that text is
                 // dropped.
                 buffer.setLength(0);
             }
         }
     }
 }
