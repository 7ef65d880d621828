/*
 * Builds a display string listing which attributes of a location task are flagged, as localized
 * labels in a fixed order.
 */
package com.tencent.easyearn.indoorv2.controller.old;

import android.content.Context;

import com.tencent.easyearn.indoorv2.R;

import ralsaRix.poirsqTaskByLocation;

public class Utils {

    /**
     * Each true flag appends its label plus one space, so a non-empty result ends with a space and
     * no flags gives an empty string; with only bphone and bprobe set the result is the phone
     * label, a space, the poi_eye label and a space. The task must not be null.
     */
    public static String decodePOIitem(Context context, poirsqTaskByLocation taskByLocation) {
        StringBuffer str = new StringBuffer();
        if (taskByLocation.bfront) {
            str.append(context.getString(R.string.poi_bfront) + " ");
        }

        if (taskByLocation.baddress) {
            str.append(context.getString(R.string.poi_baddress) + " ");
        }

        if (taskByLocation.bphone) {
            str.append(context.getString(R.string.poi_bphone) + " ");
        }

        if (taskByLocation.bnavi) {
            str.append(context.getString(R.string.poi_bnavi) + " ");
        }

        if (taskByLocation.bscenavi) {
            str.append(context.getString(R.string.poi_bscenavi) + " ");
        }

        if (taskByLocation.bentrance) {
            str.append(context.getString(R.string.poi_bentry) + " ");
        }

        if (taskByLocation.bfees) {
            str.append(context.getString(R.string.poi_bfee) + " ");
        }

        if (taskByLocation.bprobe) {
            str.append(context.getString(R.string.poi_eye) + " ");
        }
        return str.toString();
    }
}
