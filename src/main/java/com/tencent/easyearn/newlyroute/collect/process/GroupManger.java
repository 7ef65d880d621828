/*
 * Holds the bounds of one collection group and, through static helpers, keeps per-order flags in
 * shared preferences. Each preference key is a fixed prefix with the order id appended, so values
 * for different orders never collide; for example, order 42 stores its camera-slow tag under
 * "camera_slow42".
 */
package com.tencent.easyearn.newlyroute.collect.process;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.PreferenceData;

public class GroupManger {
    private double start;
    private double weight;
    private String groupID;
    private long orderID;
    public static final String DUAL_LINK_ORDERID_GROUPID = "dual_link_orderid_groupid";
    public static final String DUAL_LINK_ORDERID_PICINDEX = "dual_link_orderid_index";
    public static final String CAMERA_SLOW = "camera_slow";
    public static final String HAS_ERROR = "newlyroute_has_error";

    public void init(long orderID, String groupID, double start) {
        this.orderID = orderID;
        this.groupID = groupID;
        this.start = start;
    }

    /**
     * Weight is the span from start to end clamped to [0, 1]. Start 0.3 and end 0.8 gives 0.5, an
     * end below the start gives 0, and a span of 1.5 gives 1; if init has not run, start is 0.
     */
    public void end(double end) {
        this.weight = end - start;
        this.weight = this.weight > 0 ? this.weight : 0;
        this.weight = this.weight < 1 ? this.weight : 1;
    }

    //orderID=====>groupID
    public static void saveGroupIDByOrderID(long orderID, String groupID) {
        PreferenceData.putString(ContextHolder.getAppContext(),
                DUAL_LINK_ORDERID_GROUPID + orderID, groupID);
    }

    /**
     * Returns an empty string when no group has been saved for the order.
     */
    public static String getGroupIDByOrderID(long orderID) {
        return PreferenceData.getString(ContextHolder.getAppContext(),
                DUAL_LINK_ORDERID_GROUPID + orderID, "");
    }

    public static void setTaskWithCameraSlowTag(long orderID) {
        PreferenceData.putInt(ContextHolder.getAppContext(), CAMERA_SLOW + orderID, 1);
    }

    /**
     * Returns 1 once setTaskWithCameraSlowTag has run for the order, otherwise 0.
     */
    public static int getTaskCameraSlowTag(long orderID) {
        return PreferenceData.getInt(ContextHolder.getAppContext(), CAMERA_SLOW + orderID, 0);
    }

    public static void setError(long orderID, int status) {
        PreferenceData.putInt(ContextHolder.getAppContext(), HAS_ERROR + orderID, status);
    }

    public static int getError(long orderID) {
        return PreferenceData.getInt(ContextHolder.getAppContext(), HAS_ERROR + orderID, 0);
    }

}
