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

    @Override
    public void start() {

    }

    @Override
    public void onLocationChanged(TencentLocation location) {
        lastLocation = location == null ? lastLocation : location;
        dataSource.recordLocation(location, false);
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean pause() {
        return false;
    }

    @Override
    public void stopTracking() {
        dataSource.recordLocation(lastLocation, true);
        dataSource.requestFlush();
    }
}
