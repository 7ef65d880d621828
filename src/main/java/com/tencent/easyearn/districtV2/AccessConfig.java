/*
 * Registration data for the district module: display level 201, interface version 2, and the fully
 * qualified module class name as a string.
 */
package com.tencent.easyearn.districtV2;

import com.tencent.easyearn.module.IAccessConfig;

public class AccessConfig implements IAccessConfig {
    @Override
    public int getDisplayLevel() {
        return 201;
    }

    @Override
    public String getModule() {
        return "com.tencent.easyearn.districtV2.DistrictModuleV2";
    }

    @Override
    public int getInterfaceVersion() {
        return 2;
    }
}
