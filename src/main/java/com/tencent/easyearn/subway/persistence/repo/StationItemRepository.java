/*
 * Creates, updates, lists and deletes station rows through the station DAO, which is taken once
 * from SubwayDB. Each lookup returns a single station, the first row the query yields, or null.
 * Listing all rows and deleting an order's rows are Observables that run on each subscription and
 * end with onError on SQLException.
 */
package com.tencent.easyearn.subway.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.db.SubwayDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class StationItemRepository {

    private Dao<StationItem, Long> mDao;

    public static StationItemRepository instance(){
        return Singleton.INSTANCE;
    }

    private StationItemRepository() {
        // A null from the DAO getter stays here for the singleton's lifetime.
        mDao = SubwayDB.getInstance().stationDao();
    }

    private static final class Singleton {
        private static StationItemRepository INSTANCE = new StationItemRepository();
    }

    public Observable<Boolean> insert(final StationItem stationItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Emits true when create reports at least one new row; a SQLException skips
                    // onCompleted.
                    subscriber.onNext(mDao.create(stationItem)>0);
                }catch (SQLException e){
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public boolean insertSync(StationItem stationItem) {
        try {
            // The catch takes any Exception, so a runtime failure here also returns false, while
            // update and the Observable methods catch only SQLException.
            return mDao.create(stationItem) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Boolean update(StationItem stationItem){
        try{
            // A null item gives false without a query. Otherwise true needs exactly one updated
            // row.
            if(stationItem == null)
                return false;
            return mDao.update(stationItem) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Observable<List<StationItem>> queryAll() {
        return Observable.create(new Observable.OnSubscribe<List<StationItem>>() {
            @Override
            public void call(Subscriber<? super List<StationItem>> subscriber) {
                try {
                    // Emits every stored station as one list, empty when the table has none.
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

    public StationItem queryByOrderId(long orderId) {
        try {
            // Only the first station of the order is returned, even when the order holds several;
            // none gives null.
            List<StationItem> stationItemList = mDao.queryBuilder().where().eq("order_id", orderId).query();
            if(stationItemList.size() > 0)
                return stationItemList.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public StationItem queryById(long stationId) {
        try {
            // First row with that station_id, or null when none matches.
            List<StationItem> stationItemList = mDao.queryBuilder().where().eq("station_id", stationId).query();
            if(stationItemList.size() > 0)
                return stationItemList.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<Boolean> deleteByOrderkId(final long orderId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Removes every station of the order and emits true whatever the count.
                    DeleteBuilder<StationItem, Long> builder = mDao.deleteBuilder();
                    Where<StationItem, Long> where = builder.where();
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
