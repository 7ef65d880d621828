/*
 * Wires one tracking session: a BusTrackDataSource, a BusTrackModule that feeds it, an optional
 * BusDrawModule for a map, and a LocationModule whose callback drives them. initial must run
 * before startTrack, which starts locating and a CountDownTimer. Fixes reach the track module only
 * while tracking, but each fix triggers a redraw when a draw module exists. The timer checks every
 * 30 seconds, for up to 12 hours, whether a valid fix arrived since the last tick, and reports
 * error 100 to the registered callbacks when none did. stopTrack stops locating and flushes stored
 * items, and destroy also drops the callbacks and tears down the modules and map lines.
 */
package com.tencent.easyearn.bus.track;

import android.os.CountDownTimer;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.ILocationModule;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.framework.LocationModule;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.ArrayList;
import java.util.List;

public class BusTrackService {
    public static final String TAG = "BusTrackService";
    private String mTaskId;
    private long mOrderId;
    /**
     * Read by the location callback to decide whether fixes are recorded.
     */
    private boolean isTracking = false;
    private int mGroupId;
    private BusTrackDataSource mTrackDataSource;
    private BusTrackModule mTrackModule;
    private LocationModule mLocationModule;
    private BusDrawModule mBusDrawModule;

    private CountDownTimer mCountDownTimer;
    private boolean isFirstTick = true;
    /**
     * Set by any fix with positive latitude and longitude, the same test BusTrackModule uses, and
     * cleared by each timer tick that finds it set.
     */
    private boolean hasNewValidLocation = false;

    private List<TrackCallBack> mCallbacks = new ArrayList<>();
    private ILocationModule.Callback mLocationCallback = new ILocationModule.Callback() {
        @Override
        public void onNewLocation(TencentLocation location) {
            if (null != location && location.getLatitude() > 0 && location.getLongitude() > 0)
                hasNewValidLocation = true;

            if (mTrackModule != null && isTracking) {
                mTrackModule.addTrack(location);
            }
            if (mBusDrawModule != null) {
                mBusDrawModule.update();
            }

        }
    };

    private IProcessModule.ErrorHandler mErrorHandler = new IProcessModule.ErrorHandler() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            // Iterates a copy so a callback may add or remove callbacks while it is being
            // notified.
            for(TrackCallBack callBack : new ArrayList<>(mCallbacks)) {
                callBack.onError(errorCode, errorMsg);
            }
        }
    };

    public void initial(String taskId, long orderId) {
        initial(taskId, orderId, null);
    }

    public synchronized void initial(String taskId, long orderId, TencentMap map) {
        mTaskId = taskId;
        mOrderId = orderId;
        // The group id is always 0 for sessions started here.
        mGroupId = 0;
        mTrackDataSource = new BusTrackDataSource(mTaskId, mOrderId, mGroupId);
        mTrackModule = new BusTrackModule(mTrackDataSource, mErrorHandler);

        // Without a map no draw module exists, and the location callback skips redrawing.
        if (null != map) {
            mBusDrawModule = new BusDrawModule(map, mTrackDataSource);
        }

        mLocationModule = new LocationModule();
        mLocationModule.initial();

        mTrackModule.initial();

        mLocationModule.addCallback(this.mLocationCallback);

        // Reports an error whenever a whole interval passes without a valid location.
        mCountDownTimer = new CountDownTimer(MAX_DURATION, VIDEO_REFRESH_INTERVAL) {
            @Override
            public void onTick(long l) {
                // CountDownTimer calls onTick right after start, so the first call is skipped and
                // the first check comes a full 30 seconds later.
                if (isFirstTick) {
                    isFirstTick = false;
                    return;
                }
                // Example: a valid fix at 10 s sets the flag and the tick at 30 s clears it; if no
                // valid fix follows, the tick at 60 s reports the error.
                if (!hasNewValidLocation) {
                    LogUtils.d(TAG, "BusTrackService ---> 监测到没有有效定位信息");
                    // a copy: the collect screen's callback destroys this service, which clears the list
                    for (TrackCallBack callback : new ArrayList<>(mCallbacks)) {
                        callback.onError(100, "没有有效定位信息");
                    }
                } else {
                    hasNewValidLocation = false;
                }
            }

            @Override
            public void onFinish() {

            }

        };

    }

    public synchronized void startTrack() {
        LogUtils.d(TAG, "BusTrackService----startTrack----->");
        EasyEarnLocationManager.getInstance().setNeedLocateBackground(true);
        isTracking = true;
        mLocationModule.startLocate();

        // Resetting the flag makes every restart skip the timer's immediate tick again.
        isFirstTick = true;
        mCountDownTimer.start();

    }

    public synchronized void stopTrack() {
        LogUtils.d(TAG, "BusTrackService---stopTrack----->");
        EasyEarnLocationManager.getInstance().setNeedLocateBackground(false);
        isTracking = false;
        // Cancelling stops further checks, so no error is reported while not tracking.
        mCountDownTimer.cancel();
        if (mLocationModule != null) {
            mLocationModule.stopLocate();
        }
        if (mTrackModule != null) {
            // flush passes the track module's last location on when its coordinates are valid,
            // then writes all cached items to storage.
            mTrackModule.flush();
        }
    }

    public synchronized boolean isTracking() {
        return isTracking;
    }

    public synchronized void destroy() {
        LogUtils.d(TAG, "BusTrackService -> onDestroy");
        // stopTrack runs first so that items are flushed while the modules still exist.
        stopTrack();
        mCallbacks.clear();
        if (mLocationModule != null) {
            mLocationModule.destroy();
            mLocationModule = null;
        }
        if (mTrackModule != null) {
            mTrackModule.destroy();
            mTrackModule = null;
        }
        if (mBusDrawModule != null) {
            mBusDrawModule.clear();
            mBusDrawModule = null;
        }
    }

    public void addCallBack(TrackCallBack callBack) {
        mCallbacks.add(callBack);
    }

    public void removeCallBack(TrackCallBack callback) {
        mCallbacks.remove(callback);
    }

    public interface TrackCallBack {
        void onError(int errorCode, String errorMsg);
    }

    private static final int VIDEO_REFRESH_INTERVAL = 30 * 1000;
    /**
     * Twelve hours at 30-second ticks gives about 1440 checks per start.
     */
    private static final int MAX_DURATION = 12 * 60 * 60 * 1000;

}
