/*
 * Implements IAccessConfig for the bus module, returning the BusModule class name, interface
 * version 2 and display level 202.
 */
package com.tencent.easyearn.bus;

import com.tencent.easyearn.module.IAccessConfig;

public class AccessConfig implements IAccessConfig {
    @Override
    public String getModule() {
        return "com.tencent.easyearn.bus.BusModule";
    }

    @Override
    public int getInterfaceVersion() {
        return 2;
    }

    @Override
    public int getDisplayLevel() {
        return 202;
    }
}
