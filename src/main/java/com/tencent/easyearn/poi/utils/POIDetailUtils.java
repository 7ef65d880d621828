/*
 * Empties in place the seven up-prefixed lists of a POIDetail. Any list that is null is skipped,
 * and a null detail is a no-op.
 */
package com.tencent.easyearn.poi.utils;

import com.tencent.easyearn.poi.controller.db.POIDetail;

public class POIDetailUtils {

    public static void clearUpInfo(POIDetail detail) {
        if (detail == null) {
            return;
        }

        // The lists are cleared rather than replaced, so any holder of the same list object sees
        // it emptied.
        if (detail.upaddress != null) {
            detail.upaddress.clear();
        }

        if (detail.upface != null) {
            detail.upface.clear();
        }

        if (detail.upentry != null) {
            detail.upentry.clear();
        }
        if (detail.upfee != null) {
            detail.upfee.clear();
        }
        if (detail.upnavi != null) {
            detail.upnavi.clear();
        }

        if (detail.upphone != null) {
            detail.upphone.clear();
        }
        if (detail.upscenavi != null) {
            detail.upscenavi.clear();
        }

    }

}
