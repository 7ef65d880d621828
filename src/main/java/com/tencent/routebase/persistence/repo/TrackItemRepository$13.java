/*
 * Emits a CloseableIterator over every TrackItem for val$taskId, so the subscriber can read rows
 * one at a time instead of getting a whole list.
 */
package com.tencent.routebase.persistence.repo;

import com.j256.ormlite.dao.CloseableIterator;
import com.tencent.routebase.persistence.data.TrackItem;

import rx.Observable;
import rx.Subscriber;

class TrackItemRepository$13 implements Observable.OnSubscribe<CloseableIterator<TrackItem>> {
    String val$taskId;
    TrackItemRepository val$repository;

    @Override
    public void call(Subscriber<? super CloseableIterator<TrackItem>> subscriber) {
        try {
            // The iterator holds an open database cursor that the subscriber must close. Any
            // Exception, not only SQLException, goes to onError.
            subscriber.onNext(val$repository.dao.queryBuilder().where().eq("task_id", val$taskId).iterator());
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
