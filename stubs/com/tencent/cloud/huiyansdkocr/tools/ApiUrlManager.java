// Stand-in for the OCR SDK's service address manager (com.tencent.cloud.huiyansdkocr.tools).
// Written from its callers (WbCloudOcrSDK uses configUrls/setEnableLog/getWeOkHttp,
// WbCloudOcrSimpleSDK the same as setupHost/setLogEnabled/getClient). It owns the SDK's client;
// the maker's service hosts are not used by this build, so it only remembers which site was asked
// for, and the client reports every request as unreachable.
package com.tencent.cloud.huiyansdkocr.tools;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.wehttp2.WeLog;
import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;

public class ApiUrlManager {
    private static final String TAG = "ApiUrlManager";

    private final WeOkHttp weOkHttp = new WeOkHttp();
    private boolean sitEnv;
    private int sitType;
    private boolean backupHost;

    public void configUrls(boolean sitEnv, int sitType, boolean ipv6, boolean backupHost) {
        this.sitEnv = sitEnv;
        this.sitType = sitType;
        this.backupHost = backupHost;
        WLogger.d(TAG, "configUrls sit=" + sitEnv + " type=" + sitType + " backup=" + backupHost);
    }

    public void setupHost(boolean sitEnv, int sitType, boolean ipv6, boolean backupHost) {
        configUrls(sitEnv, sitType, ipv6, backupHost);
    }

    public void setEnableLog(boolean enable) {
        weOkHttp.config().log(enable ? WeLog.Level.BODY : WeLog.Level.NONE, false, false, null,
                new WeLog.Logger() {
                    @Override
                    public void log(String message) {
                        WLogger.d(TAG, message);
                    }
                });
    }

    public void setLogEnabled(boolean enable) {
        setEnableLog(enable);
    }

    public WeOkHttp getWeOkHttp() {
        return weOkHttp;
    }

    public WeOkHttp getClient() {
        return weOkHttp;
    }
}
