/*
 * Fetches tasks around a map position: queryTasksByLocation packs its paging, filter and centre
 * arguments into one filter request. It sends the request through the inherited netClient, and the
 * typed reply reaches the handler.
 */
package com.tencent.easyearn.poi.service;

import android.content.Context;

import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.config.PoiConstants;

import ralsaRix.Point;
import ralsaRix.poireqFilterTask;
import ralsaRix.poirsqTaskListByLocation;

/**
 * 地图页面数据相关服务
 * 
 *
 */
public class PoiTaskMapService extends BaseService {

    public PoiTaskMapService(Context context) {
        super(context);
    }

    /**
     * 根据经纬度批量获取任务简单信息
     */
    public void queryTasksByLocation(double distance, int totalPage, int pageSize, int batchid,
            int ordertype, int order, double centerx, double centery, String encryptOpenId,
            NetHandler<poirsqTaskListByLocation> handler) {
        // Arguments are positional: client type and location come from paramProvider, the version
        // is PoiConstants.appVersionName rather than getPoiAppId, the centre becomes
        // Point(centerx, centery), and a literal 0 sits before encryptOpenId.
        poireqFilterTask filtertaskrequest = new poireqFilterTask(paramProvider.getUserLocation(),
                paramProvider.getClientType(),
                distance,
                totalPage,
                pageSize,
                batchid,
                paramProvider.getDeviceId(),
                ordertype,
                PoiConstants.appVersionName, order, new Point(centerx, centery), 0, encryptOpenId);
        netClient.sendRequest(filtertaskrequest, handler);
    }
}
