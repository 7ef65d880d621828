/*
 * Detects the main process by comparing the package name with this process's name read from /proc.
 */
package com.tencent.easyearn.tpush.utils

import android.content.Context
import android.os.Process
import java.io.File

/**
 * 是否运行在主进程当中
 */
fun Context.isMainApp(): Boolean {
  return this.packageName == getProcessName()
}

private fun getProcessName(): String {
  return try {
    val buffer = File("/proc/${Process.myPid()}/cmdline")
    // Trimming characters at or below space drops the NUL padding in cmdline.
    buffer.readLines().first().trim { it <= ' ' }
  } catch (e: Exception) {
    e.printStackTrace()
    ""
  }
}
