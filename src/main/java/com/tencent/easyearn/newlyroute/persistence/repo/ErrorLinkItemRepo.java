/*
 * Persists error-link records and reads, updates and deletes them by order or set id. It holds one
 * DAO, fetched when the lazily created singleton is first used.
 */
package com.tencent.easyearn.newlyroute.persistence.repo;

import com.tencent.easyearn.newlyroute.persistence.db.GreenDB;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorLinkItem;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorLinkItemDao;

import java.util.List;

public class ErrorLinkItemRepo {

    private ErrorLinkItemDao mDao;

    public static ErrorLinkItemRepo instance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static ErrorLinkItemRepo INSTANCE = new ErrorLinkItemRepo();
    }

    private ErrorLinkItemRepo() {
        mDao = GreenDB.getInstance().getErrorLinkItemDao();
    }

    public void insert(final ErrorLinkItem item) {
        mDao.insert(item);
    }

    public List<ErrorLinkItem> queryByOrderId(final String orderId) {
        return mDao.queryBuilder()
                .where(ErrorLinkItemDao.Properties.OrderID.eq(orderId))
                .list();
    }

    public void updateBySetId(ErrorLinkItem errorLinkItem) {
        // Writes only show_hint, on every row that shares the item's set id. The flag is spliced
        // into the SQL text, while the set id is bound as a string parameter.
        mDao.getDatabase().execSQL(
                "UPDATE error_link_table SET show_hint = " + errorLinkItem.showHint
                        + " WHERE set_id = ?",
                new Object[]{String.valueOf(errorLinkItem.setID)}
        );
    }

    public void deleteByOrderId(final String orderId) {
        // The delete runs directly in the database without detaching entities, so objects already
        // loaded in greenDAO's identity scope are not evicted and may still be handed out.
        mDao.queryBuilder()
                .where(ErrorLinkItemDao.Properties.OrderID.eq(orderId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
