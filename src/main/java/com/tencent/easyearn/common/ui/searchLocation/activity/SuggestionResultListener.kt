/*
 * Adapts a suggestion request's callbacks into one continuation resumption. A valid response
 * resumes with the SuggestionResultObject, and a null, non-OK or failed response resumes with
 * null, so callers only need a null check.
 */
package com.tencent.easyearn.common.ui.searchLocation.activity

import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.result.SuggestionResultObject

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SuggestionResultListener(
    private val continuation: Continuation<SuggestionResultObject?>,
    private val activity: LocationSearchActivity
) : HttpResponseListener<BaseObject> {
    override fun onSuccess(status: Int, response: BaseObject?) {
        if (response == null || !response.isStatusOk) {
            continuation.resume(null);
        } else {
            // The cast requires the successful response to be a SuggestionResultObject.
            continuation.resume(response as SuggestionResultObject);
        }
    }

    override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
        // The no-data view is updated before resuming, so the failure shows by the time the caller
        // gets null.
        activity.refreshNoDataView(7);
        continuation.resume(null)
    }
}
