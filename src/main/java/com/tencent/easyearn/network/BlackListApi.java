/*
 * Retrofit endpoint that posts a BlackUserReq body to black_user and emits the BlackUserRsp as an
 * Observable.
 */
package com.tencent.easyearn.network;

import telbelio.OrderIncome;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface BlackListApi {

    @POST("black_user")
    Observable<OrderIncome.BlackUserRsp> reportHackUser(@Body OrderIncome.BlackUserReq blackUserReq);
}
