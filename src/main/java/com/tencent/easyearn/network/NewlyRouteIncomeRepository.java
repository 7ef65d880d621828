/*
 * Builds protobuf requests for income detail and user level and sends them through the shared
 * service from NewlyRouteApiRepository. Each request is stamped with the common info from
 * CommonInfoUtils.
 */
package com.tencent.easyearn.network;

import telbelio.OrderIncome;

import java.util.ArrayList;

import rx.Observable;

public class NewlyRouteIncomeRepository {

    private NewlyRouteIncomeApi newlyRouteApi;

    private static class SingletonHolder {
        private static final NewlyRouteIncomeRepository INSTANCE = new NewlyRouteIncomeRepository();
    }

    private NewlyRouteIncomeRepository() {
        newlyRouteApi = NewlyRouteApiRepository.getInstance().getProtobufApi();
    }

    public static NewlyRouteIncomeRepository instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Requests one page of income records between dateFrom and dateTo for the given task types.
     * page and num are passed through unchanged, and the package type is fixed at 0.
     */
    public Observable<OrderIncome.GetUserOrderIncomeRsp> getNewlyRouteIncomeDetail(int page, int num, String dateFrom, String dateTo, ArrayList<Integer> tasks) {

        OrderIncome.GetUserOrderIncomeReq req = OrderIncome.GetUserOrderIncomeReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setNum(num)
                .setPage(page)
                .setGetPkgTypes(0)
                .setDateFrom(dateFrom)
                .setDateTo(dateTo)
                .addAllTypes(tasks)
                .build();

        return newlyRouteApi.getNewlyRouteIncomeDetail(req);
    }

    @Deprecated
    public Observable<OrderIncome.UserInfoRsp> getUserLevel() {
        OrderIncome.UserInfoReq req = OrderIncome.UserInfoReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo()).build();

        // Fetches the service from the repository again, which gives the same singleton-held
        // instance as the newlyRouteApi field.
        NewlyRouteIncomeApi api = NewlyRouteApiRepository.getInstance().getProtobufApi();
        return api.getUserLevel(req);
    }
}
