/*
 * Submits every locally stored indoor task entry of one order in a single request and reports the
 * outcome to a TaskInfoSubmitter.SubmitListener. Data flows from IndoorTaskDAL, through each
 * entry's getEntity conversion, to IndoorTaskService. The network callbacks turn offline state,
 * server messages and transport errors into onFailed, and a clean response into onSuccess.
 */
package com.tencent.easyearn.indoorv2.model.uploader;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorv2.service.IndoorTaskService;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.shineiPoiTask;
import ralsaRix.shineirsqSubmit;

import java.util.ArrayList;

/**
 * 室内任务信息提交
 */
public class IndoorTaskInfoSubmitter{

    private IndoorTaskService service;

    public IndoorTaskInfoSubmitter(Context context) {
        service = new IndoorTaskService(context);
    }

    public void submitTask(final long orderId, long userId, String user_name, final TaskInfoSubmitter.SubmitListener submitListener) {
        ArrayList<IndoorTaskCollectInfoDTO> infoDTOList = new ArrayList<IndoorTaskCollectInfoDTO>(IndoorTaskDAL.searchCollectPoisByOrderId(String.valueOf(orderId)));

        // Nothing is sent when the order has no local entries, which also guarantees an element
        // exists for get(0) below.
        if (ListUtil.isEmpty(infoDTOList)) {
            //当前BatchId本地不存在，提示上传失败
            submitListener.onFailed("本地室内任务数据不存在：室内任务信息上传失败");
            return;
        }

        ArrayList<shineiPoiTask> submitPoiTaskList = new ArrayList<shineiPoiTask>();
        for (IndoorTaskCollectInfoDTO collectInfoDTO: infoDTOList) {
            submitPoiTaskList.add(collectInfoDTO.getEntity());
        }

        //进入提交流程
        service.submitTask(String.valueOf(orderId), userId, user_name, submitPoiTaskList.get(0).taskType, submitPoiTaskList, new NetHandler<shineirsqSubmit>() {
            @Override
            public boolean onStart() {
                // With no network, the listener receives a failure and onStart returns false.
                if (!NetworkUtil.isNetworkAvailable()) {
                    //没有网络，提示上传失败
                    submitListener.onFailed("无网络连接，请检查您的网络");
                    return false;
                }
                return true;
            }

            @Override
            public void onSuccess(shineirsqSubmit data) {
                // A non-empty message in the response counts as a server-side error even though
                // the call succeeded. Only an empty message reports success, with the original
                // orderId.
                if (!TextUtils.isEmpty(data.getRspMsg().getMsg())) {     //后台错误
                    LogUtils.d("submitter", "msg:" + data.getRspMsg().getMsg());
                    submitListener.onFailed(data.getRspMsg().getMsg());
                } else {                      //提交成功
                    submitListener.onSuccess(orderId);
                }
            }

            @Override
            public void onFailure(String msg) {
                submitListener.onFailed(msg);
            }
        });
    }
}
