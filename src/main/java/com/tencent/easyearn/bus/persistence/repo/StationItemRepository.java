/*
 * Wraps the ORMLite DAO for StationItem rows that BlockDB provides, behind one lazily created
 * shared instance. The Observable methods do their database work only when subscribed, once per
 * subscription, emitting a single Boolean and then completing, or passing the SQLException to
 * onError. The other methods run on the caller's thread and, after printing the stack trace, turn
 * failures into false or null, so callers must check those values instead of catching exceptions.
 */
package com.tencent.easyearn.bus.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.tencent.easyearn.bus.persistence.data.StationItem;
import com.tencent.easyearn.bus.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class StationItemRepository {

    private Dao<StationItem, Long> mDao;

    private StationItemRepository() {
        mDao = BlockDB.getInstance().stationDao();
    }

    /**
     * The holder class is loaded, and so the repository built, only on the first call, and the
     * JVM's class initialization makes that happen once.
     */
    public static StationItemRepository instance() {
        return Singleton.INSTANCE;
    }

    public Observable<Boolean> insert(final StationItem item) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(mDao.create(item) > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // Returning after onError keeps onCompleted from being sent after an error.
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Returns false when create throws, since the exception is swallowed and the final return is
     * false; a zero row count also yields false.
     */
    public Boolean insertSync(StationItem item) {
        try {
            return mDao.create(item) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Boolean deleteByStationId(long id) {
        try {
            DeleteBuilder<StationItem, Long> builder = mDao.deleteBuilder();
            builder.where().eq("station_id", id);
            // The deleted row count is ignored, so true is returned even when no row had this
            // station_id.
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public StationItem queryByOrderIdAndIndex(long orderId, int index) {
        try {
            QueryBuilder<StationItem, Long> builder = mDao.queryBuilder();
            builder.where().eq("order_id", orderId);
            // index is a position in the unordered result list, not a column; with three matching
            // rows, index 3 throws IndexOutOfBoundsException, which is caught and yields null.
            return builder.query().get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public StationItem queryByStationId(long id) {
        try {
            QueryBuilder<StationItem, Long> builder = mDao.queryBuilder();
            builder.where().eq("station_id", id);
            List<StationItem> list = builder.query();
            // An empty result throws on get(0) and yields null; with several matches the first row
            // the query returns wins.
            return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<StationItem> queryByOrderIdAndComp(long orderId) {
        try {
            QueryBuilder<StationItem, Long> builder = mDao.queryBuilder();
            builder
                    .where()
                    .eq("order_id", orderId).and()
                    .eq("collect_state", 2);
            // No matches gives an empty list; null comes back only when the query throws
            // SQLException.
            return builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Boolean update(StationItem item) {
        try {
            if (item == null) {
                return false;
            }
            // True only when exactly one row was updated, so an item whose id is not stored yields
            // false.
            return mDao.update(item) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Observable<Boolean> deleteByOrderId(final long orderId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                DeleteBuilder<StationItem, Long> builder;
                try {
                    builder = mDao.deleteBuilder();
                    builder.where().eq("order_id", orderId);
                    builder.delete();
                    // True is emitted whatever number of rows matched orderId, including zero.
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
        private static StationItemRepository INSTANCE = new StationItemRepository();
    }
}
