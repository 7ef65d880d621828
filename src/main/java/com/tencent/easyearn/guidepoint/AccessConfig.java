/*
 * Fixed access settings: the module class named as a string, interface version 2 and display level
 * 208, all constant per call.
 */
package com.tencent.easyearn.guidepoint;

import com.tencent.easyearn.module.IAccessConfig;

public class AccessConfig implements IAccessConfig{
    @Override
    public String getModule() {
        return "com.tencent.easyearn.guidepoint.GuidePointModule";
    }

    @Override
    public int getInterfaceVersion() {
        return 2;
    }

    @Override
    public int getDisplayLevel() {
        return 208;
    }
}
