/*
 * Thin facade that forwards appeal calls to an AppealService built from the given Context. It
 * submits an appeal for an order with reason ids and a message, and fetches appeal records from a
 * start index. Replies arrive only through the caller's NetHandler.
 */
package com.tencent.easyearn.indoorv2.model;

import android.content.Context;

import com.tencent.easyearn.indoorv2.service.AppealService;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.poirsqOrderAppealRecords;
import ralsaRix.rspInfo;

import java.util.ArrayList;

public class AppealModel {

    private AppealService mService;

    public AppealModel(Context context) {
        mService = new AppealService(context);
    }

    public void sendAppeal(long orderId, String poiFloor, ArrayList<Integer> appealReasonIds, String appealMsg, NetHandler<rspInfo> netHandler) {
        mService.sendAppeal(orderId, poiFloor, appealReasonIds, appealMsg, netHandler);
    }

    public void getAppealList(int start_index, NetHandler<poirsqOrderAppealRecords> netHandler){
        mService.getAppealList(start_index, netHandler);
    }

}
