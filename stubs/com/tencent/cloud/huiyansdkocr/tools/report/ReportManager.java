// Stand-in for the OCR SDK's crash/usage report session (com.tencent.cloud.huiyansdkocr.tools.report).
// Written from its callers: init, setOrderTag and close only keep the session state.
package com.tencent.cloud.huiyansdkocr.tools.report;

import android.content.Context;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    private Context context;
    private String orderTag;
    private boolean open;

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context;
        this.open = true;
    }

    public synchronized void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }

    public synchronized void close() {
        open = false;
        context = null;
    }
}
