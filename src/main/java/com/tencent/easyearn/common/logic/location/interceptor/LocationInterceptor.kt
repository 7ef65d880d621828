/*
 * Contract for deciding whether a location needs interpolation and for producing the interpolated
 * location.
 */
package com.tencent.easyearn.common.logic.location.interceptor

import com.tencent.map.geolocation.TencentLocation

interface LocationInterceptor {
    /**
     * 是否要对该位置进行插值
     */
    fun shouldInterpolate(location: TencentLocation): Boolean

    /**
     * 插值
     */
    fun interpolate(location: TencentLocation): TencentLocation
}
