/*
 * Asks isAddressDismissDialog about the current comment and sets posType to 0 on a true answer, or
 * to -1 with the choice cleared otherwise.
 */
package com.tencent.easyearn.guidepoint.ui.poi

import android.widget.RadioGroup
import com.tencent.easyearn.common.ui.isAddressDismissDialog
import com.tencent.easyearn.guidepoint.R

suspend fun GPPoiCollectActivity.confirmPosType() {
    isAddressDismissDialog(collectInfo.comment, "").let {
        if (!it) {
            // On a false answer the radio selection is cleared so the UI matches posType -1;
            // onPosChanged receives the same value as posType in both branches.
            findViewById<RadioGroup>(R.id.posSelectGroup).clearCheck()
            collectInfo.posType = -1
            onPosChanged(-1)
        } else {
            collectInfo.posType = 0
            onPosChanged(0)
        }
    }
}
