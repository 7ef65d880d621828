/*
 * Contract for recording locations as track items: addLocation creates a point, later calls attach
 * match results or images, and flush persists buffered items.
 */
package com.tencent.easyearn.confirm.collect.datasource.tracks;

import com.tencent.easyearn.confirm.persistence.entity.RecordItem;
import com.tencent.map.geolocation.TencentLocation;

public interface ITracksDataSource {
    ITrackPoint addLocation(TencentLocation tl, boolean pic);
    RecordItem getLastItem();
    void updateMatchPoint(IMatchPoint mp);
    void saveRecordItem(RecordItem item);
    void flush();
    int getCount();
}
