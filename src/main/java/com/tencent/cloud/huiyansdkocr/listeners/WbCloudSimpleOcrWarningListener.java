/*
 * Callback that hands a WbCloudOcrError to the listener as a warning.
 */
package com.tencent.cloud.huiyansdkocr.listeners;

import com.tencent.cloud.huiyansdkocr.contants.WbCloudOcrError;

public interface WbCloudSimpleOcrWarningListener {
    void onWarning(WbCloudOcrError simpleOcrError);
}
