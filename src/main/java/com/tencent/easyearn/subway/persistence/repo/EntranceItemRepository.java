/*
 * Stores, reads and deletes entrance rows through the entrance DAO, which is taken once from
 * SubwayDB, matching on order_id, entrance_id and collect_state. The Observable methods do nothing
 * until subscribed and report failure through onError. The synchronous methods print the exception
 * and return false or null. Single-row lookups take one element of the query result and turn an
 * empty or short result into null.
 */
package com.tencent.easyearn.subway.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.db.SubwayDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class EntranceItemRepository {

    private Dao<EntranceItem, Long> mDao;

    public static EntranceItemRepository instance(){
        return Singleton.INSTANCE;
    }

    private EntranceItemRepository() {
        // Read once; if the DAO lookup failed, this stays null for the life of the singleton.
        mDao = SubwayDB.getInstance().entranceDao();
    }

    private static final class Singleton {
        private static EntranceItemRepository INSTANCE = new EntranceItemRepository();
    }

    public Observable<Boolean> insert(final EntranceItem entranceItem) {
        // Each subscription runs the insert again. create returns the number of rows made, so one
        // new row emits true. A SQLException ends the stream with onError and no onCompleted.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(mDao.create(entranceItem)>0);
                }catch (SQLException e){
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 同步插入
     */
    public boolean insertSync(EntranceItem entranceItem) {
        try {
            return mDao.create(entranceItem) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据条目id删除
     * @param entranceId 条目id
     */
    public Boolean deleteById(long entranceId) {
        try {
            // The count of deleted rows is dropped, so true means the statement ran, even when no
            // row had that entrance_id.
            DeleteBuilder<EntranceItem, Long> deleteBuilder = mDao.deleteBuilder();
            Where<EntranceItem, Long> where = deleteBuilder.where();
            where.eq("entrance_id", entranceId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public EntranceItem queryByOrderIdAndIndex(long orderId, int index) {
        try {
            // No orderBy is set, so index follows the order the database returns. With three
            // matching rows, index 3 throws IndexOutOfBoundsException and the broad catch returns
            // null.
            return mDao.queryBuilder().where().eq("order_id", orderId).query().get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public EntranceItem queryById(long entranceId) {
        try {
            // An empty result makes get(0) throw, and the catch turns that into null.
            return mDao.queryBuilder().where().eq("entrance_id", entranceId).query().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据订单id查找数据
     * @param orderId 订单id
     * @return 查找条目
     */
    public List<EntranceItem> queryByOrderId(long orderId){
        try {
            // No match gives an empty list; null comes back only after a SQLException.
            return mDao.queryBuilder().where().eq("order_id", orderId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With no matching row, get(0) throws, and the broad catch turns that into null.
     */
    public EntranceItem queryByOrderIdAndEntranceId(long orderId, long entranceId){
        try {
            return mDao.queryBuilder()
                    .where()
                    .eq("order_id", orderId)
                    .and()
                    .eq("entrance_id", entranceId)
                    .query()
                    .get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<EntranceItem> queryByOrderIdAndComp(long orderId){
        try {
            // Only rows of the order whose collect_state is 1 are returned.
            return mDao.queryBuilder()
                    .where()
                    .eq("order_id", orderId)
                    .and()
                    .eq("collect_state", 1)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Boolean update(EntranceItem entranceItem){
        try{
            if(entranceItem == null)
                return false;
            // The DAO updates the row with the item's id, so true means exactly one row changed;
            // no matching row gives false.
            return mDao.update(entranceItem) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Observable<Boolean> deleteByOrderId(final long orderId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Removes every entrance of the order and emits true even when there were
                    // none.
                    DeleteBuilder<EntranceItem, Long> builder = mDao.deleteBuilder();
                    Where<EntranceItem, Long> where = builder.where();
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
