/*
 * Deletes the task rows that match both a tid and a type when subscribed, emits whether any row
 * was removed, completes, and then logs the whole table through the repository.
 */
package com.tencent.routebase.persistence.repo;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.routebase.persistence.data.TaskItem;

import java.sql.SQLException;

import rx.Observable;
import rx.Subscriber;

class TaskItemRepository$7 implements Observable.OnSubscribe<Boolean> {
    String tid;
    int type;
    TaskItemRepository repository;

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            DeleteBuilder<TaskItem, Long> deleteBuilder = repository.dao.deleteBuilder();
            deleteBuilder.where().eq("tid", tid).and().eq("type", type);
            // delete returns the number of rows removed, so a miss emits false rather than an
            // error.
            subscriber.onNext(deleteBuilder.delete() > 0);
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
        // Runs only after a successful delete; the error path returns before it.
        repository.logAll();
    }
}
