/*
 * Implements ITrackModule by handing fixes, match updates and manual prefer events to an
 * ITracksDataSource and flushing it on finish. The remaining hooks do nothing.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITracksDataSource;
import com.tencent.easyearn.newlyroute.collect.process.interf.ITrackModule;
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent;
import com.tencent.map.geolocation.TencentLocation;

public class TrackModule extends ITrackModule {

    private ITracksDataSource mTracksDataSource;

    public TrackModule(ITracksDataSource tracksDataSource){
        super(null);
        mTracksDataSource = tracksDataSource;
    }

    @Override
    public void initial() {

    }

    @Override
    public ITrackPoint addTrack(TencentLocation tencentLocation) {
        // Each fix becomes one track item with the fixed arguments false and 0; the point returned
        // is whatever the data source creates.
        return mTracksDataSource.addTrackItem(tencentLocation,false,0);
    }

    @Override
    public void setPhotoEnable(boolean enable) {

    }

    @Override
    public void setFastError(boolean isFastError) {

    }

    @Override
    public int updateTrack(IMatchPoint iMatchPoint) {
        mTracksDataSource.updateTrackItem(iMatchPoint);
        // The data source's outcome is not inspected, and 0 is returned for every match point.
        return 0;
    }

    @Override
    public void save(ManualPreferEvent event) {
        mTracksDataSource.saveManualPreferEvent(event);
    }

    @Override
    public boolean finish() {
       // Finishing only flushes the data source and always reports success.
       mTracksDataSource.flush();
        return true;
    }

    @Override
    public void changeRecordState(int time) {

    }

    @Override
    public void setTargetMargin(float margin, float marginA, float marginB) {

    }

    @Override
    public void destroy() {

    }
}
