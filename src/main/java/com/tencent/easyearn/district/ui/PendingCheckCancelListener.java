/*
 * Cancel handler for the pending-check dialog: it dismisses the dialog and clears the reference,
 * with no callback and no saved setting.
 */
package com.tencent.easyearn.district.ui;

import android.view.View;

class PendingCheckCancelListener implements View.OnClickListener {
    CollectDialoger dialoger;
    @Override
    public void onClick(View v) {
        dialoger.pendingCheckDialog.dismiss();
        dialoger.pendingCheckDialog = null;
    }
}
