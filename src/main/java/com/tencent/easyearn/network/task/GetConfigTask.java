/*
 * Fetches the user's walk configuration each time start() is called. The WalkNetWork request runs
 * on an IO thread and its result is handled on the Android main thread. A zero result code means
 * success: the response's walk settings are passed to WalkFilterParams.updateTypes and logged as
 * JSON. A nonzero code is only logged, and a stream error is only printed, so the current filter
 * types stay as they were.
 */
package com.tencent.easyearn.network.task;

import android.content.Context;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.walk.network.WalkNetWork;

import iShare.getUserConfig_rsp_new;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取配置信息
 */
public class GetConfigTask {
    private Context mContext;

    public GetConfigTask(Context context) {
        mContext = context;
    }

    public void start() {
        WalkNetWork.instance().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        // The packet's status code is read first; any value other than 0 skips the
                        // config update.
                        int result = uniPacket.get("");
                        if (result != 0) {
                            //失败
                            Log.d("walkConfig code:","" + result);
                        }else{
                            //成功
                            getUserConfig_rsp_new config = uniPacket.get("respond");
                            // Filter types are replaced only here, on the main thread, after a
                            // successful response.
                            WalkFilterParams.updateTypes(config.getWalk_conf());
                            LogUtils.d("GetConfigTask", JsonUtil.objectToJson(config.getWalk_conf()));
                        }
                    }
                });
    }
}
