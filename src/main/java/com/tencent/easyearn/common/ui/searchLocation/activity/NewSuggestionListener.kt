/*
 * Bridges a callback-based search request into a coroutine: every callback resumes the given
 * continuation, so the suspended caller gets a SearchResultObject on success and null for any
 * failure.
 */
package com.tencent.easyearn.common.ui.searchLocation.activity

import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.result.SearchResultObject

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class NewSuggestionListener(
    private val continuation: Continuation<SearchResultObject?>,
    private val activity: LocationSearchActivity
) : HttpResponseListener<BaseObject> {
    override fun onSuccess(status: Int, response: BaseObject?) {
        // A null body or a non-OK status is treated like a failure, yielding null.
        if (response == null || !response.isStatusOk) {
            continuation.resume(null);
        } else {
            continuation.resume(response as SearchResultObject);
        }
    }

    override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
        // The activity's no-data view is updated before resuming, so the screen shows the failure
        // by the time the caller sees null.
        activity.refreshNoDataView(7);
        continuation.resume(null)
    }
}
