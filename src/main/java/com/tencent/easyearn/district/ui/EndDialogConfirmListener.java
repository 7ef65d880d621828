package com.tencent.easyearn.district.ui;

import android.view.View;

/**
 * Confirm handler for the collector's end dialog: it closes the dialog, calls onCollectEnd, then
 * clears the reference. dialoger must be set first.
 */
class EndDialogConfirmListener implements View.OnClickListener {
    CollectDialoger dialoger;
    @Override
    public void onClick(View v) {
        //关闭对话框并进行回调
        dialoger.endDialog.dismiss();
        dialoger.callback.onCollectEnd();
        dialoger.endDialog = null;
    }
}
