/*
 * One instance is created when the class loads, and its private constructor fetches a video item
 * DAO from the shared factory into a package-visible field.
 */
package com.tencent.routebase.dao.dbdao.inteface.manager;

import com.tencent.easyearn.common.logic.dao.dbbase.DAOFactoryImpl;
import com.tencent.routebase.dao.dbdao.logic.table.videoitem.VideoItemDAO;

public class VideoItemManager {

    private static VideoItemManager instance = new VideoItemManager();
    VideoItemDAO dao;

    private VideoItemManager() {
        dao = DAOFactoryImpl.getInstance().getDAO(VideoItemDAO.class);

    }
}
