/*
 * Streams the pictures that match a task id, a group id and a type one item at a time when
 * subscribed, then completes; a SQLException ends the stream with onError.
 */
package com.tencent.routebase.persistence.repo;

import com.tencent.routebase.persistence.data.PictureItem;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PictureItemRepository$8 implements Observable.OnSubscribe<PictureItem> {
    String taskId;
    int type;
    String groupId;
    PictureItemRepository repository;

    @Override
    public void call(Subscriber<? super PictureItem> subscriber) {
        try {
            // An orderBy second argument of false sorts set_id descending, and the three
            // conditions are joined with AND, so a row must match each field.
            List<PictureItem> list = repository.dao.queryBuilder().orderBy("set_id", false).where().eq("task_id",
                    taskId).and()
                    .eq("group_id", groupId).and()
                    .eq("type", type).query();
            // An empty result emits no items and goes straight to onCompleted.
            for (PictureItem picture : list) {
                subscriber.onNext(picture);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }

        subscriber.onCompleted();
    }
}
