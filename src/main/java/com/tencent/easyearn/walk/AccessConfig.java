/*
 * Supplies the walk module's fixed registration values: its module class name as a string,
 * interface version 1 and display level 102.
 */
package com.tencent.easyearn.walk;

import com.tencent.easyearn.module.IAccessConfig;

public class AccessConfig implements IAccessConfig {
    @Override
    public String getModule() {
        return "com.tencent.easyearn.walk.WalkModule";
    }

    @Override
    public int getInterfaceVersion() {
        return 1;
    }

    @Override
    public int getDisplayLevel() {
        return 102;
    }
}
