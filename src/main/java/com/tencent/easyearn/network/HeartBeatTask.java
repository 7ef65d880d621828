/*
 * Sends a periodic location heartbeat from a dedicated handler thread. heartBeat() queues a
 * message, and handling it schedules a runnable five seconds later. If no report has been made, or
 * at least 15 seconds have passed since the last one, the runnable records the time, reports and
 * re-queues the message for 15 seconds later, so the loop sustains itself. report() builds a
 * heartBeatReq from common info and the current location, sends it on an IO thread and logs
 * nonzero return codes.
 */
package com.tencent.easyearn.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.framework.network.ApiRepository;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.map.geolocation.TencentLocation;

import iShare.CommonInfo;
import iShare.Point;
import iShare.heartBeatReq;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HeartBeatTask {
    /**
     * -1 means no report yet; read and written only on the handler thread.
     */
    private long timeStamp = -1;
    private HandlerThread handlerThread;
    private Handler mHandler;

    private static final int MSG_HEART_BEAT = 0x1001;

    public HeartBeatTask() {
        // Messages and delayed runnables run on this thread's looper, so report() starts off the
        // main thread.
        handlerThread = new HandlerThread("worker_handler");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == MSG_HEART_BEAT) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Trace: heartBeat at t=0 queues the message for t=5 s, and its
                            // runnable reports at t=10 s. The re-queued message fires at t=25 s
                            // and the runnable at t=30 s, where 20 s ≥ 15 s, so the report is
                            // sent; the period settles at about 20 s. When the check fails,
                            // nothing is re-queued.
                            if (timeStamp == -1 || System.currentTimeMillis() - timeStamp >= 15 * 1000) {
                                timeStamp = System.currentTimeMillis();
                                report();

                                // Clears any other pending heartbeat so only one message stays
                                // queued, even after repeated heartBeat calls.
                                mHandler.removeMessages(MSG_HEART_BEAT);
                                mHandler.sendEmptyMessageDelayed(MSG_HEART_BEAT, 15 * 1000);
                            }
                        }
                    }, 5000);

                }
            }
        };

    }

    public void heartBeat() {
        mHandler.sendEmptyMessageDelayed(MSG_HEART_BEAT, 5000);
    }

    private void report() {
        heartBeatReq request = new heartBeatReq();
        request.setCommon(commonInfo());
        request.setUser_location(currentPoint());
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // No report is sent without a location, but the timestamp was already updated and the
        // message re-queued, so the next attempt waits a full cycle.
        if (location == null) {
            Log.d("asmith", "report: location is null");
            return;
        }
        request.accuracy = location.getAccuracy();
        // Sends an empty string when the location has no city code.
        request.city_code = location.getCityCode() != null ? location.getCityCode() : "";
        request.direction = location.getDirection();
        try {
            request.imei = DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.gps_time_in_ms = EasyEarnLocationManager.getInstance().getCurrentLocation().getTime();
        request.sys_time_in_ms = System.currentTimeMillis();
        UniPacket packet = new UniPacketBuilder().setFunctionName("heartBeat")
                .setRequest(request)
                .build();


        ApiRepository.getInstance().getBlockModuleApi()
                .uniRequest(packet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d("heartbeat", "code: exception");
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        // A reply with no return code defaults to 1, so it is logged like a
                        // failure.
                        int code = (Integer) uniPacket.get("", Integer.valueOf(1));
                        if (code != 0) {
                            LogUtils.d("heartbeat", "code: " + code);
                        }
                    }
                });
    }

    private Point currentPoint() {
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // A latitude of exactly zero counts as no fix, and the point (0, 0) is sent instead.
        if (location != null && location.getLatitude() != 0) {
            return new Point(location.getLongitude(), location.getLatitude());
        }
        return new Point(0, 0);
    }

    private CommonInfo commonInfo() {
        return Constants.newCommonInfo(1);
    }

}
