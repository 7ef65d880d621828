/*
 * Builds request objects for the subway task service and sends them as UniPacket calls, returning
 * the reply as an Observable. Each public method fills a request with shared common parameters
 * from commonInfo(), sometimes the device's current position from currentPoint(), and the ids
 * passed in. It then names the remote function, packs the request with UniPacketBuilder and hands
 * it to Api.get().uniRequest. The class keeps no state of its own and is reached through
 * instance(), a lazily created singleton. No call here checks that an earlier one succeeded, so
 * any order between accept, start, resume and complete rests with the caller.
 */
package com.tencent.easyearn.subway.network;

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
import iShare.complete_region_req;
import iShare.finish_upload_region_req;
import iShare.getTaskDetailReq;
import iShare.getTaskNumByStateReq;
import iShare.resume_record_region_req;
import iShare.start_record_region_req;
import iShare.uploadPoiTaskReq;

import java.util.ArrayList;

import rx.Observable;

/**
 * 地铁任务接口网络请求类
 */
public class SubwayTaskNetwork {
    /**
     * The holder class is loaded on the first instance() call, so the single instance is created
     * then, and class initialization ensures only one is built even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final SubwayTaskNetwork INSTANCE = new SubwayTaskNetwork();
    }

    public static SubwayTaskNetwork instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private so that instance() is the only way to get an object.
     */
    private SubwayTaskNetwork() {
    }

    /**
     * 领取地铁街区
     * @param block_id 街区ID
     */
    public Observable<UniPacket> acceptBlock(long pId, String block_id) {
        // Unlike the cancel, start and resume requests, accepting also sends the user's current
        // position.
        accept_region_req req = new accept_region_req();
        req.setCommon(commonInfo());
        req.setUser_location(currentPoint());
        req.setRegion_id(block_id);
        req.setP_id(pId);

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("accpetRegion")
                .setRequest(req)
                .build();
        // Returns the Observable from uniRequest directly; no retry, threading or error mapping is
        // added here.
        return Api.get().uniRequest(packet);
    }

    /**
     * 放弃地铁街区
     * @param block_id 街区ID
     * @param order_id 街区订单ID
     * @param op_type 释放类型：0==自动放弃，1==主动放弃
     */
    public Observable<UniPacket> cancelBlockByUser(long pId, String block_id, long order_id, int op_type) {
        // Same request type and remote function as cancelBlock; only the caller-chosen op_type
        // differs, whereas cancelBlock always sends 0.
        cancel_region_req req = new cancel_region_req();
        req.setCommon(commonInfo());
        req.setRegion_id(block_id);
        req.setOrderid(order_id);
        req.setCancel_s(op_type);//0==自动放弃，1==主动放弃
        req.setP_id(pId);

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("cancelRegion")
                .setRequest(req)
                .build();
        // Logs the cancel type actually stored in the request, e.g. 1 for a user-initiated
        // release.
        Log.d("user_cancel", "地铁任务释放："+ req.getCancel_s());
        return Api.get().uniRequest(packet);
    }

    /**
     * 放弃地铁街区
     * @param block_id 街区ID
     * @param order_id 街区订单ID
     */
    public Observable<UniPacket> cancelBlock(long pId, String block_id, long order_id) {
        // Always reports the release as automatic (0); cancelBlockByUser is the way to send 1.
        cancel_region_req req = new cancel_region_req();
        req.setCommon(commonInfo());
        req.setP_id(pId);
        req.setOrderid(order_id);
        req.setRegion_id(block_id);
        req.setCancel_s(0);//0==自动放弃，1==主动放弃

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("cancelRegion")
                .setRequest(req)
                .build();
        return Api.get().uniRequest(packet);
    }


    /**
     * 执行地铁街区各个点位任务
     * @param block_id 街区ID
     * @param order_id 街区订单ID
     */
    public Observable<UniPacket> executeBlock(long pId, String block_id, long order_id) {
        start_record_region_req req = new start_record_region_req();
        req.setCommon(commonInfo());
        req.setOrderid(order_id);
        req.setRegion_id(block_id);
        req.setP_id(pId);

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("startRecordRegion")
                .setRequest(req)
                .build();
        return Api.get().uniRequest(packet);
    }

    /**
     * 恢复地铁街区
     * @param block_id 街区ID
     * @param order_id 街区订单ID
     */
    public Observable<UniPacket> resumeBlock(long pId, String block_id, long order_id) {
        // Starting and resuming send the same three ids but go to different remote functions,
        // startRecordRegion and resumeRecordRegion.
        resume_record_region_req req = new resume_record_region_req();
        req.setCommon(commonInfo());
        req.setOrderid(order_id);
        req.setRegion_id(block_id);
        req.setP_id(pId);

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("resumeRecordRegion")
                .setRequest(req)
                .build();
        return Api.get().uniRequest(packet);
    }

