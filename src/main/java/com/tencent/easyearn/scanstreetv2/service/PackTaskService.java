/*
 * Builds and sends the pack task requests: locking a pack, fetching the detail of a locked pack
 * order, and submitting the streets packed into an order. Each method fills a request from its
 * arguments plus the device id, app version and user location held by the inherited basic
 * parameters, then hands it to the inherited network client, whose handler receives the typed
 * response.
 */
package com.tencent.easyearn.scanstreetv2.service;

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

public class PackTaskService extends BaseStreetService {

    public PackTaskService(Context context) {
        super(context);
    }

    /**
     * 锁地图装包任务
     */
    public void lockPackTask(String packTaskId, int cityCode, NetHandler<packetrsqTaskLock> handler) {
        packetreqTaskLock requestData = new packetreqTaskLock();
        requestData.setIslock(1);
        requestData.setPacketid(packTaskId);
        requestData.setLocation(mBasicParam.getUserLocation());
        requestData.setImei(mBasicParam.getDeviceId());
        requestData.setVersion(mBasicParam.getAppVersion());
        requestData.setCitycode(cityCode);

        mNetClient.execute(requestData, handler);
    }

    /**
     * 获取锁定的装包任务详情
     */
    public void getLockedPackTaskDetail(String orderId, NetHandler<packetrspLockOrderDetail> handler) {
        packetreqLockOrderDetail requestData = new packetreqLockOrderDetail();
        requestData.setPacket_orderid(orderId);
        requestData.setLocation(mBasicParam.getUserLocation());
        requestData.setImei(mBasicParam.getDeviceId());
        requestData.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(requestData, handler);
    }


    /**
     * 提交装包任务
     */
    public void submitPackTask(String orderId, ArrayList<streetInPacket> packetList, NetHandler<packetrsqSubmit> handler) {
        packetreqSubmit requestData = new packetreqSubmit();
        requestData.setPacket_orderid(orderId);
        requestData.setImei(mBasicParam.getDeviceId());
        requestData.setVersion(mBasicParam.getAppVersion());
        requestData.setLocation(mBasicParam.getUserLocation());
        requestData.setStreetlist(packetList);

        mNetClient.execute(requestData, handler);
    }

}
