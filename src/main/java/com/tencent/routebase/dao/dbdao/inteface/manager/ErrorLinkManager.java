/*
 * Singleton giving read access to error link items. It passes an order ID straight to a DAO
 * fetched once from the shared factory when the class loads.
 */
package com.tencent.routebase.dao.dbdao.inteface.manager;

import com.tencent.easyearn.common.logic.dao.dbbase.DAOFactoryImpl;
import com.tencent.routebase.dao.dbdao.inteface.data.ErrorLinkItem;
import com.tencent.routebase.dao.dbdao.logic.table.errorlink.ErrorLinkDAO;

import java.util.List;

public class ErrorLinkManager {
    private static ErrorLinkManager instance = new ErrorLinkManager();
    ErrorLinkDAO dao;

    private ErrorLinkManager() {
        dao = DAOFactoryImpl.getInstance().getDAO(ErrorLinkDAO.class);

    }

    public static ErrorLinkManager getInstance() {
        return instance;
    }

    /**
     * Adds no filtering or sorting, so the list is exactly what the DAO returns for this order ID.
     */
    public List<ErrorLinkItem> getLinksByOrderId(String orderID) {
        return dao.getInfoByOrderID(orderID);
    }
}
