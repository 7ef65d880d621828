/*
 * Copies bundled asset files into storage for the TTS engine and skips a copy when the destination
 * already looks current. A destination counts as current when it exists, its length equals the
 * asset stream's available() count, and it was modified after the app's native library directory.
 * A native library directory newer than the file therefore forces the file to be copied again.
 * copyAssetIfNeeded returns false on any exception and true otherwise.
 */
package com.tencent.routebase.speech.xunfeitts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 讯飞语音播报工具类
 */
public class XunfeiTTSUtils {

  /**
   * Returns the last-modified time of the native library directory, the current time if it
   * does not exist, or 0 on failure.
   */
  public static long getNativeLibModifiedTime(Context context) {
    try {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);

      File libFile = new File(info.nativeLibraryDir);
      // A missing library directory yields the current time, so any existing destination file
      // counts as outdated and is copied again.
      return libFile.exists() ? libFile.lastModified() : System.currentTimeMillis();
    } catch (Throwable t) {
      // ignore
    }

    // Returning 0 on failure makes any existing destination count as newer in the timestamp check.
    return 0;
  }

  public static boolean copyAssetIfNeeded(Context context, String assetFileName, String dstFilePath) {
    boolean result = true;
    InputStream is = null;
    OutputStream dstStream = null;
    byte[] buffer = new byte[8096];
    try {
      AssetManager assetMgr = context.getAssets();
      is = assetMgr.open(assetFileName);

      File dstFile = new File(dstFilePath);
      // available() is taken as the asset's full size for the length comparison.
      long assetFileSize = is.available();
      long dstFileSize = dstFile.length();
      long dstFileTimeStamp = dstFile.lastModified();
      long libFileTimeStamp = getNativeLibModifiedTime(context);
      // With a 1000-byte asset, a 1000-byte destination modified at time 5 and the library
      // directory at time 3, the copy is skipped; if the library directory is at time 7, the file
      // is copied again.
      if (dstFile.exists() && assetFileSize == dstFileSize && dstFileTimeStamp > libFileTimeStamp) {
        return result;
      }

      File file = new File(dstFilePath);
      if (!file.getParentFile().exists()) {
        file.getParentFile().mkdirs();
      }

      dstStream = new FileOutputStream(dstFile);
      int count;
      while ((count = is.read(buffer)) > 0) {
        dstStream.write(buffer, 0, count);
      }
    } catch (Exception e) {
      result = false;
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException ignore) {
        }
      }

      if (dstStream != null) {
        try {
          dstStream.close();
        } catch (IOException ignore) {
        }
      }
    }
    return result;
  }
}
