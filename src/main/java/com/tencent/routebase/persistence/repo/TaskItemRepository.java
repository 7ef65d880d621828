/*
 * Gives RxJava access to the task table through one shared ORMLite DAO, with each method returning
 * an Observable that runs its SQL on the subscribing thread. insert and deleteByTid end by calling
 * logAll, which starts a separate findAll on the io scheduler and writes the table as JSON to
 * DLog. Failed statements print their stack trace and reach the subscriber's onError with no
 * onCompleted. The tid and type lookups differ in what they emit when nothing matches, so callers
 * must pick one by the behaviour they need.
 */
package com.tencent.routebase.persistence.repo;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.routebase.persistence.data.TaskItem;
import com.tencent.routebase.persistence.db.OrmDB;
import com.tencent.routebase.persistence.log.DLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TaskItemRepository {
    /**
     * Package-visible, which lets the OnSubscribe classes in this package use it through their
     * repository field; set once in the constructor.
     */
    Dao<TaskItem, Long> dao;

    private TaskItemRepository() {
        dao = OrmDB.getInstance().getTaskItemDao();
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * runs once even under concurrent calls.
     */
    private static final class Singleton {
        private static TaskItemRepository instance = new TaskItemRepository();
    }

    public static TaskItemRepository getInstance() {
        return Singleton.instance;
    }

    /**
     * Emits true when create reports a row inserted, then completes and triggers logAll; on
     * failure logAll does not run.
     */
    public Observable<Boolean> insert(final TaskItem taskItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(dao.create(taskItem) > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
                logAll();
            }
        });
    }

    public Observable<List<TaskItem>> findAll() {
        return Observable.create(new Observable.OnSubscribe<List<TaskItem>>() {
            @Override
            public void call(Subscriber<? super List<TaskItem>> subscriber) {
                try {
                    subscriber.onNext(dao.queryForAll());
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
     * Emits only the first row with that tid; with no match it completes with no onNext, so a
     * subscriber waiting for a value receives none.
     */
    public Observable<TaskItem> queryByTid(final String tid) {
        return Observable.create(new Observable.OnSubscribe<TaskItem>() {
            @Override
            public void call(Subscriber<? super TaskItem> subscriber) {  // 同步执行
                try {
                    List<TaskItem> list = dao.queryBuilder().where().eq("tid", tid).query();
                    if (list.size() > 0) {
                        subscriber.onNext(list.get(0));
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
     * An empty result emits nothing, unlike the picture queries that emit an empty list; a
     * non-empty result arrives as one list.
     */
    public Observable<List<TaskItem>> queryByType(final int type) {
        return Observable.create(new Observable.OnSubscribe<List<TaskItem>>() {
            @Override
            public void call(Subscriber<? super List<TaskItem>> subscriber) {  // 同步执行
                try {
                    List<TaskItem> list = dao.queryBuilder().where().eq("type", type).query();
                    if (list.size() > 0) {
                        subscriber.onNext(list);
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
     * Same lookup as queryByTid, but a miss emits null, so a successful run always gives one
     * onNext and subscribers must handle null.
     */
    public Observable<TaskItem> findByTid(final String tid) {
        return Observable.create(new Observable.OnSubscribe<TaskItem>() {
            @Override
            public void call(Subscriber<? super TaskItem> subscriber) {  // 同步执行
                try {
                    List<TaskItem> list = dao.queryBuilder().where().eq("tid", tid).query();
                    if (list.size() > 0) {
                        subscriber.onNext(list.get(0));
                    } else{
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
    // 计算任务总的大小
    public Observable<Long> sumTaskSizes(final ArrayList<String> tids) {
        // Runs one query per tid and adds the first matching row's task size; unknown tids add
        // nothing and a tid listed twice counts twice. Example: tids a, b and c, where a has size
        // 100, c has 250 and b has no row, give 350. An empty list emits 0; a null list throws
        // NullPointerException, which the SQLException catch does not handle.
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {  // 同步执行
                try {
                    long size = 0;
                    for (int i = 0; i < tids.size(); i++) {
                        List<TaskItem> list = dao.queryBuilder().where().eq("tid", tids.get(i)).query();
                        if (list.size() > 0) {
                            size += list.get(0).getTaskSize();
                        }
                    }
                    subscriber.onNext(size);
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
     * ORMLite's update finds the row by the item's id; true only when exactly one row changed, so
     * an item whose id is not in the table yields false.
     */
    public Observable<Boolean> update(final TaskItem taskItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(dao.update(taskItem) == 1);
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
     * Emits whether any row had that tid, then completes and logs the table, in the same order as
     * insert.
     */
    public Observable<Boolean> deleteByTid(final String tid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<TaskItem, Long> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("tid", tid);
                    subscriber.onNext(deleteBuilder.delete() > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
                logAll();
            }
        });
    }



    /**
     * Subscribes to findAll on Schedulers.io() and logs the whole table as JSON there, so the
     * caller does not block on it.
     */
    final void logAll() {
        findAll().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<List<TaskItem>>() {
            @Override
            public void call(List<TaskItem> taskItems) {
                // Serialises the full list on every call, so each log line grows with the table.
                DLog.log("TaskItemRepository all " + new Gson().toJson(taskItems));
            }
        });
    }
}
