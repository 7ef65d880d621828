/*
 * Builds and sends each block task server call. Every public method fills an iShare request object
 * with fresh CommonInfo from commonInfo(), adds the block (region) id, order id and pid where the
 * call needs them, wraps the request in a UniPacket under a server function name, and returns the
 * Observable from Api.get().uniRequest. Accept and detail requests also carry the device's current
 * position from currentPoint(). uploadGroup first looks up the group and its path in local
 * repositories and emits null instead of sending when either is missing. One shared instance is
 * reached through instance().
 */
package com.tencent.easyearn.districtsdkV2.repository;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.districtsdkV2.logic.upload.helper.BlockTaskHelper;
import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.PathItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PathItemRepository;
import com.tencent.easyearn.framework.network.Api;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.bean.TaskBasicItem;
import com.tencent.routebase.utils.DeviceUtil;

import iShare.CommonInfo;
import iShare.GetRegionGroupInfoReq;
import iShare.Point;
import iShare.UpdateRegionGroupInfoReq;
import iShare.accept_region_req;
import iShare.cancel_region_req;
import iShare.complete_region_req;
import iShare.finish_upload_region_req;
import iShare.getRegionDetail_req;
import iShare.getRegionEdge_req;
import iShare.getTaskNumByStateReq;
import iShare.resume_record_region_req;
import iShare.start_record_region_req;
import iShare.upload_region_group_req;

import java.util.ArrayList;

import rx.Observable;

public class BlockTaskNetwork {

    /**
     * The constructor is private, so callers must go through instance().
     */
    private BlockTaskNetwork() {
    }

