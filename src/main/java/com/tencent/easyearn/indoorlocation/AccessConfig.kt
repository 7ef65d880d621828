/*
 * Gives the host module loader the fully qualified class name of the module to load, interface
 * version 2 and display level 207.
 */
package com.tencent.easyearn.indoorlocation

import com.tencent.easyearn.module.IAccessConfig

/**
 * 在此类中配置接入module的信息
 */
class AccessConfig: IAccessConfig {
    override fun getModule(): String {
        return "com.tencent.easyearn.indoorlocation.IndoorLocationModule"
    }

    override fun getInterfaceVersion(): Int {
        return 2
    }

    override fun getDisplayLevel(): Int {
        return 207
    }
}
