/*
 * Exposes ErrorItem table operations as RxJava 1 Observables over an ORMLite DAO taken from OrmDB.
 * Each method only builds a cold Observable; the SQL runs when it is subscribed, and again for
 * every new subscription, on the subscribing thread unless a scheduler is applied. On success a
 * subscriber gets one onNext then onCompleted. On SQLException the stack trace is printed and only
 * onError follows. Queries and deletes filter by equality on the task_id, group_id or
 * colum_pic_set_id columns.
 */
package com.tencent.routebase.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.routebase.persistence.data.ErrorItem;
import com.tencent.routebase.persistence.db.OrmDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 项目名称：routebase
 * 类名称：com.tencent.routebase.persistence.repo.ErrorItemRepository
 */
public class ErrorItemRepository {
    
    /**
     * Set once in the constructor from OrmDB and shared by every Observable this class builds.
     */
    private Dao<ErrorItem, Long> dao;

    private ErrorItemRepository() {
        dao = OrmDB.getInstance().getErrorItemDao();
    }

    /**
     * The holder class is initialised, and the DAO fetched, on the first call; JVM class
     * initialisation runs that constructor only once even with concurrent first calls.
     */
    public static ErrorItemRepository getInstance() {
        return Singleton.instance;
    }

    private static final class Singleton {
        private static ErrorItemRepository instance = new ErrorItemRepository();
    }

    /**
     * Emits true when ORMLite reports more than zero rows created. For example, one new row gives
     * 1, so true.
     */
    public Observable<Boolean> insert(final ErrorItem item) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(dao.create(item) > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    // Returning here keeps onCompleted from following onError, since an Observable
                    // must send no events after an error.
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the matching rows as one list; the list is empty, not null, when no row has this
     * task_id.
     */
    public Observable<List<ErrorItem>> queryByTaskId(final String taskId){
        return Observable.create(new Observable.OnSubscribe<List<ErrorItem>>() {
            @Override
            public void call(Subscriber<? super List<ErrorItem>> subscriber) {
                List<ErrorItem> result = null;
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
     * Both conditions must hold. For example, a row with the right task_id but another group_id is
     * left out.
     */
    public Observable<List<ErrorItem>> queryByTaskAndGroup(final String taskId, final String groupId){
        return Observable.create(new Observable.OnSubscribe<List<ErrorItem>>() {
            @Override
            public void call(Subscriber<? super List<ErrorItem>> subscriber) {
                List<ErrorItem> result = null;
                try {
                    result = dao.queryBuilder().where()
                            .eq("task_id", taskId)
                            .and()
                            .eq("group_id", groupId)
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
     * Matches on the colum_pic_set_id column, spelled as the schema spells it.
     */
    public Observable<List<ErrorItem>> queryByColumPicSetId(final String columPicSetId){
        return Observable.create(new Observable.OnSubscribe<List<ErrorItem>>() {
            @Override
            public void call(final Subscriber<? super List<ErrorItem>> subscriber) {
                List<ErrorItem> result = null;
                try {
                    result = dao.queryBuilder().where().eq("colum_pic_set_id", columPicSetId).query();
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
     * Emits true whenever the delete runs without an SQLException, even when no rows matched; the
     * deleted-row count is not checked.
     */
    public Observable<Boolean> deleteByTaskId(final String taskId){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<ErrorItem, Long> deleteBuilder = dao.deleteBuilder();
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
     * Same contract as deleteByTaskId, filtered on group_id instead.
     */
    public Observable<Boolean> deleteByGroupId(final String groupId){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<ErrorItem, Long> deleteBuilder = dao.deleteBuilder();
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
}
