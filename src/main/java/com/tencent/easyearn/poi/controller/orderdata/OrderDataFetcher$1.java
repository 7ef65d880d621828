/*
 * Handles a two-step network fetch of order detail: a type-117 response supplies the order info,
 * and its POI id and batch id drive a follow-up type-103 request for the task list. parseJCEStruct
 * stores each response in fields that onFinish later reads, so a parse must come before its
 * matching finish. A nonzero return code or a network failure reaches the fetcher's listener as
 * onFailure(-1).
 */
package com.tencent.easyearn.poi.controller.orderdata;

import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import ralsaRix.poiTaskInfo;
import ralsaRix.poirsqOrderInfo;
import ralsaRix.poirsqTaskInfo;

import java.util.ArrayList;

/**
 * 订单数据网络请求回调
 */
class OrderDataFetcher$1 implements CBOfNetworkOperation {
    private ArrayList<poiTaskInfo> taskInfos;
    private poirsqOrderInfo orderInfo;
    public poirsqTaskInfo taskInfo;
    OrderDataFetcher fetcher;

    @Override
    public Boolean parseJCEStruct(UniPacket uniPacket, int type) {
        boolean success = true;
        // The return code is read from the packet; a nonzero value marks the parse failed and
        // leaves the stored fields untouched.
        Integer iRet = (Integer) uniPacket.get("");
        if (iRet != 0) {
            success = false;
        } else {
            switch (type) {
                case 103:
                    taskInfo = (poirsqTaskInfo) uniPacket.get("respond");
                    taskInfos = taskInfo.getVtaskinfo();
                    break;
                case 117:
                    orderInfo = (poirsqOrderInfo) uniPacket.get("respond");
                    break;
            }
        }
        return success;
    }

    @Override
    public void onFailure(int i) {
        // The incoming code i is dropped, so the listener gets -1 here.
        if (fetcher.listener != null) {
            fetcher.listener.onFailure(-1);
        }
    }

    @Override
    public void onFinish(boolean success, int type) {
        if (!success) {
            if (fetcher.listener != null) {
                fetcher.listener.onFailure(-1);
            }
        } else {
            Bundle bundle = new Bundle();
            switch (type) {
                case 103:
                    if (taskInfo != null) {
                        // An empty task list produces no listener call at all, neither success nor
                        // failure.
                        if (taskInfos.size() > 0) {
                            if (fetcher.listener != null) {
                                // orderInfo is whatever an earlier type-117 parse stored in this
                                // object.
                                fetcher.listener.onDetailLoaded(orderInfo, taskInfos);
                            }
                        }
                    }
                    break;
                case 117:
                    // 继续获取订单详情
                    bundle.putString("poi_id", orderInfo.getPoitask_rawid());
                    bundle.putInt("batch_id", orderInfo.getPoitask_batchid());
                    fetcher.retrieveData.fetchData(103, fetcher.callback, bundle);
                    break;
            }
        }

    }
}
