/*
 * Subscription body that loads the FlatmapItem rows matching both taskId and groupId through
 * FlatmapItemRepository's DAO. It emits the list, possibly empty, then completes, or sends onError
 * after a SQLException.
 */
package com.tencent.routebase.persistence.repo;

import com.tencent.routebase.persistence.data.FlatmapItem;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 项目名称：routebase
 * 类名称：com.tencent.routebase.persistence.repo.FlatmapItemQueryOnSubscribe
 */
class FlatmapItemQueryOnSubscribe implements Observable.OnSubscribe<List<FlatmapItem>> {

    /**
     * Package-private and unset by this class. The creator must assign all three before
     * subscription, or call hits a null repository.
     */
    FlatmapItemRepository repository;
    String taskId;
    String groupId;

    @Override
    public void call(Subscriber<? super List<FlatmapItem>> subscriber) {
        List<FlatmapItem> result = null;
        try {
            result = repository.dao.queryBuilder().where().eq("task_id", taskId).and().eq("group_id", groupId).query();
            subscriber.onNext(result);
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
