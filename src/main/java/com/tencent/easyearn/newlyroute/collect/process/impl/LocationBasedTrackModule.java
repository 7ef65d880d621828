/*
 * Turns incoming locations into track points in a track data source. With photo mode off, each
 * location is stored as a plain point. With photo mode on, some real points are marked as photo
 * points. When the projected travel in the next second passes the spacing window, synthetic photo
 * points are placed ahead along the last GPS bearing and posted through a Handler with a delay
 * that matches the expected arrival time. Spacing state (last GPS fix, last photo point, carried
 * offset) persists between calls, so locations must arrive in time order.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.easyearn.common.logic.FakeTencentLocation;
import com.tencent.easyearn.common.util.AppInfoUtil;
import com.tencent.easyearn.maputils.util.Distance;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITracksDataSource;
import com.tencent.easyearn.newlyroute.collect.process.interf.ITrackModule;
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class LocationBasedTrackModule extends ITrackModule {

    private static final int INTERVAL_IN_MILLSECONDS = 1000;

    /**
     * Lower bound of the spacing window between photo points, in the same distance unit as
     * Distance.distance.
     */
    private float mMinD;

    /**
     * Step between successive photo points in the same pass.
     */
    private float mTargetD;

    /**
     * Upper bound of the spacing window; projected travel beyond it triggers synthetic points.
     */
    private float mMaxD;

    private ITracksDataSource mTracksDataSource;

    private boolean mPhotoEnable;

    /**
     * When set, an under-distance interval makes the next real point a photo point instead of
     * carrying the offset.
     */
    private boolean isFastError = false;

    /**
     * When true, the next location processed in photo mode is stored as a photo point.
     */
    private boolean mUseNextGPSPoint = true;

    private TencentLocation mLastGPSPoint;

    /**
     * Reference for measuring distance travelled since the last photo point, real or synthetic.
     */
    private TencentLocation mLastPhotoPoint;

    /**
     * Distance carried into the next interval's projection; zero means spacing restarts from the
     * next photo point.
     */
    private double mRemainOffset = 0;

    private int mSkipCount = 0;

    private static final int INTERVAL_IN_SECONDS = 1;

    private int mRecordState;

    private static final int MSG_ADD_POINT = 0;

    private static final int MSG_ADD_PHOTO_POINT = 1;

    /**
     * Stores the synthetic locations posted by generateNextPhotoPoints once their delay runs out,
     * with the photo flag set by the message code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ADD_PHOTO_POINT) {
                mTracksDataSource.addTrackItem((TencentLocation) msg.obj, true,
                        0);
            } else if (msg.what == MSG_ADD_POINT) {
                mTracksDataSource.addTrackItem((TencentLocation) msg.obj, false,
                        0);
            }
        }
    };

    public LocationBasedTrackModule(ITracksDataSource dataSource, float minD, float targetD, float maxD, int recordState) {
        super(null);
        this.mTracksDataSource = dataSource;
        // Validates the distances through check, so invalid arguments throw from the constructor.
        setTargetMargin(minD, targetD, maxD);
        mRecordState = recordState;
    }

    /**
     * Requires minD <= targetD <= maxD and a window width no larger than targetD. Example: 4, 5, 8
     * passes (8 - 4 = 4 <= 5), while 2, 5, 8 throws because 6 > 5.
     */
    private void check() {
        if (mMinD > mTargetD) {
            throw new IllegalArgumentException("distance args illegal");
        }

        if (mTargetD > mMaxD) {
            throw new IllegalArgumentException("distance args illegal");
        }

        if (mMaxD - mMinD > mTargetD) {
            throw new IllegalArgumentException("distance args illegal");
        }

    }

    @Override
    public void initial() {

    }

    @Override
    public ITrackPoint addTrack(TencentLocation location) {
        ITrackPoint trackPoint;
        // Photo mode routes through the spacing logic; its result is the point stored for the real
        // location, not any synthetic point.
        if (mPhotoEnable) {
            trackPoint = generateNextPhotoPoints(location);
        } else {
            // Reset so that when photo mode is turned back on, its first location becomes a photo
            // point.
            mUseNextGPSPoint = true;
            // Record state 1 stores the point with flag 2; any other state stores 0.
            trackPoint = mTracksDataSource.addTrackItem(location, false, mRecordState == 1 ? 2 : 0);
        }
        return trackPoint;
    }

    @Override
    public int updateTrack(IMatchPoint point) {
        mTracksDataSource.updateTrackItem(point);
        // Always returns 0 after handing the match point to the data source.
        return 0;
    }

    @Override
    public void save(ManualPreferEvent event) {
        mTracksDataSource.saveManualPreferEvent(event);
    }

    @Override
    public void setPhotoEnable(boolean enable) {
        this.mPhotoEnable = enable;
    }

    @Override
    public void setTargetMargin(float minD, float targetD, float maxD) {
        this.mMinD = minD;
        this.mTargetD = targetD;
        this.mMaxD = maxD;
        check();
    }

    @Override
    public void setFastError(boolean fast) {
        isFastError = fast;
    }

    @Override
    public void changeRecordState(int state) {
        mRecordState = state;
    }

    @Override
    public boolean finish() {
        // Flushes buffered points before reporting completion.
        mTracksDataSource.flush();
        return true;
    }

    @Override
    public void destroy() {

    }

    /**
     * Stores the real location, then projects one second ahead. If travel will overshoot the
     * window, synthetic photo points are scheduled; if it will land in the window, the next real
     * point becomes a photo point; if it will fall short, the offset is carried forward.
     */
    private ITrackPoint generateNextPhotoPoints(TencentLocation location) {
        ITrackPoint trackPoint;
        if (mUseNextGPSPoint) {//打点
            // Only gps or match fixes become the distance reference; other providers can still be
            // stored as photo points.
            if (location.getProvider().equals("gps") || location.getProvider().equals("match")) {
                mLastPhotoPoint = location;
            }
            trackPoint = mTracksDataSource.addTrackItem(location, true,
                    0);
            // In test-debug builds the flag stays true, so every real location is a photo point.
            if (AppInfoUtil.isTestDebug()) {
                mUseNextGPSPoint = true;
            } else {
                mUseNextGPSPoint = false;
            }
        } else {
            trackPoint = mTracksDataSource.addTrackItem(location, false,
                    0);
        }

        // The first call seeds both references with this location, so the first measured distance
        // is zero.
        if (mLastGPSPoint == null) {
            mLastGPSPoint = location;
            mLastPhotoPoint = location;
        }

        if (location.getProvider().equals("gps") || location.getProvider().equals("match")) {
            mLastGPSPoint = location;
            // The offset is the distance from the last photo point to this fix. Any distance above
            // minD is raised to maxD.
            mRemainOffset = Distance.distance(new LatLng(mLastPhotoPoint.getLatitude(), mLastPhotoPoint.getLongitude()), new LatLng(location.getLatitude(), location.getLongitude()));
            if (mRemainOffset > mMinD) {
                mRemainOffset = mMaxD;
            }
        } else {//让下一个点，作为真实点
            // A non-GPS fix resets spacing so that the next location is stored as a real photo
            // point.
            mRemainOffset = 0;
            mUseNextGPSPoint = true;
            mSkipCount = 0;
            return trackPoint;
        }

        // Speed is floored at 0.01 so the delay division below never divides by zero.
        double fakeSpeed = mLastGPSPoint.getSpeed() < 0.01 ? 0.01 : mLastGPSPoint.getSpeed();
        double fakeBearing = mLastGPSPoint.getBearing();

        Log.d("Fake", "Fake speed " + fakeSpeed + " | bering " + fakeBearing);
        // d starts as the projected distance after one interval and is reduced by targetD for each
        // synthetic point inserted.
        double d = mRemainOffset + fakeSpeed * INTERVAL_IN_SECONDS;
        int count = 1;
        while (true) {
            int localCount = count;
            count++;
            double gapD = localCount * mTargetD;
            // Pass k expects the k-th photo point between minD + (k-1)*targetD and maxD +
            // (k-1)*targetD. Example with 4, 5, 8, offset 0 and speed 10 (projection 10): pass 1
            // overshoots 8 and inserts a point 5 ahead with d = 5. In pass 2 the window is 9 to
            // 13, so the next real point is used and d = 0.
            if (mMinD + mTargetD * (localCount - 1) > mRemainOffset + fakeSpeed * INTERVAL_IN_SECONDS) {//距离目标小于下一个点，尝试幽灵点
                mSkipCount++;
                // In fast-error mode a short interval does not carry its offset; the next real
                // location becomes the photo point.
                if (isFastError) {
                    mSkipCount = 0;
                    mUseNextGPSPoint = true;
                    d = 0;
                }

                Log.d("Fake", "Fake break " + localCount);
                break;
            } else if (mMaxD + mTargetD * (localCount - 1) < mRemainOffset + fakeSpeed * INTERVAL_IN_SECONDS) {
                // Float.compare treats NaN as equal to NaN, so this branch runs only when the
                // bearing is a real number.
                if (Float.compare((float) fakeBearing, Float.NaN) != 0) {
                    // The synthetic point lies gapD - mRemainOffset ahead of the current fix along
                    // the last GPS bearing.
                    LatLng insertPoint = Distance.destination(new LatLng(location.getLatitude(), location.getLongitude()), fakeBearing, gapD - mRemainOffset);
                    FakeTencentLocation fakeTencentLocation = new FakeTencentLocation(insertPoint.latitude, insertPoint.longitude, fakeSpeed, fakeBearing);
                    // The delay is that same distance divided by speed, in milliseconds. In the
                    // example above it is 5 / 10 * 1000 = 500 ms.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADD_PHOTO_POINT, fakeTencentLocation), (long) ((gapD - mRemainOffset) / fakeSpeed * 1000));
                    mLastPhotoPoint = fakeTencentLocation;
                    // The next pass compares d against a window shifted one targetD further.
                    d -= mTargetD;
                    mSkipCount = 0;
                    Log.d("Fake", "Fake insert " + localCount + "|raw(" + mLastPhotoPoint.getLatitude() + "," + mLastPhotoPoint.getLongitude() + ")");

                    if (mSkipCount > 9) {
                        mUseNextGPSPoint = true;
                        mSkipCount = 0;
                    }

                    continue;
                }

                Log.d("Fake", "Fake insert NaN");
                // Without a bearing no point can be placed, so spacing restarts from the next real
                // location.
                mUseNextGPSPoint = true;
                d = 0;
                break;
            } else {
                Log.d("Fake", "Fake use next " + localCount);
                //使用下一个点
                mUseNextGPSPoint = true;
                mSkipCount = 0;
                d = 0;
                break;
            }
        }

        // What is left of the projection carries into the next call; every branch that restarts
        // spacing sets it to 0.
        mRemainOffset = d;
        return trackPoint;
    }
}
