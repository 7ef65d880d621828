/*
 * Singleton wrapping the package info DAO. It inserts package rows, reads group IDs and package
 * details for an order, deletes an order's packages and hands out UUIDs from a shared utility.
 * Master calls each of these methods.
 */
package com.tencent.routebase.dao.dbdao.inteface.manager;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import com.tencent.easyearn.common.logic.dao.dbbase.DAOFactoryImpl;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.routebase.dao.dbdao.inteface.data.PackageItem;
import com.tencent.routebase.dao.dbdao.logic.table.packageinfo.PackageInfoDAO;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoManager {
    private static PackageInfoManager instance = new PackageInfoManager();
    PackageInfoDAO dao = null;

    private PackageInfoManager() {
        dao = DAOFactoryImpl.getInstance().getDAO(PackageInfoDAO.class);

    }

    public static PackageInfoManager getInstance() {
        return instance;
    }

    /**
     * A unique-constraint violation is logged and returns 0, so a repeated insert does not throw;
     * any other exception reaches the caller.
     */
    public long insertPackage(PackageItem packageitem) {
        long flag = 0;
        try {
            flag = dao.insertData(packageitem);
        } catch (SQLiteConstraintException e) {
            flag = 0;
            Log.v("DBTest", "data already exist");
        }
        return flag;
    }

    public ArrayList<String> getGroupIDs(String orderID) {
        return dao.getGroupIDs(orderID);
    }

    /**
     * Does not touch the database.
     */
    public String generateUuid() {
        return UUIDUtil.getUUID();
    }

    /**
     * 返回ST好订单下的包记录列表
     *
     * @param orderID
     * @return
     */
    public List<PackageItem> getGroupDetail(String orderID) {
        return dao.getGroupDetail(orderID);
    }

    public void deletePackages(String orderId) {
        dao.deleteByOrderId(orderId);
    }
}
