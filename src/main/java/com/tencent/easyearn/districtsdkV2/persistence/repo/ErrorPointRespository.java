/*
 * Wraps the ORMLite DAO for ErrorPoint rows in one shared instance and offers an insert, deletes,
 * and queries by order, path, or task and group columns. Five methods return RxJava Observables
 * that do nothing until subscribed, and they repeat their database work on each subscription, on
 * whatever thread it runs. Failures are reported in three ways. The create-based methods pass
 * SQLException to onError. The map-based queries and delete print the exception and emit an empty
 * list or false. The one synchronous query returns null.
 */
package com.tencent.easyearn.districtsdkV2.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.districtsdkV2.persistence.data.ErrorPoint;
import com.tencent.easyearn.districtsdkV2.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ErrorPointRespository {

    /**
     * Fetched once from BlockDB in the private constructor and shared by every method. The
     * repository therefore depends on BlockDB being usable when instance() is first called.
     */
    private Dao<ErrorPoint, Long> mDao;

    public static ErrorPointRespository instance() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is built the first time instance() reads it, and JVM class
     * initialisation guarantees this happens only once even across threads.
     */
    private static final class Singleton {
        private static ErrorPointRespository INSTANCE = new ErrorPointRespository();
    }

    private ErrorPointRespository() {
        mDao = BlockDB.getInstance().errorPointDao();
    }

    /**
     * ORMLite's create returns the number of rows inserted, so a count above zero becomes true.
     */
    public Observable<Boolean> insert(final ErrorPoint error) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(mDao.create(error) > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    // Returning here keeps onCompleted from following onError, which an Rx
                    // subscriber must never receive after an error.
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<List<ErrorPoint>> queryErrorsByOrderID(final String orderID) {
        // The query reads the captured orderID rather than the mapped value o; both are the same
        // string because just emits only that value.
        return Observable.just(orderID).map(new Func1<String, List<ErrorPoint>>() {
            @Override
            public List<ErrorPoint> call(String o) {
                List<ErrorPoint> errors = new ArrayList<>();
                // On SQLException the empty list made above is emitted, so subscribers cannot tell
                // a failure from an order with no errors.
                try {
                    errors = mDao.queryBuilder().where().eq("order_id", orderID).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return errors;
            }
        });
    }

    public Observable<List<ErrorPoint>> queryErrors(final String pathId) {
        return Observable.just(pathId).map(new Func1<String, List<ErrorPoint>>() {
            @Override
            public List<ErrorPoint> call(String s) {
                List<ErrorPoint> errorPoints = new ArrayList<ErrorPoint>();
                try {
                    errorPoints = mDao.queryBuilder().where().eq("path_id", pathId).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                return errorPoints;
            }
        });
    }

    /**
     * Deletes by primary key and emits true if a row was removed. It emits false both when no row
     * had that id and when the delete threw.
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
     * Emits true whenever the delete statement runs without throwing, even if no row had that
     * order_id, because the deleted-row count is discarded.
     */
    public Observable<Boolean> deleteByOrderID(final String orderID) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<ErrorPoint, Long> builder = mDao.deleteBuilder();
                    builder.where().eq("order_id", orderID);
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

    /**
     * Runs on the calling thread and needs both task_id and group_id to match. It returns an empty
     * list when nothing matches and null on SQLException, so callers must handle both.
     */
    public List<ErrorPoint> queryByTaskGroupIdSync(final String taskId, final String groupId) {
        try {
            return mDao.queryBuilder().where()
                    .eq("task_id", taskId)
                    .and().eq("group_id", groupId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

}
