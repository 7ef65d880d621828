// Stand-in for the OCR SDK's global switches (com.tencent.cloud.huiyansdkocr.tools.WbCloudOcrConfig).
// Written from its callers, which only read them: logging off, the production (not test) site,
// and no cropped image requested.
package com.tencent.cloud.huiyansdkocr.tools;

public class WbCloudOcrConfig {
    private static final WbCloudOcrConfig INSTANCE = new WbCloudOcrConfig();

    private volatile boolean enableLog;
    private volatile boolean sitEnv;
    private volatile int sitType;
    private volatile boolean retCrop;

    public static WbCloudOcrConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isSitEnv() {
        return sitEnv;
    }

    public int getSitType() {
        return sitType;
    }

    public boolean isRetCrop() {
        return retCrop;
    }
}
