/*
 * Emits every TrackItem whose task_id equals val$taskId as one list, then completes, or emits the
 * SQLException as an error.
 */
package com.tencent.routebase.persistence.repo;

import com.tencent.routebase.persistence.data.TrackItem;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class TrackItemRepository$7 implements Observable.OnSubscribe<List<TrackItem>> {
    String val$taskId;
    TrackItemRepository val$repository;

    @Override
    public void call(Subscriber<? super List<TrackItem>> subscriber) {
        try {
            // query returns an empty list when no row matches, so a task with no items still emits
            // a list before completing.
            subscriber.onNext(val$repository.dao.queryBuilder().where().eq("task_id", val$taskId).query());
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
