/*
 * Builds and sends task list and detail requests: listing and counting street tasks, unlocking
 * tasks and split packs, fetching details of uploaded street and pack orders, appeals, and the
 * split pack editing flow of listing packs to fix, loading their pictures and groups, submitting
 * edited groups and reporting edit status. Each method fills one request from its arguments plus
 * user, device, version or location values taken from the inherited basic parameters, then passes
 * it with the caller's handler to the inherited network client. The methods share no state beyond
 * those inherited fields.
 */
package com.tencent.easyearn.scanstreetv2.service;

import android.content.Context;

import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.util.DeviceUtils;

import ralsaRix.apartGroupInfo;
import ralsaRix.apartPacketDelRequest;
import ralsaRix.apartPacketDelResp;
import ralsaRix.apartPacketDetailRequest;
import ralsaRix.apartPacketDetailResp;
import ralsaRix.apartPacketFinishRequest;
import ralsaRix.apartPacketFinishResp;
import ralsaRix.apartPacketPicsRequest;
import ralsaRix.apartPacketPicsResp;
import ralsaRix.apartTaskEditedSubmitRequest;
import ralsaRix.apartTaskEditedSubmitResp;
import ralsaRix.packetreqSubmitedOrderDetail;
import ralsaRix.packetrspSubmitedOrderDetail;
import ralsaRix.roadOrderDetail;
import ralsaRix.roadPicsNeedEditListRequest;
import ralsaRix.roadPicsNeedEditListResp;
import ralsaRix.roadreqOrderAppeal;
import ralsaRix.roadreqOrderDetail;
import ralsaRix.roadreqTaskUnLockList;
import ralsaRix.roadreqTaskUnLockListOrderidCitycode;
import ralsaRix.roadreqUserOrderList;
import ralsaRix.roadreqUserTaskNum;
import ralsaRix.roadrspTaskUnLockList;
import ralsaRix.roadrspUserTaskNum;
import ralsaRix.roadrsqOrderAppeal;
import ralsaRix.roadrsqUserOrderList;
import ralsaRix.taskRemainedWarnRequest;
import ralsaRix.taskRemainedWarnResp;

import java.util.ArrayList;

public class TaskListService extends BaseStreetService {
    public TaskListService(Context context) {
        super(context);
    }

    /**
     * 获取街景任务
     */
    public void getStreetTaskList(int pegeNum, int pageSize,
                                  int type, int status,
                                  String orderId,
                                  NetHandler<roadrsqUserOrderList> handle) {
        // The arguments go into the constructor positionally: user, page number, page size, type,
        // status, order id, then app version.
        roadreqUserOrderList request = new roadreqUserOrderList(mBasicParam.getUser(),
                pegeNum, pageSize, type, status, orderId, mBasicParam.getAppVersion());
        mNetClient.execute(request, handle);
    }

    /**
     * 解锁任务
     */
    public void unlockStreetTaskList(ArrayList<roadreqTaskUnLockListOrderidCitycode> orderList, int streetCount,
                                     NetHandler<roadrspTaskUnLockList> handler) {

        // The version sent here is the constant app version name rather than the basic parameters'
        // app version, and streetCount is not placed in the request.
        roadreqTaskUnLockList request = new roadreqTaskUnLockList(mBasicParam.getUserLocation(),
                orderList, mBasicParam.getDeviceId(), PoiConstants.APP_VERSION_NAME
        );
        mNetClient.execute(request, handler);
    }

    /**
     * 解锁待修正子包/母包
     */
    public void unlockWaitEditTaskList(ArrayList<String> divideBagIds, NetHandler<apartPacketDelResp> handler) {
        // Follows the same shape as the street unlock request, carrying location, id list, device
        // id and constant version name.
        apartPacketDelRequest request = new apartPacketDelRequest(mBasicParam.getUserLocation(),
                divideBagIds, mBasicParam.getDeviceId(), PoiConstants.APP_VERSION_NAME);
        mNetClient.execute(request, handler);
    }

    /**
     * v2 - 获取已上传街景任务详情
     */
    public void getUploadedStreetTaskDetail(String orderId, NetHandler<roadOrderDetail> handler) {
        // The third constructor argument is fixed at 0 for every call.
        roadreqOrderDetail request = new roadreqOrderDetail(mBasicParam.getUser(), orderId, 0);
        mNetClient.execute(request, handler);
    }

    public void getStreetTaskNumber(NetHandler<roadrspUserTaskNum> handler) {
        // Identifies the caller by device id, app version and open id, with no location.
        roadreqUserTaskNum requestData = new roadreqUserTaskNum();
        requestData.setImei(mBasicParam.getDeviceId());
        requestData.setVersion(mBasicParam.getAppVersion());
        requestData.setOpenid(mBasicParam.getOpenId());
        mNetClient.execute(requestData, handler);
    }

