/*
 * Registration config for the street-scan module. It names the module class to load, with a
 * display level and an interface version.
 */
package com.tencent.easyearn.scanstreetv2;

import com.tencent.easyearn.module.IAccessConfig;

/**
 * 注册配置
 */
public class AccessConfig implements IAccessConfig {

    @Override
    public String getModule() {
        // Must match the fully qualified name of ScanStreetModuleV2, or the module will not be
        // found by that name.
        return "com.tencent.easyearn.scanstreetv2.ScanStreetModuleV2";
    }

    @Override
    public int getDisplayLevel() {
        return 203;
    }

    @Override
    public int getInterfaceVersion() {
        return 2;
    }

}
