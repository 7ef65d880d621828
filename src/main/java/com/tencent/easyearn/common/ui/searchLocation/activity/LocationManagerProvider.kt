/*
 * Function object that calls EasyEarnLocationManager.getInstance() on every invoke, deferring that
 * lookup until a caller needs it.
 */
package com.tencent.easyearn.common.ui.searchLocation.activity

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager

/** 获取 EasyEarnLocationManager.getInstance() 的懒加载提供者 */
private object LocationManagerProvider : () -> EasyEarnLocationManager {
    override fun invoke(): EasyEarnLocationManager {
        return EasyEarnLocationManager.getInstance()
    }
}
