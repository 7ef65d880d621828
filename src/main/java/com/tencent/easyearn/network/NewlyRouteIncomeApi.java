/*
 * Declares the POST endpoints of the new route service. Each takes a protobuf request body and
 * emits the decoded protobuf reply, with paths resolved against the base URL set in
 * NewlyRouteApiRepository.
 */
package com.tencent.easyearn.network;

import telbelio.OrderIncome;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface NewlyRouteIncomeApi {

    //请求收入明细
    @POST("get_user_orders_income")
    Observable<OrderIncome.GetUserOrderIncomeRsp> getNewlyRouteIncomeDetail(@Body OrderIncome.GetUserOrderIncomeReq req);

    //拉取用户任务
    @POST("get_user_state_tasks")
    Observable<OrderIncome.GetPkgByStateRsp> getUserTasks(@Body OrderIncome.GetPkgByStateReq pkgByStateReq);

    //拉取任务数量
    @POST("get_task_num")
    Observable<OrderIncome.GetTaskNumByStateRsp> getRouteTaskNum(@Body OrderIncome.GetTaskNumByStateReq req);

    @Deprecated
    @POST("get_user_info")
    Observable<OrderIncome.UserInfoRsp> getUserLevel(@Body OrderIncome.UserInfoReq userInfoReq);

    //清除超时
    @POST("clear_expired_pkgs")
    Observable<OrderIncome.ClearExpiredPkgsRsp> clearExpirePkg(@Body OrderIncome.ClearExpiredPkgsReq clearExpiredRegionsReq);
}
