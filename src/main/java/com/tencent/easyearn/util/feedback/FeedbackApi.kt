/*
 * Declares the Retrofit feedback POST. FeedBack builds it on feedbackUrl and supplies the signing
 * headers and JSON body.
 */
package com.tencent.easyearn.util.feedback

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import rx.Observable

interface FeedbackApi {

    /**
     * These fixed headers are sent with every call.
     */
    @Headers("Content-Type:application/json; charset=UTF-8", "appname: easyearn")
    @POST("api/post_data")
    fun feedback(@Header("timestamp") timestamp: String,
                 @Header("signature") signature: String,
                 @Body reportJson: RequestBody): Observable<ReportResult>
}
