/*
 * Builds requests for the user's POI and indoor orders: paged task lists, task counts, locked
 * indoor orders, order and POI details, and deleting one or many orders. Each request is filled
 * with identity fields from mBasicParam and passed to mNetClient.execute with the caller's
 * NetHandler. The two delete methods share generateDeleteRequestParam for location, device, user
 * and version. They differ in how they fill the id lists: deletePoiOrder fills only the outdoor
 * list, while deletePoiOrders sorts items into an outdoor and an indoor list by order type.
 */
package com.tencent.easyearn.indoorv2.service;

import android.content.Context;

import com.tencent.easyearn.indoorv2.entity.PoiTaskItem;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.poireqOrderDeleteBatch;
import ralsaRix.poireqOrderInfo;
import ralsaRix.poireqTaskInfo;
import ralsaRix.poireqUserOrderList;
import ralsaRix.poireqUserTaskNum;
import ralsaRix.poirspOrderDeleteBatch;
import ralsaRix.poirspUserTaskNum;
import ralsaRix.poirsqOrderInfo;
import ralsaRix.poirsqTaskInfo;
import ralsaRix.poirsqUserOrderList;
import ralsaRix.ridePoiRsqOrderInfo;
import ralsaRix.shineireqUserLockOrderList;
import ralsaRix.shineirspUserLockOrderList;

import java.util.ArrayList;

public class PoiTaskListService extends BasePoiService {
    /**
     * @param context
     *                Context
     */
    public PoiTaskListService(Context context) {
        super(context);
    }

    /**
     * 任务列表
     *
     * @param filterType
     *                   1：可接任务
     *                   2：已接任务
     *                   3：完成任务
     *                   0：室内单
     *                   4：地铁
     * @param pageNum    页号
     * @param pageSize   页大小
     */
    public void getPoiTaskList(int filterType, int pageNum, int pageSize,
                               NetHandler<poirsqUserOrderList> handler) {
        // filterType goes into the ordertype field, and page number and size are passed unchanged;
        // tasktype is not set here, unlike in getHasUploadTaskList.
        poireqUserOrderList poiTask = new poireqUserOrderList();
        poiTask.setPage_num(pageNum);
        poiTask.setPage_size(pageSize);
        poiTask.setUser(mBasicParam.getUser());
        poiTask.setOrdertype(filterType);
        poiTask.setImei(mBasicParam.getDeviceId());
        poiTask.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(poiTask, handler);
    }

    /**
     * 获取用户POI单当前状态
     * 可领取单数、已领取未上传单数、累计上传单数
     */
    public void getUserPoiTaskNumber(NetHandler<poirspUserTaskNum> handler) {
        // This request identifies the user by openid rather than the user field used elsewhere in
        // this class.
        poireqUserTaskNum request = new poireqUserTaskNum();
        request.setImei(mBasicParam.getDeviceId());
        request.setVersion(mBasicParam.getAppVersion());
        request.setOpenid(mBasicParam.getOpenId());
        mNetClient.execute(request, handler);
    }

    /**
     * 已上传的任务列表
     */
    public void getHasUploadTaskList(int pageNum, int pageSize, int orderType, NetHandler<poirsqUserOrderList> handler) {
        poireqUserOrderList request = new poireqUserOrderList();
        // tasktype is fixed at 0, and the caller's orderType alone picks the category of uploaded
        // orders.
        request.setTasktype(0);
        request.setOrdertype(orderType);
        request.setPage_num(pageNum);
        request.setPage_size(pageSize);
        request.setUser(mBasicParam.getUser());
        request.setImei(mBasicParam.getDeviceId());
        request.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(request, handler);
    }

    /**
     * 更新已领取的室内单
     */
    public void getAcceptTaskList(NetHandler<shineirspUserLockOrderList> handler) {
        // Carries only user and app version, with no device id or paging, so the whole locked list
        // is requested at once.
        shineireqUserLockOrderList request = new shineireqUserLockOrderList();
        request.setUser(mBasicParam.getUser());
        request.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(request, handler);
    }

