/*
 * Builds and sends the task-list requests: order lists, task counts, appeals, order detail, unlock
 * lists, remaining-task warnings and the picture re-edit flow. Each method assembles one request
 * from its arguments and mBasicParam, then passes it, with the caller's handler, to mNetClient.
 * Three methods share one id convention. An id is either a road order id (orderid, request type 1)
 * or a packet order id (packet_orderid, request type 2), chosen by a caller type code or a
 * boolean.
 */
package com.tencent.easyearn.scanstreet.service;

import android.content.Context;

import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;

import ralsaRix.packetreqSubmitedOrderDetail;
import ralsaRix.packetrspSubmitedOrderDetail;
import ralsaRix.roadMachineEditSubmitRequest;
import ralsaRix.roadMachineEditSubmitResp;
import ralsaRix.roadOrderDetail;
import ralsaRix.roadPicsNeedDownListRequest;
import ralsaRix.roadPicsNeedDownListResp;
import ralsaRix.roadPicsNeedEditListRequest;
import ralsaRix.roadPicsNeedEditListResp;
import ralsaRix.roadPicture;
import ralsaRix.roadTaskNeedEditDetailRequest;
import ralsaRix.roadTaskNeedEditDetailResp;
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

public class TaskListService extends StreetBaseService {
    public TaskListService(Context context) {
        super(context);
    }

    public void getUserOrderList(
            int type, int pageNum, int pageSize, int cityCode, String key,
            NetHandler<roadrsqUserOrderList> handler) {
        // Arguments reach the constructor by position. Swapping pageNum and pageSize, or cityCode
        // and type, still compiles but sends the values in the wrong fields.
        roadreqUserOrderList request = new roadreqUserOrderList(
                mBasicParam.getUser(), type, pageNum, pageSize, cityCode, key);
        mNetClient.execute(request, handler);
    }

    public void getNeedEditPicList(int pageNum,
            int pageSize, NetHandler<roadPicsNeedEditListResp> handler) {
        // Paging uses the same pageNum and pageSize pair as getUserOrderList, set here through
        // setters instead of the constructor.
        roadPicsNeedEditListRequest request = new roadPicsNeedEditListRequest();
        request.setPage_num(pageNum);
        request.setPage_size(pageSize);
        request.setUser(mBasicParam.getUser());
        mNetClient.execute(request, handler);
    }

    public void getUserTaskNum(NetHandler<roadrspUserTaskNum> handler) {
        roadreqUserTaskNum request = new roadreqUserTaskNum();
        request.setImei(mBasicParam.getDeviceId());
        request.setVersion(mBasicParam.getAppVersion());
        // Identifies the user by getOpenId() rather than the getUser() value that most methods
        // here send.
        request.setOpenid(mBasicParam.getOpenId());
        mNetClient.execute(request, handler);
    }

    public void getNeedDownPicList(String id, int type, NetHandler<roadPicsNeedDownListResp> handler) {
        roadPicsNeedDownListRequest request = new roadPicsNeedDownListRequest();
        request.setUser(mBasicParam.getUser());
        // Caller type 2 maps to a road order (orderid, request type 1), and caller type 3 maps to
        // a packet order (packet_orderid, request type 2). Any other value sets neither, so the
        // request goes out carrying only the user.
        if (type == 2) {
            request.setOrderid(id);
            request.setType(1);
        } else if (type == 3) {
            request.setPacket_orderid(id);
            request.setType(2);
        }
        mNetClient.execute(request, handler);
    }

    public void submitMachineEdit(String id, int type, ArrayList<roadPicture> roadPictures,
            NetHandler<roadMachineEditSubmitResp> handler) {
        roadMachineEditSubmitRequest request = new roadMachineEditSubmitRequest();
        request.setPicturelist(roadPictures);
        request.setLocation(mBasicParam.getUserLocation());
        // Uses the same type mapping as getNeedDownPicList. The picture list and location are set
        // whatever the type, so an unmatched type still sends them, but without an id.
        if (type == 2) {
            request.setOrderid(id);
            request.setType(1);
        } else if (type == 3) {
            request.setPacket_orderid(id);
            request.setType(2);
        }
        request.setImei(mBasicParam.getDeviceId());
        request.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(request, handler);
    }

    public void getRoadOrderDetail(String orderId, NetHandler<roadOrderDetail> handler) {
        // Passes 0 as the flag, where StreetTaskService.getOrderDetail passes 1 to the same
        // request class.
        roadreqOrderDetail request = new roadreqOrderDetail(mBasicParam.getUser(), orderId, 0);
        mNetClient.execute(request, handler);
    }

    public void appealOrder(String orderId, String appealMsg, NetHandler<roadrsqOrderAppeal> appealHandler) {
        roadreqOrderAppeal request = new roadreqOrderAppeal();
        // Sends the device id and the user but no version or location.
        request.setImei(mBasicParam.getDeviceId());
        request.setContent(appealMsg);
        request.setUser(mBasicParam.getUser());
        request.setOrderid(orderId);
        mNetClient.execute(request, appealHandler);
    }

    public void getNeedEditDetail(String id, boolean isPacket, NetHandler<roadTaskNeedEditDetailResp> handler) {
        roadTaskNeedEditDetailRequest request = new roadTaskNeedEditDetailRequest();
        request.setUser(mBasicParam.getUser());
        // isPacket true selects the packet case (packet_orderid, type 2) and false the road case
        // (orderid, type 1). These match caller type codes 3 and 2 in getNeedDownPicList and
        // submitMachineEdit.
        if (isPacket) {
            request.setPacket_orderid(id);
            request.setType(2);
        } else {
            request.setOrderid(id);
            request.setType(1);
        }
        mNetClient.execute(request, handler);
    }

    public void getTaskUnLockList(ArrayList<roadreqTaskUnLockListOrderidCitycode> reqGidLockList, NetHandler<roadrspTaskUnLockList> netHandler) {
        // Uses PoiConstants.APP_VERSION_NAME as the version, as getTaskListByLocation does.
        roadreqTaskUnLockList request = new roadreqTaskUnLockList(mBasicParam.getUserLocation(),
                reqGidLockList, mBasicParam.getDeviceId(), PoiConstants.APP_VERSION_NAME);
        mNetClient.execute(request, netHandler);
    }

    public void getRemainedWarn(NetHandler<taskRemainedWarnResp> netHandler) {
        taskRemainedWarnRequest taskRemainedWarnRequest = new taskRemainedWarnRequest();
        taskRemainedWarnRequest.setUser(mBasicParam.getUser());
        // Type is fixed at 3 for every warning request sent from here.
        taskRemainedWarnRequest.setType(3);
        mNetClient.execute(taskRemainedWarnRequest, netHandler);
    }

    public void getSubmitedOrderDetail(String packetId, NetHandler<packetrspSubmitedOrderDetail> netHandler) {
        packetreqSubmitedOrderDetail detailReq = new packetreqSubmitedOrderDetail();
        // Sends only the packet id and the location. PackTaskProtocol binds this class.
        detailReq.setPacket_orderid(packetId);
        detailReq.setLocation(mBasicParam.getUserLocation());
        mNetClient.execute(detailReq, netHandler);
    }
}
