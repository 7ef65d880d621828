/*
 * Builds request objects for POI pipeline tasks, building contests, the user's wallet and
 * buildings that cannot be collected. Each method passes its request to mNetClient.execute, and
 * the caller's handler gets the reply. The requests are filled from the shared mBasicParam held by
 * BasePoiService (user, device, version, city or location). Several also read the current position
 * from EasyEarnLocationManager when the method runs. Only submitTask reads local storage first: it
 * loads the saved task through PoiTaskDAL and fails through the handler when nothing is stored.
 * The class keeps no fields of its own, so the methods can be called in any order.
 */
package com.tencent.easyearn.indoorv2.service;

import android.content.Context;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorbase.entity.dto.PoiCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.PoiTaskDAL;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.contestInfo;
import ralsaRix.contestPOIList;
import ralsaRix.contestReq;
import ralsaRix.contestRequest;
import ralsaRix.poiBaseInfo;
import ralsaRix.poiReqUserWallet;
import ralsaRix.poiRsqUserWallet;
import ralsaRix.poireqGoldCheck;
import ralsaRix.poireqOrderSaveOrSubmit;
import ralsaRix.poireqTaskInfo;
import ralsaRix.poirsqOrderSaveOrSubmit;
import ralsaRix.poirsqTaskInfo;
import ralsaRix.ridePoiSubmitReq;
import ralsaRix.rspInfo;

import java.util.HashMap;

/**
 * Poi任务信息服务
 */
public class PoiTaskService extends BasePoiService {

    public PoiTaskService(Context context) {
        super(context);
    }

    /**
     * 获取流水线任务信息
     * @param rawid GUID
     * @param batchid 批次号
     * @param handler 获取详情回调
     */
    public void getPoiDetail(String rawid, int batchid, final NetHandler<poirsqTaskInfo> handler) {
        poireqTaskInfo req = new poireqTaskInfo();
        req.setRawid(rawid);
        req.setBatchid(batchid);
        req.setUser(mBasicParam.getUser());
        req.setCitycode(mBasicParam.getCityCode());
        req.setImei(mBasicParam.getDeviceId());
        req.setVersion(mBasicParam.getAppVersion());
        // The position sent is the fix the location manager holds when this method runs; the
        // caller does not pass one in.
        req.setLongitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
        req.setLatitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
        mNetClient.execute(req, handler);
    }

    /**
     * 保存流水线任务本地接口
     *
     * @param newItem 新增或编辑
     * @param curTask 任务信息
     * @param handler 保存结果回调
     */
    public void saveLocalPoiTask(boolean newItem, PoiCollectInfoDTO curTask, final NetHandler<poirsqOrderSaveOrSubmit> handler) {
        poireqOrderSaveOrSubmit req = new poireqOrderSaveOrSubmit();
        req.setLocation(mBasicParam.getUserLocation());
        req.setVersion(mBasicParam.getAppVersion());
        req.setImei(mBasicParam.getDeviceId());
        poiBaseInfo info = new poiBaseInfo();
        // The city code here comes from the Constants value, while getPoiDetail takes it from
        // mBasicParam.
        info.setCitycode(Constants.CITYCODE);
        info.setName(curTask.name);
        // pic_dir carries the local orderId as text, e.g. orderId 1024 becomes "1024".
        info.setPic_dir(curTask.orderId + "");
        req.setBaseinfo(info);
        // A new item sends addtype 0 and sets no orderid. An edit sends addtype 1 and also sets
        // orderid from curTask.taskId.
        if(newItem) {
            // 新增
            req.setAddtype(0);
        } else {
            // 编辑
            req.setAddtype(1);
            req.setOrderid(curTask.taskId);
        }
        req.setOperatetype(0);
        req.setVtasktype(curTask.getFaceTaskTypes());
        // isNotHere true maps to indoor 2, otherwise 0; submitTask uses the same mapping.
        if(curTask.isNotHere) {
            req.setIndoor(2);
        } else {
            req.setIndoor(0);
        }
        req.setComments(curTask.comment);
        mNetClient.execute(req, handler);
    }

