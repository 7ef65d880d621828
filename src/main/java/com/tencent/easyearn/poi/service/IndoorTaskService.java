/*
 * Indoor task operations against the server: reading an order's detail and POI list, locking a
 * task, submitting captured data, finishing an order, and fetching the overdue-warning and return
 * texts. Each method fills one request object, mostly with the order id plus device id, location
 * and app id from paramProvider, and sends it through the inherited netClient. Results reach the
 * caller only through the NetHandler. No state is kept between calls, so the caller decides the
 * order of lock, submit and finish.
 */
package com.tencent.easyearn.poi.service;

import android.content.Context;

import com.tencent.easyearn.poi.common.network.NetHandler;

import ralsaRix.orderOverdueWarnRequest;
import ralsaRix.orderOverdueWarnResp;
import ralsaRix.shineiNotAvailableReason;
import ralsaRix.shineiOrderDetail;
import ralsaRix.shineiOrderRetreatRequest;
import ralsaRix.shineiOrderRetreatResp;
import ralsaRix.shineiPOIList;
import ralsaRix.shineiPoiTask;
import ralsaRix.shineiRequest;
import ralsaRix.shineireqFinish;
import ralsaRix.shineireqOrderDetail;
import ralsaRix.shineireqSubmit;
import ralsaRix.shineireqTaskLock;
import ralsaRix.shineirspFinish;
import ralsaRix.shineirspTaskLock;
import ralsaRix.shineirsqSubmit;

import java.util.ArrayList;

/**
 * 室内任务相关服务
 */
public class IndoorTaskService extends BaseService {

    public IndoorTaskService(Context context) {
        super(context);
    }

    /**
     * 查询室内订单详情
     * @param orderId 订单id
     * @param handler 回调接口
     */
    public void queryOrderDetail(long orderId, NetHandler<shineiOrderDetail> handler) {
        shineireqOrderDetail detail = new shineireqOrderDetail();
        // The request field is a string, so the long id is concatenated with an empty string:
        // 1024L becomes "1024".
        detail.setOrderid(orderId + "");
        detail.setUser(paramProvider.getUser());

        netClient.sendRequest(detail, handler);
    }

    /**
     * 任务完成
     * @param orderId        orderid
     * @param collectCount   采集数量
     * @param uneditCount    未编辑数量
     * @param handler        回调接口
     */
    public void finishTask(final String orderId, final int collectCount, final int uneditCount,
            final NetHandler<shineirspFinish> handler) {
        // Same request type as finishTaskWithReason but without a not-available reason; both also
        // attach version, device id and location.
        shineireqFinish finishrequest = new shineireqFinish();
        finishrequest.setOrderid(orderId);
        finishrequest.setShinei_collect_poi_count(collectCount);
        finishrequest.setShinei_unedit_poi_count(uneditCount);
        // getPoiAppId feeds the version field in every request in this class that has one.
        finishrequest.setVersion(paramProvider.getPoiAppId());
        finishrequest.setImei(paramProvider.getDeviceId());
        finishrequest.setLocation(paramProvider.getUserLocation());

        netClient.sendRequest(finishrequest, handler);
    }

    /**
     * 任务完成
     * @param orderId        orderid
     * @param collectCount   采集数量
     * @param uneditCount    未编辑数量
     * @param reason         不可用原因
     * @param handler        回调接口
     */
    public void finishTaskWithReason(String orderId, final int collectCount, final int uneditCount,
            shineiNotAvailableReason reason, final NetHandler<shineirspFinish> handler) {
        shineireqFinish finishrequest = new shineireqFinish();
        finishrequest.setShinei_collect_poi_count(collectCount);
        finishrequest.setShinei_unedit_poi_count(uneditCount);
        finishrequest.setOrderid(orderId);
        // The only field that sets this request apart from finishTask; the reason object is passed
        // through as given.
        finishrequest.setNotAvailableReason(reason);
        finishrequest.setVersion(paramProvider.getPoiAppId());
        finishrequest.setImei(paramProvider.getDeviceId());
        finishrequest.setLocation(paramProvider.getUserLocation());

        netClient.sendRequest(finishrequest, handler);
    }

    /**
     * 室内任务加锁
     * @param shineiId  室内id
     * @param handler   回调接口
     */
    public void lockTask(String shineiId, final NetHandler<shineirspTaskLock> handler) {
        shineireqTaskLock lockTaskRequest = new shineireqTaskLock();
        lockTaskRequest.setShinei_id(shineiId);
        // Always sends islock as 1; no parameter lets a caller send another value.
        lockTaskRequest.setIslock(1);
        lockTaskRequest.setImei(paramProvider.getDeviceId());
        lockTaskRequest.setLocation(paramProvider.getUserLocation());
        lockTaskRequest.setVersion(paramProvider.getPoiAppId());

        netClient.sendRequest(lockTaskRequest, handler);
    }

    /**
     * 室内任务提交
     * @param taskId      订单id
     * @param taskList    室内拍摄数据
     * @param handler     回调接口
     */
    public void submitTasks(final String taskId, ArrayList<shineiPoiTask> taskList,
            final NetHandler<shineirsqSubmit> handler) {
        shineireqSubmit submitrequest = new shineireqSubmit();
        submitrequest.setOrderid(taskId);
        // No check is made here on the task list; validating it is up to the caller.
        submitrequest.setTasklist(taskList);
        submitrequest.setVersion(paramProvider.getPoiAppId());
        submitrequest.setImei(paramProvider.getDeviceId());
        submitrequest.setLocation(paramProvider.getUserLocation());

        netClient.sendRequest(submitrequest, handler);
    }

    /**
     * 获取归还文案
     * @param handler     回调接口
     */
    public void getOrderRetreatInfo(NetHandler<shineiOrderRetreatResp> handler) {
        shineiOrderRetreatRequest request = new shineiOrderRetreatRequest();
        // Only the user identifies this request; no order id is sent.
        request.setUser(paramProvider.getUser());

        netClient.sendRequest(request, handler);
    }

    /**
     * 室内按订单查询检索结果列表
     * @param orderId 订单id
     * @param handler 回调接口
     */
    public void queryPoiList(String orderId, NetHandler<shineiPOIList> handler) {
        shineiRequest shineirequest = new shineiRequest();
        // Unlike queryOrderDetail, this takes the order id already as a string and sends no user
        // object, only device id, location and app id.
        shineirequest.setOrderid(orderId);
        shineirequest.setLocation(paramProvider.getUserLocation());
        shineirequest.setImei(paramProvider.getDeviceId());
        shineirequest.setVersion(paramProvider.getPoiAppId());

        netClient.sendRequest(shineirequest, handler);
    }

    /**
     * 请求逾期警告文案数据
     * @param handler
     */
    public void queryOverdueWarning(NetHandler<orderOverdueWarnResp> handler) {
        orderOverdueWarnRequest warnRequest = new orderOverdueWarnRequest();
        // Like getOrderRetreatInfo, this sends only the user.
        warnRequest.setUser(paramProvider.getUser());
        netClient.sendRequest(warnRequest, handler);
    }
}
