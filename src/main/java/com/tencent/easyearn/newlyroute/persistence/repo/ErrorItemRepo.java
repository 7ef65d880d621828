/*
 * Stores error records in the local greenDAO database and reads or removes them by group id.
 * Deleting by order goes through the package table. The order's package rows supply the group ids,
 * and each group's error rows are then deleted. One instance, created on first use, reuses the
 * same DAO for every call.
 */
package com.tencent.easyearn.newlyroute.persistence.repo;

import com.tencent.easyearn.newlyroute.persistence.db.GreenDB;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorItem;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.PackageItem;

import java.util.List;

public class ErrorItemRepo {

    private ErrorItemDao mDao;

    public static ErrorItemRepo instance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static ErrorItemRepo INSTANCE = new ErrorItemRepo();
    }

    private ErrorItemRepo() {
        mDao = GreenDB.getInstance().getErrorItemDao();
    }

    public void insert(final ErrorItem item) {
        mDao.insert(item);
    }

    public List<ErrorItem> queryByGroupId(final String groupId) {
        return mDao.queryBuilder()
                .where(ErrorItemDao.Properties.GroupID.eq(groupId))
                .list();
    }

    public void deleteByOrderId(final String orderId) {
        // Error rows are deleted by group only, so this lookup must run while the order's package
        // rows still exist. Once those rows are gone, no groups are found and no error rows are
        // removed.
        List<PackageItem> packageItems = PackageItemRepo.instance().queryByOrderId(orderId);
        for (PackageItem packageItem : packageItems) {
            deleteByGroupId(packageItem.groupID);
        }
    }

    private void deleteByGroupId(final String groupId) {
        mDao.queryBuilder()
                .where(ErrorItemDao.Properties.GroupID.eq(groupId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
