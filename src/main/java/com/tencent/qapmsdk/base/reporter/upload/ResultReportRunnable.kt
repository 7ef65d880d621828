/*
 * Saves a report result as a row holding app id, process name, version, uin, serialized params,
 * the real-time flag and the current time. When dbHelper or its dbHandler is null, nothing is
 * stored.
 */
package com.tencent.qapmsdk.base.reporter.upload

import com.tencent.qapmsdk.base.database.table.ResultTable
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.reporter.upload.result.ReportResult
import com.tencent.qapmsdk.common.util.AppInfo

class ResultReportRunnable(private val resultObject: ReportResult) : Runnable {

    companion object KPGirl

    override fun run() {
        val currentTimeMillis = System.currentTimeMillis()
        // Stores the result locally so it can be reported later.
        BaseInfo.dbHelper?.dbHandler?.insert(ResultTable(BaseInfo.userMeta.appId, AppInfo.getProcessName(BaseInfo.app),
                BaseInfo.userMeta.version, resultObject.uin, resultObject.params.toString(), resultObject.isRealTime,
                currentTimeMillis), {
            0
        })
    }
}
