/*
 * Declares the POI module's setup call and two boolean settings: whether to warn about mobile data
 * use away from Wi-Fi, and whether to preview a task before it is submitted.
 */
package com.tencent.easyearn.indoorbase.config;

import android.app.Application;

public interface IPoi {

    void init(Application application);

    /**
     * 获得网络流量非WiFi环境提示的设置
     * @return true表示需要提示，false表示不需要提示
     */
    boolean getTrafficNotifyOutWifiSetting();

    /**
     * 设置网络流量非WiFi环境提示的设置
     * @param value true表示需要提示，false表示不需要提示
     */
    void setTrafficNotifyOutWifiSetting(boolean value);

    /**
     * 返回是否需要在提交任务之前预览
     * @return
     */
    boolean getCommitBeforeSubmit();

    /**
     * Writes the flag that getCommitBeforeSubmit reads back.
     */
    void setCommitBeforeSubmit(boolean value);

}
