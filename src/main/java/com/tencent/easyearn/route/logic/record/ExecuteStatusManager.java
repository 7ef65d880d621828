/*
 * Keeps the set of paused package ids. Add, check and remove each read the list from the
 * preferences through the application context, change it in memory and write it back. The private
 * constructor leaves only the static methods in use.
 */
package com.tencent.easyearn.route.logic.record;

import android.text.TextUtils;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.PreferenceData;

// Paused package ids are kept as a comma-separated list in the preferences
public class ExecuteStatusManager {

    private ExecuteStatusManager() {
    }

    /**
     * Duplicates are skipped without writing. Example: an empty list plus 5 gives "5", adding 7
     * gives "5,7", and adding 5 again returns early.
     */
    public static void addPausedPackage(long packageId) {
        String idsStr = PreferenceData.getString(ContextHolder.getAppContext(), "route_pause_pkg_ids", "");
        String temp = Long.toString(packageId);
        if (!idsStr.equals("")) {
            String[] ids = idsStr.split(",");
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].equals(temp)) {
                    return;
                }
            }

            idsStr += "," + temp;
        } else {
            idsStr += temp;
        }

        PreferenceData.putString(ContextHolder.getAppContext(), "route_pause_pkg_ids", idsStr);
    }

    /**
     * Splits the stored text and compares each piece with the id as text. An empty list has no
     * matching piece, so it returns false.
     */
    public static boolean isPausedPackage(long packageId) {
        boolean result = false;
        String idsStr = PreferenceData.getString(ContextHolder.getAppContext(), "route_pause_pkg_ids", "");
        String[] ids = idsStr.split(",");
        String temp = Long.toString(packageId);
        for (int i = 0; i < ids.length; i++) {
            if (temp.equals(ids[i])) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Rebuilds the list from every entry not equal to the id, so all duplicates go, then drops the
     * trailing comma. Example: "5,7" without 5 becomes "7," and then "7". Removing the last id
     * writes an empty list, and nothing is written when the list was already empty.
     */
    public static void removePausedPackage(long packageId) {
        String idsStr = PreferenceData.getString(ContextHolder.getAppContext(), "route_pause_pkg_ids", "");
        String temp = Long.toString(packageId);
        if (!idsStr.equals("")) {
            String[] ids = idsStr.split(",");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < ids.length; i++) {
                if (!temp.equals(ids[i])) {
                    stringBuffer.append(ids[i] + ",");
                }
            }
            if (!TextUtils.isEmpty(stringBuffer)) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }

            PreferenceData.putString(ContextHolder.getAppContext(), "route_pause_pkg_ids", stringBuffer.toString());
        }
    }
}
