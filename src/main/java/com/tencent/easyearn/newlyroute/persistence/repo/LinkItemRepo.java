/*
 * Stores recorded link rows and serves queries by package, order, group and sync state. Rows with
 * sync_state 0 are the ones that queryDistinctOrderIds and queryByOrderId return. updateSyncState
 * sets the value per link id, so a link drops out of those results once it is given another value.
 */
package com.tencent.easyearn.newlyroute.persistence.repo;

import android.database.Cursor;

import com.tencent.easyearn.newlyroute.persistence.db.GreenDB;
import com.tencent.easyearn.newlyroute.persistence.entity.LinkItem;
import com.tencent.easyearn.newlyroute.persistence.entity.LinkItemDao;

import java.util.ArrayList;
import java.util.List;

public class LinkItemRepo {

    private LinkItemDao mDao;

    public static LinkItemRepo instance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static LinkItemRepo INSTANCE = new LinkItemRepo();
    }

    private LinkItemRepo() {
        mDao = GreenDB.getInstance().getLinkItemDao();
    }

    public void insert(final LinkItem item) {
        mDao.insert(item);
    }

    public List<LinkItem> queryRecordedLinks(final String pkgId) {
        // Only rows whose State equals 2 are returned; queryRecordedLinksByOrder applies the same
        // filter per order.
        return mDao.queryBuilder()
                .where(
                        LinkItemDao.Properties.PkgId.eq(pkgId),
                        LinkItemDao.Properties.State.eq(2)
                )
                .list();
    }

    public List<LinkItem> queryRecordedLinksByOrder(final String orderId) {
        return mDao.queryBuilder()
                .where(
                        LinkItemDao.Properties.OrderId.eq(orderId),
                        LinkItemDao.Properties.State.eq(2)
                )
                .list();
    }

    public List<LinkItem> queryByGroupId(final String groupId) {
        return mDao.queryBuilder()
                .where(LinkItemDao.Properties.GroupID.eq(groupId))
                .list();
    }

    public List<Long> queryDistinctOrderIds() {
        List<Long> list = new ArrayList<>();
        String sql = "SELECT DISTINCT order_id FROM link_item_table WHERE sync_state = 0";
        Cursor c = null;
        try {
            // Raw SQL is used to get DISTINCT; the order ids are read back as longs, while the
            // other methods take them as strings.
            c = mDao.getDatabase().rawQuery(sql, null);
            final int orderIdIndex = c.getColumnIndex("order_id");
            while (c.moveToNext()) {
                list.add(c.getLong(orderIdIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    public List<LinkItem> queryByOrderId(final String orderId) {
        // Filters on sync_state 0 as well, so links of the order that have been given another sync
        // state are left out.
        return mDao.queryBuilder()
                .where(
                        LinkItemDao.Properties.OrderId.eq(orderId),
                        LinkItemDao.Properties.SyncState.eq(0)
                )
                .list();
    }

    public void updateSyncState(final String linkId, final int state) {
        mDao.getDatabase().execSQL("UPDATE link_item_table SET sync_state = " + state + " WHERE link_id = ?",
                new Object[]{String.valueOf(linkId)});
    }

    public void deleteByPkgId(final String pkgId) {
        mDao.queryBuilder()
                .where(LinkItemDao.Properties.PkgId.eq(pkgId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Unlike queryByOrderId, this delete ignores sync_state and removes every link row of the
     * order.
     */
    public void deleteByOrderId(final String orderId) {
        mDao.queryBuilder()
                .where(LinkItemDao.Properties.OrderId.eq(orderId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
