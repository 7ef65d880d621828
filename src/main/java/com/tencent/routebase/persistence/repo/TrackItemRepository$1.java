/*
 * Inserts one TrackItem when subscribed and emits whether the DAO's create call reported at least
 * one row, or emits the SQLException as an error.
 */
package com.tencent.routebase.persistence.repo;

import com.tencent.routebase.persistence.data.TrackItem;

import java.sql.SQLException;

import rx.Observable;
import rx.Subscriber;

class TrackItemRepository$1 implements Observable.OnSubscribe<Boolean> {
    TrackItem val$item;
    TrackItemRepository val$repository;

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            // create returns the affected row count, so 1 emits true and 0 emits false.
            subscriber.onNext(val$repository.dao.create(val$item) > 0);
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
            // Returning here keeps onCompleted from following onError.
            return;
        }
        subscriber.onCompleted();
    }
}
