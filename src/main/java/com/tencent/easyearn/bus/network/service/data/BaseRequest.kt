/*
 * Base class that carries the common app fields and the bus coordinates, which subclasses such as
 * RealTimeBusReq inherit.
 */
package com.tencent.easyearn.bus.network.service.data

open class BaseRequest(
        val common: CommonInfo,
        val bus_location: Point
)
