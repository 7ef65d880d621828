/*
 * Confirm handler for the pending-check dialog: it dismisses the dialog, saves its checkbox as
 * BlockConfig's back-pressed ignore flag, calls onCollectReady, then clears the reference.
 */
package com.tencent.easyearn.district.ui;

import android.view.View;

import com.tencent.easyearn.district.framework.BlockConfig;

class PendingCheckConfirmListener implements View.OnClickListener {
    CollectDialoger dialoger;
    @Override
    public void onClick(View v) {
        dialoger.pendingCheckDialog.dismiss();
        //记录
        if (dialoger.pendingCheckDialog.isChecked()) {
            BlockConfig.getInstance().setBlockCollectBackPressedIgnore(true);
        } else {
            BlockConfig.getInstance().setBlockCollectBackPressedIgnore(false);
        }
        dialoger.callback.onCollectReady();
        dialoger.pendingCheckDialog = null;
    }
}
