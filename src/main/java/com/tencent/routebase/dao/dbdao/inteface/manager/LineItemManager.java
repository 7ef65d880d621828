/*
 * Singleton that removes an order's line items, using a DAO fetched once from the shared factory
 * when the class first loads.
 */
package com.tencent.routebase.dao.dbdao.inteface.manager;

import com.tencent.easyearn.common.logic.dao.dbbase.DAOFactoryImpl;
import com.tencent.routebase.dao.dbdao.logic.table.lineitem.LineItemDAO;

public class LineItemManager {

    private static LineItemManager instance = new LineItemManager();
    LineItemDAO dao = null;

    private LineItemManager() {
        dao = DAOFactoryImpl.getInstance().getDAO(LineItemDAO.class);

    }

    public static LineItemManager getInstance() {
        return instance;
    }

    /**
     * Runs synchronously on the caller's thread; Master calls it from a task on the io scheduler.
     */
    public void deleteByOrderId(String orderID) {
        dao.deleteByOrderId(orderID);
    }
}
