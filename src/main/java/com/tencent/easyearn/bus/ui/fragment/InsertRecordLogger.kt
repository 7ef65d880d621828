/*
 * Logs whether inserting a record succeeded, under the fragment's log tag.
 */
package com.tencent.easyearn.bus.ui.fragment

import com.tencent.easyearn.common.util.LogUtils

class InsertRecordLogger {
    operator fun invoke(it: Boolean) {
        LogUtils.d("BusRTCheckInFragment", "insert record: $it")
    }
}
