/*
 * Thin writer for FreqLocation rows. The DAO is fetched once from FusionDB at construction, and
 * insert adds one row, printing any SQLException instead of throwing it.
 */
package com.tencent.easyearn.common.logic.location.persist;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class FreqLocationRepo {

    private Dao<FreqLocation, Long> mDao;

    public FreqLocationRepo(FusionDB fusionDB) {
        mDao = fusionDB.getFreqLocationDao();
    }

    public void insert(FreqLocation freqLocation) {
        try {
            mDao.create(freqLocation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
