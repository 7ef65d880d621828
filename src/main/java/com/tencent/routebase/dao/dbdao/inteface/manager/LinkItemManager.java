/*
 * The private constructor builds the single instance, which fetches a link item DAO from the
 * shared factory into a package-visible field.
 */
package com.tencent.routebase.dao.dbdao.inteface.manager;

import com.tencent.easyearn.common.logic.dao.dbbase.DAOFactoryImpl;
import com.tencent.routebase.dao.dbdao.logic.table.groupinfo.LinkItemDAO;

public class LinkItemManager {

    private static LinkItemManager instance = new LinkItemManager();
    LinkItemDAO dao = null;

    private LinkItemManager() {
        dao = DAOFactoryImpl.getInstance().getDAO(LinkItemDAO.class);

    }


}
