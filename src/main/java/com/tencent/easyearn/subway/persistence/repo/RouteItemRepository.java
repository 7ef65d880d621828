/*
 * Creates, updates, lists and deletes route rows through the route DAO, which is taken once from
 * SubwayDB. Lookups by route_id or g_id return the first match or null, and lookups by order
 * return the whole list. Listing all rows and deleting an order's rows go through Observables that
 * run again on each subscription and report SQLException through onError.
 */
package com.tencent.easyearn.subway.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.tencent.easyearn.subway.persistence.data.RouteItem;
import com.tencent.easyearn.subway.persistence.db.SubwayDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RouteItemRepository {

    private Dao<RouteItem, Long> mDao;

    public static RouteItemRepository instance(){
        return Singleton.INSTANCE;
    }

    private RouteItemRepository() {
        // A null from the DAO getter stays here for the singleton's lifetime.
        mDao = SubwayDB.getInstance().routeDao();
    }

    private static final class Singleton {
        private static RouteItemRepository INSTANCE = new RouteItemRepository();
    }

    public Observable<Boolean> insert(final RouteItem item) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Emits true when create reports at least one new row.
                    subscriber.onNext(mDao.create(item)>0);
                }catch (SQLException e){
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public boolean insertSync(RouteItem item) {
        try {
            return mDao.create(item) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public Boolean update(RouteItem item){
        try{
            // A null item returns false before the DAO is touched. Otherwise true means exactly
            // one row was updated.
            if(item == null)
                return false;
            return mDao.update(item) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Observable<List<RouteItem>> queryAll() {
        return Observable.create(new Observable.OnSubscribe<List<RouteItem>>() {
            @Override
            public void call(Subscriber<? super List<RouteItem>> subscriber) {
                try {
                    // Emits the whole table as one list, which is empty when no routes are stored.
                    subscriber.onNext(mDao.queryForAll());
                }catch (SQLException e){
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public List<RouteItem> queryByOrderId(long orderId) {
        try {
            return mDao.queryBuilder().where().eq("order_id", orderId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public RouteItem queryByRouteId(long routeId) {
        try {
            // When several rows share a route_id, only the first one returned is used; none gives
            // null.
            List<RouteItem> routeItemList = mDao.queryBuilder().where().eq("route_id", routeId).query();
            if(routeItemList.size() > 0)
                return routeItemList.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public RouteItem queryById(long id) {
        try {
            // Matches on the g_id column rather than route_id; returns the first match or null.
            List<RouteItem> routeItemList = mDao.queryBuilder().where().eq("g_id", id).query();
            if(routeItemList.size() > 0)
                return routeItemList.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<Boolean> deleteByOrderId(final long orderId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Removes every route of the order and emits true regardless of how many rows
                    // went.
                    DeleteBuilder<RouteItem, Long> builder = mDao.deleteBuilder();
                    Where<RouteItem, Long> where = builder.where();
                    where.eq("order_id", orderId);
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
