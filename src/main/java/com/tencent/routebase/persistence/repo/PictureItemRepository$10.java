/*
 * Loads every picture row through the repository's DAO as one list when subscribed, then
 * completes; a SQLException is printed and sent to onError, and the early return keeps onCompleted
 * from following it.
 */
package com.tencent.routebase.persistence.repo;

import com.tencent.routebase.persistence.data.PictureItem;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PictureItemRepository$10 implements Observable.OnSubscribe<List<PictureItem>> {
    PictureItemRepository repository;
    @Override
    public void call(Subscriber<? super List<PictureItem>> subscriber) {
        try {
            subscriber.onNext(repository.dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
