/*
 * Finds the TrackItem with a given group_id and index when subscribed, emits the first match and
 * completes, or emits the SQLException as an error.
 */
package com.tencent.routebase.persistence.repo;

import com.tencent.routebase.persistence.data.TrackItem;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class TrackItemRepository$10 implements Observable.OnSubscribe<TrackItem> {
    String val$groupId;
    int val$index;
    TrackItemRepository val$repository;

    @Override
    public void call(Subscriber<? super TrackItem> subscriber) {
        try {
            // The two conditions are joined with and(), so a row must match both the group and the
            // index.
            List<TrackItem> items = val$repository.dao.queryBuilder().where().eq("group_id", val$groupId).and().eq("index", val$index).query();
            // When nothing matches, no value is emitted and the subscriber sees only onCompleted.
            if (items != null && items.size() > 0) {
                subscriber.onNext(items.get(0));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
