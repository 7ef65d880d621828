/*
 * After the first call, asks through an address dialog whether the place is missing, then resets
 * the position radio group and the found and open states to match.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.widget.RadioButton
import android.widget.RadioGroup
import com.tencent.easyearn.common.ui.isAddressDismissDialog
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType

/**
 * 显示无此地弹窗
 */
private suspend fun PoiNormalCollectActivity.checkNoHereDialog() {
    // A null address is reported along with the whole item as JSON, then replaced by an empty
    // string for the dialog.
    val address = if (poiItem.address == null) {
        FeedBack.report(JsonUtil.objectToJson(poiItem), MsgType.USER_ACTION, Module.POI)
        ""
    } else {
        poiItem.address
    }

    val phoneNum = poiItem.phoneNum ?: ""
    // The first call only clears the flag, so the initial check shows no dialog.
    if (isFirstShowNoHere) {
        isFirstShowNoHere = false
        return
    }

    val isDismiss = this@checkNoHereDialog.isAddressDismissDialog(address, phoneNum)
    if (isDismiss) {
        // 确认地址不存在时重置采集状态
        poiCollectInfoDTO.foundState = 0
        poiCollectInfoDTO.openState = -1
        findViewById<RadioGroup>(R.id.posSelectGroup).clearCheck()
        onPosChanged(0, -1)
    } else {
        findViewById<RadioGroup>(R.id.posSelectGroup).clearCheck()
        // Otherwise the found option is re-checked and foundState is set to 1.
        findViewById<RadioButton>(R.id.find_rb).isChecked = true
        poiCollectInfoDTO.foundState = 1
        onPosChanged(1, -1)
    }
    isFirstShowNoHere = false
}
