/*
 * Extends ITracksDataSource with listeners that TracksDataSource calls once per new point, before
 * queuing it, with the point, its photo flag and whether its provider was "manual_prediction".
 */
package com.tencent.easyearn.newlyroute.collect.datasource.tracks;

import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;

public interface IObservableTracksDataSource extends ITracksDataSource {
    interface Callback {
        void onRecordItemPreAdd(RecordItem recordItem, boolean takePhoto, boolean fakePoint);
    }
    void addCallback(Callback callback);
    void removeCallback(Callback callback);
}
