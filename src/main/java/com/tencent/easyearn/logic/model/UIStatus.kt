/*
 * Screen state: idle, loading with a progress value, or an error wrapping a UIResult.
 */
package com.tencent.easyearn.logic.model

sealed class UIStatus {

    object IDLE : UIStatus()

    class LOADING(val progress: Int = 0) : UIStatus()

    class ERROR(val error: UIResult<*>) : UIStatus()
}
