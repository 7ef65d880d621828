/*
 * Static helpers for text checks, a double-click guard whose last-click time is shared by every
 * caller, stream reading, file writing, deleting, sizing and hashing, and pass-throughs to
 * SDcardUtil and DistanceUtils. Many public methods are aliases of one implementation, so changing
 * that implementation changes every alias. The file helpers print the stack trace and return
 * false, null or an empty string instead of throwing checked exceptions.
 */
package com.tencent.easyearn.common.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small helpers used all over the app: text checks, double-click guard, stream and file I/O,
 * storage folders and distances.
 */
public final class Utils {
    /**
     * Gap in milliseconds below which a second click counts as a double click.
     */
    private static final long DEFAULT_CLICK_INTERVAL = 500;
    /**
     * Elapsed-realtime of the last accepted click, shared by the whole process; 0 means no click
     * yet, so the first click is always accepted.
     */
    private static long sLastClickTime;

    private Utils() {
    }

    // ---- text

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** True for null, empty or only-whitespace text. */
    public static boolean isBlank(String s) {
        // Unlike isEmpty, this trims first, so text of only spaces counts as blank.
        return s == null || s.trim().isEmpty();
    }

    // ---- clicks

    /** True when the previous click came less than half a second ago (the click is dropped). */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_CLICK_INTERVAL);
    }

    /** True when the previous click came less than interval milliseconds ago. */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks do not update sLastClickTime, so the window is measured from the last
        // accepted click: with 500 ms, clicks at 1000, 1300 and 1600 give false, true, false.
        if (sLastClickTime != 0 && now - sLastClickTime >= 0 && now - sLastClickTime < interval) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // ---- streams and files

    /** Reads the stream to its end and closes it; null when reading fails. */
    public static byte[] readBytes(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read returns -1, and copies only the n bytes actually
            // read each time.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closing happens whether reading succeeded or not, so the caller's stream is
                // closed when this returns.
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** Same as {@link #readBytes(InputStream)}. */
    public static byte[] toByteArray(InputStream in) {
        return readBytes(in);
    }

    /** Writes the bytes to the file (creating its folder), replacing it; false on failure. */
    public static boolean writeToFile(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        File parent = file.getParentFile();
        // Missing parent folders are created first; if that fails, opening the stream throws and
        // the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so its old content is replaced, not
            // appended to.
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }

    public static boolean writeFile(File file, byte[] data) {
        return writeToFile(file, data);
    }

    public static boolean writeBytes(File file, byte[] data) {
        return writeToFile(file, data);
    }

    public static boolean writeBytesToFile(File file, byte[] data) {
        return writeToFile(file, data);
    }

    /** Deletes a file, or a folder with everything in it when recursive. */
    public static void deleteFile(String path, boolean recursive) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        delete(new File(path), recursive);
    }

    public static void deleteDir(String path, boolean recursive) {
        deleteFile(path, recursive);
    }

    public static void deleteFolderFile(String path, boolean recursive) {
        deleteFile(path, recursive);
    }

    private static void delete(File file, boolean recursive) {
        if (!file.exists()) {
            return;
        }
        // Without recursive, a folder goes only when it is already empty, since File.delete does
        // not remove a folder with content, and its result is ignored.
        if (file.isDirectory() && recursive) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are removed depth-first so each folder is empty by the time its own
                    // delete runs.
                    delete(child, true);
                }
            }
        }
        file.delete();
    }

    /** Size in bytes of a file, or of everything in a folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A file returns its length; anything else that exists is treated as a folder and summed
        // recursively, and an unreadable folder counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static long getFolderSize(File folder) {
        return getFileSize(folder);
    }

    /** Lowercase hex MD5 of a file's content; "" when it cannot be read. */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        java.io.InputStream in = null;
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            in = new java.io.FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, so
                // each of the 16 digest bytes gives two digits and the result has 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }

    // ---- storage folders (the app's DCIM folder, per user where noted)

    /** The app's storage root. */
    public static String getRootDir(Context context) {
        return SDcardUtil.getRootDir(context);
    }

    /**
     * getRootPath and getDataPath return the same SDcardUtil root as getRootDir.
     */
    public static String getRootPath(Context context) {
        return SDcardUtil.getRootDir(context);
    }

    public static String getDataPath(Context context) {
        return SDcardUtil.getRootDir(context);
    }

    /** The signed-in user's folder under the storage root. */
    public static String getDir(Context context) {
        return SDcardUtil.getDir(context);
    }

    // ---- distances

    /** Distance in meters between two positions. */
    public static double getDistance(LatLng p1, LatLng p2) {
        return DistanceUtils.getDistance(p1, p2);
    }

    /**
     * distanceBetween and gps2m call the same DistanceUtils method as getDistance, so they return
     * the same value for the same points.
     */
    public static double distanceBetween(LatLng p1, LatLng p2) {
        return DistanceUtils.getDistance(p1, p2);
    }

    /**
     * Distance in meters between two GPS positions (great circle); Double.MAX_VALUE when either
     * is missing.
     */
    public static double gps2m(LatLng gpsStart, LatLng gpsEnd) {
        return DistanceUtils.getDistance(gpsStart, gpsEnd);
    }
}
