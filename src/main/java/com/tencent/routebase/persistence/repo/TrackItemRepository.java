/*
 * Stores and queries TrackItem rows through one shared ORMLite Dao, fetched from OrmDB when the
 * lazily loaded holder class first creates the single instance. Most reads, updates and deletes
 * return RxJava Observables that touch the database only when subscribed, on the subscribing
 * thread unless a scheduler is applied. Each such Observable emits at most one value and then
 * completes, or emits the SQLException as an error. insertAll and findByGroupAndIndex run at once
 * on the caller's thread instead, turning failures into false or null.
 */
package com.tencent.routebase.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.persistence.db.OrmDB;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

/**
 * Ormlite data access for {@link TrackItem}.
 */
public class TrackItemRepository {
    /**
     * Package-private so the numbered OnSubscribe classes in this package can reach it through
     * their repository fields.
     */
    Dao<TrackItem, Long> dao;
    /**
     * The holder class is initialized on the first getInstance call, so the instance is built
     * lazily, and the JVM's class initialization makes that happen only once.
     */
    private static final class Singleton {
        private static TrackItemRepository instance = new TrackItemRepository();
    }

    private TrackItemRepository() {
        // The Dao is fetched once here and shared by every call on this instance.
        dao = OrmDB.getInstance().getTrackItemDao();
    }

    public static TrackItemRepository getInstance() {
        return Singleton.instance;
    }

    /**
     * Creates every item in one batch on the caller's thread and returns true, or returns false if
     * the batch throws.
     */
    public Boolean insertAll(final List<TrackItem> items) {
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            // callBatchTasks runs the callable and returns only after it finishes.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (TrackItem item : items) {
                        dao.create(item);
                    }
                    // Reached only after the last create, so the await below passes only when
                    // every item was written; an empty list counts down at once and returns true.
                    latch.countDown();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Returns false without waiting; the latch is local to this call, and counting it down
            // keeps the latch state consistent.
            latch.countDown();
            return false;
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interruption is printed and ignored, and true is still returned.
            e.printStackTrace();
        }
        return true;
    }

    public Observable<Boolean> updateItem(final TrackItem item) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Emits true only when exactly one row was updated; an item whose id has no
                    // row updates 0 rows and emits false.
                    subscriber.onNext(dao.update(item) == 1);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    // Returning here keeps onCompleted from following onError, a pattern every
                    // Observable in this class follows.
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Integer> getLastIndex(final String groupId) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    // Sorting by index in descending order and keeping one row yields the highest
                    // index in the group; for example, indexes 0, 1 and 2 emit 2.
                    List<TrackItem> items = dao.queryBuilder().orderBy("index", false).limit(1L).where().eq("group_id", groupId).query();
                    // A group with no rows emits nothing and only completes.
                    if (items.size() > 0) {
                        subscriber.onNext(items.get(0).getIndex());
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
     * Returns the first row with this group_id and index, or null both when none matches and when
     * the query throws.
     */
    public TrackItem findByGroupAndIndex(String groupId, int index) {
        try {
            List<TrackItem> items = dao.queryBuilder().where().eq("group_id", groupId).and().eq("index", index).query();
            if (items != null && items.size() > 0) {
                return items.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<List<TrackItem>> getItemsByTaskAndGroup(final String taskId, final String groupId) {
        return Observable.create(new Observable.OnSubscribe<List<TrackItem>>() {
            @Override
            public void call(Subscriber<? super List<TrackItem>> subscriber) {
                try {
                    // Rows are sorted by index in ascending order, so a group's items arrive in
                    // index order.
                    subscriber.onNext(dao.queryBuilder().orderBy("index", true).where()
                            .eq("group_id", groupId)
                            .and()
                            .eq("task_id", taskId)
                            .query());
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<List<TrackItem>> getItemsByTask(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<List<TrackItem>>() {
            @Override
            public void call(Subscriber<? super List<TrackItem>> subscriber) {
                try {
                    // No orderBy is set, so items from several groups come back in the database's
                    // own order.
                    subscriber.onNext(dao.queryBuilder().where().eq("task_id", taskId).query());
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> deleteByTask(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Deletes every row with this task_id; true is emitted even when no row
                    // matched, because the count from delete() is not checked.
                    DeleteBuilder builder = dao.deleteBuilder();
                    builder.where().eq("task_id", taskId);
                    builder.delete();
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

    public Observable<Boolean> deleteByGroup(final String groupId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Deletes every row with this group_id; true is emitted even when no row
                    // matched, because the count from delete() is not checked.
                    DeleteBuilder builder = dao.deleteBuilder();
                    builder.where().eq("group_id", groupId);
                    builder.delete();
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
}
