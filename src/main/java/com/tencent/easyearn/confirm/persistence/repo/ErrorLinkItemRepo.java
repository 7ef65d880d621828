/*
 * Process-wide singleton over the ErrorLinkItem DAO. Rows are inserted, listed and deleted by
 * order id through greenDAO queries, while the show-hint flag is changed with raw SQL keyed on
 * set_id.
 */
package com.tencent.easyearn.confirm.persistence.repo;

import com.tencent.easyearn.confirm.persistence.db.GreenDB;
import com.tencent.easyearn.confirm.persistence.entity.ErrorLinkItem;
import com.tencent.easyearn.confirm.persistence.entity.ErrorLinkItemDao;

import java.util.List;

public class ErrorLinkItemRepo {
    private ErrorLinkItemDao dao;

    private ErrorLinkItemRepo() {
        dao = GreenDB.getInstance().getErrorLinkItemDao();
    }

    private static final class Singleton {
        private static ErrorLinkItemRepo instance = new ErrorLinkItemRepo();
    }

    public static ErrorLinkItemRepo getInstance() {
        return Singleton.instance;
    }

    public List<ErrorLinkItem> findByOrderId(String orderId) {
        return dao.queryBuilder().where(ErrorLinkItemDao.Properties.orderIdProperty.eq(orderId))
                .list();
    }

    public void save(ErrorLinkItem errorLinkItem) {
        dao.insert(errorLinkItem);
    }

    /**
     * Updates every row that shares this setID, not only this object's row, and bypasses the DAO,
     * so objects already loaded keep their old value; showHint is concatenated as is, while setID
     * goes through escapeSql.
     */
    public void updateShowHint(ErrorLinkItem errorLinkItem) {
        dao.getDatabase().execSQL("UPDATE error_link_table SET show_hint = " +
                errorLinkItem.showHint + " WHERE set_id = \'" + escapeSql(errorLinkItem.setID) + "\'");
    }

    public void deleteByOrderId(String orderId) {
        // Deletes by the same orderId column that findByOrderId reads, in a single statement.
        dao.queryBuilder().where(ErrorLinkItemDao.Properties.orderIdProperty.eq(orderId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(Object value) {
        // String.valueOf turns null into the text null, and each single quote is doubled, so a'b
        // is written as a''b inside the literal.
        return String.valueOf(value).replace("'", "''");
    }
}
