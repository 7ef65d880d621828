/*
 * Handles the confirm button of the dialoger's check dialog. It closes the dialog, stores the
 * checkbox state as the back-press-ignore flag in BlockConfig, then calls onCheckConfirmed. The
 * dialoger must be assigned before any click.
 */
package com.tencent.easyearn.district.ui.collectbuilding;

import android.view.View;

import com.tencent.easyearn.district.framework.BlockConfig;

class CheckConfirmListener implements View.OnClickListener {

    CollectBuildingDialoger dialoger;

    @Override
    public void onClick(View v) {
        dialoger.confirmCheckDialog.dismiss();

        if (dialoger.confirmCheckDialog.isChecked()) {
            BlockConfig.getInstance().setBlockCollectBuildingBackPressedIgnore(true);
        } else {
            BlockConfig.getInstance().setBlockCollectBuildingBackPressedIgnore(false);
        }

        dialoger.action.onCheckConfirmed();
        // Cleared last so the check dialog is still reachable while the callback runs.
        dialoger.confirmCheckDialog = null;
    }
}
