/*
 * Adds listener registration to a track data source; TracksDataSource calls each callback
 * synchronously from addLocation with the new point.
 */
package com.tencent.easyearn.confirm.collect.datasource.tracks;

import com.tencent.easyearn.confirm.persistence.entity.RecordItem;

public interface IObservableTracksDataSource extends ITracksDataSource {
    public interface Callback {
        void onItemChanged(RecordItem item, boolean taskPhoto, boolean manual);
    }

    void addCallback(Callback callback);
}
