/*
 * Wraps the ORMLite DAO for TrackItem rows from BlockDB in one lazily created shared instance.
 * Writes are offered as Observables that run on subscription and emit one Boolean or pass the
 * exception to onError, while the queries and batchInsertSync run directly on the caller's thread.
 * Batch inserts send every create for a list through one callBatchTasks call and wait on a
 * one-count latch before reporting success. Queries filter by order_id and use the index column to
 * order the points or find the largest one.
 */
package com.tencent.easyearn.bus.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.tencent.easyearn.bus.persistence.data.TrackItem;
import com.tencent.easyearn.bus.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

/**
 * 数据仓库
 *
 */
public class TrackItemRepository {

    private Dao<TrackItem, Long> mDao;

    private TrackItemRepository() {
        mDao = BlockDB.getInstance().trackItemDao();
    }

    public static TrackItemRepository instance() {
        return Singleton.INSTANCE;
    }

    public Observable<Boolean> insert(final TrackItem trackItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(mDao.create(trackItem) > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> update(final TrackItem trackItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    // True only when exactly one row changed; a trackItem that is not stored
                    // yields false rather than an error.
                    subscriber.onNext(mDao.update(trackItem) == 1);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Boolean batchInsertSync(final List<TrackItem> trackItems) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        try {
            // Any exception thrown by a create ends the loop early and surfaces in the catch
            // below, which returns false.
            mDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (TrackItem item : trackItems) {
                        mDao.create(item);
                    }
                    // Released only after every item was created; a failing create skips this
                    // line, so the catch releases the latch instead.
                    countDownLatch.countDown();
                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            countDownLatch.countDown();
            return false;
        }

        try {
            // Reached only after callBatchTasks returned normally; an interruption while waiting
            // is printed and true is still returned.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;

    }

    public Observable<Boolean> batchInsert(final List<TrackItem> trackItems) {
        // Created once per batchInsert call, not per subscription, so every subscriber to the same
        // Observable shares this latch.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    mDao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (TrackItem item : trackItems) {
                                mDao.create(item);
                            }
                            countDownLatch.countDown();
                            return null;
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // The method returns right after onError, so neither onNext nor onCompleted
                    // follows a failed batch.
                    subscriber.onError(e);
                    countDownLatch.countDown();
                    return;
                }

                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Success is reported only after the latch wait, as a single true followed by
                // completion.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    public int queryMaxIndexSync(long orderId) {
        try {
            QueryBuilder<TrackItem, Long> builder = mDao.queryBuilder();
            // Descending order on index with limit 1 returns the highest index for the order; rows
            // with indices 0, 1 and 5 give 5.
            builder.orderBy("index", false).limit(1L).where().eq("order_id", orderId);
            List list = builder.query();
            if (list.size() > 0) {
                TrackItem trackItem = (TrackItem) list.get(0);
                return trackItem.getIndex();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Both an order with no rows and an SQLException return 0, the same value a stored index
        // of 0 gives.
        return 0;
    }

    public List<TrackItem> queryByOrderIdSync(long orderId) {
        try {
            QueryBuilder<TrackItem, Long> builder = mDao.queryBuilder();
            // Ascending by index, so the list comes back in stored point order; no matches gives
            // an empty list and null means the query failed.
            builder.orderBy("index", true).where().eq("order_id", orderId);
            return builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Observable<Boolean> deleteByOrderId(final long orderId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                DeleteBuilder<TrackItem, Long> builder;
                try {
                    builder = mDao.deleteBuilder();
                    builder.where().eq("order_id", orderId);
                    builder.delete();
                    // True is emitted whatever number of rows matched, including none.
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

    private static final class Singleton {
        /**
         * Built on the first instance() call, when the JVM loads this holder class.
         */
        private static TrackItemRepository INSTANCE = new TrackItemRepository();
    }
}
