/*
 * Receives route-match results from the data bus and delivers them to one listener on a Looper
 * thread chosen by the caller. addMatchResultListener stores the listener and builds an
 * InnerHandler on the Looper with a weak reference to it. It then registers this object on the
 * DataBus and calls the native add. updateInner turns each bus item of type 7 into a message. On
 * the Looper thread, handleMessage may write an upload log line, attaches the location last given
 * to setLastTencentGeoLocation, records a pipe-separated route summary and then calls the
 * listener. removeMatchResultListener drops queued messages, calls the native remove and
 * unregisters from the bus.
 */
package com.tencent.map.geolocation.routematch.impl;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import app.beacon.ErrorFormatter;
import app.beacon.FileUtil2;
import app.beacon.Logger2;
import app.beacon.MatchLocationData;
import app.beacon.VpsUploader;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.databus.DataBus;
import com.tencent.map.geolocation.databus.base.BaseBusData;
import com.tencent.map.geolocation.databus.base.DataListener;
import com.tencent.map.geolocation.routematch.api.PosMatchResultListener;
import com.tencent.map.geolocation.routematch.bean.callback.MatchResult;
import com.tencent.map.geolocation.routematch.bean.callback.PosPoint;
import com.tencent.map.geolocation.routematch.jni.RmJni;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class PosMatchResultImpl extends DataListener {
    private static final String TAG = "PosMatchResultImpl";
    /**
     * The only message code that is sent and handled, and the one that releaseMessage removes.
     */
    private static final int MSG_MATCH_INFO = 1;

    /**
     * This strong field keeps the listener reachable, so the handler's weak reference stays set
     * while this object is alive.
     */
    private PosMatchResultListener mPosMatchResultListener;
    private InnerHandler mInnerHandler;

    /**
     * Written by setLastTencentGeoLocation and read on the handler's Looper thread when each
     * result is delivered.
     */
    private TencentGeoLocation mLastTencentGeoLocation;

    /**
     * Each call replaces both the listener and the handler. The handler is built before the bus
     * registration, so the first update already finds a handler to post to.
     */
    public void addMatchResultListener(PosMatchResultListener listener, Looper looper) {
        this.mPosMatchResultListener = listener;

         // 解决handler造成的内存泄露
        WeakReference<PosMatchResultListener> weakReference = new WeakReference<>(mPosMatchResultListener);
        mInnerHandler = new InnerHandler(looper, weakReference);

        DataBus.getDataBus().registerDataListener(this);
        RmJni.addMatchResultListener();
        Logger2.log(Log.INFO, TAG, "addMatchResultListener()", null);
    }

    public void removeMatchResultListener(PosMatchResultListener listener) {
        Logger2.log(Log.INFO, TAG, "removeMatchResultListener()", null);
        // Queued match messages are removed before the native side and the bus registration are
        // taken down.
        this.releaseMessage();
        RmJni.removeMatchResultListener();
        DataBus.getDataBus().unregisterDataListener(this);
    }

    /**
     * Rebuilds the handler around whatever listener is stored at the time of the call, so this
     * should follow addMatchResultListener; before it, the weak reference wraps null.
     */
    public void setLooper(Looper looper) {
        // 解决handler造成的内存泄露
        WeakReference<PosMatchResultListener> weakReference = new WeakReference<>(
                mPosMatchResultListener);
        this.mInnerHandler = new InnerHandler(looper, weakReference);
    }

    /**
     * Does nothing before any handler exists; otherwise it clears only MSG_MATCH_INFO messages
     * still in the queue.
     */
    public void releaseMessage() {
        if (mInnerHandler != null) {
            mInnerHandler.removeMessages(MSG_MATCH_INFO);
        }
    }

    @Override
    public void updateInner(BaseBusData baseBusData) {
        // Only bus type 7 is handled, and every other type is ignored.
        switch (baseBusData.getType()) {
            case 7:
                Logger2.log(Log.INFO, TAG, "DATABUS_TYPE_ROUTE_MATCH update", null);
                MatchLocationData matchLocationInfo = (MatchLocationData) baseBusData;
                // The message is obtained before the null check. If the handler is missing or its
                // Looper thread has ended, the result is logged and dropped.
                Message msg = Message.obtain(mInnerHandler, MSG_MATCH_INFO);
                msg.obj = matchLocationInfo;
                if (mInnerHandler != null && mInnerHandler.getLooper().getThread().isAlive()) {
                    Logger2.log(Log.INFO, TAG, "thread state: " + mInnerHandler.getLooper().getThread().getState().name(), null);
                    mInnerHandler.sendMessage(msg);
                } else {
                    Logger2.log(Log.INFO, TAG, "DATABUS_TYPE_ROUTE_MATCH update,but thread is null", null);
                }
                break;
        }
    }

    /**
     * Non-static inner class, so it reads the outer mLastTencentGeoLocation directly, while
     * holding the listener only weakly.
     */
    class InnerHandler extends Handler {

        private WeakReference<PosMatchResultListener> mWRListener;

        InnerHandler(Looper looper, WeakReference<PosMatchResultListener> wrlistener) {
            super(looper);
            mWRListener = wrlistener;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == MSG_MATCH_INFO) {
                    Logger2.log(Log.INFO, TAG, "handleMessage---MSG_MATCH_INFO", null);
                    MatchLocationData matchLocationInfo = (MatchLocationData) msg.obj;

                    VpsUploader vpsUploader = VpsUploader.getInstance();

                    // Upload logging runs only for a non-null result while the uploader is
                    // enabled, and delivery to the listener below goes ahead either way.
                    if (matchLocationInfo == null || !vpsUploader.isEnabled()) {
                        Logger2.log(Log.DEBUG, "VpsDataUpPro", "setMapMatchResult return : " + (matchLocationInfo == null) + ", " + vpsUploader.isEnabled(), null);
                    } else {
                        try {
                            PosPoint rawPos = matchLocationInfo.getOriginPos();
                            // Skips a zero timestamp or one equal to the last written, so two
                            // results both stamped 1000 produce one log line, and
                            // lastMatchTimestamp becomes 1000.
                            if (rawPos.getTimestamp() != vpsUploader.lastMatchTimestamp && rawPos.getTimestamp() != 0) {
                                vpsUploader.lastMatchTimestamp = rawPos.getTimestamp();
                                Pair<Double, Double> gcj = matchLocationInfo.getRoadMatchResult().getMatchPos().getGcj02Pos();
                                // Builds
                                // "mm,1,<timestamp>,<gcj.first>,<gcj.second>,<linkId>,<matchStatus>,<sourceType>"
                                // with 8 decimals on both coordinates. Locale.ENGLISH keeps the
                                // decimal point a dot.
                                String logStr = String.format(Locale.ENGLISH, "mm,1,%d,%.8f,%.8f,%d,%d,%d",
                                        rawPos.getTimestamp(), gcj.first, gcj.second, matchLocationInfo.getRoadMatchResult().getLinkId(), matchLocationInfo.getMatchStatus(), rawPos.getSourceType());
                                FileUtil2.writeLog(vpsUploader.getFileHandle(), 1002, 0, 0, logStr);
                            }
                        } catch (Throwable t) {
                            Logger2.error("VpsDataUpPro", "setMMResult error.", t);
                        }
                    }

                    if (mWRListener != null) {
                        PosMatchResultListener posMatchResultListener = mWRListener.get();
                        // Attaches the last stored location, which is null if
                        // setLastTencentGeoLocation was never called.
                        matchLocationInfo.lastTencentGeoLocation = mLastTencentGeoLocation;
                        if (posMatchResultListener != null) {
                            if (Logger2.isDebugEnabled()) {
                                Logger2.log(Log.INFO, TAG, "handleMessage -> matchLocationInfo: " + matchLocationInfo.toString(), null);
                            }

                            StringBuilder builder = new StringBuilder();
                            // The header is
                            // "mr,<mainRouteId>,<matchStatus>,<gpsStatus>,<gpsWeakLastTime>", and
                            // each route result after it adds eleven comma-separated fields and a
                            // trailing "|".
                            builder.append(String.format(Locale.CHINESE, "mr,%s,%d,%d,%d",
                                    matchLocationInfo.getMainRouteId(),
                                    matchLocationInfo.getMatchStatus(),
                                    matchLocationInfo.getExtraInfo().getGpsStatus(),
                                    matchLocationInfo.getExtraInfo().getGpsWeakLastTime()));
                            builder.append("|");   //点与点之间用"|"分隔

                            // 点
                            for (MatchResult result : matchLocationInfo.getRouteResult()) {
                                // 坐标
                                PosPoint posPoint = result.getMatchPos();
                                Point point = posPoint.getCentMeterPos();
                                String routeId = result.getRouteId();
                                // 厘米坐标x,y, routeId, match_index, scene_status, smart_status, sub_type, yaw_type, course, speed, interval_route_id
                                builder.append(String.format(Locale.CHINESE, "%d,%d,%s,%d,%d,%d,%d,%d,%f,%f,%s",
                                        point.x,
                                        point.y,
                                        routeId,
                                        result.getMatchIndex(),
                                        result.getSceneStatus(),
                                        result.getSmartStatus(),
                                        result.getDestinationSubtype(),
                                        result.getYawType(),
                                        posPoint.getCourse(),
                                        posPoint.getSpeed(),
                                        result.getIntervalRouteId()
                                ));
                                builder.append("|");
                            }
                            // Removes the last "|". With two routes the text reads
                            // "mr,...|x,y,...|x,y,...", and with no routes only the header
                            // remains.
                            builder.deleteCharAt(builder.length() - 1);
                            // The summary is recorded under "pos" before the listener is called,
                            // so it is kept even if the listener throws.
                            ErrorFormatter.record("pos", builder.toString());
                            posMatchResultListener.onMatchResultUpdate(matchLocationInfo);
                            // Returns after a successful delivery; the branches that skip delivery
                            // fall through and end handleMessage.
                            return;
                        } else {
                            // Reached when the weakly held listener has been collected; the result
                            // is then dropped.
                            Logger2.log(Log.INFO, TAG, "handleMessage -> WR has been recycled.", null);
                        }
                    }

                }
            } catch (Exception e) {
                // Any Exception in handling, such as from a missing field in the result, is logged
                // by message only and the result is not delivered.
                Logger2.error(TAG, "handleMessage error -> " + e.getMessage());
            }
        }
    }

    public void setLastTencentGeoLocation(TencentGeoLocation location) {
        // When debug logging is on, location.toString() is called, so the location must be
        // non-null in that case.
        if(Logger2.isDebugEnabled()) {
            Logger2.log(Log.INFO, TAG, "setLastTencentGeoLocation -> geoLocation: " + location.toString(), null);
        }

        mLastTencentGeoLocation = location;
    }

    public String getCachedLocationStream() {
        if (Logger2.isDebugEnabled()) {
            Logger2.log(Log.INFO, TAG, "getCachedLocationStream", null);
        }
        // Returns the cached location stream straight from the native layer.
        return RmJni.getCachedLocationStream();
    }
}
