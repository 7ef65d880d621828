/*
 * Counts the rows whose task_id equals val$taskId, emits that count as a Long and completes, or
 * emits the SQLException as an error.
 */
package com.tencent.routebase.persistence.repo;

import java.sql.SQLException;

import rx.Observable;
import rx.Subscriber;

class TrackItemRepository$12 implements Observable.OnSubscribe<Long> {
    String val$taskId;
    TrackItemRepository val$repository;

    @Override
    public void call(Subscriber<? super Long> subscriber) {
        try {
            // countOf runs a COUNT query instead of loading the rows; a task with no rows emits 0.
            subscriber.onNext(val$repository.dao.queryBuilder().where().eq("task_id", val$taskId).countOf());
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
