/*
 * Exposes ObstacleItem table operations as cold RxJava 1 Observables over an ORMLite DAO from
 * OrmDB. Each subscription runs its SQL once and emits one result then onCompleted. A SQLException
 * instead prints a stack trace and ends the stream with onError. The single instance is created
 * lazily through a holder class on the first getInstance call.
 */
package com.tencent.routebase.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.routebase.persistence.data.ObstacleItem;
import com.tencent.routebase.persistence.db.OrmDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 项目名称：routebase
 * 类名称：com.tencent.routebase.persistence.repo.ObstacleItemRepository
 */
public class ObstacleItemRepository {
    /**
     * Assigned once in the private constructor and reused by every Observable built here.
     */
    private Dao<ObstacleItem, Long> dao;

    private ObstacleItemRepository() {
        dao = OrmDB.getInstance().getObstacleItemDao();
    }

    public static ObstacleItemRepository getInstance() {
        return ObstacleItemRepository.Singleton.instance;
    }

    /**
     * Holder class: instance is created on first access to Singleton, which happens only through
     * getInstance.
     */
    private static class Singleton{
        private static ObstacleItemRepository instance = new ObstacleItemRepository();
    }

    public Observable<Boolean> insert(final ObstacleItem item) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    // Emits true when create reports more than zero inserted rows.
                    subscriber.onNext(dao.create(item) > 0);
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
     * Emits all rows whose task_id equals taskId, as an empty list when none match.
     */
    public Observable<List<ObstacleItem>> queryByTaskId(final String taskId){
        return Observable.create(new Observable.OnSubscribe<List<ObstacleItem>>() {
            @Override
            public void call(final Subscriber<? super List<ObstacleItem>> subscriber) {
                try {
                    List<ObstacleItem> result = dao.queryBuilder()
                            .where()
                            .eq("task_id", taskId)
                            .query();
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
     * Only rows matching both task_id and group_id are emitted. A row from the same task but
     * another group is excluded.
     */
    public Observable<List<ObstacleItem>> queryByTaskAndGroup(final String taskId, final String groupId){
        return Observable.create(new Observable.OnSubscribe<List<ObstacleItem>>() {
            @Override
            public void call(Subscriber<? super List<ObstacleItem>> subscriber) {
                try {
                    List<ObstacleItem> result = dao.queryBuilder().where()
                            .eq("task_id", taskId)
                            .and()
                            .eq("group_id", groupId)
                            .query();
                    subscriber.onNext(result);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    // Return so that onCompleted never follows onError.
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits true whenever the delete finishes without an SQLException, whether or not any rows
     * matched group_id.
     */
    public Observable<Boolean> deleteByGroupId(final String groupId){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<ObstacleItem, Long> deleteBuilder = dao.deleteBuilder();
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
     * Same as deleteByGroupId but filtered on task_id; the removed-row count from delete() is
     * discarded.
     */
    public Observable<Boolean> deleteByTaskId(final String taskId){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<ObstacleItem, Long> deleteBuilder = dao.deleteBuilder();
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
}
