/*
 * Submits the locally stored POI collection record for an order through PoiTaskService and reports
 * the outcome to a TaskInfoSubmitter.SubmitListener. The record is looked up by order ID first.
 * When none exists, the listener fails at once and no request is made. Otherwise the NetHandler
 * callbacks turn the network result into one listener call: being offline at start fails, a
 * response carrying a non-empty message fails, and anything else succeeds.
 */
package com.tencent.easyearn.poiv2.network.uploader;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.network.service.PoiTaskService;

import ralsaRix.poirsqOrderSaveOrSubmit;

public class PoiTaskInfoSubmitter {

    private static final String UPLOAD_POI_JSON_FILE = "poi_json.json";

    private PoiTaskService mService;

    public PoiTaskInfoSubmitter(Context ctx) {
        mService = new PoiTaskService(ctx);
    }

    /**
     * taskId, sid and state go straight to the service; only orderId is echoed back to the
     * listener on success.
     */
    public void submitTask(final long orderId, long taskId, String sid, int state, final TaskInfoSubmitter.SubmitListener submitListener) {
        PoiCollectInfoDTO poiCollectInfoDTO = PoiTaskDAL.getByOrderId(orderId);
        if (poiCollectInfoDTO == null) {
            submitListener.onFailed("本地poi数据不存在, poi 任务信息上传失败");
            return;
        }

        mService.submitTask(orderId, taskId, sid, state, poiCollectInfoDTO,
            new NetHandler<poirsqOrderSaveOrSubmit>() {
                @Override public boolean onStart() {
                    // When offline, the listener is failed here and onStart returns false.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        submitListener.onFailed("无网络连接，请检查您的网络");
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override public void onSuccess(final poirsqOrderSaveOrSubmit poirsqOrderSaveOrSubmit) {
                    // Success is inferred from the absence of an error text: a null response, a
                    // null RspMsg or an empty message all yield onSuccess. Only a non-empty
                    // message is passed to onFailed.
                    if (poirsqOrderSaveOrSubmit == null
                        || poirsqOrderSaveOrSubmit.getRspMsg() == null
                        || TextUtils.isEmpty(poirsqOrderSaveOrSubmit.getRspMsg().getMsg())) {
                        submitListener.onSuccess(orderId);
                    } else {
                        submitListener.onFailed(poirsqOrderSaveOrSubmit.getRspMsg().getMsg());
                    }
                }

                @Override public void onFailure(String msg) {
                    submitListener.onFailed(msg);
                }
            });
    }
}
