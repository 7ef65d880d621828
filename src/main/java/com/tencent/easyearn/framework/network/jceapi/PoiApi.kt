/*
 * Declares the ride order info JCE call, encoded with the UTF-8 charset.
 */
package com.tencent.easyearn.framework.network.jceapi

import ralsaRix.poireqOrderInfo
import ralsaRix.ridePoiRsqOrderInfo
import rx.Observable

interface PoiApi {

    @EncodeCharset("UTF-8")
    @ServantName("isharesearchserverpoi")
    fun getRideOrderInfo(req: poireqOrderInfo): Observable<ridePoiRsqOrderInfo>
}