    public Observable<UniPacket> acceptBlock(long pid, String blockId) {
        accept_region_req req = new accept_region_req();
        req.setCommon(commonInfo());
        req.setUser_location(currentPoint());
        req.setRegion_id(blockId);
        req.setP_id(pid);
        // The function name string picks the server function that handles this request, so it must
        // stay exactly as written.
        UniPacket packet = new UniPacketBuilder().setFunctionName("accpetRegion").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    /**
     * Sends the caller's reason code in cancel_s and logs it. cancelBlock sends the same request
     * type with the reason fixed at 0.
     */
    public Observable<UniPacket> cancelBlockByUser(long pid, String blockId, long orderId, int reason) {
        cancel_region_req req = new cancel_region_req();
        req.setCommon(commonInfo());
        req.setRegion_id(blockId);
        req.setOrderid(orderId);
        req.setCancel_s(reason);
        req.setP_id(pid);
        UniPacket packet = new UniPacketBuilder().setFunctionName("cancelRegion").setRequest(req).build();
        Log.d("user_cancel", "区域任务释放：" + String.valueOf(req.getCancel_s()));
        return Api.get().uniRequest(packet);
    }

    public Observable<UniPacket> cancelBlock(long pid, String blockId, long orderId) {
        cancel_region_req req = new cancel_region_req();
        req.setCommon(commonInfo());
        req.setP_id(pid);
        req.setOrderid(orderId);
        req.setRegion_id(blockId);
        // The reason is fixed at 0 here, while cancelBlockByUser passes the caller's value.
        req.setCancel_s(0);
        UniPacket packet = new UniPacketBuilder().setFunctionName("cancelRegion").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    /**
     * Marks the start of recording for the block and order on the server.
     */
    public Observable<UniPacket> executeBlock(long pid, String blockId, long orderId) {
        start_record_region_req req = new start_record_region_req();
        req.setCommon(commonInfo());
        req.setOrderid(orderId);
        req.setRegion_id(blockId);
        req.setP_id(pid);
        UniPacket packet = new UniPacketBuilder().setFunctionName("startRecordRegion").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    public Observable<UniPacket> resumeBlock(long pid, String blockId, long orderId) {
        resume_record_region_req req = new resume_record_region_req();
        req.setCommon(commonInfo());
        req.setOrderid(orderId);
        req.setRegion_id(blockId);
        req.setP_id(pid);
        UniPacket packet = new UniPacketBuilder().setFunctionName("resumeRecordRegion").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    public Observable<UniPacket> completeBlock(long pid, String blockId, long orderId) {
        complete_region_req req = new complete_region_req();
        req.setCommon(commonInfo());
        req.setOrderid(orderId);
        req.setRegion_id(blockId);
        req.setP_id(pid);
        UniPacket packet = new UniPacketBuilder().setFunctionName("completeRegion").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    /**
     * Uses the same request type as resumeBlock and differs only in the function name, so the
     * server tells recollect apart from resume by that name alone.
     */
    public Observable<UniPacket> recollectBlock(long pid, String blockId, long orderId) {
        resume_record_region_req req = new resume_record_region_req();
        req.setCommon(commonInfo());
        req.setOrderid(orderId);
        req.setRegion_id(blockId);
        req.setP_id(pid);
        UniPacket packet = new UniPacketBuilder().setFunctionName("recollectRegion").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    public Observable<UniPacket> pushGroupDetailToServer(String blockId, long orderId) {
        UpdateRegionGroupInfoReq req = new UpdateRegionGroupInfoReq();
        req.setCommon(commonInfo());
        // Group progress for this block and order is gathered by BlockTaskHelper when the call is
        // made, not when the Observable is subscribed.
        req.setGroup_info_list(BlockTaskHelper.getGroupsInfo(blockId, orderId));
        UniPacket packet = new UniPacketBuilder().setFunctionName("updateRegionGroupProgressInfo").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    public Observable<UniPacket> getGroupDetailFromServer(ArrayList<Long> orderIdList) {
        GetRegionGroupInfoReq req = new GetRegionGroupInfoReq();
        req.setCommon(commonInfo());
        req.setOrder_id_list(orderIdList);
        // Unlike the other requests, this one also identifies the device by its IMEI.
        req.setDevice_id(DeviceUtil.getDeviceIMEI(ContextHolder.getAppContext()));
        UniPacket packet = new UniPacketBuilder().setFunctionName("getRegionGroupInfo").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    public Observable<UniPacket> getBlockEdge(String blockId) {
        getRegionEdge_req req = new getRegionEdge_req();
        req.setCommon(commonInfo());
        req.setRegion_id(blockId);
        UniPacket packet = new UniPacketBuilder().setFunctionName("getRegionEdge").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    /**
     * isLong is sent as get_all_info and chooses whether the full detail set is requested.
     */
    public Observable<UniPacket> getBlockDetail(String blockId, long orderId, boolean isLong) {
        getRegionDetail_req req = new getRegionDetail_req();
        req.setCommon(commonInfo());
        req.setUser_location(currentPoint());
        req.setRegion_id(blockId);
        req.setGet_all_info(isLong);
        req.setOrder_id(orderId);
        UniPacket packet = new UniPacketBuilder().setFunctionName("getRegionDetail").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    /**
     * The region id and order id come from pathItem rather than from separate arguments, and
     * isUploadDataLost is forwarded so the server is told about missing data.
     */
    public Observable<UniPacket> finishUpload(long pid, TaskBasicItem pathItem, String cosUrl, boolean isUploadDataLost) {
        finish_upload_region_req req = new finish_upload_region_req();
        req.setCommon(commonInfo());
        req.setRegion_id(pathItem.getTaskId());
        req.setOrderid(pathItem.getOrderId());
        req.setCos_url(cosUrl);
        req.setIsDataLost(isUploadDataLost);
        req.setP_id(pid);
        UniPacket packet = new UniPacketBuilder().setFunctionName("finishUploadRegion").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    public Observable<UniPacket> uploadGroup(String regionId, long orderId, String groupId, String cosUrl) {
        upload_region_group_req req = new upload_region_group_req();
        req.setCommon(commonInfo());
        req.setRegion_id(regionId);
        req.setOrderid(orderId);
        req.setCos_url(cosUrl);

        // The group and path lookups run synchronously on the calling thread before any
        // subscription. A missing group or path ends the call without a request.
        GroupItem groupItem = GroupItemRepository.instance().queryByTaskIdAndGroupIDSync(regionId, groupId);
        if (groupItem == null) {
            // In RxJava 1 this emits a single null item and then completes, so subscribers must
            // handle a null packet as well as a server reply.
            return Observable.just(null);
        }

        PathItem pathItem = PathItemRepository.instance().queryByPathIDSync(groupItem.getPathId());
        if (pathItem == null) {
            return Observable.just(null);
        }

        // The collect type is fixed at 0, and the line fields are filled from the path the group
        // belongs to.
        req.setCollect_type(0);
        req.setLine_id(pathItem.getPathId());
        req.setLine_name(pathItem.getName());
        req.setDescription(pathItem.getDesc());

        UniPacket packet = new UniPacketBuilder().setFunctionName("uploadRegionGroup").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    public Observable<UniPacket> getTaskNum() {
        // This request type takes CommonInfo through its constructor and needs no other fields.
        getTaskNumByStateReq req = new getTaskNumByStateReq(commonInfo());
        UniPacket packet = new UniPacketBuilder().setFunctionName("getOnlyRegionNumByState").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    /**
     * Falls back to (0.0, 0.0) when there is no location or its latitude is exactly 0, so a real
     * fix on the equator is also sent as (0.0, 0.0). Point takes longitude first.
     */
    private Point currentPoint() {
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (location == null || location.getLatitude() == 0) {
            return new Point(0.0, 0.0);
        }
        return new Point(location.getLongitude(), location.getLatitude());
    }

    /**
     * Every request in this class gets a new CommonInfo built with the same argument, 1.
     */
    private CommonInfo commonInfo() {
        return Constants.newCommonInfo(1);
    }

    /**
     * The holder class is initialized on the first instance() call, so the single instance is
     * created lazily and only once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final BlockTaskNetwork INSTANCE = new BlockTaskNetwork();
    }

    public static BlockTaskNetwork instance() {
        return SingletonHolder.INSTANCE;
    }
}
