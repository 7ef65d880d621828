/*
 * Registers the subway module with the host by giving its class name, interface version and
 * display level.
 */
package com.tencent.easyearn.subway;

import com.tencent.easyearn.module.IAccessConfig;

public class AccessConfig implements IAccessConfig {
    @Override
    public String getModule() {
        // The class is named as a string, not referenced directly.
        return "com.tencent.easyearn.subway.SubwayModule";
    }

    @Override
    public int getInterfaceVersion() {
        return 2;
    }

    @Override
    public int getDisplayLevel() {
        return 206;
    }
}
