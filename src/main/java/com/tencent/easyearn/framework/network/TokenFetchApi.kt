/*
 * Posts a TokenRequest to the access-token path; TokenFetchRepository supplies the implementation
 * and base URL.
 */
package com.tencent.easyearn.framework.network

import retrofit2.http.Body
import retrofit2.http.POST

import rx.Observable

interface TokenFetchApi {
    @POST("/mizar/integration/oauth2/access_token")
    fun refreshAccessToken(@Body request: TokenRequest) : Observable<TokenResponse>
}
