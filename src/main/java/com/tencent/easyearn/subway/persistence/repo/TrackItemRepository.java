/*
 * Stores and reads the track points of collection orders through one ORMLite DAO, taken from the
 * shared SubwayDB when the repository is built. The write and delete methods return cold RxJava
 * Observables: their work runs only on subscription, on the subscribing thread, and they emit one
 * Boolean and complete, or send the SQLException to onError. Methods ending in Sync run at once on
 * the caller's thread; on failure they log and return a fallback value (false, 0 or null) instead
 * of throwing. Queries filter on the order_id column and sort on the index column, which orders
 * the points within one order.
 */
package com.tencent.easyearn.subway.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.subway.persistence.data.TrackItem;
import com.tencent.easyearn.subway.persistence.db.SubwayDB;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

public class TrackItemRepository {

    /**
     * Holder class: INSTANCE is built the first time instance() reads it, so the DAO lookup is
     * lazy and JVM class initialisation constructs the repository only once.
     */
    private static final class Singleton {

        private static TrackItemRepository INSTANCE = new TrackItemRepository();
    }

    public static TrackItemRepository instance() {
        return Singleton.INSTANCE;
    }

    /**
     * Every method uses this DAO; it is fetched once, so SubwayDB must be usable before instance()
     * is first called.
     */
    private Dao<TrackItem, Long> mDao;

    private TrackItemRepository() {
        mDao = SubwayDB.getInstance().trackItemDao();
    }

    public Observable<Boolean> insert(final TrackItem trackItem) {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            // ORMLite create returns the number of rows inserted, so true means
                            // the row was written.
                            int count = mDao.create(trackItem);
                            subscriber.onNext(count > 0);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                            // Returning here stops onCompleted from following onError, because a
                            // subscriber gets only one terminal event.
                            return;
                        }
                        subscriber.onCompleted();
                    }
                });
    }

    public Observable<Boolean> update(final TrackItem trackItem) {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            // The update matches on the entity's id; if no row matches, for
                            // example an item never inserted, the Observable emits false rather
                            // than an error.
                            int count = mDao.update(trackItem);
                            subscriber.onNext(count == 1);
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
     * Inserts the whole list in one ORMLite batch and blocks until it ends. It returns false only
     * when the batch throws, and an empty list still returns true.
     */
    public Boolean batchInsertSync(final List<TrackItem> trackItems) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        try {
            // callBatchTasks runs the callable before it returns, so all creates are grouped; an
            // exception from any create ends the loop and reaches the catch below.
            mDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (TrackItem trackItem : trackItems) {
                        mDao.create(trackItem);
                    }
                    countDownLatch.countDown();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The latch is also counted down on the failure path, so no path leaves it at one.
            countDownLatch.countDown();
            return false;
        }

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // An interrupt during the wait is only logged, and the method still returns true.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Asynchronous form of batchInsertSync: the batch runs on subscription, then true is emitted
     * once it returns, or the exception goes to onError.
     */
    public Observable<Boolean> batchInsert(final List<TrackItem> trackItems) {
        // The latch is created when batchInsert is called, not once per subscription, so every
        // subscriber of the returned Observable shares it.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        try {
                            mDao.callBatchTasks(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    for (TrackItem trackItem : trackItems) {
                                        mDao.create(trackItem);
                                    }
                                    countDownLatch.countDown();
                                    return null;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                            countDownLatch.countDown();
                            return;
                        }

                        try {
                            countDownLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                });
    }

    /**
     * Returns the largest index stored for the order, or 0 when the order has no rows or the query
     * fails. For rows with index 3, 7 and 5, the descending sort with limit 1 gives 7.
     */
    public int queryMaxIndexSync(long orderId) {
        try {
            List<TrackItem> trackItems = mDao.queryBuilder()
                    .orderBy("index", false)
                    .limit(1L)
                    .where().eq("order_id", orderId)
                    .query();
            if (trackItems.size() > 0) {
                return trackItems.get(0).getIndex();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Rows come back in ascending index order; a failed query returns null, and an order with no
     * rows returns the list ORMLite produces.
     */
    public List<TrackItem> queryByOrderIdSync(long orderId) {
        try {
            return mDao.queryBuilder()
                    .orderBy("index", true)
                    .where().eq("order_id", orderId)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes every row of the order and emits true whatever the delete matched, since the deleted
     * count is not checked.
     */
    public Observable<Boolean> deleteByOrderId(final long orderId) {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            DeleteBuilder<TrackItem, Long> deleteBuilder = mDao.deleteBuilder();
                            deleteBuilder.where().eq("order_id", orderId);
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
}