    /**
     * v2 - 获取已上传街景装包任务详情
     */
    public void getPackTaskDetail(String orderId, NetHandler<packetrspSubmitedOrderDetail> handler) {
        // Only the pack order id and location are sent.
        packetreqSubmitedOrderDetail requestData = new packetreqSubmitedOrderDetail();
        requestData.setPacket_orderid(orderId);
        requestData.setLocation(mBasicParam.getUserLocation());
        mNetClient.execute(requestData, handler);
    }

    /**
     * v2 - 街景申诉
     */
    public void appeal(String orderId, String content, NetHandler<roadrsqOrderAppeal> handler) {
        // The appeal text is sent as given, together with the user and device id.
        roadreqOrderAppeal requestData = new roadreqOrderAppeal();
        requestData.setImei(mBasicParam.getDeviceId());
        requestData.setContent(content);
        requestData.setUser(mBasicParam.getUser());
        requestData.setOrderid(orderId);
        mNetClient.execute(requestData, handler);
    }

    /**
     * 获取待修正母包任务列表
     *
     * @param pageNumber 页数
     * @param pageSize   每页数量
     * @param handler    回调
     */
    public void getWaitEditTaskList(int pageNumber, int pageSize, NetHandler<roadPicsNeedEditListResp> handler) {
        // Page number and size are forwarded without checks, so paging rules are whatever the
        // server applies.
        roadPicsNeedEditListRequest request = new roadPicsNeedEditListRequest();
        request.setPage_num(pageNumber);
        request.setPage_size(pageSize);
        request.setUser(mBasicParam.getUser());
        request.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(request, handler);
    }

    public void getDivideTaskPicInfo(String itemId, NetHandler<apartPacketPicsResp> handler) {
        // Same fields as getDivideGroupPicList; only the request and response types differ.
        apartPacketPicsRequest request = new apartPacketPicsRequest();
        request.setLocation(mBasicParam.getUserLocation());
        request.setPacket_id(itemId);
        mNetClient.execute(request, handler);
    }

    /**
     * 获取拆包图片后的分组信息
     *
     * @param packetId 子包id
     * @param handler  分组和分组内图片的list
     */
    public void getDivideGroupPicList(String packetId, NetHandler<apartPacketDetailResp> handler) {
        apartPacketDetailRequest request = new apartPacketDetailRequest();
        request.setLocation(mBasicParam.getUserLocation());
        request.setPacket_id(packetId);
        mNetClient.execute(request, handler);
    }

    public void submitDivideEditedInfo(String childPackageId, ArrayList<apartGroupInfo> groupInfo,
                                       NetHandler<apartTaskEditedSubmitResp> handler) {
        // The device phone model is sent alongside the user, version and device id, with the
        // edited groups for the given child pack.
        apartTaskEditedSubmitRequest request = new apartTaskEditedSubmitRequest();
        request.setUser(mBasicParam.getUser());
        request.setVersion(mBasicParam.getAppVersion());
        request.setImei(mBasicParam.getDeviceId());
        request.setPhonemodel(DeviceUtils.getPhoneModel());
        request.setPacket_id(childPackageId);
        request.setGroup_list(groupInfo);
        mNetClient.execute(request, handler);
    }

    /**
     * 发送修正母包任务状态
     *
     * @param divideBagId  母包id
     * @param editFinished 是否是完成修正
     * @param handler      回调
     */
    public void sendDivideEditStatus(String divideBagId, boolean editFinished, NetHandler<apartPacketFinishResp> handler) {
        // Example: editFinished true sends status 2, while false, such as leaving without
        // finishing, sends status 1.
        int status;
        if (editFinished) {
            // 完成修正
            status = 2;
        } else {
            // 未修正返回
            status = 1;
        }
        apartPacketFinishRequest request = new apartPacketFinishRequest();
        request.setPacket_id(divideBagId);
        request.setStatus(status);
        request.setImei(mBasicParam.getDeviceId());
        request.setLocation(mBasicParam.getUserLocation());
        request.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(request, handler);
    }

    /**
     * Sends only the user and a fixed type of 3, so the request never varies between calls.
     */
    public void getNewWaitEditTaskStatus(NetHandler<taskRemainedWarnResp> handler) {
        taskRemainedWarnRequest request = new taskRemainedWarnRequest();
        request.setUser(mBasicParam.getUser());
        request.setType(3);
        mNetClient.execute(request, handler);
    }
}
