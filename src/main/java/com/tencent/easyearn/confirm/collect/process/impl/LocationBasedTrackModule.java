/*
 * Feeds locations to an ITracksDataSource and, once setRecording has been called, fills gaps
 * between GPS fixes with synthetic points projected along the current bearing. toTrackPoint either
 * passes a location straight to the data source or runs it through processLocation.
 * processLocation measures the distance from the last real or synthetic point and schedules
 * FakeTencentLocation points on delayHandler, timed by the current speed. freshStart,
 * lastLocation, referenceLocation, residualDistance and skipCount carry state between calls. The
 * three distance settings are validated on construction and on every setOffset.
 */
package com.tencent.easyearn.confirm.collect.process.impl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.easyearn.common.logic.FakeTencentLocation;
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint;
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITracksDataSource;
import com.tencent.easyearn.confirm.collect.process.interf.ITrackModule;
import com.tencent.easyearn.maputils.util.Distance;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 计算数据偏移的track模块
 */

public class LocationBasedTrackModule extends ITrackModule {

    /**
     * Assumed time between location updates; multiplied by speed it gives the distance travelled
     * before the next update.
     */
    private static final double LOCATION_INTERVAL_SECONDS = 1.0;

    /**
     * Last real GPS fix or last synthetic point; the distance from it to each new GPS fix decides
     * how many points to insert.
     */
    private TencentLocation lastLocation;
    private TencentLocation referenceLocation;
    private boolean fakeMode;
    /**
     * When set, the next location is added with the true flag, and if it is GPS it also becomes
     * lastLocation.
     */
    private boolean freshStart = true;
    private float minDistance;
    private float interval;
    private float maxDistance;
    private ITracksDataSource dataSource;
    private double residualDistance = .0;
    // 跳过计数
    private int skipCount = 0;
    /**
     * Delivers synthetic points after their delay: what 1 adds with the true flag, what 0 with
     * false. The no-argument Handler binds to the Looper of the constructing thread.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) dataSource.addLocation((TencentLocation) msg.obj, true);
            else if (msg.what == 0) dataSource.addLocation((TencentLocation) msg.obj, false);
        }
    };


    /**
     * Throws IllegalArgumentException through checkDistanceArgs when the three distances are
     * inconsistent.
     */
    public LocationBasedTrackModule(ITracksDataSource dataSource, float minDistance, float
            interval, float maxDistance) {
        super(null);
        this.dataSource = dataSource;
        setOffset(minDistance, interval, maxDistance);
    }

    public void start() {
    }

    @Override
    public void initial() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setOffset(float minDistance, float interval, float maxDistance) {
        this.minDistance = minDistance;
        this.interval = interval;
        this.maxDistance = maxDistance;
        checkDistanceArgs();
    }

    /**
     * After any call, with either argument, toTrackPoint routes every location through
     * processLocation.
     */
    @Override
    public void setRecording(boolean recording) {
        fakeMode = true;
    }

