/*
 * Wraps the DAO for PointItem rows behind one shared instance and offers an insert, deletes,
 * queries by path, order, task and group, and a bulk update of marker descriptions by image. The
 * create-based Observables forward SQLException through onError. The map-based ones print it and
 * emit an empty list or false. The synchronous group query returns null on failure. Each
 * Observable reads or writes only when subscribed, and it repeats the work on every subscription.
 */
package com.tencent.easyearn.districtsdkV2.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.tencent.easyearn.districtsdkV2.persistence.data.PointItem;
import com.tencent.easyearn.districtsdkV2.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PointItemRepository {

    /**
     * Obtained from BlockDB in the private constructor; all methods share this one DAO.
     */
    private Dao<PointItem, Long> mDao = null;

    /**
     * The holder class defers construction until instance() is first called, and class
     * initialisation makes it happen only once.
     */
    private static final class Singleton {
        private static PointItemRepository INSTANCE = new PointItemRepository();
    }

    private PointItemRepository() {
        mDao = BlockDB.getInstance().pointItemDao();
    }

    public static PointItemRepository instance() {
        return Singleton.INSTANCE;
    }

    /**
     * Changes only the marker_desc column, on every row whose image equals the given item's image,
     * not just one row. For example, three points with the same image all get the new description,
     * update returns 3, and true is emitted. If no row matches, false is emitted.
     */
    public Observable<Boolean> updateMarkerPoiByImage(final PointItem pointItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    UpdateBuilder updateBuilder = mDao.updateBuilder();
                    updateBuilder.where().eq("image",pointItem.getmImage());
                    updateBuilder.updateColumnValue("marker_desc",pointItem.getMarkerDesc());
                    subscriber.onNext(updateBuilder.update() > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> insert(final PointItem pointItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(mDao.create(pointItem) > 0);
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
     * Each subscription queries the rows for pathId; on SQLException it emits an empty list
     * instead of an error.
     */
    public Observable<List<PointItem>> queryPoints(final String pathId) {
        return Observable.just(pathId).map(new Func1<String, List<PointItem>>() {
            @Override
            public List<PointItem> call(String s) {
                List<PointItem> pointItems = new ArrayList<>();
                try {
                    pointItems = mDao.queryBuilder().where().eq("path_id", pathId).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return pointItems;
            }
        });
    }

    /**
     * Same pattern as queryPoints, filtered by order_id; failures also surface as an empty list.
     */
    public Observable<List<PointItem>> queryPointsByOrderId(final String orderId) {
        return Observable.just(orderId).map(new Func1<String, List<PointItem>>() {
            @Override
            public List<PointItem> call(String s) {
                List<PointItem> pointItems = new ArrayList<>();
                try {
                    pointItems = mDao.queryBuilder().where().eq("order_id", orderId).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return pointItems;
            }
        });
    }

    /**
     * Runs on the caller's thread and requires both group_id and task_id to match. It returns null
     * on SQLException and an empty list when nothing matches.
     */
    public List<PointItem> queryByTaskGroupIdSync(final String taskId,final String groupId){
        try {
            return mDao.queryBuilder().where().eq("group_id",groupId).and().eq("task_id",taskId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes by primary key and emits false both when the id is absent and when the delete
     * throws.
     */
    public Observable<Boolean> delete(final long id) {
        return Observable.just(id).map(new Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long o) {
                try {
                    return mDao.deleteById(o) > 0;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }


    /**
     * Emits true once the statement runs, even if no point belonged to that task_id, since the
     * delete count is ignored.
     */
    public Observable<Boolean> deleteByTaskId(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<PointItem, Long> builder = mDao.deleteBuilder();
                    builder.where().eq("task_id", taskId);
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
