/*
 * Builds and sends the server requests for the POI region-task lifecycle (accept, cancel, start,
 * resume, complete, upload begin and finish, data upload, recollect) and for task queries. Every
 * method follows the same path: fill a request struct, wrap it in a UniPacket through
 * UniPacketBuilder under a server function name, and return the Observable from
 * Api.get().uniRequest. Most requests carry a fresh CommonInfo from commonInfo(), and many also
 * carry the device position from currentPoint(). The class holds no mutable state, so the single
 * instance can be shared by all callers.
 */
package com.tencent.easyearn.poiv2.network.model;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.framework.network.Api;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.easyearn.network.service.param.BasicRequestParam;
import com.tencent.map.geolocation.TencentLocation;

import iShare.CommonInfo;
import iShare.Point;
import iShare.accept_region_req;
import iShare.begion_upload_req;
import iShare.cancel_region_req;
import iShare.clearExpiredRegionsReq;
import iShare.complete_region_req;
import iShare.finish_upload_region_req;
import iShare.getTaskByStateReq;
import iShare.getTaskDetailReq;
import iShare.getTaskNumByStateReq;
import iShare.resume_record_region_req;
import iShare.start_record_region_req;
import iShare.uploadPoiTaskReq;

import ralsaRix.poireqOrderInfo;

import rx.Observable;

public class POITaskNetwork {

    /**
     * Sent as source_type by uploadPoiJsonInfo and as main_type by clearTimeoutTask, so both
     * requests always carry the same value.
     */
    private static final int POI_SOURCE_TYPE = 7;


    /**
     * Holder idiom: the JVM initialises this class, and so creates INSTANCE, once on the first
     * call to instance(), with no explicit locking.
     */
    private static class SingletonHolder {
        private static final POITaskNetwork INSTANCE = new POITaskNetwork();
    }

    public static POITaskNetwork instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so instance() is the only way to obtain the object.
     */
    private POITaskNetwork() {
    }

    /**
     * 接单
     */
    public Observable<UniPacket> acceptBlock(long z_id, String region_id) {
        // Unlike the later lifecycle calls, this request sets no order id and carries the user's
        // current location instead.
        accept_region_req request = new accept_region_req();
        request.setCommon(commonInfo());
        request.setUser_location(currentPoint());
        request.setRegion_id(region_id);
        request.setP_id(z_id);

        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        // The function name is what the server dispatches on, so it must stay exactly as written.
        UniPacket uniPacket = uniPacketBuilder
                .setFunctionName("accpetRegion")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }


