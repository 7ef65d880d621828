/*
 * Miscellaneous reporting and configuration calls: cheat-check reports, COS signature lookup, user
 * path and log uploads, performance statistics, and fetching the app's rule configuration. Most
 * methods build a request from paramProvider values and device build info. They send it with a
 * handler that ignores the outcome and counts as cancelled while no network is available. Only
 * getCosSign passes a result to the caller, and only fetchAppConfig acts on its response, writing
 * rules into static fields of PoiConstants. getInstance gives one lazily created shared instance
 * bound to the application context.
 */
package com.tencent.easyearn.poi.service;

import android.content.Context;
import android.os.Build;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.poi.common.network.JceNetClient;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.common.utils.DateUtils;
import com.tencent.easyearn.poi.config.PoiConstants;

import iShare.reqTaskandOrder;
import iShare.reqUser;
import iShare.rspCosSign;

import ralsaRix.appConfigRequest;
import ralsaRix.appConfigResp;
import ralsaRix.perfStatisticsRequest;
import ralsaRix.perfStatisticsResp;
import ralsaRix.poiReqUserPath;
import ralsaRix.reqCheatUserSubmit;
import ralsaRix.reqSubmitLog;
import ralsaRix.rspCheatUserSubmit;
import ralsaRix.rspSubmitLog;

import com.tencent.easyearn.common.logic.ContextHolder;
/**
 * 其他数据相关服务
 */
public class OtherService extends BaseService {

    /**
     * Set on the first getInstance call and reused afterwards; the public constructor does not
     * touch it.
     */
    private static OtherService instance = null;

    public OtherService(Context context) {
        super(context);
    }

    /**
     * Creates one shared instance from ContextHolder.getAppContext() on first call. The public constructor
     * can still create further instances.
     */
    public static OtherService getInstance() {
        if (instance == null) {
            instance = new OtherService(ContextHolder.getAppContext());
        }

        return instance;
    }

    /**
     * 提交外挂信息
     */
    public void submitCheatUser() {
        reqCheatUserSubmit request = new reqCheatUserSubmit();
        request.setImei(paramProvider.getDeviceId());
        request.setVersion(paramProvider.getPoiAppId());
        request.setLocation(paramProvider.getUserLocation());

        // Uses a freshly created JceNetClient rather than the inherited netClient, so this call
        // does not go through the service's own client instance.
        new JceNetClient(context).sendRequest(request, new NetHandler<rspCheatUserSubmit>() {
            @Override
            public void onSuccess(rspCheatUserSubmit response) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * 提交获取cos签名
     * @param handler 回调接口
     */
    public void getCosSign(NetHandler<rspCosSign> handler) {
        reqTaskandOrder getcossigin = new reqTaskandOrder();
        // The signature request identifies the user by account id and device id in a reqUser, not
        // by paramProvider.getUser().
        getcossigin.setUser(new reqUser(paramProvider.getAccountId(), paramProvider.getDeviceId()));
        // The remaining task fields are fixed: task id 0, the literal text "null" as task number,
        // order id -1, no point, and -1 for photo size, battery cost, record time and task length.
        getcossigin.setTaskid(0);
        getcossigin.setTaskno("null");
        getcossigin.setOrderid(-1);
        getcossigin.setPoint(null);
        getcossigin.setPhotosize(-1);
        getcossigin.setBatterycost(-1);
        getcossigin.setRecordtime(-1);
        getcossigin.setTasklength(-1);

        netClient.sendRequest(getcossigin, handler);
    }

    /**
     * host_os is sent as given alongside the user and device id; the outcome is ignored.
     */
    public void submitUserPath(String host_os) {
        // 提交路径记录
        poiReqUserPath routReq = new poiReqUserPath(paramProvider.getUser(), host_os, paramProvider.getDeviceId());
        // The handler is typed Object, so any response is accepted and then discarded.
        netClient.sendRequest(routReq, new NetHandler<Object>() {

            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * 提交日志
     * @param title   标题
     * @param content 内容
     */
    public void submitLog(String title, String content) {
        reqSubmitLog log = new reqSubmitLog();
        log.setOpenid(paramProvider.getAccountId());
        log.setVersion(paramProvider.getPoiAppId());
        // OS release and device model come from android.os.Build, and the date comes from
        // DateUtils at the moment of the call.
        log.setSysVersion(Build.VERSION.RELEASE);
        log.setPhoneModel(Build.MODEL);
        log.setDate(DateUtils.getCurrentDate());
        log.setImei(paramProvider.getDeviceId());
        log.setTitle(title);
        log.setContent(content);

        // A failure is dropped by this handler; nothing here queues the log for another attempt.
        netClient.sendRequest(log, new NetHandler<rspSubmitLog>() {
            @Override
            public void onSuccess(rspSubmitLog response) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * 提交性能数据
     * @param type       类型
     * @param samplingDB 是否抽样
     * @param time       时间
     * @param times      时间
     * @param netType    网络类型
     * @param extra      附加数据
     */
    public void submitPerfStatistics(String type, boolean samplingDB, String time,
            String times, String netType, String extra) {
        // The app id fills the app version and the account id fills openid, the same sources
        // submitLog uses.
        perfStatisticsRequest request = new perfStatisticsRequest();
        request.setApp_version(paramProvider.getPoiAppId());
        request.setOs_version(Build.VERSION.RELEASE);
        request.setModel(Build.MODEL);
        request.setOpenid(paramProvider.getAccountId());
        request.setType(type);
        request.setSampling(samplingDB);
        request.setTime(time);
        request.setTimes(times);
        request.setExtra(extra);
        request.setNet_type(netType);

        netClient.sendRequest(request, new NetHandler<perfStatisticsResp>() {
            @Override
            public void onSuccess(perfStatisticsResp response) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * 拉取规则配置
     */
    public void fetchAppConfig() {
        appConfigRequest request = new appConfigRequest();
        request.setImei(paramProvider.getDeviceId());
        request.setUser(paramProvider.getUser());
        request.setVersion(paramProvider.getPoiAppId());

        netClient.sendRequest(request, new NetHandler<appConfigResp>() {
            @Override
            public void onSuccess(appConfigResp response) {
                // 更新规则配置
                PoiConstants.shineiRule = response.getShineiRule();
                // These three static fields are overwritten together on success; a failure leaves
                // the earlier values in place.
                PoiConstants.roadRule = response.getRoadRule();
                PoiConstants.commonRule = response.getConfigs();
            }

            @Override
            public void onFailure(String errorMsg) {
            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }
}
