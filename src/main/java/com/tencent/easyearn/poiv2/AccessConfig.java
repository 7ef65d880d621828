/*
 * Supplies fixed access settings for the POI module: the fully qualified module class name, a
 * display level and interface version 2.
 */
package com.tencent.easyearn.poiv2;

import com.tencent.easyearn.module.IAccessConfig;

public class AccessConfig implements IAccessConfig {

    @Override
    public String getModule() {
        return "com.tencent.easyearn.poiv2.POIModuleV2";
    }

    @Override
    public int getDisplayLevel() {
        return 204;
    }

    @Override
    public int getInterfaceVersion() {
        return 2;
    }
}