    /**
     * 完成地铁街区全部流程
     * @param block_id 街区ID
     * @param order_id 街区订单ID
     */
    public Observable<UniPacket> completeBlock(long pId, String block_id, long order_id) {
        // Like start and resume, sends only the three ids with common parameters and no user
        // location.
        complete_region_req req = new complete_region_req();
        req.setCommon(commonInfo());
        req.setOrderid(order_id);
        req.setRegion_id(block_id);
        req.setP_id(pId);

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("completeRegion")
                .setRequest(req)
                .build();
        return Api.get().uniRequest(packet);
    }

    /**
     * 获取任务组队状态
     * @param idList 任务订单ID列表
     */
    public Observable<UniPacket> getGroupDetailFromServer(ArrayList<Long> idList) {
        // Asks for the group status of several orders at once, identified by the device IMEI read
        // from the app context rather than by location.
        GetRegionGroupInfoReq req = new GetRegionGroupInfoReq();
        req.setCommon(commonInfo());
        req.setOrder_id_list(idList);
        req.setDevice_id(DeviceUtil.getDeviceIMEI(ContextHolder.getAppContext()));

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("getRegionGroupInfo")
                .setRequest(req)
                .build();
        return Api.get().uniRequest(packet);
    }

    /**
     * 获取地铁出口任务
     * @param sourceId 任务ID号/地铁ID
     */
    public Observable<UniPacket> getSubwayEntrances(String sourceId, long pId) {
        // Fetches the brief entrance list for a source without an order id, while getSubwayDetail
        // sends the same request type with order_id to getSubwayEntrancesDetail.
        getTaskDetailReq req = new getTaskDetailReq();
        req.setCommon(commonInfo());
        req.setUser_location(currentPoint());
        req.setSource_id(sourceId);
        req.setP_id(pId);

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("getSubwayEntrancesBrief")
                .setRequest(req)
                .build();
        return Api.get().uniRequest(packet);
    }

    /**
     * 获取地铁出口任务详情
     * @param sourceId 任务ID号/地铁ID
     * @param orderId 任务订单ID
     */
    public Observable<UniPacket> getSubwayDetail(String sourceId, long orderId, long pId) {
        getTaskDetailReq req = new getTaskDetailReq();
        req.setCommon(commonInfo());
        req.setUser_location(currentPoint());
        req.setSource_id(sourceId);
        req.setOrder_id(orderId);
        req.setP_id(pId);

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("getSubwayEntrancesDetail")
                .setRequest(req)
                .build();
        return Api.get().uniRequest(packet);
    }


    /**
     * 街区数据上传完毕，通知服务器
     * @param block_id 街区ID
     * @param order_id 街区订单ID
     */
    public Observable<UniPacket> finishUpload(long pId, String block_id, long order_id) {

        // Sends an empty cos_url and isDataLost false, so this call reports a finished upload
        // without a file address and without flagging lost data.
        finish_upload_region_req req = new finish_upload_region_req();
        req.setCommon(commonInfo());
        req.setRegion_id(block_id);
        req.setOrderid(order_id);
        req.setCos_url("");
        req.setIsDataLost(false);
        req.setP_id(pId);

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("finishUploadRegion")
                .setRequest(req)
                .build();
        return Api.get().uniRequest(packet);
    }

    /**
     * 采集到的原始信息上传接口（只用于地铁）
     * @param region_url 上传文件的地址
     * @param region_id 街区ID
     * @param order_id 街区订单ID
     */
    public Observable<UniPacket> uploadSubwayTask(String region_url, String region_id, long order_id) {
        // Carries the uploaded file's address in cos_url and a fixed source_type; unlike the other
        // region requests it sets no p_id.
        uploadPoiTaskReq req = new uploadPoiTaskReq();
        req.setCommon(commonInfo());
        req.setUser_location(currentPoint());
        req.setOrder_id(order_id);
        req.setRegion_id(region_id);
        req.setCos_url(region_url);
        req.setSource_type(10);

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("uploadPoiTask")
                .setRequest(req)
                .build();
        return Api.get().uniRequest(packet);
    }

    /**
     * 获取任务数
     */
    public Observable<UniPacket> getTaskNum() {
        // The request takes only the common parameters, passed through its constructor instead of
        // a setter.
        getTaskNumByStateReq req = new getTaskNumByStateReq(commonInfo());

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("getOnlyNewBusNumByState")
                .setRequest(req)
                .build();
        return Api.get().uniRequest(packet);

    }


    /**
     * 获取当前位置坐标放入请求包的user_location字段
     */
    private Point currentPoint() {
        //获取当前位置
        TencentLocation tencentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // A fix whose latitude is exactly 0 counts as no fix, e.g. a null location or latitude 0.0
        // both fall through to (0, 0).
        if (tencentLocation != null && tencentLocation.getLatitude() != 0) {
            // Longitude is passed before latitude.
            return new Point(tencentLocation.getLongitude(), tencentLocation.getLatitude());
        }

        // With no usable position the request still gets a Point, set to (0, 0), rather than
        // leaving user_location unset.
        return new Point(0, 0);
    }

    /**
     * 获取公共参数
     */
    private CommonInfo commonInfo() {
        // Every request gets a fresh CommonInfo from Constants.newCommonInfo with the fixed
        // argument 1.
        return Constants.newCommonInfo(1);
    }
}
