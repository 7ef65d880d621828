/*
 * Queries pictures by task id and type, ordered by set_id descending, and emits the whole list as
 * a single item before completing; a SQLException ends in onError.
 */
package com.tencent.routebase.persistence.repo;

import com.tencent.routebase.persistence.data.PictureItem;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PictureItemRepository$9 implements Observable.OnSubscribe<List<PictureItem>> {
    String taskId;
    int type;
    PictureItemRepository repository;
    @Override
    public void call(Subscriber<? super List<PictureItem>> subscriber) {
        try {
            // An empty match still emits an empty list, so a successful run gives exactly one
            // onNext.
            subscriber.onNext(repository.dao.queryBuilder().orderBy("set_id", false).where().eq("task_id",
                    taskId).and()
                    .eq("type", type).query());
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }

        subscriber.onCompleted();
    }
}
