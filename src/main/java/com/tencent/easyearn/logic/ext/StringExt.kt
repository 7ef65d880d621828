/*
 * String helpers that copy text to the clipboard through the application context and mask
 * phone-number digits.
 */
package com.tencent.easyearn.logic.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.tencent.easyearn.common.logic.ContextHolder
import java.util.regex.Pattern

/**
 * 复制到剪贴板
 */
fun String.clipboard() {
    val clipboardManager = ContextHolder.getAppContext()
        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText(null, this)
    clipboardManager.setPrimaryClip(clipData)
}

/**
 * 隐藏电话号码中间的4位
 */
fun String.hidePhoneNumber(): String {
    val pattern = Pattern.compile("(^\\d{3})\\d{4}(\\d{4})$")
    val matcher = pattern.matcher(this)
    // Only a string of exactly 11 digits matches, so 13812345678 becomes 138****5678, and any
    // other string is returned unchanged.
    return matcher.replaceAll("$1****$2")
}
