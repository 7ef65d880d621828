/*
 * Writes LocalMatchLocation rows through the DAO taken from FusionDB at construction. insert
 * creates one row and only prints a SQLException, so callers get no sign that it failed.
 */
package com.tencent.easyearn.common.logic.location.persist;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class MatchLocationRepo {

    private Dao<LocalMatchLocation, Long> mDao;

    public MatchLocationRepo(FusionDB fusionDB) {
        mDao = fusionDB.getMatchLocationDao();
    }

    public void insert(LocalMatchLocation localMatchLocation) {
        try {
            mDao.create(localMatchLocation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
