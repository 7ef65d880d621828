/*
 * Appends plain log text and crash reports to easyearn.log in a "log" folder under the app's
 * external files directory. Each public entry point formats its input into a text block and hands
 * it to saveInternal. saveInternal decides whether to add a device-information header and whether
 * to trim the file first. Once the file reaches 5 MB, the newer half of its bytes is copied to a
 * backup file, the new entry is appended there, and the backup is renamed to the main name. Only
 * saveStringInfo checks mNeedWriteLogInfo; crash and throwable entries are written regardless.
 */
package com.tencent.easyearn.common.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.easyearn.common.logic.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地日志写入
 * <p>主要提供四个接口</p>
 * <ul><li>{@link #saveCrash(String, String, String)}  保存异常信息</li>
 * <li>{@link #saveCrash(Thread, Throwable)}  保存异常信息</li>
 * <li>{@link #saveStringInfo(String)} 保存普通日志</li>
 * <li>{@link #saveThrowable(Throwable)} 保存异常信息</li>
 * </ul>
 */
public class LogWriter {

    /**
     * Main log file name, resolved under getExternalFilesDir(null) plus "log".
     */
    private static final String CATCH_FILE_NAME = "easyearn.log";

    /**
     * Scratch name used while trimming: the kept half and the new entry go here before it is
     * renamed to the main name.
     */
    private static final String CATCH_FILE_NAME_NEW = "easyearn.log.bak";

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; a write that finds the file at least this long trims it
     * first.
     */
    private static final long MAX_LOG_FILE_SIZE = 5 * 1024 * 1024;

    /**
     * 日志开关
     */
    private static boolean mNeedWriteLogInfo = true;

    /**
     * Builds the entry as CRLF plus info, with the device header added in two cases. A missing
     * file is created and starts with the header. A file under the limit just gets the entry
     * appended. A file at or over the limit is trimmed and gets the header again, placed before
     * the leading CRLF. Any exception in this file work is swallowed, so that entry is lost.
     */
    private static void saveInternal(String info) {
        StringBuffer sb = new StringBuffer();
        sb.append("\r\n");

        String deviceInfo = generateDeviceInfo().toString();
        try {
            // The "log" folder is not created here; if it is absent, createNewFile throws and the
            // catch below drops the entry.
            File catchFile = new File(ContextHolder.getAppContext().getExternalFilesDir(null) + File.separator + "log" + File.separator + CATCH_FILE_NAME);
            if (!catchFile.exists()) {
                catchFile.createNewFile();
                sb.append(deviceInfo);
                sb.append(info);
                writeLogInfo(sb.toString(), catchFile);
            } else {
                if (catchFile.length() < MAX_LOG_FILE_SIZE) {
                    sb.append(info);
                    writeLogInfo(sb.toString(), catchFile);
                } else {
                    sb.insert(0, deviceInfo);
                    sb.append(info);
                    File newLogFile = new File(ContextHolder.getAppContext().getExternalFilesDir(null) + File.separator + "log" + File.separator + CATCH_FILE_NAME_NEW);
                    // nioTransferCopy also deletes catchFile after copying, so the main name is
                    // free before the rename.
                    nioTransferCopy(catchFile, newLogFile);
                    writeLogInfo(sb.toString(), newLogFile);
                    catchFile.delete();
                    // Example: a 5,300,000-byte file keeps its last 2,650,000 bytes, plus header
                    // and entry, which puts it back under the limit for later appends.
                    newLogFile.renameTo(new File(ContextHolder.getAppContext().getExternalFilesDir(null) + File.separator + "log" + File.separator + CATCH_FILE_NAME));
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * 保存普通日志 会受到写日志开关的限制
     *
     * @param info
     */
    public static void saveStringInfo(String info) {
        // Only this entry point honours the switch.
        if (mNeedWriteLogInfo) {
            saveInternal(info);
        }
    }

    /**
     * 保存异常信息
     *
     * @param threadName
     * @param errorMessage
     * @param errorStack
     */
    public static void saveCrash(String threadName, String errorMessage, String errorStack) {
        saveInternal(generateCauseInfo(threadName, errorMessage, errorStack));
    }


    /**
     * 保存异常信息
     *
     * @param t
     * @param e
     */
    public static void saveCrash(Thread t, Throwable e) {
        // Renders e's stack trace into a string through a PrintStream over a byte buffer. The
        // thread name becomes the header title.
        try {
            ByteArrayOutputStream ous = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(ous);
            e.printStackTrace(ps);
            ps.close();
            String errorStack = ous.toString();
            String errorThreadName = t.getName();
            String errorMessage = e.getMessage();
            saveInternal(generateCauseInfo(errorThreadName, errorMessage, errorStack));
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }


    /**
     * 保存异常信息
     *
     * @param e
     */
    public static void saveThrowable(Throwable e) {
        // The entry includes e's cause chain; see generateCauseInfo(Throwable).
        saveInternal(generateCauseInfo(e));

    }


    /**
     * Opens in append mode and writes the text's bytes in the platform default charset. A write
     * failure silently drops the entry.
     */
    private static void writeLogInfo(String info, File catchFile) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(catchFile, true);
            stream.write(info.toString().getBytes());
            stream.close();
        } catch (Exception e1) {
        } finally {
            try {
                stream.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Collects the app's versionName and versionCode, plus every field declared on
     * android.os.Build read statically, into "key = value" lines. Fields that can't be read with
     * get(null), or that hold null, are skipped by the catch. Because the map is a HashMap, line
     * order is unspecified.
     */
    private static StringBuffer generateDeviceInfo() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            PackageInfo info = Constants.APP.getPackageManager().getPackageInfo(Constants.APP.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                // A null versionName is stored as the text "null".
                String versionName = info.versionName == null ? "null" : info.versionName;
                String versionCode = info.versionCode + "";
                map.put("versionName", versionName);
                map.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        Field[] fields = Build.class.getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                map.put(field.getName(), field.get(null).toString());
            } catch (Exception ex) {
                ;
            }
        }

        StringBuffer sb = new StringBuffer();
        sb.append("=========================DeviceInfo=========================");
        sb.append("\r\n");

        // Lines end with "\n", while the block separators use "\r\n".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey() + " = " + entry.getValue() + "\n");
        }

        sb.append("\r\n");
        sb.append("\r\n");
        return sb;
    }

    /**
     * Prints ex's full trace, then walks getCause and prints each cause's trace again after it.
     * The message and the collected text follow a timestamped CauseInfo banner.
     */
    private static String generateCauseInfo(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();

        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        // Year-month-day with Chinese unit characters, then HH:mm:ss, in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        String time = simpleDateFormat.format(new Date());
        // Closing flushes the PrintWriter before writer.toString() is read below.
        printWriter.close();
        StringBuffer sb = (new StringBuffer()).append("============================").append("CauseInfo ").append(time).append("================================\r\n").append(ex.getMessage()).append("\r\n").append(writer.toString()).append("\r\n\r\n");
        return sb.toString();
    }

    private static String generateCauseInfo(String threadName, String errorMessage, String errorStack) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        String time = simpleDateFormat.format(new Date());
        // The thread name and the time are joined with no separator in the banner.
        StringBuffer sb = (new StringBuffer()).append("============================").append(threadName).append(time).append("================================\r\n").append("errorMessage:").append(errorMessage).append("\r\n").append("errorStack:").append(errorStack).append("\r\n\r\n");
        return sb.toString();
    }

    /**
     * Truncates target, since it is opened without append, then copies source from position size/2
     * onward. The count of size exceeds what remains, so only the remaining half is copied.
     * Example: 6,000,000 bytes starts at 3,000,000 and copies 3,000,000. The cut can land
     * mid-line.
     */
    private static void nioTransferCopy(File source, File target) {
        FileChannel in = null;
        FileChannel out = null;
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = new FileInputStream(source);
            outStream = new FileOutputStream(target);
            in = inStream.getChannel();
            out = outStream.getChannel();
            // 只保留旧日志的后半部分
            in.transferTo(in.size() / 2, in.size(), out);

        } catch (IOException e) {
        } finally {
            try {
                inStream.close();
                in.close();
                outStream.close();
                out.close();
            } catch (Exception e1) {
            }
        }
        // Runs after the finally block, so source is deleted even when the copy threw.
        source.delete();
    }
}
