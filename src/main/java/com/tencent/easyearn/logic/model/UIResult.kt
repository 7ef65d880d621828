package com.tencent.easyearn.logic.model

/**
 * some data can be displayed on ui.
 * it is easy to represent any UI status as a [UIResult] object.
 **/
open class UIResult<out T : Any?> protected constructor(val code: Int, val desc: String, val t: Throwable? = null,
                                                        val data: T? = null) {
    companion object {
        /**
         * Success and failure may carry data; exception results never do, so data is always null
         * for them.
         */
        fun <T : Any?> buildSuccess(desc: String = "success", data: T? = null): UIResult<T> {
            return UIResult(CODE_SUCCESS, desc, data = data)
        }

        fun <T : Any?> buildFailure(desc: String, data: T? = null): UIResult<T> {
            return UIResult(CODE_FAILURE, desc, data = data)
        }

        fun <T : Any?> buildException(t: Throwable, desc: String = t.toString()): UIResult<T> {
            return UIResult(CODE_EXCEPTION, desc, t)
        }
    }

    /**
     * These checks compare only the code, so a subclass with another code satisfies none of them.
     */
    val isSuccess
        get() = code == CODE_SUCCESS

    val isFailure
        get() = code == CODE_FAILURE

    val isException
        get() = code == CODE_EXCEPTION
}
