/*
 * Builds the client-side network calls for street and region collection tasks, with one method per
 * server function. Each method fills a request object with the shared CommonInfo and the task
 * identifiers, and some also add the device's current location. It then wraps the request in a
 * UniPacket under a fixed function name and returns the Observable from Api.get().uniRequest. The
 * class keeps no state of its own, and all callers share one instance that is created lazily
 * through a holder class.
 */
package com.tencent.easyearn.streetbasev2.repository;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.framework.network.Api;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.map.geolocation.TencentLocation;

import iShare.CommonInfo;
import iShare.Point;
import iShare.accept_region_req;
import iShare.begion_upload_req;
import iShare.cancel_region_req;
import iShare.clearExpiredRegionsReq;
import iShare.complete_region_req;
import iShare.finish_upload_region_req;
import iShare.getStreetByStateReq;
import iShare.getStreetDetailReq;
import iShare.getStreetTrackReq;
import iShare.getTaskNumByStateReq;
import iShare.resume_record_region_req;
import iShare.start_record_region_req;
import iShare.uploadPoiTaskReq;

import rx.Observable;

public class StreetTaskNetwork {
    /**
     * Shared by uploadPoiJsonInfo and clearTimeoutTask, so both requests carry the same source
     * code.
     */
    public static final int SCANSTREET_SOURCE_TYPE = 3;
    /**
     * Private, so the only instance is the one held in SingletonHolder.
     */
    private StreetTaskNetwork() {

    }

