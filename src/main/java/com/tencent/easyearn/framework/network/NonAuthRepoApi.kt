/*
 * Declares the endpoints NonAuthRepository builds: three return RxJava Observables that send on
 * subscription, while getCosTmpKey returns a Call the caller must execute or enqueue.
 * Leading-slash paths replace the base URL's path; the others resolve beneath it.
 */
package com.tencent.easyearn.framework.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

interface NonAuthRepoApi {
    @POST("/ishare_app_api/update/version/")
    fun checkUpdate(@Body request: AppUpdateReq): Observable<AppUpdateResponse>

    @GET("mizar/integration/task/getCosSignByVersion")
    fun getCosSignByVersion(@Query("BucketName") bucketName: String,
                            @Query("Version") version: String): Observable<CosSignResponse>

    @GET("mizar/integration/task/getCosTmpKey")
    fun getCosTmpKey( @Query("Bucket") bucketName: String): Call<CosTmpKeyResponse>

    @POST("/mizar/integration/users/checkBlackInfo")
    fun checkBlackInfo(@Body request: BaseRequest): Observable<BaseResponse<String>>

}
