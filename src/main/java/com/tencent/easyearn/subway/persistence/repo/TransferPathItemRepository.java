/*
 * Reads and writes the transfer path rows of a collection order through an ORMLite DAO taken once
 * from SubwayDB, with a lazy holder singleton. insert and deleteByOrderId are cold Observables
 * that do their work on subscription and emit one Boolean or an error. update and the two queries
 * run at once on the caller's thread and only log failures.
 */
package com.tencent.easyearn.subway.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.subway.persistence.data.TransferPathItem;
import com.tencent.easyearn.subway.persistence.db.SubwayDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TransferPathItemRepository {

    private static final class Singleton {

        private static TransferPathItemRepository INSTANCE = new TransferPathItemRepository();
    }

    public static TransferPathItemRepository instance() {
        return Singleton.INSTANCE;
    }

    private Dao<TransferPathItem, Long> mDao;

    private TransferPathItemRepository() {
        mDao = SubwayDB.getInstance().transferDao();
    }

    public Observable<Boolean> insert(final TransferPathItem item) {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            int count = mDao.create(item);
                            subscriber.onNext(count > 0);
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
     * Runs synchronously and returns nothing, so a failed update is only logged and the caller
     * cannot tell it failed.
     */
    public void update(TransferPathItem item) {
        try {
            mDao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns an empty list: both an order with no rows and a failed query give null, so
     * callers must check for null rather than call isEmpty.
     */
    public List<TransferPathItem> queryByOrderId(long orderId) {
        try {
            List<TransferPathItem> results = mDao.queryBuilder().where()
                    .eq("order_id", orderId).query();
            if (results.size() > 0) {
                return results;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes every row whose order_id matches and emits true whatever number of rows was deleted.
     */
    public Observable<Boolean> deleteByOrderId(final long orderId) {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            DeleteBuilder<TransferPathItem, Long> deleteBuilder = mDao.deleteBuilder();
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

    /**
     * Works like queryByOrderId but keeps only rows whose collect_state column equals 2; it
     * returns null when none match or the query fails.
     */
    public List<TransferPathItem> queryCollectedByOrderId(long orderId) {
        try {
            List<TransferPathItem> results = mDao.queryBuilder().where()
                    .eq("order_id", orderId)
                    .and()
                    .eq("collect_state", 2)
                    .query();
            if (results.size() > 0) {
                return results;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
