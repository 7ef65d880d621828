/*
 * Inserts OriginLocation rows through the DAO that FusionDB hands out at construction; a
 * SQLException during insert is printed and swallowed.
 */
package com.tencent.easyearn.common.logic.location.persist;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class OriginLocationRepo {

    private Dao<OriginLocation, Long> mDao;

    public OriginLocationRepo(FusionDB fusionDB) {
        mDao = fusionDB.getLocationDao();
    }

    public void insert(OriginLocation location) {
        try {
            mDao.create(location);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
