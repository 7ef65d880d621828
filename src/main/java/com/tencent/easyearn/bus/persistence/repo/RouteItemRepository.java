/*
 * Stores RouteItem rows through one ORMLite DAO held by a single repository built on first use,
 * and looks them up by order_id or route_id. insert, queryAll and deleteByOrderkId return
 * Observables that run only when subscribed and send SQL failures to onError. update and the two
 * lookups run at once and return false or null after printing the stack trace. Each lookup returns
 * only the first matching row.
 */
package com.tencent.easyearn.bus.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RouteItemRepository {

    private Dao<RouteItem, Long> mDao;
    private RouteItemRepository() {
        mDao = BlockDB.getInstance().routeDao();
    }

    private static final class Singleton {
        private static RouteItemRepository INSTANCE = new RouteItemRepository();
    }

    public static RouteItemRepository instance() {
        return Singleton.INSTANCE;
    }

    public Observable<Boolean> insert(final RouteItem item) {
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

    public Boolean update(RouteItem item) {
        try {
            // A null item returns false before the DAO is touched; otherwise true only when
            // exactly one row changed.
            if (item == null) return false;
            int effectRows = mDao.update(item);
            return effectRows == 1;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Emits the whole table as one list, empty when there are no rows, then completes.
     */
    public Observable<List<RouteItem>> queryAll() {
        return Observable.create(new Observable.OnSubscribe<List<RouteItem>>() {
            @Override
            public void call(Subscriber<? super List<RouteItem>> subscriber) {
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

    public RouteItem queryByOrderId(long orderId) {
        try {
            // When several rows share the order_id, only the first one returned is used. null
            // covers both no match and a failed query.
            List<RouteItem> itemList = mDao.queryBuilder().where().eq("order_id", orderId).query();
            if (itemList.size() > 0) {
                return itemList.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public RouteItem queryById(long routeId) {
        try {
            // Same first-match and null rules as queryByOrderId, keyed on the route_id column.
            List<RouteItem> items = mDao.queryBuilder().where().eq("route_id", routeId).query();
            if (items.size() > 0) {
                return items.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Emits true even when no row matched.
     */
    public Observable<Boolean> deleteByOrderkId(final long orderId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<RouteItem, Long> deleteBuilder = mDao.deleteBuilder();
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
