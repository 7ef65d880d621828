/*
 * Stores and reads an integer error flag per order in app preferences under a key such as
 * "has_error42" for order 42; an order that was never set reads as 0.
 */
package com.tencent.easyearn.confirm.collect.process;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.PreferenceData;

public class GroupManger {
    public static int getErrorFlag(long orderID) {
        return PreferenceData.getInt(ContextHolder.getAppContext(), "has_error" + orderID, 0);
    }

    public static void setErrorFlag(long orderID, int hasError) {
        PreferenceData.putInt(ContextHolder.getAppContext(), "has_error" + orderID, hasError);
    }
}
