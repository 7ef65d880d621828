/*
 * Emits one page of the TrackItems for val$taskId, at most val$limit rows after skipping
 * val$offset rows, then completes.
 */
package com.tencent.routebase.persistence.repo;

import com.tencent.routebase.persistence.data.TrackItem;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class TrackItemRepository$14 implements Observable.OnSubscribe<List<TrackItem>> {
    int val$limit;
    int val$offset;
    String val$taskId;
    TrackItemRepository val$repository;

    @Override
    public void call(Subscriber<? super List<TrackItem>> subscriber) {
        try {
            // For example, limit 50 with offset 100 yields the 101st to 150th matching rows. No
            // orderBy is set, so page contents follow the database's own row order.
            subscriber.onNext(val$repository.dao.queryBuilder().limit((long) val$limit).offset((long) val$offset).where().eq("task_id", val$taskId).query());
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
