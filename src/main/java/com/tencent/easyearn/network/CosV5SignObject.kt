/*
 * Reads the shared NewlyRouteApiRepository's protobufApi; getSign returns no value.
 */
package com.tencent.easyearn.network

object CosV5SignObject {

    fun getSign(){
        NewlyRouteApiRepository.getInstance().protobufApi
    }
}
