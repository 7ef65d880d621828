/*
 * Builds one request per bus-task server call, covering acceptance and cancellation, the start,
 * resume and completion of a task, its upload, and queries for counts, details, tracks and check
 * results. Each request method fills a request object with common info from commonInfo(), often
 * the device's current point from currentPoint(), and its own identifiers. It then wraps the
 * object in a UniPacket named by the server function and returns the Observable that
 * Api.get().uniRequest gives for it. The class keeps no fields of its own.
 */
package com.tencent.easyearn.bus.network;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.framework.network.Api;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.utils.DeviceUtil;

import iShare.CommonInfo;
import iShare.GetRegionGroupInfoReq;
import iShare.Point;
import iShare.accept_region_req;
import iShare.cancel_region_req;
import iShare.clearExpiredRegionsReq;
import iShare.complete_region_req;
import iShare.finish_upload_region_req;
import iShare.getBusCheckResultReq;
import iShare.getBusDetail_req;
import iShare.getBusStopCheckResultReq;
import iShare.getBusTrack_req;
import iShare.getTaskNumByStateReq;
import iShare.get_region_by_state_req;
import iShare.resume_record_region_req;
import iShare.start_record_region_req;
import iShare.uploadBusTaskReq;

import java.util.ArrayList;

import rx.Observable;

public class BusTaskNetwork {

    /**
     * The JVM initializes this holder only on the first call to instance(), and class
     * initialization is thread-safe, so exactly one BusTaskNetwork is created without locking.
     */
    private static class SingletonHolder {
        private static final BusTaskNetwork INSTANCE = new BusTaskNetwork();
    }

    public static BusTaskNetwork instance() {
        return BusTaskNetwork.SingletonHolder.INSTANCE;
    }

    /**
     * Private so instances come only through instance().
     */
    private BusTaskNetwork() {
    }

