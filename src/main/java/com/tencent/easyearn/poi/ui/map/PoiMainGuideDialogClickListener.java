/*
 * Steps the guide dialog forward on each click through the dialog's static counter.
 */
package com.tencent.easyearn.poi.ui.map;

import android.view.View;

import com.tencent.easyearn.common.util.LogUtils;

class PoiMainGuideDialogClickListener implements View.OnClickListener {
    PoiMainGuideDialog dialog;

    @Override
    public void onClick(View view) {
        // Incremented before the checks: from 0 the first click gives 1 (left hidden, right
        // shown), the second 2 (dismiss), a third 3, which the modulo folds to 0.
        PoiMainGuideDialog.clickCount++;

        if (PoiMainGuideDialog.clickCount == 0) {
            dialog.setLeftPanelVisible(1);
            dialog.setRightPanelVisible(0);
        } else if (PoiMainGuideDialog.clickCount == 1) {
            dialog.setLeftPanelVisible(0);
            dialog.setRightPanelVisible(1);
        }
        LogUtils.log("dsx", "点击我啦");
        if (PoiMainGuideDialog.clickCount == 2) {
            dialog.dismiss();
        }
        PoiMainGuideDialog.clickCount = PoiMainGuideDialog.clickCount % 3;
    }
}