    /**
     * 提交任务
     *
     * @param taskId 本地任务的orderId
     * @param handler 提交结果回调
     */
    public void submitTask(String taskId, final NetHandler<poirsqOrderSaveOrSubmit> handler) {
        // taskId is parsed as the local orderId, and Long.parseLong throws NumberFormatException
        // on non-numeric text before the handler is reached. The request below sends the stored
        // sourceId, not this id.
        PoiCollectInfoDTO info = PoiTaskDAL.getByOrderId(Long.parseLong(taskId));
        if(info == null) {
            // When no local record exists, the handler gets the failure directly and no request is
            // sent.
            handler.onFailure("本地数据不存在");
            return;
        }
        ridePoiSubmitReq req = new ridePoiSubmitReq();
        req.setLocation(mBasicParam.getUserLocation());
        req.setTaskid(String.valueOf(info.sourceId));
        // A submit is always sent with addtype 0, whereas saveLocalPoiTask can send 1 for an edit.
        req.setAddtype(0);
        req.setIndoor(info.isNotHere ? 2 : 0);

        req.setVersion(mBasicParam.getAppVersion());
        req.setImei(mBasicParam.getDeviceId());
        req.setPictures(info.getPoiPictures());
        req.setComments(info.comment);
        mNetClient.execute(req, handler);
    }

    /**
     * 获取赛事详情
     * @param contest_id 赛事id
     * @param handler 赛事详情回调
     */
    public void getChallengeInfo(int contest_id, final NetHandler<contestInfo> handler) {
        contestReq req = new contestReq();
        req.setContest_id(contest_id);
        // The floor is fixed at -100 here, while getChallengeList takes the floor from its caller.
        req.setFloor(-100);
        req.setUser_openid(mBasicParam.getOpenId());
        req.setLongitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
        req.setLatitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
        req.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(req, handler);
    }

    /**
     * 获取赛事列表
     * @param contest_id 赛事id
     * @param floor 目标楼层
     * @param select_type 选择方式
     * @param select_items 选择方式的子项 map
     * @param from 来源
     * @param handler 赛事列表回调
     */
    public void getChallengeList(int contest_id, int floor, int select_type, HashMap<String, String> select_items,
                                 int from, final NetHandler<contestPOIList> handler) {
        contestRequest req = new contestRequest();
        req.setContest_id(contest_id);
        req.setFloor(floor);
        req.setUser_openid(mBasicParam.getOpenId());
        req.setLongitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
        req.setLatitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
        req.setSelect_type(select_type);
        req.setSelect_items(select_items);
        req.setFrom(from);
        req.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(req, handler);
    }

    /**
     * 流水线任务
     * 获取利币
     */
    public void getPoiWallet(final NetHandler<poiRsqUserWallet> handler) {
        // The user is identified by mBasicParam.getUser() and the device id, not by the openid the
        // contest methods send.
        poiReqUserWallet req = new poiReqUserWallet();
        req.setUser(mBasicParam.getUser());
        req.setType(0);
        req.setImei(mBasicParam.getDeviceId());
        mNetClient.execute(req, handler);
    }

    /**
     * 楼宇不可采集
     */
    public void uploadPoiNoHere(poiBaseInfo info, final NetHandler<rspInfo> handler) {
        poireqGoldCheck req = new poireqGoldCheck();
        // This sets the city code on the caller's own poiBaseInfo, so that object holds
        // mBasicParam's city code after the call. isexist is always sent as 1.
        info.setCitycode(mBasicParam.getCityCode());
        req.setBaseinfo(info);
        req.setIsexist(1);
        req.setUser(mBasicParam.getUser());
        mNetClient.execute(req, handler);
    }
}
