/*
 * Order list and task queries for the task list screens, plus order deletion. Each method fills
 * one request with the user and device id, plus location and app id where needed, all from
 * paramProvider. It then sends the request through the inherited netClient. The two delete paths
 * share buildDeleteBatchRequest for those common fields and differ in how they fill the outdoor
 * and indoor order id lists. queryShineiOrderList is queryUserOrderList with the order type fixed
 * to SHINEI_ORDER_TYPE.
 */
package com.tencent.easyearn.poi.service;

import android.content.Context;

import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.entity.PoiTaskItem;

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
import ralsaRix.shineireqUserLockOrderList;
import ralsaRix.shineirspUserLockOrderList;

import java.util.ArrayList;

/**
 * 任务列表相关服务
 */
public class PoiTaskListService extends BaseService {

    public PoiTaskListService(Context context) {
        super(context);
    }

    /**
     * 获取用户订单列表
     * @param ordertype 订单类型
     * @param handler 回调接口
     */
    public void queryUserOrderList(int ordertype, NetHandler<poirsqUserOrderList> handler) {

        poireqUserOrderList orderListRequest = new poireqUserOrderList();
        // 0:poi任务
        orderListRequest.setTasktype(0);
        // ordertype is passed through unchecked, while the task type stays 0 in both list queries.
        orderListRequest.setOrdertype(ordertype);
        orderListRequest.setUser(paramProvider.getUser());
        orderListRequest.setImei(paramProvider.getDeviceId());
        netClient.sendRequest(orderListRequest, handler);
    }

    /**
     * 查询订单信息
     * @param orderId 订单id
     * @param handler 回调接口
     */
    public void queryOrderInfo(long orderId, NetHandler<poirsqOrderInfo> handler) {

        poireqOrderInfo infoRequest = new poireqOrderInfo();
        // Takes the id as a long here, whereas the indoor service sends order ids as strings.
        infoRequest.setOrderid(orderId);
        infoRequest.setUser(paramProvider.getUser());
        infoRequest.setImei(paramProvider.getDeviceId());

        netClient.sendRequest(infoRequest, handler);
    }

    /**
     * 获取用户任务数目
     * @param handler 回调接口
     */
    public void queryUserTaskNum(NetHandler<poirspUserTaskNum> handler) {
        poireqUserTaskNum usertasknumRequest = new poireqUserTaskNum();
        usertasknumRequest.setImei(paramProvider.getDeviceId());
        usertasknumRequest.setVersion(paramProvider.getPoiAppId());
        // Identifies the user by openid from getAccountId rather than by the user object used
        // elsewhere in this class.
        usertasknumRequest.setOpenid(paramProvider.getAccountId());

        netClient.sendRequest(usertasknumRequest, handler);
    }

    /**
     * 查询任务信息
     * @param orderrawId rawid
     * @param orderid    批次id
     * @param handler    回调接口
     */
    public void queryTaskInfo(String orderrawId, int orderid, NetHandler<poirsqTaskInfo> handler) {
        poireqTaskInfo taskinforequest = new poireqTaskInfo();
        taskinforequest.setUser(paramProvider.getUser());
        taskinforequest.setImei(paramProvider.getDeviceId());
        taskinforequest.setRawid(orderrawId);
        // The int orderid parameter is sent as the batch id and orderrawId as the raw id.
        taskinforequest.setBatchid(orderid);

        netClient.sendRequest(taskinforequest, handler);
    }

    /**
     * Fills only the fields common to both delete paths; the id lists are left for the caller to
     * set.
     */
    private poireqOrderDeleteBatch buildDeleteBatchRequest() {
        poireqOrderDeleteBatch deleteBatchRequest = new poireqOrderDeleteBatch();
        deleteBatchRequest.setLocation(paramProvider.getUserLocation());
        deleteBatchRequest.setImei(paramProvider.getDeviceId());
        deleteBatchRequest.setUser(paramProvider.getUser());
        deleteBatchRequest.setVersion(paramProvider.getPoiAppId());

        return deleteBatchRequest;
    }

    /**
     * 删除订单
     * 
     * @param taskIdList  任务数组
     * @param netHandler 回调接口
     */
    public void deleteOrders(ArrayList<PoiTaskItem> taskIdList,
            NetHandler<poirspOrderDeleteBatch> netHandler) {
        // 此处根据不同的订单类型进行订单删除请求的组装 订单类型：0：外业任务，1：室内任务
        poireqOrderDeleteBatch deleteBatchRequest = buildDeleteBatchRequest();
        // Both lists start empty so the loop can add to them; an empty taskIdList therefore sends
        // a request with two empty lists.
        deleteBatchRequest.setVorderidlist(new ArrayList<Long>());
        deleteBatchRequest.setVshineiorderidlist(new ArrayList<Long>());

        // Example: items with order types 0, 1, 0, 2 and ids 5, 6, 7, 8 give outdoor ids [5, 7]
        // and indoor ids [6]; id 8 is skipped because only types 0 and 1 are handled.
        for (PoiTaskItem item : taskIdList) {
            // 外业订单
            if (item.getOrder().getOrderType() == 0) {
                deleteBatchRequest.getVorderidlist().add(item.getOrder().getOrderid());
            }
            // 室内订单
            else if (item.getOrder().getOrderType() == 1) {
                deleteBatchRequest.getVshineiorderidlist().add(item.getOrder().getOrderid());
            }
        }

        //请求删除
        netClient.sendRequest(deleteBatchRequest, netHandler);
    }

    /**
     * 删除该订单
     * @param orderId  orderId 删除的订单号
     */
    public void deleteOrder(long orderId, NetHandler<poirspOrderDeleteBatch> netHandler) {
        // Only the outdoor id list is set, holding the single id; the indoor list is not set on
        // this request.
        poireqOrderDeleteBatch deleteBatchRequest = buildDeleteBatchRequest();
        ArrayList<Long> orderlist = new ArrayList<Long>();
        orderlist.add(orderId);
        deleteBatchRequest.setVorderidlist(orderlist);

        netClient.sendRequest(deleteBatchRequest, netHandler);
    }

    // 室内订单类型
    private static final int SHINEI_ORDER_TYPE = 1;

    /**
     * 获取室内订单列表
     * @param handler 回调接口
     */
    public void queryShineiOrderList(NetHandler<poirsqUserOrderList> handler) {

        poireqUserOrderList orderListRequest = new poireqUserOrderList();
        // 0:poi任务
        orderListRequest.setTasktype(0);
        // Same fields as queryUserOrderList(1, handler).
        orderListRequest.setOrdertype(SHINEI_ORDER_TYPE);
        orderListRequest.setUser(paramProvider.getUser());
        orderListRequest.setImei(paramProvider.getDeviceId());
        netClient.sendRequest(orderListRequest, handler);
    }

    /**
     * 查询用户锁定的订单列表
     * @param handler 回调接口
     */
    public void queryUserLockOrderList(NetHandler<shineirspUserLockOrderList> handler) {
        // Sends only the user, with no device id, unlike the other queries here.
        shineireqUserLockOrderList userlockorderlistrequest = new shineireqUserLockOrderList();
        userlockorderlistrequest.setUser(paramProvider.getUser());
        netClient.sendRequest(userlockorderlistrequest, handler);
    }

}
