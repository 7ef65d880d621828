/*
 * Holds an optional Reporter, set through bindReporter and exposed to Java as a plain field.
 */
package com.tencent.qapmsdk.iocommon.hook

import com.tencent.qapmsdk.common.report.Reporter

abstract class ReporterHolder {
    @JvmField
    var reporter: Reporter? = null

    fun bindReporter(reporter: Reporter) {
        this.reporter = reporter
    }
}
