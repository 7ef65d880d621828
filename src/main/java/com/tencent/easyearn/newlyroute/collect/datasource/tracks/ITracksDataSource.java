/*
 * Contract for the store of one group's track points, implemented by TracksDataSource.
 * addTrackItem turns a location into a numbered point, updateTrackItem and update change a point
 * already added, and flush persists whatever is still held in memory.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.tracks;

import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;
import com.tencent.map.geolocation.TencentLocation;

public interface ITracksDataSource {
    /**
     * 添加轨迹点到轨迹列表
     *
     * @param location
     */
    ITrackPoint addTrackItem(TencentLocation location, boolean takePhoto, int flag);

    void saveManualPreferEvent(ManualPreferEvent event);

    /**
     * TracksDataSource answers null when the id's group differs from its own or no point with that
     * index exists.
     */
    ITrackPoint queryTrackPointById(String id);

    /**
     * 更新轨迹点的路网匹配信息
     *
     * @param matchPoint
     */
    void updateTrackItem(IMatchPoint matchPoint);

    /**
     * 获取将要添加的轨迹点的信息
     */
    RecordItem get();

    /**
     * 更新轨迹点信息
     *
     * @param item
     */
    void update(RecordItem item);

    /**
     * 将所有轨迹点写入存储
     */
    void flush();

    /**
     * 轨迹点索引
     */
    int getIndex();
}