    /**
     * poi未上传订单详情请求
     */
    public void getWaitUploadTaskDetail(long orderId, NetHandler<poirsqOrderInfo> handler) {
        // Builds the same poireqOrderInfo fields as getHasUploadTaskDetail below; the two calls
        // differ only in the response type of the handler the caller passes.
        poireqOrderInfo request = new poireqOrderInfo();
        request.setOrderid(orderId);
        request.setUser(mBasicParam.getUser());
        request.setImei(mBasicParam.getDeviceId());
        mNetClient.execute(request, handler);
    }

    /**
     * poi已上传详情请求
     */
    public void getHasUploadTaskDetail(long orderId, NetHandler<ridePoiRsqOrderInfo> handler) {
        poireqOrderInfo request = new poireqOrderInfo();
        request.setOrderid(orderId);
        request.setUser(mBasicParam.getUser());
        request.setImei(mBasicParam.getDeviceId());
        mNetClient.execute(request, handler);
    }

    /**
     * 获取poi详情
     */
    public void getPoiDetail(String rawId, int batchId,
                             NetHandler<poirsqTaskInfo> handler) {
        // batchId is sent as the batch id beside rawId, and the city code comes from mBasicParam
        // instead of the caller.
        poireqTaskInfo request = new poireqTaskInfo();
        request.setUser(mBasicParam.getUser());
        request.setImei(mBasicParam.getDeviceId());
        request.setRawid(rawId);
        request.setBatchid(batchId);
        request.setCitycode(mBasicParam.getCityCode());
        mNetClient.execute(request, handler);
    }

    /**
     * 删除poi单
     */
    public void deletePoiOrder(long orderId, NetHandler<poirspOrderDeleteBatch> handler) {
        // The single id goes into the outdoor list only; the indoor id list is never set by this
        // method.
        poireqOrderDeleteBatch request = generateDeleteRequestParam();

        ArrayList<Long> orderIds = new ArrayList<>();
        orderIds.add(orderId);
        request.setVorderidlist(orderIds);

        mNetClient.execute(request, handler);
    }

    /**
     * 删除多个poi单（包含室内）
     */
    public void deletePoiOrders(ArrayList<PoiTaskItem> list, NetHandler<poirspOrderDeleteBatch> handler) {
        poireqOrderDeleteBatch request = generateDeleteRequestParam();
        // Both lists start empty, so an empty input list still sends a request, with two empty id
        // lists.
        request.setVorderidlist(new ArrayList<>());  //室外单id列表
        request.setVshineiorderidlist(new ArrayList<>()); //室内单id列表

        // Sorts by order type: 0 goes to the outdoor list, 1, 4 and 5 go to the indoor list, and
        // any other type is dropped. Items with types 0, 1 and 2 and ids 10, 11 and 12 give
        // outdoor [10], indoor [11], and 12 in neither.
        for (PoiTaskItem taskItem : list) {
            if (taskItem.getOrder().getOrderType() == 0) { //室外单
                request.getVorderidlist().add(Long.valueOf(taskItem.getOrder().getOrderid())); //保存ID
            } else if (taskItem.getOrder().getOrderType() == 1 || taskItem.getOrder().getOrderType() == 4 || taskItem.getOrder().getOrderType() == 5) {
                request.getVshineiorderidlist().add(Long.valueOf(taskItem.getOrder().getOrderid())); //室内单ID
            }
        }
        request.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(request, handler);
    }

    /**
     * Fills the fields both delete methods share; callers add the id lists themselves before
     * executing.
     */
    private poireqOrderDeleteBatch generateDeleteRequestParam() {
        poireqOrderDeleteBatch request = new poireqOrderDeleteBatch();
        request.setLocation(mBasicParam.getUserLocation());
        request.setImei(mBasicParam.getDeviceId());
        request.setUser(mBasicParam.getUser());
        request.setVersion(mBasicParam.getAppVersion());
        return request;
    }
}
