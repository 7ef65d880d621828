/*
 * Gives the rest of the app access to NewlyRecordItem rows through one cached ORMLite DAO. Every
 * task/order/group lookup is built by byTaskOrderGroup, so full reads, partial reads and streaming
 * iteration share the same filter and the same ascending point order. Writes go through updateItem
 * and saveBatch, and deleteByTaskAndOrder clears a whole order. SQL failures are printed and
 * turned into empty, null or false results.
 */
package com.tencent.easyearn.route.data;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.tencent.easyearn.route.data.db.NewlyRecordItem;
import com.tencent.easyearn.route.data.db.NewlyRecordItemColumn;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 旧版道路自采的轨迹点记录表。按任务、订单、分组查询时按点的序号排列。
 */
public class NewlyRecordItemRepo {

    private Dao<NewlyRecordItem, Long> dao;

    private NewlyRecordItemRepo() {
        dao = NewlyRouteDB.getInstance().getRecordItemDao();
    }

    private static final class Singleton {
        private static NewlyRecordItemRepo instance = new NewlyRecordItemRepo();
    }

    public static NewlyRecordItemRepo getInstance() {
        return Singleton.instance;
    }

    /**
     * Returns an unexecuted builder so callers can add a column selection, or choose between query
     * and iterator; all three ids must match exactly.
     */
    private QueryBuilder<NewlyRecordItem, Long> byTaskOrderGroup(String taskId, String orderId, String groupId)
            throws SQLException {
        QueryBuilder<NewlyRecordItem, Long> builder = dao.queryBuilder();
        builder.orderBy(NewlyRecordItemColumn.COLUMN_INDEX, true)
                .where().eq(NewlyRecordItemColumn.COLUMN_TASK_ID, taskId)
                .and().eq(NewlyRecordItemColumn.COLUMN_ORDER_ID, orderId)
                .and().eq(NewlyRecordItemColumn.COLUMN_GROUP_ID, groupId);
        return builder;
    }

    public List<NewlyRecordItem> findByTaskOrderGroup(String taskId, String orderId, String groupId) {
        try {
            return byTaskOrderGroup(taskId, orderId, groupId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** 只读出本地文件地址和文件大小两列 */
    public List<NewlyRecordItem> findLocalUrlByTaskOrderGroup(String taskId, String orderId, String groupId) {
        try {
            // The id column is selected too, so each partial item still carries the key that
            // dao.update in updateItem matches on; all other fields keep their Java defaults.
            return byTaskOrderGroup(taskId, orderId, groupId)
                    .selectColumns(NewlyRecordItemColumn.COLUMN_ID, NewlyRecordItemColumn.COLUMN_LOCAL_URL,
                            NewlyRecordItemColumn.COLUMN_FILE_LENTH)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** 调用方读完后须关闭迭代器；出错时返回 null */
    public CloseableIterator<NewlyRecordItem> iterateByTaskOrderGroup(String taskId, String orderId, String groupId) {
        try {
            // Rows are streamed from an open cursor rather than loaded into a list.
            return byTaskOrderGroup(taskId, orderId, groupId).iterator();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean updateItem(NewlyRecordItem item) {
        try {
            // Matches the row by the item's id; returns false when no row had that id or the
            // update failed.
            return dao.update(item) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 一个事务里写入整批记录 */
    public boolean saveBatch(final List<NewlyRecordItem> items) {
        try {
            // A failure on any item makes the whole call return false; callBatchTasks is declared
            // to throw Exception, hence the broad catch.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (NewlyRecordItem item : items) {
                        dao.create(item);
                    }
                    return null;
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clears every group of the order at once, since the group id is not part of the filter.
     */
    public void deleteByTaskAndOrder(String taskId, String orderId) {
        try {
            DeleteBuilder<NewlyRecordItem, Long> builder = dao.deleteBuilder();
            builder.where().eq(NewlyRecordItemColumn.COLUMN_TASK_ID, taskId)
                    .and().eq(NewlyRecordItemColumn.COLUMN_ORDER_ID, orderId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
