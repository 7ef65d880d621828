/*
 * On first run, sets two preference switches to true and then clears a first-time flag, so later
 * calls leave the user's choices alone.
 */
package com.tencent.easyearn.logic;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.PreferenceData;

/**
 * 开机初始化配置
 */
public class AppSetting {

    /**
     * 如果没有设置值，则设置初始值
     */
    public void init() {
        // The flag defaults to true when it is absent, so a fresh install takes the branch.
        boolean isFirstTimeInitDefaultSettingValue = PreferenceData.getBoolean(ContextHolder.getAppContext(), "first_time_init_setting_value", true);
        if (isFirstTimeInitDefaultSettingValue) {
            PreferenceData.putBoolean(ContextHolder.getAppContext(), "poi_setting_network_traffic_hint", true);
            PreferenceData.putBoolean(ContextHolder.getAppContext(), "poi_setting_confirm_hint", true);
            PreferenceData.putBoolean(ContextHolder.getAppContext(), "first_time_init_setting_value", false);
        }
    }
}