    /**
     * The raw location is added to the data source first, so it is recorded whether or not points
     * are inserted; the returned point is that raw one.
     */
    private ITrackPoint processLocation(TencentLocation raw) {
        ITrackPoint result;
        if (freshStart) {
            if (raw.getProvider().equals("gps")) lastLocation = raw;
            result = dataSource.addLocation(raw, true);
            freshStart = false;
        } else result = dataSource.addLocation(raw, false);

        // For the first location both references start at it, so a first GPS fix measures a gap of
        // 0.
        if (referenceLocation == null) {
            referenceLocation = raw;
            lastLocation = raw;
        }
        if (raw.getProvider().equals("gps")) {
            referenceLocation = raw;
            // 输入数据为gps按规则地跳点处理进行补点

            // 上次离当前已过去多少距离
            // 计算上个gps点到当前gps点的距离
            residualDistance = Distance.distance(
                    new LatLng(lastLocation.getLatitude(),
                            lastLocation.getLongitude()),
                    new LatLng(raw.getLatitude(), raw.getLongitude()
                    ));

            // A gap up to minDistance is kept as is; anything longer is replaced by maxDistance.
            residualDistance = (residualDistance <= minDistance) ? residualDistance : maxDistance;
            // Speed is floored at 0.01 because it divides the insertion delay below.
            double speed = (referenceLocation.getSpeed() < 0.01) ? 0.01 :
                    referenceLocation.getSpeed();
            double bearing = referenceLocation.getBearing();
            Log.d("Fake", "Fake speed " + speed + " | bering " + bearing);

            // 下次(当前)处理过去多少距离
            double movedistance = residualDistance + speed * LOCATION_INTERVAL_SECONDS;

            // i为补点点标号
            for (int i = 1; ; i++) {

                // Pass i checks a candidate at interval*i metres. Example with min 5, interval 10,
                // max 12, gap 3, speed 20 (sum 23): i=1 has maxL 12 < 23, so a point goes 7 m
                // ahead after 350 ms; i=2 has maxL 22 < 23, so a point goes 17 m ahead after 850
                // ms; i=3 has maxL 32 and minL 25 > 23, so skipCount rises and the loop ends with
                // movedistance 3.
                double f = speed * LOCATION_INTERVAL_SECONDS;
                double minL = minDistance + interval * (i - 1);
                double maxL = maxDistance + interval * (i - 1);
                double curL = interval * i;
                if (maxL < residualDistance + f) {

                    // Float.compare returns 0 against NaN only when bearing is NaN; with no
                    // direction no point can be projected, so gap filling stops and the next
                    // location starts fresh.
                    if (Float.compare((float) bearing, Float.NaN) == 0) {// 不可插点
                        movedistance = 0;
                        freshStart = true;// 需要补点完成后恢复轨迹模式
                        Log.d("Fake", "Fake insert NaN");
                        break;
                    } else {// 可插点
                        LatLng fakePosition = Distance.destination(
                                new LatLng(raw.getLatitude(), raw.getLongitude()),
                                bearing, curL - residualDistance);
                        FakeTencentLocation point = new FakeTencentLocation(
                                fakePosition.latitude, fakePosition.longitude,
                                speed, bearing);
                        // The delay is the projected distance divided by speed, in milliseconds,
                        // so inserted points arrive as if reached at the current speed.
                        delayHandler.sendMessageDelayed(
                                delayHandler.obtainMessage(1, point),
                                (long) (((curL - residualDistance) / (speed) * 1000)));
                        lastLocation = point;
                        movedistance -= interval;
                        skipCount = 0;
                        Log.d("Fake", "Fake insert " + i + "|raw(" + lastLocation.getLatitude() + "," + lastLocation.getLongitude() + ")");
                    }
                } else {
                    // If the next candidate lies beyond this fix plus one update's travel, nothing
                    // is inserted yet; otherwise the fix counts as the next point and state is
                    // reset.
                    if (minL > f + residualDistance) {
                        skipCount++;
                        Log.d("Fake", "Fake break " + i);
                    } else {
                        movedistance = 0;
                        skipCount = 0;
                        freshStart = true;
                        Log.d("Fake", "Fake use next " + i);
                    }
                    break;
                }
                if (skipCount > 9) {
                    skipCount = 0;
                    freshStart = true;
                }
            }
            residualDistance = movedistance;
        } else {
            // A non-GPS location ends gap filling: skips and residual are reset and the next
            // location is treated as a fresh start.
            freshStart = true;
            skipCount = 0;
            residualDistance = 0;
        }

        return result;
    }

    /**
     * Requires minDistance <= interval <= maxDistance and maxDistance - minDistance <= interval;
     * e.g. 5, 10, 12 passes, while 5, 10, 20 fails because the spread 15 exceeds 10.
     */
    private void checkDistanceArgs() {
        if (minDistance > interval) {
            throw new IllegalArgumentException("distance args illegal");
        } else if (interval > maxDistance) {
            throw new IllegalArgumentException("distance args illegal");
        } else if ((maxDistance - minDistance) > interval) {
            throw new IllegalArgumentException("distance args illegal");
        }
    }

    /**
     * Calls dataSource.flush and always reports completion.
     */
    @Override
    public boolean finish() {
        dataSource.flush();
        return true;
    }

    public void stop() {
    }

    /**
     * Without fakeMode each location is added as is and freshStart is set, so the first location
     * processed after recording begins is added with the true flag.
     */
    @Override
    public ITrackPoint toTrackPoint(TencentLocation location) {
        if (fakeMode) return processLocation(location);
        freshStart = true;
        return dataSource.addLocation(location, false);
    }


    /**
     * Forwards the match point to the data source; always returns 0.
     */
    @Override
    public int getPointIndex(IMatchPoint point) {
        dataSource.updateMatchPoint(point);
        return 0;
    }

}
