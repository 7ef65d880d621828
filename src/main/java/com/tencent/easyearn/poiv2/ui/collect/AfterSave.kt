/*
 * Reports a save result to the user, optionally by toast, and logs it; only a successful save
 * refreshes the button state.
 */
package com.tencent.easyearn.poiv2.ui.collect

import com.tencent.easyearn.common.util.ToastUtil

/**
 * 保存数据回调
 */
private suspend fun PoiNormalCollectActivity.onSaveResult(result: Long, showToast: Boolean) {
    // Only -1 counts as failure; every other value, including zero, is treated as success.
    when (result) {
        -1L -> {
            if (showToast) {
                ToastUtil.toastStr("保存失败，请重试")
            }
            logger.debug("save data failed")
        }
        else -> {
            if (showToast) {
                ToastUtil.toastStr("保存成功")
            }
            logger.debug("save data success")
            checkBtnStatus()
        }
    }
}
