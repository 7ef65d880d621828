/*
 * Writes debug log lines only while the global config reports logging enabled.
 */
package com.tencent.oasis.vc.common.util;

import android.util.Log;

import com.tencent.oasis.vc.GConfig;

public class LogUtil {

  public static void d(String tag, String message) {
    if (GConfig.get().loggable()) {
      Log.d(tag, message);
    }
  }
}
