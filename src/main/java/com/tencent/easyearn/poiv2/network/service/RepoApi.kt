/*
 * Declares five Retrofit POST endpoints, each a suspend function that sends one request object as
 * the body and returns a typed response, so callers must invoke them from a coroutine.
 */
package com.tencent.easyearn.poiv2.network.service

import retrofit2.http.Body
import retrofit2.http.POST

interface RepoApi {

    /**
     * A leading slash makes Retrofit resolve each path from the base URL's host root, dropping any
     * path segments in the base URL.
     */
    @POST("/mizar/integration/users/getUserVeriFyInfo")
    suspend fun getIdentityResult(@Body request: BaseRequest): IdentityResultResponse

    @POST("/mizar/integration/users/getFaceVeriFyRelateParams")
    suspend fun getFaceCheckData(@Body request: GetFaceCheckDataRequest): FaceCheckDataResponse

    @POST("/mizar/integration/users/getFaceVeriFyResult")
    suspend fun getFaceCheckResult(@Body request: GetFaceCheckResultRequest): FaceCheckResultResponse

    @POST("/mizar/integration/users/getOcrRelateParams")
    suspend fun getOcrData(@Body request: BaseRequest): IdentityOcrDataResponse

    @POST("/mizar/integration/users/getOcrResult")
    suspend fun getOcrResult(@Body request: GetOcrResultRequest): IdentityOcrResultResponse

}