    /**
     * 用户释放订单
     */
    public Observable<UniPacket> cancelBlockByUser(long z_id, String region_id, long order_id, int cancel_s) {
        // cancel_s carries the caller's reason code. cancelBlock sends the same function with a
        // fixed 0.
        cancel_region_req request = new cancel_region_req();
        request.setCommon(commonInfo());
        request.setRegion_id(region_id);
        request.setOrderid(order_id);
        request.setCancel_s(cancel_s);
        request.setP_id(z_id);
        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder
                .setFunctionName("cancelRegion")
                .setRequest(request)
                .build();
        // Logs the reason code actually placed in the request.
        Log.d("user_cancel", "区域任务释放：" + String.valueOf(request.getCancel_s()));
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 释放订单
     */
    public Observable<UniPacket> cancelBlock(long z_id, String region_id, long order_id) {
        cancel_region_req request = new cancel_region_req();
        request.setCommon(commonInfo());
        request.setP_id(z_id);
        request.setOrderid(order_id);
        request.setRegion_id(region_id);
        // Fixed at 0, which separates this call from cancelBlockByUser, since both target
        // cancelRegion.
        request.setCancel_s(0);
        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder
                .setFunctionName("cancelRegion")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 执行任务
     */
    public Observable<UniPacket> executeBlock(long z_id, String region_id, long order_id) {
        // Carries only the common info and the three ids, with no location.
        start_record_region_req request = new start_record_region_req();
        request.setCommon(commonInfo());
        request.setOrderid(order_id);
        request.setRegion_id(region_id);
        request.setP_id(z_id);

        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder
                .setFunctionName("startRecordRegion")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 恢复任务
     */
    public Observable<UniPacket> resumeBlock(long z_id, String region_id, long order_id) {
        // Builds the same struct as recollectBlock; the two differ only in the function name sent.
        resume_record_region_req request = new resume_record_region_req();
        request.setCommon(commonInfo());
        request.setOrderid(order_id);
        request.setRegion_id(region_id);
        request.setP_id(z_id);

        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder
                .setFunctionName("resumeRecordRegion")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }


    /**
     * 完成
     */
    public Observable<UniPacket> completeBlock(long z_id, String region_id, long order_id) {
        complete_region_req request = new complete_region_req();
        request.setCommon(commonInfo());
        request.setOrderid(order_id);
        request.setRegion_id(region_id);
        request.setP_id(z_id);

        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder
                .setFunctionName("completeRegion")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }


    /**
     * 开始上传区域数据
     */
    public Observable<UniPacket> uploadBegin(long z_id, String region_id, long order_id) {
        // Pairs with uploadFinish, which sends the same three ids to finishUploadRegion.
        begion_upload_req request = new begion_upload_req();
        request.setCommon(commonInfo());
        request.setP_id(z_id);
        request.setOrderid(order_id);
        request.setRegion_id(region_id);

        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder
                .setFunctionName("regionUploadBegin")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 结束上传
     */
    public Observable<UniPacket> uploadFinish(long z_id, String region_id, long order_id) {
        finish_upload_region_req request = new finish_upload_region_req();
        request.setCommon(commonInfo());
        request.setP_id(z_id);
        request.setOrderid(order_id);
        request.setRegion_id(region_id);

        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder
                .setFunctionName("finishUploadRegion")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    public Observable<UniPacket> uploadPoiJsonInfo(String cos_url, String region_id, long order_id) {
        // Sends the given cos_url with the order and region ids, the current location and
        // POI_SOURCE_TYPE. Unlike the lifecycle calls it sets no z_id.
        uploadPoiTaskReq request = new uploadPoiTaskReq();
        request.setCommon(commonInfo());
        request.setUser_location(currentPoint());
        request.setOrder_id(order_id);
        request.setRegion_id(region_id);
        request.setCos_url(cos_url);
        request.setSource_type(POI_SOURCE_TYPE);
        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder.
                setFunctionName("uploadPoiTask")
                .setRequest(request)
                .build();

        return Api.get().uniRequest(uniPacket);
    }

    public Observable<UniPacket> recollectBlock(long z_id, String region_id, long order_id) {
        // Reuses resume_record_region_req but dispatches to recollectRegion instead of
        // resumeRecordRegion.
        resume_record_region_req request = new resume_record_region_req();
        request.setCommon(commonInfo());
        request.setOrderid(order_id);
        request.setRegion_id(region_id);
        request.setP_id(z_id);

        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder
                .setFunctionName("recollectRegion")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }


    public Observable<UniPacket> getPoiBrief(String sourceId) {
        // Reuses the detail request type but fills only the location, common info and source id,
        // leaving p_id and order_id at the struct's defaults.
        getTaskDetailReq request = new getTaskDetailReq();
        request.setUser_location(currentPoint());
        request.setCommon(commonInfo());
        request.setSource_id(sourceId);
        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder.
                setFunctionName("getPoiBrief")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    public Observable<UniPacket> getRideOrderInfo(long orderId) {
        // Uses a request type from the ralsaRix package that takes no CommonInfo. User and device
        // id come from a new BasicRequestParam instead.
        poireqOrderInfo request = new poireqOrderInfo();
        request.setOrderid(orderId);

        BasicRequestParam basicRequestParam = new BasicRequestParam();
        request.setUser(basicRequestParam.getUser());
        request.setImei(basicRequestParam.getDeviceId());

        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder.
                setFunctionName("getRideOrderInfo")
                .setServantName("isharesearchserverpoi")
                .setEncodeCharset("UTF-8")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * 获取任务详情数据
     */
    public Observable<UniPacket> getPOITaskDetail(long z_id, String source_id, long order_id, boolean flag) {
        // Fills location, z_id, source_id and order_id; the boolean argument is not placed in the
        // request.
        getTaskDetailReq request = new getTaskDetailReq();
        request.setCommon(commonInfo());
        request.setUser_location(currentPoint());
        request.setP_id(z_id);
        request.setSource_id(source_id);
        request.setOrder_id(order_id);

        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder
                .setFunctionName("getPoiDetail")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    public Observable<UniPacket> getPoiByState(int page_num, boolean page_or_not, int state) {
        // Page number, paging switch and state filter are passed to the server unchanged, and no
        // paging logic runs here.
        getTaskByStateReq request = new getTaskByStateReq();
        request.setCommon(commonInfo());
        request.setUser_location(currentPoint());
        request.setPage_num(page_num);
        request.setPage_or_not(page_or_not);
        request.setState(state);
        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder.
                setFunctionName("getPoiByState")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    public Observable<UniPacket> clearTimeoutTask(int taskState) {
        // Sends the given state together with POI_SOURCE_TYPE as main_type.
        clearExpiredRegionsReq request = new clearExpiredRegionsReq();
        request.setCommon(commonInfo());
        request.setState(taskState);
        request.setMain_type(POI_SOURCE_TYPE);
        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder.
                setFunctionName("clearExpiredRegions")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    public Observable<UniPacket> getTaskNum() {
        // The request struct is built directly from common info and carries no location or filter.
        getTaskNumByStateReq request = new getTaskNumByStateReq(commonInfo());
        UniPacketBuilder uniPacketBuilder = new UniPacketBuilder();
        UniPacket uniPacket = uniPacketBuilder.
                setFunctionName("getOnlyPoiNumByState")
                .setRequest(request)
                .build();
        return Api.get().uniRequest(uniPacket);
    }

    /**
     * Arguments go in longitude-then-latitude order. For example, latitude 22.5 and longitude
     * 113.9 give Point(113.9, 22.5). A null location, or one whose latitude is exactly 0, yields
     * Point(0, 0) even when the longitude is non-zero.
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
     * Each call builds a new CommonInfo, always with the argument 1, so no request shares a
     * CommonInfo object with another.
     */
    private CommonInfo commonInfo() {
        return Constants.newCommonInfo(1);
    }
}
