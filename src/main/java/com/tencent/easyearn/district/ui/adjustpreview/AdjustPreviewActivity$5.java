/*
 * Click listener that only dismisses the dialog held in val$dialog and has no other effect.
 */
package com.tencent.easyearn.district.ui.adjustpreview;

import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;

class AdjustPreviewActivity$5 implements View.OnClickListener {
    CommonDialog val$dialog;

    @Override
    public void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
