/*
 * Declares the user verification status call, served as a JCE request through JceApi.mainApi.
 */
package com.tencent.easyearn.framework.network.jceapi

import ralsaRix.userVerifiedSatusRequest
import ralsaRix.userVerifiedSatusResp
import rx.Observable

interface MainApi {

    @ServantName("isharesearchserverpoi")
    fun getUserVerifiedStatus(req: userVerifiedSatusRequest): Observable<userVerifiedSatusResp>
}
