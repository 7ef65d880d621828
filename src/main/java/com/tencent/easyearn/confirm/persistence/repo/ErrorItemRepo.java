/*
 * Process-wide singleton over the ErrorItem DAO that inserts error rows and reads or deletes them
 * by group. To delete by order, it first asks PackageItemRepo which group ids belong to that
 * order.
 */
package com.tencent.easyearn.confirm.persistence.repo;

import com.tencent.easyearn.confirm.persistence.db.GreenDB;
import com.tencent.easyearn.confirm.persistence.entity.ErrorItem;
import com.tencent.easyearn.confirm.persistence.entity.ErrorItemDao;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;

import java.util.List;

public class ErrorItemRepo {
    private ErrorItemDao dao;

    private ErrorItemRepo() {
        dao = GreenDB.getInstance().getErrorItemDao();
    }

    private static final class Singleton {
        private static ErrorItemRepo instance = new ErrorItemRepo();
    }

    public static ErrorItemRepo getInstance() {
        return Singleton.instance;
    }

    /**
     * Removes the matching rows in one DELETE without detaching the matching entities from the
     * DAO's identity scope.
     */
    private void deleteByGroupId(String groupId) {
        dao.queryBuilder().where(ErrorItemDao.Properties.groupID.eq(groupId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Matches the argument against the group_id column and returns all rows that match; an
     * unmatched value gives an empty list.
     */
    public List<ErrorItem> findByOrderId(String orderId) {
        return dao.queryBuilder().where(ErrorItemDao.Properties.groupID.eq(orderId))
                .list();
    }

    public void save(ErrorItem errorItem) {
        dao.insert(errorItem);
    }

    /**
     * Error rows reach an order only through package rows: each package of the order supplies its
     * groupID, so an order with no packages deletes nothing.
     */
    public void deleteByOrderId(String orderId) {
        List<PackageItem> tmpList = PackageItemRepo.getInstance().findByOrderId(orderId);
        for (PackageItem packageItem : tmpList) {
            deleteByGroupId(packageItem.groupID);
        }
    }
}
