/*
 * Singleton gateway for the personal-center calls: reading and updating user settings, and
 * fetching pages of income records. getUserIncomeList routes categories 1 and 2 to a packet-based
 * region order request built by getWalkIncomeList, and every other category to
 * NewlyRouteIncomeRepository, then maps either response into IncomeInfo lists. Both paths request
 * LIST_ITEM_IN_PAGE rows and return a null list on a server error code, so subscribers must tell
 * null (error) apart from an empty list (no rows).
 */
package com.tencent.easyearn.personalcenter.network;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.framework.network.Api;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.framework.network.BaseRequest;
import com.tencent.easyearn.framework.network.BaseResponse;
import com.tencent.easyearn.framework.network.NewApiRepository;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.easyearn.framework.network.UserSettingResponse;
import com.tencent.easyearn.framework.network.UserSettingsReq;
import com.tencent.easyearn.network.NewlyRouteIncomeRepository;
import com.tencent.easyearn.personalcenter.model.IncomeInfo;

import telbelio.Common;
import telbelio.OrderIncome;

import iShare.CommonInfo;
import iShare.regionOrderBriefInfo;
import iShare.reqUserGetRegionOrderInfo;
import iShare.rspUserGetRegionOrderInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PersonalNetwork {
    /**
     * Page size shared by both income paths; it is static and non-final, so changing it affects
     * every later request.
     */
    public static int LIST_ITEM_IN_PAGE = 20;

    private PersonalNetwork() {
    }

    public static PersonalNetwork instance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<UserSettingResponse> getUserSettings() {
        return NewApiRepository.getInstance()
                .getApiService()
                .getUserSettings(new BaseRequest(BaseInfo.Companion.build()));
    }

    /**
     * Sends one key with an integer value, wrapped with a freshly built BaseInfo like
     * getUserSettings.
     */
    public Observable<BaseResponse<String>> updateUserSettings(String key, int value) {
        UserSettingsReq settingsReq = new UserSettingsReq(BaseInfo.Companion.build(), key, value);
        return NewApiRepository.getInstance().getApiService().updateUserSettings(settingsReq);
    }

    public Observable<List<IncomeInfo>> getUserIncomeList(int category, String startTime, String endTime, ArrayList<Integer> types, int offset) {
        if (category == 1 || category == 2) {
            // Category 1 maps to pay type 0 and category 2 to pay type 1.
            int payType = category == 1 ? 0 : 1;
            return getWalkIncomeList(startTime, endTime, types, payType, offset)
                    .map(new Func1<UniPacket, List<IncomeInfo>>() {
                        @Override
                        public List<IncomeInfo> call(UniPacket uniPacket) {
                            // Any nonzero return code from the packet yields null rather than a
                            // list.
                            if ((int) uniPacket.get("", 1) != 0) {
                                return null;
                            } else {
                                List<IncomeInfo> list = new ArrayList<>();
                                rspUserGetRegionOrderInfo rspUserGetRegionOrderInfo = uniPacket.get("respond");
                                // A missing body or an empty region list is not an error: the
                                // result is an empty list.
                                if (rspUserGetRegionOrderInfo == null) {
                                    return list;
                                }
                                if (rspUserGetRegionOrderInfo.getRegionlist() != null && rspUserGetRegionOrderInfo.getRegionlist().size() > 0) {
                                    for (regionOrderBriefInfo info : rspUserGetRegionOrderInfo.getRegionlist()) {
                                        list.add(new IncomeInfo(info));
                                    }
                                }
                                return list;
                            }
                        }
                    });
        } else {
            // Here offset and the page size go to NewlyRouteIncomeRepository in that order, along
            // with the same date range and types.
            return NewlyRouteIncomeRepository.instance().getNewlyRouteIncomeDetail(offset, LIST_ITEM_IN_PAGE, startTime, endTime, types).map(new Func1<OrderIncome.GetUserOrderIncomeRsp, List<IncomeInfo>>() {
                @Override
                public List<IncomeInfo> call(OrderIncome.GetUserOrderIncomeRsp rsp) {
                    // Any code other than SUCCESS is logged with its debug and user messages and
                    // mapped to null.
                    if (rsp.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                        Log.d("income_debug", "getNewlyRouteIncomeList code: " + rsp.getRspMsg().getCode() + ", debug: " + rsp.getRspMsg().getDebugMsg() + ", msg: " + rsp.getRspMsg().getMsg());
                        return null;
                    }

                    List<IncomeInfo> list = new ArrayList<>();
                    // Records keep server order; an empty repeated field gives an empty list.
                    for (OrderIncome.UserOrderIncomeInfo info : rsp.getOrderIncomeListList()) {
                        list.add(new IncomeInfo(info));
                    }
                    return list;
                }
            });
        }
    }


    /**
     * Builds the userGetRegionOrderInfo request, sending offset as the page field and
     * LIST_ITEM_IN_PAGE as the row count, and returns the raw packet stream; callers decode it, as
     * getUserIncomeList does.
     */
    public Observable<UniPacket> getWalkIncomeList(String startTime, String endTime, ArrayList<Integer> types, int payType, int offset) {
        reqUserGetRegionOrderInfo request = new reqUserGetRegionOrderInfo();
        request.setCommon(commonInfo());
        request.setPage(offset);
        request.setNum(LIST_ITEM_IN_PAGE);
        request.setDate_from(startTime);
        request.setDate_to(endTime);
        request.setPay_type(payType);
        request.setTypes(types);
        UniPacket req = new UniPacketBuilder()
                .setFunctionName("userGetRegionOrderInfo")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(req);
    }

    private CommonInfo commonInfo() {
        return Constants.newCommonInfo(1);
    }

    private static class SingletonHolder {
        private static final PersonalNetwork INSTANCE = new PersonalNetwork();
    }
}
