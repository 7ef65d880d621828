/*
 * Process-wide singleton over the LinkItem DAO that stores link rows and tracks their sync_state.
 * updateSyncState changes that state with raw SQL, and findUnsyncedOrderIds and
 * findPendingByLinkId select rows where it is still 0.
 */
package com.tencent.easyearn.confirm.persistence.repo;

import android.database.Cursor;

import com.tencent.easyearn.confirm.persistence.db.GreenDB;
import com.tencent.easyearn.confirm.persistence.entity.LinkItem;
import com.tencent.easyearn.confirm.persistence.entity.LinkItemDao;

import java.util.ArrayList;
import java.util.List;

public class LinkItemRepo {
    private LinkItemDao dao;

    private LinkItemRepo() {
        dao = GreenDB.getInstance().getLinkItemDao();
    }

    private static final class Singleton {
        private static LinkItemRepo instance = new LinkItemRepo();
    }

    public static LinkItemRepo getInstance() {
        return Singleton.instance;
    }

    public List<LinkItem> findByOrderId(String orderId) {
        // Both conditions must hold: the pkgId column equals the argument and state equals 2, so
        // rows of that package in any other state are left out.
        return dao.queryBuilder().where(LinkItemDao.Properties.pkgIdProperty.eq(orderId), LinkItemDao.Properties.stateProperty.eq(2)).list();
    }

    public void save(LinkItem linkItem) {
        dao.insert(linkItem);
    }

    public void updateSyncState(String linkId, int syncState) {
        // Sets the state on every row with this link_id in one statement; syncState is an int and
        // needs no quoting, while linkId is escaped.
        dao.getDatabase().execSQL("UPDATE link_item_table SET sync_state = " +
                syncState + " WHERE link_id = \'" + escapeSql(linkId) + "\'");
    }

    /**
     * Reads order_id as a long, once for each distinct id among rows with sync_state 0. Any
     * exception is printed and the ids read so far are returned, and the finally block closes the
     * cursor whether or not the query failed.
     */
    public List<Long> findUnsyncedOrderIds() {
        Cursor cursor = null;
        List<Long> unsyncedOrderIds = new ArrayList<>();
        try {
            String sql = "SELECT DISTINCT order_id FROM link_item_table WHERE sync_state = 0";
            cursor = dao.getDatabase().rawQuery(sql, null);
            int index = cursor.getColumnIndex("order_id");
            while (cursor.moveToNext()) {
                Long orderId = cursor.getLong(index);
                unsyncedOrderIds.add(orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unsyncedOrderIds;
    }

    /**
     * Matches on the groupId column only; unlike findByOrderId, no state filter applies.
     */
    public List<LinkItem> findByGroupId(String groupId) {
        return dao.queryBuilder().where(LinkItemDao.Properties.groupIdProperty.eq(groupId))
                .list();
    }

    /**
     * Matches the argument against the orderId column and keeps only rows whose syncState is 0.
     */
    public List<LinkItem> findPendingByLinkId(String linkId) {
        return dao.queryBuilder().where(LinkItemDao.Properties.orderIdProperty.eq(linkId),
                LinkItemDao.Properties.syncStateProperty.eq(0)).list();
    }

    public void deleteByOrderId(String orderId) {
        // Uses the same pkgId column as findByOrderId but not its state filter, so rows in every
        // state are deleted.
        dao.queryBuilder().where(LinkItemDao.Properties.pkgIdProperty.eq(orderId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
