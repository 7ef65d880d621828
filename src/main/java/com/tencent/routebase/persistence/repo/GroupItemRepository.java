/*
 * Exposes GroupItem table operations as cold RxJava 1 Observables over an ORMLite DAO from OrmDB.
 * The SQL runs on each subscription. Results, or onError after a printed SQLException, go to the
 * subscriber. Unlike the other repositories in this package, queryByTaskId reports an empty result
 * as null, queryByTaskAndType may complete without emitting, and deletes report whether any row
 * was removed.
 */
package com.tencent.routebase.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.routebase.persistence.data.GroupItem;
import com.tencent.routebase.persistence.db.OrmDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 项目名称：routebase
 * 类名称：com.tencent.routebase.persistence.repo.GroupItemRepository
 */
public class GroupItemRepository {
    
    /**
     * Fetched once, when the holder class creates the single instance.
     */
    private Dao<GroupItem, Long> dao;

    private GroupItemRepository() {
        dao = OrmDB.getInstance().getGroupItemDao();
    }

    /**
     * The instance is built when Singleton is first touched, which is this call; JVM class
     * initialisation keeps that to one construction.
     */
    public static GroupItemRepository getInstance() {
        return Singleton.instance;
    }

    private static final class Singleton {
        private static GroupItemRepository instance = new GroupItemRepository();
    }

    public Observable<Boolean> insert(final GroupItem item) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    // True when create reports at least one row written.
                    subscriber.onNext(dao.create(item) > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Subscribers must handle a null item, not an empty list.
     */
    public Observable<List<GroupItem>> queryByTaskId(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<List<GroupItem>>() {
            @Override
            public void call(final Subscriber<? super List<GroupItem>> subscriber) {
                try {
                    List<GroupItem> result = dao.queryBuilder().where().eq("task_id", taskId).query();
                    // A non-empty list is passed as-is. Zero rows becomes onNext(null), so a task
                    // with no groups yields one null emission followed by onCompleted.
                    if (result.size() > 0) {
                        subscriber.onNext(result);
                    } else {
                        subscriber.onNext(null);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits at most one group: the first row with this task_id and group_type.
     */
    public Observable<GroupItem> queryByTaskAndType(final String taskId, final int type){
        return Observable.create(new Observable.OnSubscribe<GroupItem>() {
            @Override
            public void call(final Subscriber<? super GroupItem> subscriber) {
                try {
                    List<GroupItem> result = dao.queryBuilder().where()
                                    .eq("task_id", taskId)
                                    .and()
                                    .eq("group_type", type).query();
                    // With no match nothing is emitted before onCompleted, so operators expecting
                    // an item, such as single(), will fail. With several matches only the first in
                    // query order is kept and the rest are dropped.
                    if (result.size() > 0) {
                        subscriber.onNext(result.get(0));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    // Skips onCompleted after onError so the stream ends with the error alone.
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Loads the whole table in one call and emits it as a single list, empty when the table has no
     * rows.
     */
    public Observable<List<GroupItem>> queryAll(){
        return Observable.create(new Observable.OnSubscribe<List<GroupItem>>() {
            @Override
            public void call(final Subscriber<? super List<GroupItem>> subscriber) {
                try {
                    List<GroupItem> result = dao.queryForAll();
                    subscriber.onNext(result);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits whether the delete removed anything. For example, 3 rows deleted gives 3 > 0, so true;
     * no matching task_id gives 0, so false.
     */
    public Observable<Boolean> deleteByTaskId(final String taskId){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<GroupItem, Long> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("task_id", taskId);
                    // delete() returns the count of removed rows; this count decides the emitted
                    // Boolean.
                    int ret = deleteBuilder.delete();
                    subscriber.onNext(ret > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same rule keyed on group_id: true only if at least one row was removed.
     */
    public Observable<Boolean> deleteByGroupId(final String groupId){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<GroupItem, Long> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("group_id", groupId);
                    int ret = deleteBuilder.delete();
                    subscriber.onNext(ret > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }
}
