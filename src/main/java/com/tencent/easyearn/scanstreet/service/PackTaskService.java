/*
 * Builds and sends packet-task requests: locking a packet, submitting its streets and fetching the
 * locked order's detail. Each method fills one request from its arguments plus mBasicParam's
 * device id, app version and user location. It then passes that request, with the caller's typed
 * handler, to mNetClient. PackTaskProtocol binds these request classes to packet names, and the
 * StreetBaseService static block loads it.
 */
package com.tencent.easyearn.scanstreet.service;

import android.content.Context;

import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.packetreqLockOrderDetail;
import ralsaRix.packetreqSubmit;
import ralsaRix.packetreqTaskLock;
import ralsaRix.packetrspLockOrderDetail;
import ralsaRix.packetrsqSubmit;
import ralsaRix.packetrsqTaskLock;
import ralsaRix.streetInPacket;

import java.util.ArrayList;

public class PackTaskService extends StreetBaseService{

    public PackTaskService(Context context) {
        super(context);
    }

    public void lockTask(String packetId, NetHandler<packetrsqTaskLock> handler) {
        packetreqTaskLock taskLockRequest = new packetreqTaskLock();
        // islock is fixed at 1, so this method can only lock. Unlike
        // StreetTaskService.lockRoadTask, it offers no unlock path, and its city code comes from
        // mBasicParam rather than from the caller.
        taskLockRequest.setIslock(1);
        taskLockRequest.setPacketid(packetId);
        taskLockRequest.setLocation(mBasicParam.getUserLocation());
        taskLockRequest.setImei(mBasicParam.getDeviceId());
        taskLockRequest.setVersion(mBasicParam.getAppVersion());
        taskLockRequest.setCitycode(mBasicParam.getCityCode());
        mNetClient.execute(taskLockRequest, handler);
    }

    public void submitPacket(String packetId, ArrayList<streetInPacket> streetInPacket,
            NetHandler<packetrsqSubmit> handler) {

        packetreqSubmit taskLockRequest = new packetreqSubmit();
        // The packet id is stored as packet_orderid, and the street list is set as given, so a
        // null or empty list reaches the request unchanged.
        taskLockRequest.setPacket_orderid(packetId);
        taskLockRequest.setImei(mBasicParam.getDeviceId());
        taskLockRequest.setVersion(mBasicParam.getAppVersion());
        taskLockRequest.setLocation(mBasicParam.getUserLocation());
        taskLockRequest.setStreetlist(streetInPacket);
        mNetClient.execute(taskLockRequest, handler);
    }

    public void getLockOrderDetail(String packetId, NetHandler<packetrspLockOrderDetail> handler) {
        // MockPackTaskProtocol also registers a mock executor for this request class.
        packetreqLockOrderDetail packetrsqLockOrderDetail = new packetreqLockOrderDetail();
        packetrsqLockOrderDetail.setPacket_orderid(packetId);
        packetrsqLockOrderDetail.setLocation(mBasicParam.getUserLocation());
        packetrsqLockOrderDetail.setImei(mBasicParam.getDeviceId());
        packetrsqLockOrderDetail.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(packetrsqLockOrderDetail, handler);
    }
}
