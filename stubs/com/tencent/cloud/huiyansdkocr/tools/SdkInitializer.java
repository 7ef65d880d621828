// Stand-in for the OCR SDK's reporting set-up (com.tencent.cloud.huiyansdkocr.tools.SdkInitializer).
// Written from its callers (init and initialize take the context, the site, the log switch and the
// order number): it turns the SDK log on or off and tags the report session with the order.
package com.tencent.cloud.huiyansdkocr.tools;

import android.content.Context;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkocr.tools.report.ReportManager;

public class SdkInitializer {

    public static void init(Context context, boolean sitEnv, boolean enableLog, String orderNo) {
        WLogger.setEnable(enableLog, "wbOcr");
        if (context != null) {
            ReportManager.getInstance().init(context.getApplicationContext());
        }
        if (orderNo != null) {
            ReportManager.getInstance().setOrderTag(orderNo);
        }
    }

    public static void initialize(Context context, boolean sitEnv, boolean enableLog, String orderNo) {
        init(context, sitEnv, enableLog, orderNo);
    }
}
