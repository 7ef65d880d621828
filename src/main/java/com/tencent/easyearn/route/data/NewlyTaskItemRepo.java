/*
 * Stores per-order task statistics through one ORMLite DAO taken from NewlyRouteDB. Lookups by
 * order, or by task and order, return the first matching row or null. The three update methods
 * share updateColumn, which writes one integer column on every row of an order. Failures are
 * printed and turned into null, false or an empty list, so callers never see SQLException.
 */
package com.tencent.easyearn.route.data;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.tencent.easyearn.route.data.db.NewlyTaskItem;
import com.tencent.easyearn.route.data.db.NewlyTaskItemColumn;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 旧版道路自采的任务统计表（每个订单一行）。上传进度的文件计数按订单更新：
 * 表里一个订单只有一个分组，分组名只为与上传状态接口的参数对应。
 */
public class NewlyTaskItemRepo {

    private Dao<NewlyTaskItem, Long> dao;

    private NewlyTaskItemRepo() {
        dao = NewlyRouteDB.getInstance().getTaskItemDao();
    }

    private static final class Singleton {
        private static NewlyTaskItemRepo instance = new NewlyTaskItemRepo();
    }

    public static NewlyTaskItemRepo getInstance() {
        return Singleton.instance;
    }

    /** 新建或按主键更新，成功返回 true */
    public boolean saveItem(NewlyTaskItem item) {
        if (item == null) {
            return false;
        }
        try {
            // createOrUpdate inserts when no row has the item's id, and otherwise updates that
            // row.
            dao.createOrUpdate(item);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public NewlyTaskItem findByOrderId(String orderId) {
        try {
            // queryForFirst returns null when no row matches, the same value a failure gives.
            return dao.queryBuilder().where().eq(NewlyTaskItemColumn.COLUMN_ORDER_ID, orderId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives the same result as findByOrderId, to which it only delegates.
     */
    public NewlyTaskItem getByOrderId(String orderId) {
        return findByOrderId(orderId);
    }

    /** 订单的统计行还没有标为上传完成时返回它，否则返回 null */
    public NewlyTaskItem findUnuploadedByOrderId(String orderId) {
        try {
            // ne(..., 1) keeps every value other than 1, so a row whose uploaded flag is 0 or 2 is
            // returned, while a flag of 1 gives null.
            return dao.queryBuilder().where().eq(NewlyTaskItemColumn.COLUMN_ORDER_ID, orderId)
                    .and().ne(NewlyTaskItemColumn.COLUMN_FILE_UPLOADED, 1).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public NewlyTaskItem findByTaskOrder(String taskId, String orderId) {
        try {
            return dao.queryBuilder().where().eq(NewlyTaskItemColumn.COLUMN_TASK_ID, taskId)
                    .and().eq(NewlyTaskItemColumn.COLUMN_ORDER_ID, orderId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 发出找到的统计行（没有时发出 null）后结束 */
    public Observable<NewlyTaskItem> findByTaskOrderAsync(final String taskId, final String orderId) {
        // The query runs again for each subscriber, on whatever thread subscribes, and subscribers
        // must accept a null item.
        return Observable.create(new Observable.OnSubscribe<NewlyTaskItem>() {
            @Override
            public void call(Subscriber<? super NewlyTaskItem> subscriber) {
                subscriber.onNext(findByTaskOrder(taskId, orderId));
                subscriber.onCompleted();
            }
        });
    }

    public List<NewlyTaskItem> listAll() {
        try {
            // Returns every order's row, whether uploaded or not.
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Errors are printed and swallowed, so the caller can't tell whether a row was removed.
     */
    public void deleteByTaskAndOrder(String taskId, String orderId) {
        try {
            DeleteBuilder<NewlyTaskItem, Long> builder = dao.deleteBuilder();
            builder.where().eq(NewlyTaskItemColumn.COLUMN_TASK_ID, taskId)
                    .and().eq(NewlyTaskItemColumn.COLUMN_ORDER_ID, orderId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean updateAllFileCount(String orderId, String groupName, int count) {
        return updateColumn(orderId, NewlyTaskItemColumn.COLUMN_ALL_FILE, count);
    }

    public boolean updateFileUpNum(String orderId, String groupName, int count) {
        return updateColumn(orderId, NewlyTaskItemColumn.COLUMN_FILE_UP_NUM, count);
    }

    public boolean updateFileUploaded(String orderId, String groupName, int uploaded) {
        return updateColumn(orderId, NewlyTaskItemColumn.COLUMN_FILE_UPLOADED, uploaded);
    }

    /**
     * Example: updateFileUpNum("o1", "g", 3) sets the COLUMN_FILE_UP_NUM column to 3 on each row
     * whose order id is o1. It returns true if at least one row changed, and false for an unknown
     * order or a failed update.
     */
    private boolean updateColumn(String orderId, String column, int value) {
        try {
            UpdateBuilder<NewlyTaskItem, Long> builder = dao.updateBuilder();
            builder.updateColumnValue(column, value);
            builder.where().eq(NewlyTaskItemColumn.COLUMN_ORDER_ID, orderId);
            return builder.update() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