    /**
     * The holder class is loaded on the first call, so the instance is created then. JVM class
     * initialisation ensures it is created once, even with concurrent callers.
     */
    public static StreetTaskNetwork instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Asks to take region blockId for user pId and attaches the current location. The function
     * name string is sent exactly as written, with no order id, because none exists yet.
     */
    public Observable<UniPacket> acceptBlock(long pId, String blockId) {
        accept_region_req accept_region_req = new accept_region_req();
        accept_region_req.setCommon(commonInfo());
        accept_region_req.setUser_location(currentPoint());
        accept_region_req.setRegion_id(blockId);
        accept_region_req.setP_id(pId);
        UniPacket uniPacket = new UniPacketBuilder()
                .setFunctionName("accpetRegion")
                .setRequest(accept_region_req)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * Releases a region at the user's request and passes the caller's cancelS code through
     * unchanged. It logs that code under the user_cancel tag before sending. Unlike cancelBlock,
     * the code is not fixed at 0.
     */
    public Observable<UniPacket> cancelBlockByUser(long pId, String taskId, long orderId, int cancelS) {
        cancel_region_req blockReq = new cancel_region_req();
        blockReq.setCommon(commonInfo());
        blockReq.setRegion_id(taskId);
        blockReq.setOrderid(orderId);
        blockReq.setCancel_s(cancelS);
        blockReq.setP_id(pId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("cancelRegion")
                .setRequest(blockReq)
                .build();
        Log.d("user_cancel","区域任务释放："+String.valueOf(blockReq.getCancel_s()));
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * Makes the same cancelRegion call as cancelBlockByUser, but the cancel code is fixed at 0 and
     * nothing is logged.
     */
    public Observable<UniPacket> cancelBlock(long pId, String regionId, long orderId) {
        cancel_region_req blockReq = new cancel_region_req();
        blockReq.setCommon(commonInfo());
        blockReq.setP_id(pId);
        blockReq.setOrderid(orderId);
        blockReq.setRegion_id(regionId);
        blockReq.setCancel_s(0);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("cancelRegion")
                .setRequest(blockReq).build();

        return Api.get().uniRequest(uniPacket);
    }

    /**
     * Starts recording a region. Like the other order calls below, it carries no location, only
     * the user, region and order ids.
     */
    public Observable<UniPacket> executeBlock(long pId, String regionId, long orderId) {
        start_record_region_req blockReq = new start_record_region_req();
        blockReq.setCommon(commonInfo());
        blockReq.setOrderid(orderId);
        blockReq.setRegion_id(regionId);
        blockReq.setP_id(pId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("startRecordRegion")
                .setRequest(blockReq).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * Uses the same three ids as executeBlock but calls the resumeRecordRegion function.
     */
    public Observable<UniPacket> resumeBlock(long pId, String regionId, long orderId) {
        resume_record_region_req recordReq = new resume_record_region_req();
        recordReq.setCommon(commonInfo());
        recordReq.setOrderid(orderId);
        recordReq.setRegion_id(regionId);
        recordReq.setP_id(pId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("resumeRecordRegion")
                .setRequest(recordReq).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * Reports that recording of the region is complete, using the same three ids.
     */
    public Observable<UniPacket> completeBlock(long pId, String regionId, long orderId) {
        complete_region_req completeReq = new complete_region_req();
        completeReq.setCommon(commonInfo());
        completeReq.setOrderid(orderId);
        completeReq.setRegion_id(regionId);
        completeReq.setP_id(pId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("completeRegion")
                .setRequest(completeReq).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * Opens the upload phase for a region order. uploadFinish sends the matching
     * finishUploadRegion call with the same three ids.
     */
    public Observable<UniPacket> uploadBegin(long pId, String regionId, long orderId) {
        begion_upload_req uploadReq = new begion_upload_req();
        uploadReq.setCommon(commonInfo());
        uploadReq.setP_id(pId);
        uploadReq.setOrderid(orderId);
        uploadReq.setRegion_id(regionId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("regionUploadBegin")
                .setRequest(uploadReq).build();
        return Api.get().uniRequest(uniPacket);
    }

    public Observable<UniPacket> uploadFinish(long pId, String regionId, long orderId) {
        finish_upload_region_req finishReq = new finish_upload_region_req();
        finishReq.setCommon(commonInfo());
        finishReq.setP_id(pId);
        finishReq.setOrderid(orderId);
        finishReq.setRegion_id(regionId);
        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("finishUploadRegion")
                .setRequest(finishReq).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * Reuses the resume request type, so the payload is identical to resumeBlock's. Only the
     * function name recollectRegion sets the two calls apart.
     */
    public Observable<UniPacket> recollectBlock(long pId, String blockId, long orderId) {
        resume_record_region_req resumeReq = new resume_record_region_req();
        resumeReq.setCommon(commonInfo());
        resumeReq.setOrderid(orderId);
        resumeReq.setRegion_id(blockId);
        resumeReq.setP_id(pId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("recollectRegion")
                .setRequest(resumeReq).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 获取当前街道正在被采集的轨迹
     *
     * @param streetId 街道id
     */
    public Observable<UniPacket> getStreetTrack(String streetId) {
        // Sends only the street id, the location and the common info. No user or order id is
        // attached.
        getStreetTrackReq req = new getStreetTrackReq();
        req.setUser_location(currentPoint());
        req.setCommon(commonInfo());
        req.setSource_id(streetId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("getStreetTrack")
                .setRequest(req)
                .build();

        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 接街拍异步接口 getStreetDetail
     *
     * @param pId          用户ID
     * @param taskId       街道ID
     * @param orderId      任务订单id
     */
    public Observable<UniPacket> getStreetDetail(long pId, String taskId, long orderId, boolean isApprentice) {
        getStreetDetailReq streetDetailReq = new getStreetDetailReq();
        streetDetailReq.setCommon(commonInfo());
        streetDetailReq.setUser_location(currentPoint());
        streetDetailReq.setP_id(pId);
        streetDetailReq.setSource_id(taskId);
        streetDetailReq.setOrder_id(orderId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("getStreetDetail").setRequest(streetDetailReq).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 根据状态获取任务列表接口
     */
    public Observable<UniPacket> getStreetsByState(int pageNum, boolean isHeistory, int state) {
        getStreetByStateReq streetByStateReq = new getStreetByStateReq();
        streetByStateReq.setCommon(commonInfo());
        streetByStateReq.setUser_location(currentPoint());
        streetByStateReq.setPage_num(pageNum);
        // isHeistory is written into page_or_not, so the flag tells the server whether to page.
        // pageNum is sent either way.
        streetByStateReq.setPage_or_not(isHeistory);
        streetByStateReq.setState(state);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("getStreetByState").setRequest(streetByStateReq).build();

        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 上报POI任务数据
     *
     * @param cosUrl       数据cos地址
     * @param taskId       任务id
     * @param orderId      订单id
     */
    public Observable<UniPacket> uploadPoiJsonInfo(String cosUrl, String taskId, long orderId) {
        uploadPoiTaskReq req = new uploadPoiTaskReq();
        req.setCommon(commonInfo());
        req.setUser_location(currentPoint());
        req.setOrder_id(orderId);
        req.setRegion_id(taskId);
        req.setCos_url(cosUrl);
        // Marks this upload with SCANSTREET_SOURCE_TYPE, which is 3.
        req.setSource_type(SCANSTREET_SOURCE_TYPE);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("uploadPoiTask")
                .setRequest(req)
                .build();

        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 清理超时任务
     */
    public Observable<UniPacket> clearTimeoutTask(int state) {
        clearExpiredRegionsReq clearExpiredRegionsReq = new clearExpiredRegionsReq();
        clearExpiredRegionsReq.setCommon(commonInfo());
        // The state and the street-scan main type are the only task fields sent, and no location
        // is attached.
        clearExpiredRegionsReq.setState(state);
        clearExpiredRegionsReq.setMain_type(SCANSTREET_SOURCE_TYPE);
        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("clearExpiredRegions")
                .setRequest(clearExpiredRegionsReq)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 获取各个状态对应的任务数量
     */
    public Observable<UniPacket> getTaskNum() {
        // Only CommonInfo is set, and it is passed through the request's constructor instead of a
        // setter. The server function name here differs from the method name.
        getTaskNumByStateReq getTaskStateReq = new getTaskNumByStateReq(commonInfo());
        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("getOnlyStreetNumByState").setRequest(getTaskStateReq).build();
        return Api.get().uniRequest(uniPacket);
    }


    /**
     * Returns the current location as a Point, longitude first. A null location, or one whose
     * latitude is exactly 0, yields (0, 0). For example, latitude 0 with longitude 114 still gives
     * (0, 0), because only the latitude is tested.
     */
    private Point currentPoint() {
        TencentLocation currentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (currentLocation != null && currentLocation.getLatitude() != 0) {
            return new Point(currentLocation.getLongitude(), currentLocation.getLatitude());
        } else {
            return new Point(0, 0);
        }
    }

    /**
     * Calls Constants.newCommonInfo(1) afresh for each request rather than caching the result.
     */
    private CommonInfo commonInfo() {
        return Constants.newCommonInfo(1);
    }

    /**
     * Holds the single instance. Java initialises this class only when instance() first reads
     * INSTANCE.
     */
    private static class SingletonHolder {
        private static final StreetTaskNetwork INSTANCE = new StreetTaskNetwork();
    }
}
