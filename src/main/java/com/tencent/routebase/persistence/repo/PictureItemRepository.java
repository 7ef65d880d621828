/*
 * Wraps the picture table's ORMLite DAO in lazily run RxJava Observables: each public query or
 * write method builds an OnSubscribe that runs its SQL on whatever thread subscribes and reports
 * through the subscriber. A single instance, made on the first getInstance call, holds the DAO
 * that all methods share. Successful calls emit their result and then onCompleted; a SQLException
 * is printed and passed to onError with no onCompleted after it. Nothing runs until subscription,
 * and each new subscription runs the statement again.
 */
package com.tencent.routebase.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.db.OrmDB;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

/**
 * 图片数据表操作
 */
public class PictureItemRepository {
    /**
     * Package-visible, which lets the OnSubscribe classes in this package reach it through their
     * repository field; set once in the constructor and shared by every method.
     */
    Dao<PictureItem, Long> dao;

    /**
     * Fetches the picture DAO from the OrmDB singleton; runs once, when the holder class below is
     * first initialised.
     */
    private PictureItemRepository() {
        dao = OrmDB.getInstance().getPictureItemDao();
    }

    /**
     * Holder idiom: the JVM initialises this class, and with it the instance, only on the first
     * getInstance call, and class initialisation runs once even under concurrent calls, so no
     * locking is needed.
     */
    private static final class Singleton {
        private static PictureItemRepository instance = new PictureItemRepository();
    }

    public static PictureItemRepository getInstance() {
        return Singleton.instance;
    }

    /**
     * Emits each matching picture as its own item, ordered by set_id descending, then completes;
     * no match means onCompleted with no items before it.
     */
    public Observable<PictureItem> queryByTaskIdAndType(final String taskId, final int type) {
        return Observable.create(new Observable.OnSubscribe<PictureItem>() {
            @Override
            public void call(Subscriber<? super PictureItem> subscriber) {
                try {
                    List<PictureItem> list = dao.queryBuilder().orderBy("set_id", false).where().eq("task_id",
                            taskId).and()
                            .eq("type", type).query();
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
        });
    }

    //按照taskId、groupId 和 type 一次查询
    public Observable<List<PictureItem>> queryByTaskGroupType(final String taskId, final String groupId, final int type) {
        // Unlike queryByTaskIdAndType, this emits the whole result once as a list, even when it is
        // empty.
        return Observable.create(new Observable.OnSubscribe<List<PictureItem>>() {
            @Override
            public void call(Subscriber<? super List<PictureItem>> subscriber) {
                try {
                    subscriber.onNext(dao.queryBuilder().orderBy("set_id", false).where().eq("task_id",
                            taskId).and()
                            .eq("group_id", groupId).and()
                            .eq("type", type).query());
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
     * Inserts each item with create inside one ORMLite batch, then emits true and completes. A
     * failing create, or a null list throwing NullPointerException in the loop, is caught as
     * Exception and ends in onError.
     */
    public Observable<Boolean> insertAll(final List<PictureItem> items) {
        // One latch per insertAll call, shared by every subscription of the returned Observable;
        // it is counted down at the end of the batch task or in the error path.
        final CountDownLatch latch = new CountDownLatch(1);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    dao.callBatchTasks(new Callable<Void>() {
                        public Void call() throws SQLException {
                            for (PictureItem item : items) {
                                dao.create(item);
                            }
                            // Reached only after every create has succeeded, and callBatchTasks
                            // runs the task before returning, so the await below does not block on
                            // this path.
                            latch.countDown();
                            return null;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    latch.countDown();
                    return;
                }
                try {
                    // An InterruptedException is only printed; the method still goes on to emit
                    // true.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Saves every picture in one batch: new rows are created, rows that already have an id are
     * updated. Emits true once all are saved; a failure ends in onError. A null or empty list
     * emits true.
     */
    public Observable<Boolean> savePictures(final List<PictureItem> items) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (items != null && !items.isEmpty()) {
                    try {
                        dao.callBatchTasks(new Callable<Void>() {
                            public Void call() throws SQLException {
                                for (PictureItem item : items) {
                                    // An exception here leaves the loop, so the items after the
                                    // failing one are not reached in this call.
                                    dao.createOrUpdate(item);
                                }
                                return null;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    }
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes every picture whose task_id equals taskId and emits true whether zero or many rows
     * were removed.
     */
    public Observable<Boolean> deleteByTaskId(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<PictureItem, Long> deleteBuilder = dao.deleteBuilder();
                    // Only the where clause set on this builder limits the delete; the delete call
                    // runs it.
                    deleteBuilder.where().eq("task_id", taskId);
                    deleteBuilder.delete();
                    subscriber.onNext(true);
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
     * Removes all pictures in one group; the delete count is ignored, so a group with no rows
     * still emits true.
     */
    public Observable<Boolean> deleteByGroupId(final String groupId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<PictureItem, Long> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("group_id", groupId);
                    deleteBuilder.delete();
                    subscriber.onNext(true);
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
     * Removes all pictures sharing a set_id, the same key that querySetItems reads.
     */
    public Observable<Boolean> deleteBySetId(final String setId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<PictureItem, Long> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("set_id", setId);
                    deleteBuilder.delete();
                    subscriber.onNext(true);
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
     * Removes the pictures linked to relatedId, restricted to a single type.
     */
    public Observable<Boolean> deleteByRelatedId(final String relatedId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<PictureItem, Long> deleteBuilder = dao.deleteBuilder();
                    // Only rows of type 1003 are removed; a matching related_id on any other type
                    // stays in the table.
                    deleteBuilder.where().eq("type", 1003).and().eq("related_id", relatedId);
                    deleteBuilder.delete();
                    subscriber.onNext(true);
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
     * Emits true even when no row has that pid, since the delete count is not checked.
     */
    public Observable<Boolean> deleteByPid(final long pid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<PictureItem, Long> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("pid", pid);
                    deleteBuilder.delete();
                    subscriber.onNext(true);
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
     * Blocking and unordered: runs on the caller's thread, returns rows in whatever order the
     * database gives, and lets SQLException reach the caller.
     */
    public List<PictureItem> querySetItems(String setId) throws SQLException {
        return dao.queryBuilder().where().eq("set_id", setId).query();
    }


    /**
     * Lazy wrapper around querySetItems that emits the list once on subscription and routes its
     * SQLException to onError.
     */
    public Observable<List<PictureItem>> observeBySetId(final String setId) {
        return Observable.create(new Observable.OnSubscribe<List<PictureItem>>() {
            @Override
            public void call(Subscriber<? super List<PictureItem>> subscriber) {
                try {
                    subscriber.onNext(querySetItems(setId));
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
     * Emits all pictures of one task across every type and group as a single list, ordered by
     * set_id descending.
     */
    public Observable<List<PictureItem>> queryByTaskId(final String tid) {
        return Observable.create(new Observable.OnSubscribe<List<PictureItem>>() {
            @Override
            public void call(Subscriber<? super List<PictureItem>> subscriber) {
                try {
                    subscriber.onNext(dao.queryBuilder().orderBy("set_id", false).where().eq("task_id",
                            tid).query());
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
