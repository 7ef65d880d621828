/*
 * Cancel handler for the collector's end dialog: it dismisses and clears it without calling back.
 * dialoger must be set before a click.
 */
package com.tencent.easyearn.district.ui;

import android.view.View;

class EndDialogCancelListener implements View.OnClickListener {
    CollectDialoger dialoger;
    @Override
    public void onClick(View v) {
        //直接取消并关闭对话框
        dialoger.endDialog.dismiss();
        dialoger.endDialog = null;
    }
}
