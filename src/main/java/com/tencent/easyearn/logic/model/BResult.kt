/*
 * Data-free UIResult variants with fixed codes: success, failure with a message, or exception
 * keeping its Throwable.
 */
package com.tencent.easyearn.logic.model

sealed class BResult(code: Int, desc: String, t: Throwable? = null) : UIResult<Any>(code, desc, t) {
    class SUCCESS(desc: String = "success") : BResult(CODE_SUCCESS, desc)

    class FAILURE(desc: String): BResult(CODE_FAILURE, desc)

    class EXCEPTION(t: Throwable, desc: String = t.toString()) : BResult(CODE_EXCEPTION, desc, t)
}
