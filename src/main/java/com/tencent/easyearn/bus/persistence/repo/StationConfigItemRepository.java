/*
 * Stores and reads StationConfigItem rows by order_id through one ORMLite DAO, held by a single
 * repository built on first use. insertSync writes items one at a time with per-item error
 * handling. batchInsert writes them in one DAO batch and reports the outcome to a subscriber. The
 * direct calls print failures and return false or null; the Observable ones run only when
 * subscribed and send SQL failures to onError.
 */
package com.tencent.easyearn.bus.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.bus.persistence.data.StationConfigItem;
import com.tencent.easyearn.bus.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

public class StationConfigItemRepository {

    private Dao<StationConfigItem, Long> mDao;
    private StationConfigItemRepository() {
        mDao = BlockDB.getInstance().stationConfigDao();
    }

    private static final class Singleton {
        private static StationConfigItemRepository INSTANCE = new StationConfigItemRepository();
    }

    public static StationConfigItemRepository instance() {
        return Singleton.INSTANCE;
    }

    public Boolean insertSync(List<StationConfigItem> configItems) {
        // Each create has its own try, so one failing item does not stop the rest. The result is
        // true in every case, including an empty list or one where every create throws.
        for (StationConfigItem item : configItems) {
            try {
                mDao.create(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public Observable<Boolean> batchInsert(final List<StationConfigItem> items) {
        // Created once per batchInsert call and shared by all subscriptions to the returned
        // Observable.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    // If any create throws, the exception leaves callBatchTasks and the subscriber
                    // gets onError with no value.
                    mDao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (StationConfigItem item : items) {
                                mDao.create(item);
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
                    // The callable has already counted down on this thread, so await returns at
                    // once; an interrupt is printed and true is still emitted.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    public Boolean update(StationConfigItem item) {
        try {
            int effectRows = mDao.update(item);
            // true only when exactly one row changed.
            return effectRows == 1;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<StationConfigItem> queryByOrderIdSync(long orderId) {
        try {
            // An order with no rows gives an empty list; null means the query threw.
            return mDao.queryBuilder().where().eq("order_id", orderId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Observable<Boolean> deleteByOrderId(final long orderId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<StationConfigItem, Long> deleteBuilder = mDao.deleteBuilder();
                    deleteBuilder.where().eq("order_id", orderId);
                    deleteBuilder.delete();

                    // Emits true even when no row matched.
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
