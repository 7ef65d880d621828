/*
 * Builds and sends road-task requests: nearby task lists, road locking, picture submission,
 * finishing, OCR, machine edit, order detail and batch finish. Each method assembles one request
 * from its arguments and from mBasicParam's user, device id, version and location. It then passes
 * that request, with the caller's typed handler, to mNetClient. StreetTaskProtocal and
 * PackTaskProtocol bind these request classes to packet names, and the StreetBaseService static
 * block registers them before any instance exists.
 */
package com.tencent.easyearn.scanstreet.service;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;

import ralsaRix.Point;
import ralsaRix.packetreqBatchFinish;
import ralsaRix.packetrspBatchFinish;
import ralsaRix.picreqOCR;
import ralsaRix.picrspOCR;
import ralsaRix.reqUser;
import ralsaRix.reqUserLocation;
import ralsaRix.roadOrderDetail;
import ralsaRix.roadPicture;
import ralsaRix.roadToMachineEditRequest;
import ralsaRix.roadToMachineEditResp;
import ralsaRix.roadreqFinish;
import ralsaRix.roadreqOrderDetail;
import ralsaRix.roadreqSubmit;
import ralsaRix.roadreqTaskByLocation;
import ralsaRix.roadreqTaskLock;
import ralsaRix.roadrspFinish;
import ralsaRix.roadrsqSubmit;
import ralsaRix.roadrsqTaskListByLocation;
import ralsaRix.roadrsqTaskLock;

import java.util.ArrayList;

public class StreetTaskService extends StreetBaseService {
    public StreetTaskService(Context context) {
        super(context);
    }

    public void getTaskListByLocation(double latitude, int radius, int count, double lon, double lat, int taskType,
            int isAlloc, NetHandler<roadrsqTaskListByLocation> handler) {
        // The caller's lon and lat form a Point, longitude first. The parameter named latitude is
        // a separate value, passed positionally right after the user location.
        Point last_taskPoint = new Point(lon, lat);
        // Uses PoiConstants.APP_VERSION_NAME as the version, not mBasicParam.getAppVersion().
        roadreqTaskByLocation request = new roadreqTaskByLocation(mBasicParam.getUserLocation(),
                latitude, radius, mBasicParam.getDeviceId(), PoiConstants.APP_VERSION_NAME, count,
                last_taskPoint, taskType, isAlloc);
        mNetClient.execute(request, handler);
    }

    public void finishTask(String orderId, int status, int resultCode, String notAvailableReason,
            int isPartlyAvaliable, NetHandler<roadrspFinish> handler) {
        roadreqFinish request = new roadreqFinish();
        request.setOrderid(orderId);
        request.setStatus(status);

        // A resultCode of -1 means "no result code". In that case neither the reason id nor
        // is_partly_available is set, both keep the request's defaults, and isPartlyAvaliable is
        // ignored. For example, resultCode 3 sets reason id 3 and copies isPartlyAvaliable.
        if (resultCode != -1) {
            request.setNot_available_reason_id(resultCode);
            request.setIs_partly_available(isPartlyAvaliable);
        }

        // TextUtils.isEmpty is true for both null and "", so a missing reason text leaves the
        // field unset rather than sending an empty string.
        if (!TextUtils.isEmpty(notAvailableReason)) {
            request.setNot_available_reason(notAvailableReason);
        }

        request.setImei(mBasicParam.getDeviceId());
        request.setVersion(mBasicParam.getAppVersion());
        request.setLocation(mBasicParam.getUserLocation());

        mNetClient.execute(request, handler);
    }

    public void getToMachineEdit(String orderId, int type, NetHandler<roadToMachineEditResp> handler) {
        roadToMachineEditRequest request = new roadToMachineEditRequest();
        // Identifies the caller with mBasicParam.getUser() instead of the device id, version and
        // location that the lock and submit methods set.
        request.setType(type);
        request.setOrderid(orderId);
        request.setUser(mBasicParam.getUser());
        mNetClient.execute(request, handler);
    }

    public void getOrderDetail(String orderId, NetHandler<roadOrderDetail> handler) {
        // The third argument is 1 here and 0 in TaskListService.getRoadOrderDetail; otherwise both
        // send the same request.
        roadreqOrderDetail request = new roadreqOrderDetail(mBasicParam.getUser(), orderId, 1);
        mNetClient.execute(request, handler);
    }

    public void recognizePicture(String orderId, roadPicture roadPicture, NetHandler<picrspOCR> handler) {
        // Unlike the other methods, this one builds the user from AccountInfo.getUserId() and
        // mBasicParam.getSKey(). It takes the location from EasyEarnLocationManager's last
        // location instead of mBasicParam.getUserLocation().
        reqUser user = new reqUser(AccountInfo.getUserId(), mBasicParam.getSKey());
        reqUserLocation reqUserLocation = new reqUserLocation(user, new Point(EasyEarnLocationManager.getInstance().getLastLocation().getLongitude(),
                EasyEarnLocationManager.getInstance().getLastLocation().getLatitude()));
        // The fourth constructor argument is always null here.
        picreqOCR request = new picreqOCR(reqUserLocation, orderId, roadPicture, null);
        mNetClient.execute(request, handler);
    }

    public void lockRoadTask(String orderId, String roadName, int cityCode, int islock,
            NetHandler<roadrsqTaskLock> handler) {
        // islock is passed through from the caller, so this one method both locks and unlocks.
        // orderId is stored as the road id.
        roadreqTaskLock request = new roadreqTaskLock();
        request.setCitycode(cityCode);
        request.setIslock(islock);
        request.setName(roadName);
        request.setRoadid(orderId);
        request.setImei(mBasicParam.getDeviceId());
        request.setLocation(mBasicParam.getUserLocation());
        request.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(request, handler);
    }

    public void submitRoadTask(String orderId, ArrayList<roadPicture> roadPictures, ArrayList<String> notAvailableUrls,
            NetHandler<roadrsqSubmit> handler) {
        roadreqSubmit request = new roadreqSubmit();
        // Build.MODEL adds the device's model string to the submission.
        request.setPhonemodel(Build.MODEL);
        request.setOrderid(orderId);
        request.setPicturelist(roadPictures);
        request.setNot_available_urls(notAvailableUrls);

        request.setImei(mBasicParam.getDeviceId());
        request.setVersion(mBasicParam.getAppVersion());
        request.setLocation(mBasicParam.getUserLocation());
        mNetClient.execute(request, handler);
    }

    public void batchFinish(ArrayList<String> orderidList, NetHandler<packetrspBatchFinish> netHandler) {
        // Sets only the order id list and the location, with no device id or version.
        // PackTaskProtocol binds this class, not StreetTaskProtocal.
        packetreqBatchFinish packetreqBatchFinish = new packetreqBatchFinish();
        packetreqBatchFinish.setOrderidList(orderidList);
        packetreqBatchFinish.setLocation(mBasicParam.getUserLocation());
        mNetClient.execute(packetreqBatchFinish, netHandler);
    }
}
