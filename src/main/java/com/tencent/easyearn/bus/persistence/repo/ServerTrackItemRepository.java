/*
 * Saves a list of LatLng points for an order as ServerTrackItem rows and reads them back in the
 * same order. batchInsert stores each point's list position in the index column, and
 * queryByOrderIdSync sorts on that column, so points come back in the order they were written. The
 * DAO is fetched when the single repository is first requested. Observable methods run on
 * subscription; the others return at once.
 */
package com.tencent.easyearn.bus.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.bus.persistence.data.ServerTrackItem;
import com.tencent.easyearn.bus.persistence.db.BlockDB;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

public class ServerTrackItemRepository {

    private Dao<ServerTrackItem, Long> mDao;

    private static final class Singleton {
        private static ServerTrackItemRepository INSTANCE = new ServerTrackItemRepository();
    }

    public static ServerTrackItemRepository instance() {
        return ServerTrackItemRepository.Singleton.INSTANCE;
    }

    private ServerTrackItemRepository() {
        mDao = BlockDB.getInstance().serverTrackItemDao();
    }

    public Observable<Boolean> batchInsert(final long orderId, final List<LatLng> trackItems) {
        // Created once per batchInsert call and shared by every subscription to the returned
        // Observable; after its first count-down it stays at zero.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    mDao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // Example: points [A, B, C] for order 7 become rows (7, 0, A), (7, 1,
                            // B), (7, 2, C). An empty list writes nothing and still emits true.
                            for (int i = 0; i < trackItems.size(); i++) {
                                mDao.create(new ServerTrackItem.Builder()
                                        .setOrderId(orderId)
                                        .setIndex(i)
                                        .setLatLng(trackItems.get(i))
                                        .build()
                                );
                            }
                            countDownLatch.countDown();
                            return null;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The subscriber gets onError and no value, and the latch is counted down
                    // before returning.
                    subscriber.onError(e);
                    countDownLatch.countDown();
                    return;
                }
                try {
                    // callBatchTasks ran the callable on this thread, so the count is already
                    // zero; an interrupt is printed and true is still emitted.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    public List<LatLng> queryByOrderIdSync(long orderId) {
        try {
            // An order without points gives an empty list; null only when the query throws.
            List<ServerTrackItem> trackItems = mDao.queryBuilder().orderBy("index", true).where().eq("order_id", orderId).query();
            List<LatLng> latLngs = new ArrayList<>();
            if (null != trackItems && trackItems.size() > 0) {
                for (ServerTrackItem trackItem : trackItems) {
                    latLngs.add(trackItem.getLatLng());
                }
            }
            return latLngs;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long queryCountByOrderID(long orderId) {
        try {
            // countOf asks the database for the count without loading rows. 0 means either no rows
            // or an SQLException.
            return mDao.queryBuilder().where().eq("order_id", orderId).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Observable<Boolean> deleteByOrderID(final long orderId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<ServerTrackItem, Long> deleteBuilder = mDao.deleteBuilder();
                    deleteBuilder.where().eq("order_id", orderId);
                    deleteBuilder.delete();
                    // Emits true even when the order had no points.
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
