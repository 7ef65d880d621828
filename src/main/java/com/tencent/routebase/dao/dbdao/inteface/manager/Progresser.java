/*
 * Keeps per-order values in shared preferences: a group ID under a key prefixed with
 * GROUP_ORDER_MAP, and an upload fraction under the order ID followed by "upload".
 */
package com.tencent.routebase.dao.dbdao.inteface.manager;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.PreferenceData;

public class Progresser {

    static final String GROUP_ORDER_MAP = "dual_link_orderid_groupid";
    private static Progresser instance = new Progresser();

    public static Progresser getInstance() {
        return instance;
    }

    /**
     * The key is the prefix with the number appended; for example, order 42 reads
     * "dual_link_orderid_groupid42". An unset key gives an empty string.
     */
    public static String getOrderGroupId(long orderID) {
        return PreferenceData.getString(ContextHolder.getAppContext(),
                GROUP_ORDER_MAP + orderID, "");
    }

    public static void setOrderGroupId(long orderID, String groupId) {
        PreferenceData.putString(ContextHolder.getAppContext(),
                GROUP_ORDER_MAP + orderID, groupId);

    }

    public double getUploadProgress(String orderId) {
        return PreferenceData.getFloat(ContextHolder.getAppContext(),
                orderId + "upload", 0.0F);
    }

    /**
     * The value is stored as a float, so it reads back with float precision; orders that were
     * never set read as 0.
     */
    public void setUploadProgress(String orderId, double progress) {
        PreferenceData.putFloat(ContextHolder.getAppContext(),
                orderId + "upload", (float) progress);

        return;
    }
}
