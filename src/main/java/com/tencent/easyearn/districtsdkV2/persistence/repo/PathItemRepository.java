/*
 * Holds the single DAO for PathItem rows and offers an insert, an update, a task-wide delete and
 * two synchronous lookups. The Observable methods touch the database only when subscribed, and
 * they report SQLException through onError. The synchronous lookups print the exception and fall
 * back to an empty list or null. Rows are located by order_id with subtask_type, by path_id, or by
 * task_id.
 */
package com.tencent.easyearn.districtsdkV2.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.districtsdkV2.persistence.data.PathItem;
import com.tencent.easyearn.districtsdkV2.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PathItemRepository {

    /**
     * Set once from BlockDB when the singleton is built; every method uses it.
     */
    private Dao<PathItem, Long> mDao = null;
    private PathItemRepository(){
        mDao = BlockDB.getInstance().pathItemDao();
    }

    /**
     * Lazy holder that guarantees one repository instance, created on the first instance() call.
     */
    private static final class Singleton {
        private static PathItemRepository INSTANCE = new PathItemRepository();
    }

    public static PathItemRepository instance(){
        return Singleton.INSTANCE;
    }


    public Observable<Boolean> insert(final PathItem pathItem){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(mDao.create(pathItem) > 0); // since the result indicates the number of rows affected.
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
     * ORMLite updates by the item's id field. True means at least one row changed, so an item not
     * yet stored yields false, not an error.
     */
    public Observable<Boolean> update(final PathItem pathItem){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(mDao.update(pathItem) > 0);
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
     * The pathType argument is compared with the subtask_type column. An empty list comes back
     * both when nothing matches and when the query throws.
     */
    public List<PathItem> queryPathItemSync(String orderId,int pathType){
        List<PathItem> pathItems = new ArrayList<>();
        try {
            pathItems = mDao.queryBuilder().where().eq("order_id",orderId).and().eq("subtask_type",pathType).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return pathItems;
    }

    /**
     * Returns the first row with that path_id, or null on SQLException. An empty result makes
     * get(0) throw IndexOutOfBoundsException, which this method does not catch.
     */
    public PathItem queryByPathIDSync(String pathId){
        List<PathItem> pathItems = new ArrayList<>();
        try {
            pathItems = mDao.queryBuilder().where().eq("path_id",pathId).query();
            return pathItems.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Emits true as soon as the delete runs, whatever number of rows it removed.
     */
    public Observable<Boolean> deleteByTaskId(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<PathItem, Long> builder = mDao.deleteBuilder();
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
