/*
 * Gathers the map screen's POI task requests and forwards them to the task-list and task-map
 * services, all created from the same Context. The only logic of its own is in getPoiTaskMapData.
 * That method fills in a default search distance, then picks a request type and a stored request
 * string depending on whether the map or the task list is asking. The other methods pass their
 * arguments and the NetHandler straight through.
 */
package com.tencent.easyearn.indoorv2.model;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.indoorv2.service.IndoorTaskService;
import com.tencent.easyearn.indoorv2.service.PoiTaskListService;
import com.tencent.easyearn.indoorv2.service.PoiTaskMapService;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.poirspUserTaskNum;
import ralsaRix.poirspgetDetail;
import ralsaRix.poirsqTaskListByLocation;

/**
 * Poi地图Model
 */
public class PoiMapModel {

    private IndoorTaskService mIndoorTaskService;
    private PoiTaskListService mPoiTaskListService;
    private PoiTaskMapService mPoiTaskMapService;

    public PoiMapModel(Context context) {
        mIndoorTaskService = new IndoorTaskService(context);
        mPoiTaskListService = new PoiTaskListService(context);
        mPoiTaskMapService = new PoiTaskMapService(context);
    }

    /**
     * 获取用户任务数
     * @param netHandler
     */
    public void getUserTaskNumber(NetHandler<poirspUserTaskNum> netHandler) {
        mPoiTaskListService.getUserPoiTaskNumber(netHandler);
    }

    /**
     * 获取地图POI任务数据
     *
     * @param distance  距离，-1时使用默认值150
     * @param fromMap   true from地图；false  from列表
     * @param netHandler    回调
     */
    public void getPoiTaskMapData(double distance, int code, int type, int mutiTasks, boolean fromMap, int sortType,
                                  double lng, double lat, NetHandler<poirsqTaskListByLocation> netHandler) {

        //置默认值
        if (distance != -1) {
        } else {
            // Only the exact value -1 is replaced. For example, -1 becomes 150, while 0, 200 or
            // any other negative number is sent unchanged.
            distance = 150;
        }

        // Map requests send type 1 and the string saved under request_string_from_map. List
        // requests send type 3 and the string under request_string_from_task_list. Both fall back
        // to "ALL|" when nothing is stored.
        int requestType = 1;
        String requestString = null;

        if(fromMap){
            requestType = 1;
            requestString = PreferenceData.getString(Constants.APP,"request_string_from_map", "ALL|");

        } else {
            requestType = 3;
            requestString = PreferenceData.getString(Constants.APP,"request_string_from_task_list", "ALL|");
        }

        mPoiTaskMapService.getPoiTaskMapData(distance, code, type, mutiTasks,
                requestType, sortType, lng, lat, requestString, netHandler);

    }

    /**
     * POI任务详情信息
     *
     * @param orderId
     * @param moneyType
     * @param poiId
     * @param netHandler
     */
    public void getPoiTaskDetail(int orderId, String moneyType, String poiId, double lng, double lat, NetHandler<poirspgetDetail> netHandler) {
        // All arguments pass through unchanged, including the caller's longitude and latitude.
        mPoiTaskMapService.getPoiTaskDetail(orderId, moneyType, poiId, lng, lat, netHandler);
    }

}