    /**
     * 接单
     */
    public Observable<UniPacket> acceptBlock(long orderId, String regionId) {
        // Unlike the cancel calls, accepting a task also sends the user's current location.
        accept_region_req req = new accept_region_req();
        req.setCommon(commonInfo());
        req.setUser_location(currentPoint());
        req.setRegion_id(regionId);
        req.setP_id(orderId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("accpetRegion").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 任务释放
     */
    public Observable<UniPacket> cancelBlockByUser(long orderId, String regionId, long originId, int userCancel) {
        // Sends the caller's userCancel value as cancel_s, whereas cancelBlock always sends 0;
        // both use the cancelRegion function and pass originId as orderid.
        cancel_region_req req = new cancel_region_req();
        req.setCommon(commonInfo());
        req.setRegion_id(regionId);
        req.setOrderid(originId);
        req.setCancel_s(userCancel);
        req.setP_id(orderId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("cancelRegion").setRequest(req).build();
        // Logs the cancel_s value read back from the request, under the user_cancel tag.
        Log.d("user_cancel", "公交任务释放：" + String.valueOf(req.getCancel_s()));
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 取消任务
     */
    public Observable<UniPacket> cancelBlock(long orderId, String regionId, long originId) {
        cancel_region_req req = new cancel_region_req();
        req.setCommon(commonInfo());
        req.setP_id(orderId);
        req.setOrderid(originId);
        req.setRegion_id(regionId);
        // Fixed at 0, the same request cancelBlockByUser sends when its userCancel argument is 0.
        req.setCancel_s(0);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("cancelRegion").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 开始执行任务
     */
    public Observable<UniPacket> executeBlock(long blockId, String blockType, long subOrderId) {
        // Here blockType fills region_id and blockId fills p_id; resumeBlock and completeBlock map
        // their arguments the same way and differ only in request type and function name.
        start_record_region_req req = new start_record_region_req();
        req.setCommon(commonInfo());
        req.setOrderid(subOrderId);
        req.setRegion_id(blockType);
        req.setP_id(blockId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("startRecordRegion").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 继续执行任务
     */
    public Observable<UniPacket> resumeBlock(long blockId, String blockType, long subOrderId) {
        resume_record_region_req req = new resume_record_region_req();
        req.setCommon(commonInfo());
        req.setOrderid(subOrderId);
        req.setRegion_id(blockType);
        req.setP_id(blockId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("resumeRecordRegion").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 完成执行任务
     */
    public Observable<UniPacket> completeBlock(long blockId, String blockType, long subOrderId) {
        complete_region_req req = new complete_region_req();
        req.setCommon(commonInfo());
        req.setOrderid(subOrderId);
        req.setRegion_id(blockType);
        req.setP_id(blockId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("completeRegion").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 获取任务组信息
     */
    public Observable<UniPacket> getGroupDetailFromServer(ArrayList<Long> differentList) {
        // Sends the list of order ids together with the device IMEI read from the application
        // context through DeviceUtil.
        GetRegionGroupInfoReq req = new GetRegionGroupInfoReq();
        req.setCommon(commonInfo());
        req.setOrder_id_list(differentList);
        req.setDevice_id(DeviceUtil.getDeviceIMEI(ContextHolder.getAppContext()));

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("getRegionGroupInfo").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 获取公交路径
     */
    public Observable<UniPacket> getBusTrack(String sourceId, long pid) {
        // No order id is sent here, only the source id and p_id, with the current location.
        getBusTrack_req getBusTrack_req = new getBusTrack_req();
        getBusTrack_req.setCommon(commonInfo());
        getBusTrack_req.setUser_location(currentPoint());
        getBusTrack_req.setSource_id(sourceId);
        getBusTrack_req.setP_id(pid);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("getBusTrack").setRequest(getBusTrack_req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 获取公交任务详情
     */
    public Observable<UniPacket> getBusDetail(String taskId, long orderId, long pid) {
        // taskId travels as source_id, while orderId and pid fill order_id and p_id.
        getBusDetail_req getBusDetail_req = new getBusDetail_req();
        getBusDetail_req.setCommon(commonInfo());
        getBusDetail_req.setUser_location(currentPoint());
        getBusDetail_req.setSource_id(taskId);
        getBusDetail_req.setOrder_id(orderId);
        getBusDetail_req.setP_id(pid);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("getBusDetail").setRequest(getBusDetail_req).build();
        return Api.get().uniRequest(uniPacket);
    }


    /**
     * 按状态获取公交任务
     */
    public Observable<UniPacket> getBlocksByState(int getBlockCount, boolean isNeedReturnCount, int blockStatus) {
        get_region_by_state_req req = new get_region_by_state_req();
        req.setCommon(commonInfo());
        req.setUser_location(currentPoint());
        // getBlockCount is sent as page_num and isNeedReturnCount as page_or_not, so the caller's
        // names do not match the request fields.
        req.setPage_num(getBlockCount);
        req.setPage_or_not(isNeedReturnCount);
        req.setState(blockStatus);
        // main_type is fixed at 9 here and in clearTimeoutTask; callers cannot change it.
        req.setMain_type(9);
        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("getBusByState").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 清理过期接单
     */
    public Observable<UniPacket> clearTimeoutTask(int blockStatus) {
        clearExpiredRegionsReq req = new clearExpiredRegionsReq();
        req.setCommon(commonInfo());
        // Only the state and the fixed main_type are sent, with no location or ids.
        req.setState(blockStatus);
        req.setMain_type(9);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("clearExpiredRegions").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 上传完成回执
     */
    public Observable<UniPacket> finishUpload(long userId, String blockId, long subOrderId) {
        // userId is sent as p_id, with an empty cos_url and isDataLost set to false on every call.
        finish_upload_region_req req = new finish_upload_region_req();
        req.setCommon(commonInfo());
        req.setRegion_id(blockId);
        req.setOrderid(subOrderId);
        req.setCos_url("");
        req.setIsDataLost(false);
        req.setP_id(userId);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("finishUploadRegion").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 提交公交任务
     */
    public Observable<UniPacket> uploadBusTask(String blockId, long subOrderId, int sub_type, String host) {
        // Unlike finishUpload, this passes the caller's host as cos_url and adds the current
        // location and sub_type.
        uploadBusTaskReq req = new uploadBusTaskReq();
        req.setCommon(commonInfo());
        req.setUser_location(currentPoint());
        req.setRegion_id(blockId);
        req.setOrder_id(subOrderId);
        req.setCos_url(host);
        req.setSub_type(sub_type);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("uploadBusTask").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 获取公交总数
     */
    public Observable<UniPacket> getTaskNum() {
        // The only request here built through a constructor; it carries nothing but the common
        // info.
        getTaskNumByStateReq req = new getTaskNumByStateReq(commonInfo());

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("getOnlyNewBusNumByState").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 获取公交任务审核结果
     */
    public Observable<UniPacket> getBusCheckResult(long taskId, String taskSrource_id) {
        // taskSrource_id fills region_id and taskId fills order_id, with the current location
        // attached.
        getBusCheckResultReq req = new getBusCheckResultReq();
        req.setCommon(commonInfo());
        req.setRegion_id(taskSrource_id);
        req.setOrder_id(taskId);
        req.setUser_location(currentPoint());

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("getBusCheckResult").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 获取站点审核结果
     */
    public Observable<UniPacket> getBusStopCheckResult(int index, String taskSource_id) {
        // Identifies the station by the region id and its stop index, with index passed as
        // stop_idx.
        getBusStopCheckResultReq req = new getBusStopCheckResultReq();
        req.setCommon(commonInfo());
        req.setRegion_id(taskSource_id);
        req.setUser_location(currentPoint());
        req.setStop_idx(index);

        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("getBusStopCheckResult").setRequest(req).build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * Reads the location at call time, so each request carries the position from when it was
     * built, and passes longitude to Point first. When there is no location, or its latitude is
     * exactly 0, the point (0, 0) is sent; for example, a fix at latitude 0 and longitude 113 is
     * still sent as (0, 0).
     */
    private Point currentPoint() {
        TencentLocation tencentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (tencentLocation != null && tencentLocation.getLatitude() != 0) {
            return new Point(tencentLocation.getLongitude(), tencentLocation.getLatitude());
        } else {
            return new Point(0, 0);
        }
    }

    /**
     * Every request here gets its common info from Constants.newCommonInfo with argument 1, built
     * fresh for each call.
     */
    private CommonInfo commonInfo() {
        return Constants.newCommonInfo(1);
    }

}
