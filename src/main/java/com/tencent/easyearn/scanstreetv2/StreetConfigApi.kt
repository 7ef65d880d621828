/*
 * Retrofit description of the street-config request. It sends the given map as query parameters
 * and delivers the parsed `ConfigResponseObject` wrapping `StreetConfigInfo` as an RxJava
 * `Observable`.
 */
package com.tencent.easyearn.scanstreetv2

import com.tencent.easyearn.common.logic.data.ConfigResponseObject

import retrofit2.http.GET
import retrofit2.http.QueryMap

import rx.Observable

interface StreetConfigApi {

    @GET("/api/public/object/get_street_config")
    fun getStreetConfig(
            @QueryMap appInfo: MutableMap<String, String>)
            : Observable<ConfigResponseObject<StreetConfigInfo>>
}
