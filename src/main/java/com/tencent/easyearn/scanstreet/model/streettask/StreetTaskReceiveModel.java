/*
 * Thin model for receiving street tasks that passes each request straight to StreetTaskService
 * with the caller's NetHandler. It holds no state besides that service, so each request's result
 * reaches the caller only through the handler.
 */
package com.tencent.easyearn.scanstreet.model.streettask;

import android.content.Context;

import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.scanstreet.service.StreetTaskService;

import ralsaRix.roadOrderDetail;
import ralsaRix.roadrsqTaskListByLocation;
import ralsaRix.roadrsqTaskLock;

public class StreetTaskReceiveModel {

    private StreetTaskService streetTaskService;

    public StreetTaskReceiveModel(Context context) {
        streetTaskService = new StreetTaskService(context);
    }

    /**
     * Latitude and longitude are not next to each other in the parameters; they are passed on in
     * the same order the service method takes.
     */
    public void queryTasksByLocation(double latitude, int circleType,
                                     int circleState, double longitude, double radius, int page,
                                     int num, NetHandler<roadrsqTaskListByLocation> handler) {
        streetTaskService.getTaskListByLocation(latitude, circleType, circleState, longitude, radius, page, num,
                handler);
    }

    public void loadOrderDetail(String orderId, NetHandler<roadOrderDetail> netHandler) {
        streetTaskService.getOrderDetail(orderId, netHandler);
    }

    /**
     * Converts the boolean to the 1 or 0 the service expects, 1 for lock.
     */
    public void lockTask(String orderId, String camera, int taskType, boolean isLock, NetHandler<roadrsqTaskLock> netHandler) {
        streetTaskService.lockRoadTask(orderId, camera, taskType, isLock ? 1 : 0, netHandler);
    }
}
