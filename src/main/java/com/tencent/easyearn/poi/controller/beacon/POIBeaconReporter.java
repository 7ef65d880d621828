/*
 * Forwards a predefined POI event to the Beacon UserAction API. report passes the bean's event id,
 * with no extra parameters, to send. send picks the two trailing flags from the Constants.DEBUG
 * switch.
 */
package com.tencent.easyearn.poi.controller.beacon;

import com.tencent.beacon.event.UserAction;
import com.tencent.easyearn.common.util.Constants;

import java.util.HashMap;

public class POIBeaconReporter {

    enum ERROR_TYPE {
        ERROR_1
    }

    public static void report(POIReportConstants.ReportBean bean) {
        send(bean, null);
    }

    /**
     * Both branches mark the event as successful and pass -1 for both numeric arguments; only the
     * last two booleans differ, true when DEBUG is set and false otherwise.
     */
    private static void send(POIReportConstants.ReportBean reportBean, HashMap<String, String> extInfo) {
        if ( Constants.DEBUG) {
            UserAction.onUserAction(reportBean.getEventId(), true, -1, -1, extInfo, true,
                    true);
        } else {
            UserAction.onUserAction(reportBean.getEventId(), true, -1, -1, extInfo, false,
                    false);
        }
    }

}
