/*
 * Reports to the module framework, through IAccessConfig, the class that implements the route
 * module, with interface version 1 and display level 101.
 */
package com.tencent.easyearn.newlyroute;

import com.tencent.easyearn.module.IAccessConfig;

public class AccessConfig implements IAccessConfig {
    @Override
    public String getModule() {
        return NewlyRouteModule.class.getName();
    }

    @Override
    public int getInterfaceVersion() {
        return 1;
    }

    @Override
    public int getDisplayLevel() {
        return 101;
    }
}
