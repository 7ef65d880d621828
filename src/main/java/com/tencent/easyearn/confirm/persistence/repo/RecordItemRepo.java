/*
 * Process-wide singleton over route_record_db, where a record is identified by its group_id and
 * num. Rows are inserted through the DAO, but updateRecord rewrites a row in place with a raw
 * UPDATE on that pair, and getTotalImageSize and queryByGroupId also use raw SQL. Deleting by
 * order first goes through PackageItemRepo to find the order's group ids.
 */
package com.tencent.easyearn.confirm.persistence.repo;

import android.database.Cursor;

import com.tencent.easyearn.confirm.persistence.db.GreenDB;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;
import com.tencent.easyearn.confirm.persistence.entity.RecordItem;
import com.tencent.easyearn.confirm.persistence.entity.RecordItemDao;

import java.util.List;

public class RecordItemRepo {
    private RecordItemDao dao;

    private RecordItemRepo() {
        dao = GreenDB.getInstance().getRecordItemDao();
    }

    private static final class Singleton {
        private static RecordItemRepo instance = new RecordItemRepo();
    }

    public static RecordItemRepo getInstance() {
        return Singleton.instance;
    }

    /**
     * One DELETE removes all of the group's records without detaching the matching entities from
     * the DAO's identity scope.
     */
    private void deleteByGroupId(String groupId) {
        dao.queryBuilder().where(RecordItemDao.Properties.GroupId.eq(groupId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Sums iamge_size over the group's rows. SUM returns one row even when no row matches, so
     * moveToFirst has a row to land on; any exception from the query propagates after the finally
     * block closes the cursor.
     */
    public long getTotalImageSize(String groupId) {
        Cursor cursor = null;
        long totalSize = 0;

        try {
            String sql = "SELECT SUM(iamge_size) AS total FROM route_record_db WHERE group_id = \'" + escapeSql(groupId) + "\'";
            cursor = dao.getDatabase().rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();
                totalSize = cursor.getLong(0);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return totalSize;
    }

    /**
     * Returns the first row with this group and num, or null when there is none.
     */
    public RecordItem findByGroupIdAndNum(String groupId, int num) {
        List<RecordItem> tmpList = dao.queryBuilder()
                .where(RecordItemDao.Properties.GroupId.eq(groupId),
                        RecordItemDao.Properties.Num.eq(num))
                .list();
        if (tmpList != null && tmpList.size() > 0) {
            return tmpList.get(0);
        }
        return null;
    }

    public void save(RecordItem recordItem) {
        dao.insert(recordItem);
    }

    /**
     * Returns an open cursor ordered by num ascending; the caller owns it and must close it.
     */
    public Cursor queryByGroupId(String groupId) {
        String sql = "SELECT * FROM route_record_db WHERE group_id = \'" + escapeSql(groupId) + "\' ORDER BY num";
        return dao.getDatabase().rawQuery(sql, null);
    }

    public void updateRecord(RecordItem recordItem) {

        // Each text field becomes either a quoted, escaped literal or the bare word null, so a
        // null image is stored as SQL NULL and not as the string 'null'.
        String image = recordItem.image == null ? "null" : "'" + escapeSql(recordItem.image) + "'";
        String matchLinkId = recordItem.matchLinkId == null ? "null" : "'" + escapeSql(recordItem.matchLinkId) + "'";
        // Double.compare with NaN returns 0 only for NaN, so a NaN is replaced by null and written
        // as NULL, because SQL has no NaN literal. For example, a weightValue of NaN produces
        // weight_value = null.
        Double weightValue =  recordItem.weightValue == null || Double.compare(recordItem.weightValue, Double.NaN) == 0 ? null : recordItem.weightValue;
        Float angle =  recordItem.angle == null || Float.compare(recordItem.angle, Float.NaN) == 0 ? null : recordItem.angle;
        // Every column is rewritten from the object, and numeric fields are concatenated directly,
        // so a null boxed value prints as null and stores NULL. The WHERE clause uses the group_id
        // and num pair, so every row sharing that pair is updated, and nothing is inserted when no
        // row matches.
        String sql = "UPDATE route_record_db SET image = " + image +
                ", match_link_id = " + matchLinkId +
                ", match_lat = " + recordItem.matchLat +
                ", match_lng = " + recordItem.matchLng +
                ", uploaded = " + recordItem.uploaded +
                ", accuracy = " + recordItem.accuracy +
                ", angle = " + angle +
                ", flag = " + recordItem.flag +
                ", group_id = '" + escapeSql(recordItem.groupID) + '\'' +
                ", lat = " + recordItem.lat +
                ", lng = " + recordItem.lng +
                ", manual = " + recordItem.manual +
                ", num = " + recordItem.num +
                ", offset_idx = " + recordItem.offsetIdx +
                ", prj_dist = " + recordItem.prjDist +
                ", speed = " + recordItem.speed +
                ", weight_value = " + weightValue +
                ", type = " + recordItem.type +
                ", time_stamp = '" + escapeSql(recordItem.timeStamp) + '\'' +
                ", iamge_size = " + recordItem.imageSize +
                " WHERE group_id = '" + escapeSql(recordItem.getGroupID()) + "' AND num = " + recordItem.getNum();
        dao.getDatabase().execSQL(sql);
    }

    /**
     * Records reach an order only through package rows: each package of the order supplies its
     * groupID, so an order with no packages deletes nothing.
     */
    public void deleteByOrderId(String orderId) {
        List<PackageItem> tmpList = PackageItemRepo.getInstance().findByOrderId(orderId);
        for (PackageItem pkgItem : tmpList) {
            deleteByGroupId(pkgItem.groupID);
        }
    }

    public List<RecordItem> findByGroupId(String groupId) {
        return dao.queryBuilder().where(RecordItemDao.Properties.GroupId.eq(groupId))
                .list();
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
