package com.tencent.easyearn.bus.track;

import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

/**
 * Filters locations before they reach the data source and reports an error after repeated bad
 * fixes.
 */
public class BusTrackModule extends AbsBaseModule {

    private BusTrackDataSource mTrackDataSource;

    private TencentLocation mLast;
    private int errCount = 0;

    public BusTrackModule(BusTrackDataSource mTrackDataSource, IProcessModule.ErrorHandler handler) {
        super(handler);
        this.mTrackDataSource = mTrackDataSource;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void initial() {
    }

    @Override
    public boolean finish() {
        return false;
    }

    public synchronized void addTrack(TencentLocation location) {
        // A missing location or a non-positive latitude or longitude counts as invalid.
        if (null == location || location.getLatitude() <= 0 || location.getLongitude() <= 0) {
            this.errCount++;
            // Every bad fix after the tenth raises 32773 again, until good fixes bring the count
            // back down.
            if (errCount > 10) {
                notifyError(32773, "定位异常，请尝试重新进入采集页");
            }
            // A bad fix is still stored as mLast; flush() passes it to addLocation only when its
            // coordinates are valid.
            mLast = location;
            return;
        }

        // Each good fix lowers the error count by one, never below zero.
        errCount = errCount - 1 > 0 ? errCount - 1 : 0;
        Log.d("BusTrackService", "addTrack ---------> lng: " + location.getLongitude() + "， lat: " + location.getLatitude());
        mTrackDataSource.addLocation(location);
    }

    public synchronized void flush() {
        // The stored last location is recorded only when its coordinates are valid; a valid one
        // from addTrack was already added there.
        if (mLast != null && mLast.getLatitude() > 0 && mLast.getLongitude() > 0) {
            mTrackDataSource.addLocation(mLast);
        }
        mTrackDataSource.flushAll();
    }

}
