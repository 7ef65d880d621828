/*
 * Emits a CloseableIterator over the TrackItems that match both val$taskId and val$groupId, so
 * rows can be read one by one.
 */
package com.tencent.routebase.persistence.repo;

import com.j256.ormlite.dao.CloseableIterator;
import com.tencent.routebase.persistence.data.TrackItem;

import rx.Observable;
import rx.Subscriber;

class TrackItemRepository$9 implements Observable.OnSubscribe<CloseableIterator<TrackItem>> {
    String val$groupId;
    String val$taskId;
    TrackItemRepository val$repository;

    @Override
    public void call(Subscriber<? super CloseableIterator<TrackItem>> subscriber) {
        try {
            // The subscriber receives an open cursor and must close the iterator; if building or
            // running the query throws any Exception, it goes to onError and onCompleted is
            // skipped.
            subscriber.onNext(val$repository.dao.queryBuilder().where().eq("task_id", val$taskId).and().eq("group_id", val$groupId).iterator());
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
