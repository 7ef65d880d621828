/*
 * Provides one shared DAO for TaskItem rows, keyed by the tid column, with an insert, an update,
 * deletes, lookups, and a summed size over a list of task ids. Every method returns an RxJava
 * Observable that queries only on subscription and passes SQLException to onError. When a lookup
 * finds nothing, the result differs by method. queryByTaskId and queryByType complete without
 * emitting, queryByTaskIdNull emits null, and queryAll emits a possibly empty list.
 */
package com.tencent.easyearn.districtsdkV2.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.districtsdkV2.persistence.data.TaskItem;
import com.tencent.easyearn.districtsdkV2.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TaskItemRepository {

    /**
     * Taken from BlockDB once when the singleton is constructed and used by every method.
     */
    private Dao<TaskItem, Long> mDao = null;

    /**
     * Lazy holder: the repository is created on the first instance() call and never rebuilt.
     */
    private static final class Singleton {
        private static TaskItemRepository INSTANCE = new TaskItemRepository();
    }

    private TaskItemRepository() {
        mDao = BlockDB.getInstance().taskItemDao();
    }

    public static TaskItemRepository instance() {
        return Singleton.INSTANCE;
    }

    public Observable<Boolean> insert(final TaskItem taskItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(mDao.create(taskItem) > 0);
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
     * Looks up the tid column and emits only the first match. If the task is absent, the
     * subscriber sees just onCompleted, so it must handle getting no item.
     */
    public Observable<TaskItem> queryByTaskId(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<TaskItem>() {
            @Override
            public void call(Subscriber<? super TaskItem> subscriber) {
                try {
                    List<TaskItem> taskItems = mDao.queryBuilder().where().eq("tid", taskId).query();
                    if (taskItems.size() > 0) {
                        subscriber.onNext(taskItems.get(0));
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
     * Runs one query per id and adds the first matching row's getTaskSize() to a long total. Ids
     * with no row add 0, and repeated ids are counted again. For example, ids a, b, c where a has
     * size 100, b is absent and c has 50 emit 150. An empty id list emits 0.
     */
    public Observable<Long> queryByTasks(final ArrayList<String> tasks) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                long task_size = 0;
                try {
                    for (int i = 0; i < tasks.size(); i++) {
                        List<TaskItem> taskItems = mDao.queryBuilder().where().eq("tid", tasks.get(i)).query();
                        if (taskItems.size() > 0) {
                            task_size = task_size + taskItems.get(0).getTaskSize();
                        }
                    }
                    subscriber.onNext(task_size);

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
     * Emits the list only when at least one task has that type. Otherwise it completes with no
     * item, never an empty list.
     */
    public Observable<List<TaskItem>> queryByType(final int type) {
        return Observable.create(new Observable.OnSubscribe<List<TaskItem>>() {
            @Override
            public void call(Subscriber<? super List<TaskItem>> subscriber) {
                try {
                    List<TaskItem> taskItems = mDao.queryBuilder().where().eq("type", type).query();
                    if (taskItems.size() > 0) {
                        subscriber.onNext(taskItems);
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
     * Differs from queryByTaskId only on a miss: it emits a null item instead of completing empty,
     * so downstream code always receives one value.
     */
    public Observable<TaskItem> queryByTaskIdNull(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<TaskItem>() {
            @Override
            public void call(Subscriber<? super TaskItem> subscriber) {
                try {
                    List<TaskItem> taskItems = mDao.queryBuilder().where().eq("tid", taskId).query();
                    if (taskItems.size() > 0) {
                        subscriber.onNext(taskItems.get(0));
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
     * Updates by the item's id and emits true only when exactly one row changed.
     */
    public Observable<Boolean> update(final TaskItem taskItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(mDao.update(taskItem) == 1);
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
     * Deletes only rows matching both tid and type, and emits true if any were removed.
     */
    public Observable<Boolean> deleteByTaskIdAndType(final String taskID, final int type) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<TaskItem, Long> builder = mDao.deleteBuilder();
                    builder.where().eq("tid", taskID).and().eq("type", type);
                    subscriber.onNext(builder.delete() > 0);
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
     * Removes every row for that tid regardless of type. It emits false when nothing matched.
     */
    public Observable<Boolean> deleteByTaskId(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<TaskItem, Long> builder = mDao.deleteBuilder();
                    builder.where().eq("tid", taskId);
                    subscriber.onNext(builder.delete() > 0);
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
     * Emits every TaskItem row as one list, which may be empty.
     */
    public Observable<List<TaskItem>> queryAll() {
        return Observable.create(new Observable.OnSubscribe<List<TaskItem>>() {
            @Override
            public void call(Subscriber<? super List<TaskItem>> subscriber) {
                try {
                    subscriber.onNext(mDao.queryForAll());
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
