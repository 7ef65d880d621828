/*
 * Holds one process-wide sign string; every assignment is stored and then logged.
 */
package com.tencent.easyearn.logic.model

import com.tencent.easyearn.common.util.LogUtils

object SignObject {
    @JvmStatic
    var signStr:String = ""
    set(value){
        field = value
        LogUtils.d("sign", "set new sign: $value")
    }
}
