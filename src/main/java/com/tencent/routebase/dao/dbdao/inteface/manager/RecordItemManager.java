/*
 * Singleton over the record item DAO for track points. It inserts records, reads them by group
 * (unordered or by time), counts and deletes per group, and updates an image path. The update and
 * count methods build raw SQL selection strings, quoting each value through escape.
 */
package com.tencent.routebase.dao.dbdao.inteface.manager;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import com.tencent.easyearn.common.logic.dao.dbbase.DAOFactoryImpl;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;
import com.tencent.routebase.dao.dbdao.logic.table.recorditem.RecordItemDAO;

import java.util.List;

public class RecordItemManager {

    private static RecordItemManager instance = new RecordItemManager();
    RecordItemDAO dao = null;

    private RecordItemManager() {
        dao = DAOFactoryImpl.getInstance().getDAO(RecordItemDAO.class);

    }

    public static RecordItemManager getInstance() {
        return instance;
    }

    /**
     * Returns 0 instead of throwing when a constraint is violated; matchRecord turns that 0 into
     * false.
     */
    public long insertRecord(RecordItem recorditem) {
        long flag = 0;
        try {
            flag = dao.insertData(recorditem);
        } catch (SQLiteConstraintException e) {
            flag = 0;
            Log.v("DBTest", "data already exist");
        }
        return flag;
    }

    public List<RecordItem> getRecordsByGroupId(String GroupId) {

        return dao.getInfoByGroupID(GroupId);

    }

    /**
     * Targets rows matching both group ID and timestamp; for example, group g1 with timestamp 1000
     * gives group_id = 'g1'  AND time_stamp = '1000'.
     */
    public void updateImage(String mGroupId,String mTimeStamp,String imgPath) {
        String selection = "group_id = '" + escape(mGroupId) + "' "
                + " AND time_stamp = '" + escape(mTimeStamp) + "'";
        dao.updateImage(selection, imgPath);
        return;
    }

    /**
     * 按照日期返回所有点集合
     *
     * @param GroupId
     * @return
     */
    public List<RecordItem> getRecordsByGroupIdOrderByTime(String GroupId) {
        return dao.getInfoByGroupIDOrderByTime(GroupId);
    }

    public int countByGroupId(String mGroupId) {
        String selection = "group_id = '" + escape(mGroupId) + "' ";
        return dao.querySumCount(selection);
    }


    public void deleteByGroupId(String string) {
        dao.deleteByGroupId(string);

    }

    // 转义单引号，避免拼接进查询条件的值破坏SQL语句
    private static String escape(String value) {
        // String.valueOf turns null into the text "null", and "a'b" becomes "a''b".
        return String.valueOf(value).replace("'", "''");
    }
}
