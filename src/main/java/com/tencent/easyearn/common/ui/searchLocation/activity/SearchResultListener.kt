/*
 * Turns the callbacks of a search HTTP request into a single resumption of a coroutine
 * continuation. A good response resumes with the SearchResultObject, and an empty, non-OK or
 * failed response resumes with null.
 */
package com.tencent.easyearn.common.ui.searchLocation.activity

import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.result.SearchResultObject

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SearchResultListener(
    private val continuation: Continuation<SearchResultObject?>,
    private val activity: LocationSearchActivity
) : HttpResponseListener<BaseObject> {
    override fun onSuccess(status: Int, response: BaseObject?) {
        if (response == null || !response.isStatusOk) {
            continuation.resume(null);
        } else {
            // The cast requires the successful response to be a SearchResultObject.
            continuation.resume(response as SearchResultObject);
        }
    }

    override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
        // The no-data view is refreshed first, so the failure is on screen before the awaiting
        // coroutine continues with null.
        activity.refreshNoDataView(7);
        continuation.resume(null)
    }
}
