/*
 * Exposes FlatmapItem table operations as cold RxJava 1 Observables over an ORMLite DAO from
 * OrmDB. Each subscription runs the SQL and emits one value then onCompleted. A SQLException
 * instead prints a stack trace and sends onError alone. A single lazily created instance serves
 * all callers.
 */
package com.tencent.routebase.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.routebase.persistence.data.FlatmapItem;
import com.tencent.routebase.persistence.db.OrmDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * FlatmapItem数据库操作
 * 类名称：com.tencent.routebase.persistence.repo.FlatmapItemRepository
 */
public class FlatmapItemRepository {
    
    /**
     * Left package-private so FlatmapItemQueryOnSubscribe, in the same package, can run its
     * task-and-group query on this DAO.
     */
    Dao<FlatmapItem, Long> dao;

    private FlatmapItemRepository() {
        dao = OrmDB.getInstance().getFlatmapItemDao();
    }

    public static FlatmapItemRepository getInstance() {
        return Singleton.instance;
    }

    private static final class Singleton {
        private static FlatmapItemRepository instance = new FlatmapItemRepository();
    }

    /**
     * Emits true when the create call reports more than zero rows inserted.
     */
    public Observable<Boolean> insert(final FlatmapItem item) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(dao.create(item) > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    // Return before onCompleted so no event follows onError.
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits every row whose task_id equals taskId, as an empty list when none match.
     */
    public Observable<List<FlatmapItem>> queryByTaskId(final String taskId){
        return Observable.create(new Observable.OnSubscribe<List<FlatmapItem>>() {
            @Override
            public void call(Subscriber<? super List<FlatmapItem>> subscriber) {
                List<FlatmapItem> result = null;
                try {
                    result = dao.queryBuilder().where().eq("task_id", taskId).query();
                    subscriber.onNext(result);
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
     * Emits true whenever no SQLException is thrown; the number of removed rows is ignored, so
     * zero matches also gives true.
     */
    public Observable<Boolean> deleteByTaskId(final String taskId){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<FlatmapItem, Long> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("task_id", taskId);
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
     * Same as deleteByTaskId but filtered on group_id.
     */
    public Observable<Boolean> deleteByGroupId(final String groupId){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<FlatmapItem, Long> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("group_id", groupId);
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
     * Removes rows by the colum_pic_set_id column and, like the other deletes here, emits true
     * even when nothing matched.
     */
    public Observable<Boolean> deleteByColumPicSetId(final String columPicSetId){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<FlatmapItem, Long> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("colum_pic_set_id", columPicSetId);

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
