/*
 * Passes each location straight to an ITracksDataSource with the false flag and forwards match
 * points to it, with no gap filling; setOffset, setRecording and the lifecycle hooks do nothing,
 * and finish flushes the data source.
 */
package com.tencent.easyearn.confirm.collect.process.impl;

import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint;
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITracksDataSource;
import com.tencent.easyearn.confirm.collect.process.interf.ITrackModule;
import com.tencent.map.geolocation.TencentLocation;

/**
 * 简单轨迹模块
 */

public class TrackModule extends ITrackModule {
    private ITracksDataSource dataSource;

    /**
     * Protected, so only this package or subclasses can create it.
     */
    protected TrackModule(ITracksDataSource dataSource) {
        super(null);
        this.dataSource = dataSource;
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

    }

    @Override
    public void setRecording(boolean recording) {

    }

    @Override
    public boolean finish() {
        dataSource.flush();
        return true;
    }

    public void stop() {

    }

    @Override
    public ITrackPoint toTrackPoint(TencentLocation location) {
        return dataSource.addLocation(location, false);
    }


    /**
     * Always returns 0 after updating the data source with the point.
     */
    @Override
    public int getPointIndex(IMatchPoint point) {
        dataSource.updateMatchPoint(point);
        return 0;
    }
}
