/*
 * Declares the POI setup contract: one-time initialization with an Application, then boolean
 * get/set pairs for the out-of-Wi-Fi traffic notice and the commit-before-submit prompt.
 */
package com.tencent.easyearn.poibasev2.config;

import android.app.Application;

public interface IPoi {

    void init(Application application);

    boolean getTrafficNotifyOutWifiSetting();

    void setTrafficNotifyOutWifiSetting(boolean on);

    boolean getCommitBeforeSubmit();

    void setCommitBeforeSubmit(boolean on);

}
