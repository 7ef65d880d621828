/*
 * Process-wide singleton over package_info_table, where each package carries two flags,
 * file_uploaded and server_sync, that markFileUploaded and markServerSynced set to 1.
 * findPendingUpload, findUnuploadedSorted and findPendingSorted select an order's packages by
 * those flags, and the update and mark methods write them with raw SQL keyed on group_id. Other
 * repos call findByOrderId to turn an order into its group ids before deleting their own rows.
 */
package com.tencent.easyearn.confirm.persistence.repo;

import android.database.Cursor;

import com.tencent.easyearn.confirm.persistence.db.GreenDB;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;
import com.tencent.easyearn.confirm.persistence.entity.PackageItemDao;

import java.util.ArrayList;
import java.util.List;

public class PackageItemRepo {
    /**
     * Assigned by a field initializer, which runs when the holder class builds the single
     * instance, so the constructor body has nothing left to do.
     */
    private PackageItemDao dao = GreenDB.getInstance().getPackageItemDao();

    private PackageItemRepo() {
    }

    private static final class Singleton {
        private static PackageItemRepo instance = new PackageItemRepo();
    }

    public static PackageItemRepo getInstance() {
        return Singleton.instance;
    }

    /**
     * The inner catch prints any Exception, closes the cursor and still returns the group ids
     * gathered so far, which may be an empty list. The outer catch handles Errors and other
     * throwables that escape it, closing the cursor before rethrowing.
     */
    public List<String> findGroupIdsByOrderId(String orderId) {
        Cursor cursor = null;
        List<String> groupIds = new ArrayList<>();
        try {
            try {
                String sql = "SELECT group_id FROM package_info_table WHERE order_id = \'" + escapeSql(orderId) + "\'";
                cursor = this.dao.getDatabase().rawQuery(sql, null);
                int index = cursor.getColumnIndex("group_id");
                while (cursor.moveToNext()) {
                    String groupId = cursor.getString(index);
                    groupIds.add(groupId);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            }
            return groupIds;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public void save(PackageItem pkgItem) {
        this.dao.insert(pkgItem);
    }

    /**
     * Applies to every row with this group_id; allFile is written as a plain number.
     */
    public void updateAllFile(String groupId, int allFile) {
        this.dao.getDatabase().execSQL("UPDATE package_info_table SET all_file = " + allFile + " WHERE group_id = \'" + escapeSql(groupId) + "\'");
    }

    public List<PackageItem> findAll() {
        return this.dao.queryBuilder().list();
    }

    public List<PackageItem> findByOrderId(String orderId) {
        return this.dao.queryBuilder().where(PackageItemDao.Properties.orderID.eq(orderId)).list();
    }

    public void updateFileUpNum(String groupId, int fileUpNum) {
        // Same shape as updateAllFile: every row of the group gets the new file_up_num.
        this.dao.getDatabase().execSQL("UPDATE package_info_table SET file_up_num = " + fileUpNum + " WHERE group_id = \'" + escapeSql(groupId) + "\'");
    }

    public void deleteByOrderId(String orderId) {
        this.dao.queryBuilder().where(PackageItemDao.Properties.orderID.eq(orderId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns a package while either stage is unfinished, that is, while file_uploaded or
     * server_sync is NULL or anything but 1. The isNull terms are needed because in SQL a NULL
     * column compared with <> 1 is not true, so notEq alone would skip rows that were never
     * marked.
     */
    public List<PackageItem> findPendingUpload(String orderId) {
        org.greenrobot.greendao.query.QueryBuilder<PackageItem> builder = this.dao.queryBuilder();
        return builder.where(PackageItemDao.Properties.orderID.eq(orderId), builder.or(PackageItemDao.Properties.fileUploaded.isNull(), PackageItemDao.Properties.fileUploaded.notEq(1), PackageItemDao.Properties.serverSync.isNull(), PackageItemDao.Properties.serverSync.notEq(1))).list();
    }

    public List<PackageItem> findUnuploadedSorted(String orderId) {
        org.greenrobot.greendao.query.QueryBuilder<PackageItem> builder = this.dao.queryBuilder();
        // Keeps the order's packages whose file_uploaded is NULL or not 1, without looking at
        // server_sync.
        return this.dao.queryBuilder().where(PackageItemDao.Properties.orderID.eq(orderId), builder.or(PackageItemDao.Properties.fileUploaded.isNull(), PackageItemDao.Properties.fileUploaded.notEq(1), new org.greenrobot.greendao.query.WhereCondition[0])).list();
    }

    /**
     * Matches the argument against group_id and returns the first matching row, or null when no
     * row matches.
     */
    public PackageItem findFirstByLinkId(String linkId) {
        List<PackageItem> tmpList = this.dao.queryBuilder().where(PackageItemDao.Properties.groupID.eq(linkId)).list();
        if (tmpList != null && tmpList.size() > 0) {
            return tmpList.get(0);
        }
        return null;
    }

    public List<PackageItem> findPendingSorted(String orderId) {
        org.greenrobot.greendao.query.QueryBuilder<PackageItem> builder = this.dao.queryBuilder();
        // Returns the order's packages whose file_uploaded is exactly 1 but whose server_sync is
        // NULL or not 1, which is a subset of what findPendingUpload returns.
        return builder.where(PackageItemDao.Properties.orderID.eq(orderId), builder.and(PackageItemDao.Properties.fileUploaded.eq(1), builder.or(PackageItemDao.Properties.serverSync.notEq(1), PackageItemDao.Properties.serverSync.isNull(), new org.greenrobot.greendao.query.WhereCondition[0]))).list();
    }

    public void markFileUploaded(String groupId) {
        // Marks every row of the group; findPendingSorted keeps listing the group until
        // markServerSynced runs for it.
        this.dao.getDatabase().execSQL("UPDATE package_info_table SET file_uploaded = 1 WHERE group_id = \'" + escapeSql(groupId) + "\'");
    }

    public void markServerSynced(String groupId) {
        // Once both flags are 1, the group no longer appears in findPendingUpload,
        // findUnuploadedSorted or findPendingSorted.
        this.dao.getDatabase().execSQL("UPDATE package_info_table SET server_sync = 1 WHERE group_id = \'" + escapeSql(groupId) + "\'");
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(Object value) {
        // Null becomes the text null and each single quote is doubled, so a'b is sent as 'a''b'.
        return String.valueOf(value).replace("'", "''");
    }
}
