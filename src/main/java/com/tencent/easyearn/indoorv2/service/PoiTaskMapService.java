/*
 * Requests map data for POI tasks: a filtered task list around a route, and the detail behind a
 * tapped point. Both take the user location and city code from mBasicParam and pass the request to
 * mNetClient.execute with the caller's handler.
 */
package com.tencent.easyearn.indoorv2.service;

import android.content.Context;

import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.Point;
import ralsaRix.poiBaseInfo;
import ralsaRix.poireqFilterTask;
import ralsaRix.poireqgetDetail;
import ralsaRix.poirspgetDetail;
import ralsaRix.poirsqTaskListByLocation;

/**
 * Poi任务页数据请求Service
 */

public class PoiTaskMapService extends BasePoiService {
    public PoiTaskMapService(Context mContext) {
        super(mContext);
    }

    /**
     * 获取Poi 任务随行地图数据请求
     *
     * @param distance      距离
     * @param taskType      任务类型
     * @param handler       网络处理结果的Handler
     */
    public void getPoiTaskMapData(double distance, int targetStartLat, int targetStartLng, int pageNo,
                                  int pageCount, int taskType, double targetEndLat, double targetEndLng,
                                  String rawId, NetHandler<poirsqTaskListByLocation> handler) {
        // Arguments go to the constructor by position, so their order must match it: the start
        // point is passed as two ints while the end point is wrapped as a Point of doubles. The
        // version comes from PoiConstants.APP_VERSION_NAME rather than mBasicParam, and a fixed 0
        // sits before rawId.
        poireqFilterTask request = new poireqFilterTask(mBasicParam.getUserLocation(), mBasicParam.getCityCode(),
            distance, targetStartLat, targetStartLng, pageNo, mBasicParam.getDeviceId(), pageCount,
            PoiConstants.APP_VERSION_NAME, taskType, new Point(targetEndLat, targetEndLng), 0, rawId);

        mNetClient.execute(request, handler);
    }

    /**
     * 点击蓝点获取POI任务列表
     */
    public void getPoiTaskDetail(int draftId, String rawId, String name, double latitude, double longitude,
                                 NetHandler<poirspgetDetail> handler) {
        poiBaseInfo baseInfo = new poiBaseInfo();
        // The caller's draftId is sent in the batch id field of the base info.
        baseInfo.setBatchid(draftId);
        baseInfo.setRawid(rawId);
        baseInfo.setName(name);

        // Latitude is passed first, matching the end point built in getPoiTaskMapData.
        Point location = new Point(latitude, longitude);

        poireqgetDetail request = new poireqgetDetail(mBasicParam.getUserLocation(),
                baseInfo,
                location,
                mBasicParam.getCityCode());

        mNetClient.execute(request, handler);
    }

}
