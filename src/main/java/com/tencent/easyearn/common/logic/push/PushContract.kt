/*
 * These are the query-parameter names read from notification URIs, also reused as keys in the
 * params bundle.
 */
package com.tencent.easyearn.common.logic.push

object PushContract {
    const val KEY_PAGE_TYPE = "page_type"
    const val KEY_EXTRA_PARAMS = "extra_params"
}
