/*
 * Inserts one picture row through the repository's DAO when subscribed, emits whether create
 * reported more than zero rows and then completes; a SQLException goes to onError instead.
 */
package com.tencent.routebase.persistence.repo;

import com.tencent.routebase.persistence.data.PictureItem;

import java.sql.SQLException;

import rx.Observable;
import rx.Subscriber;

class PictureItemRepository$1 implements Observable.OnSubscribe<Boolean> {
    PictureItem item;

    PictureItemRepository repository;
    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            subscriber.onNext(repository.dao.create(item) > 0);
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
