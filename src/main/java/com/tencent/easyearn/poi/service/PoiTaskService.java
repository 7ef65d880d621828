/*
 * Turns the locally stored work record for a task number into a save-or-submit request and sends
 * it through the network client inherited from BaseService. The caller's handler receives the
 * result, or an immediate failure when no local record exists. The request takes its name, ids and
 * coordinates from the record and its city code and app version from global constants.
 */
package com.tencent.easyearn.poi.service;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.controller.db.POIDetail;
import com.tencent.easyearn.poi.dal.PoiTaskDAL;

import ralsaRix.Point;
import ralsaRix.poiBaseInfo;
import ralsaRix.poiTaskType;
import ralsaRix.poireqOrderSaveOrSubmit;
import ralsaRix.poirsqOrderSaveOrSubmit;
import ralsaRix.reqUserLocation;

import java.util.ArrayList;

/**
 * <p/>
 * Filename:PoiTaskService.java
 * Description: 任务数据处理
 */
public class PoiTaskService extends BaseService{

    public PoiTaskService(Context context) {
        super(context);
    }

    /**
     * Builds a submit request from the locally stored record for this task number. If no record
     * exists, nothing is sent and the handler gets a failure.
     */
    public void submitPoiTask(String taskNO, ArrayList<poiTaskType> taskTypeList, NetHandler<poirsqOrderSaveOrSubmit> handler) {
        POIDetail workRecord = PoiTaskDAL.findByTaskNo(taskNO);
        if(workRecord==null){
            handler.onFailure("本地数据不存在");
            return;
        }
        poireqOrderSaveOrSubmit request = new poireqOrderSaveOrSubmit();
        poiBaseInfo baseInfo = new poiBaseInfo();

        baseInfo.rawid = workRecord.rawid;
        baseInfo.batchid = workRecord.batchid;
        baseInfo.citycode = Constants.CITYCODE;
        baseInfo.name = workRecord.name;
        // Both request flags are fixed at 1 for every call, and no parameter changes them.
        request.addtype = 1;
        request.baseinfo = baseInfo;
        request.operatetype = 1;
        request.orderid = workRecord.taskno;
        // The caller's types go into a fresh list, so later additions to or removals from the
        // caller's list do not change this request.
        request.vtasktype = new ArrayList<poiTaskType>();
        request.vtasktype.addAll(taskTypeList);
        // Address and phone are copied only when non-empty; otherwise the request keeps its own
        // defaults for them.
        if (!TextUtils.isEmpty(workRecord.zbaddress)) {
            request.zb_address = workRecord.zbaddress;
        }if (!TextUtils.isEmpty(workRecord.zbphone)) {
            request.zb_phone = workRecord.zbphone;
        }
        request.setVersion(PoiConstants.appVersionName);
        // The reported location is the position stored in the record, not the device's current
        // position. Point takes longitude first.
        request.setLocation(new reqUserLocation(paramProvider.getUser(), new Point(workRecord.longitude,workRecord.latitude)));
        netClient.sendRequest(request,handler);
    }


}
