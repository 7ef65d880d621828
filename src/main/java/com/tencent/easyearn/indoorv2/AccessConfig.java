/*
 * Supplies the module framework with the fully qualified class name of IndoorModuleV2, interface
 * version 2 and display level 205.
 */
package com.tencent.easyearn.indoorv2;

import com.tencent.easyearn.module.IAccessConfig;

public class AccessConfig implements IAccessConfig {
    @Override
    public String getModule() {
        // Written as a string, not a class reference, so it must be edited by hand if
        // IndoorModuleV2 is moved or renamed.
        return "com.tencent.easyearn.indoorv2.IndoorModuleV2";
    }

    @Override
    public int getInterfaceVersion() {
        return 2;
    }

    @Override
    public int getDisplayLevel() {
        return 205;
    }
}
