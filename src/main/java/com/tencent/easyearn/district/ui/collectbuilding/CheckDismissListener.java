/*
 * Closes the dialoger's check dialog without saving anything and drops the reference; dialoger
 * must be assigned first.
 */
package com.tencent.easyearn.district.ui.collectbuilding;

import android.view.View;

class CheckDismissListener implements View.OnClickListener {

    CollectBuildingDialoger dialoger;

    @Override
    public void onClick(View v) {
        dialoger.confirmCheckDialog.dismiss();
        dialoger.confirmCheckDialog = null;
    }
}
