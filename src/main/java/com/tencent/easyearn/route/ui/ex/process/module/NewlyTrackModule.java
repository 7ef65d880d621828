/*
 * Passes each location update to the track data source as an ordinary point, and remembers the
 * last non-null location. stopTracking records that remembered location with the flag set to true,
 * then asks the data source to flush. The lifecycle methods do nothing, and finish reports false.
 */
package com.tencent.easyearn.route.ui.ex.process.module;

import com.tencent.easyearn.route.ui.ex.NewlyTrackDataSource;
import com.tencent.map.geolocation.TencentLocation;

public class NewlyTrackModule extends INewlyTrackModule {
    private NewlyTrackDataSource dataSource;
    private TencentLocation lastLocation;

    public NewlyTrackModule(NewlyTrackDataSource dataSource) {
        super(null);
        this.dataSource = dataSource;
    }

    public void start() {

    }

    @Override
    public void onLocationChanged(TencentLocation location) {
        // A null update keeps the earlier value, so stopTracking still has the last real location.
        lastLocation = location == null ? lastLocation : location;
        dataSource.recordLocation(location, false);
    }

    public void stop() {
    }

    public boolean pause() {
        return false;
    }

    @Override
    public void stopTracking() {
        dataSource.recordLocation(lastLocation, true);
        dataSource.requestFlush();
    }

    @Override
    public void initial() {
        start();
    }

    @Override
    public boolean finish() {
        return pause();
    }

    @Override
    public void destroy() {
        stop();
    }
}
