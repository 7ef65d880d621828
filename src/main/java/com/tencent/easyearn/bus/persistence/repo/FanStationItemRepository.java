/*
 * Stores and reads FanStationItem rows through one ORMLite DAO, held by a single repository that
 * is built on first use. The Observable methods do nothing until subscribed, then run their SQL on
 * the subscribing thread. The plain methods run at once, print the stack trace on failure and
 * return false or null. Rows are looked up by order_id and index, and update clears the item's
 * isContentChanged flag once the row is saved.
 */
package com.tencent.easyearn.bus.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.bus.persistence.data.FanStationItem;
import com.tencent.easyearn.bus.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

public class FanStationItemRepository {

    private Dao<FanStationItem, Long> mDao;

    /**
     * The holder class loads on the first instance() call, so the repository and its DAO are
     * created then and reused afterwards.
     */
    private static final class Singleton {
        private static FanStationItemRepository INSTANCE = new FanStationItemRepository();
    }

    public static FanStationItemRepository instance() {
        return Singleton.INSTANCE;
    }

    private FanStationItemRepository() {
        mDao = BlockDB.getInstance().fanStationDao();
    }

    /**
     * Emits whether create reported at least one row, then completes; an SQLException goes to
     * onError with no value. Each subscription inserts the item again.
     */
    public Observable<Boolean> insert(final FanStationItem item) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    int effectRows = mDao.create(item);
                    subscriber.onNext(effectRows > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> batchInsert(final List<FanStationItem> items) {
        // Created once per batchInsert call, so every subscription to the returned Observable
        // shares it; once counted down it stays at zero.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    // Runs the whole loop in the DAO's batch mode; if any create throws, the
                    // exception leaves callBatchTasks and reaches the catch below.
                    mDao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (FanStationItem item : items) {
                                mDao.create(item);
                            }
                            countDownLatch.countDown();
                            return null;
                        }
                    });
                } catch (Exception e) {
                    // On failure the subscriber gets onError and no value, and the latch is still
                    // counted down.
                    e.printStackTrace();
                    subscriber.onError(e);
                    countDownLatch.countDown();
                    return;
                }
                try {
                    // callBatchTasks has already run the callable on this thread, so the count is
                    // zero here; an interrupt is only printed and true is still emitted.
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
     * Swallows any exception and returns false when create throws.
     */
    public Boolean insertSync(FanStationItem item) {
        try {
            mDao.create(item);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Tries to create every item and returns true if at least one row was written. Returns false
     * for an empty list or when every item throws.
     */
    public Boolean insertSync(List<FanStationItem> items) {
        // Example: three items where the first throws and the other two write one row each give
        // true; an empty list gives false.
        boolean inserted = false;
        for (FanStationItem item : items) {
            try {
                int effectRows = mDao.create(item);
                inserted |= effectRows > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inserted;
    }

    public FanStationItem queryByOrderIdAndIndex(long orderId, int index) {
        try {
            // With no matching row, get(0) throws, and the catch turns that into null. So null
            // means either no row or a failed query. When several rows match, the first is used.
            List<FanStationItem> itemList = mDao.queryBuilder()
                    .where()
                    .eq("order_id", orderId)
                    .and()
                    .eq("index", index)
                    .query();
            return itemList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An order with no rows gives an empty list; null means the query threw.
     */
    public List<FanStationItem> queryByOrderId(long orderId) {
        try {
            // by index asc
            return mDao.queryBuilder().orderBy("index", true).where().eq("order_id", orderId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Boolean update(FanStationItem item) {
        try {
            int effectRows = mDao.update(item);
            // Only exactly one updated row counts as saved. Zero rows, several rows or an
            // SQLException leave the flag unchanged and return false.
            if (effectRows == 1) {
                item.isContentChanged = false;
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Emits true even when no row matched the order_id.
     */
    public Observable<Boolean> deleteByOrderId(final long orderId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<FanStationItem, Long> deleteBuilder = mDao.deleteBuilder();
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
