/*
 * Stores picture rows, reads them by set id and deletes them by order id. It works through a
 * singleton that fetches its DAO once on first use.
 */
package com.tencent.easyearn.newlyroute.persistence.repo;

import com.tencent.easyearn.newlyroute.persistence.db.GreenDB;
import com.tencent.easyearn.newlyroute.persistence.entity.PictureItem;
import com.tencent.easyearn.newlyroute.persistence.entity.PictureItemDao;

import java.util.List;

public class PictureItemRepo {

    private PictureItemDao mDao;

    public static PictureItemRepo instance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static PictureItemRepo INSTANCE = new PictureItemRepo();
    }

    private PictureItemRepo() {
        mDao = GreenDB.getInstance().getPictureItemDao();
    }

    public void insert(final PictureItem item) {
        mDao.insert(item);
    }

    public List<PictureItem> queryBySetId(final String setId) {
        return mDao.queryBuilder()
                .where(PictureItemDao.Properties.SetID.eq(setId))
                .list();
    }

    public void deleteByOrderId(final String orderId) {
        // Picture rows are matched on their own order id, so unlike error and record rows they are
        // deleted directly, without first looking up the order's groups.
        mDao.queryBuilder()
                .where(PictureItemDao.Properties.OrderID.eq(orderId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
