/*
 * Reads, writes and deletes NewlyErrorItem rows through one ORMLite DAO taken from NewlyRouteDB,
 * filtered by task, order and group ids. Inserts are offered as a cold Observable. Queries and
 * deletes run on the calling thread and log SQL failures instead of throwing them.
 */
package com.tencent.easyearn.route.data;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.route.data.db.NewlyErrorItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 旧版道路自采的报错记录表。
 */
public class NewlyErrorItemRepo {

    /**
     * Fetched once, when the singleton is built, and reused for every call.
     */
    private Dao<NewlyErrorItem, Long> dao;

    private NewlyErrorItemRepo() {
        dao = NewlyRouteDB.getInstance().getErrorItemDao();
    }

    private static final class Singleton {
        private static NewlyErrorItemRepo instance = new NewlyErrorItemRepo();
    }

    public static NewlyErrorItemRepo getInstance() {
        return Singleton.instance;
    }

    /** 订阅时写入，发出是否写入成功后结束；出错时走 onError */
    public Observable<Boolean> saveItemAsync(final NewlyErrorItem item) {
        // Nothing is written until subscription, and every new subscriber inserts the item again.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // dao.create returns the number of rows inserted, so one new row emits true.
                    subscriber.onNext(dao.create(item) > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    // Returning here keeps onCompleted from following onError, which Rx forbids.
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public List<NewlyErrorItem> findByTaskOrderGroup(String taskId, String orderId, String groupId) {
        try {
            return dao.queryBuilder().orderBy(NewlyErrorItem.COLUMN_START_INDEX, true)
                    .where().eq(NewlyErrorItem.COLUMN_TASK_ID, taskId)
                    .and().eq(NewlyErrorItem.COLUMN_ORDER_ID, orderId)
                    .and().eq(NewlyErrorItem.COLUMN_GROUP_ID, groupId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            // An empty list stands for both no match and a failed query.
            return new ArrayList<>();
        }
    }

    public void deleteByTaskAndOrder(String taskId, String orderId) {
        try {
            DeleteBuilder<NewlyErrorItem, Long> builder = dao.deleteBuilder();
            builder.where().eq(NewlyErrorItem.COLUMN_TASK_ID, taskId)
                    .and().eq(NewlyErrorItem.COLUMN_ORDER_ID, orderId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
