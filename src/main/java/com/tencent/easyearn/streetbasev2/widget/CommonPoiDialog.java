/*
 * Creating an instance shows a cancel/confirm CommonDialog at once. Cancel only dismisses it,
 * while confirm calls the listener before dismissing, so the listener must not be null. The
 * instance keeps no reference to the dialog.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.app.Activity;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.streetbasev2.R;

/**
 * Describe: 包含自定义事件的通用dialog
 */
public class CommonPoiDialog {
    public CommonPoiDialog(final Activity activity, String title, final OnCustomEvent listener) {
        final CommonDialog dialog = new CommonDialog(activity, title);
        dialog.setBtnString(activity.getString(R.string.cancel), activity.getString(R.string.confirm));
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface OnCustomEvent {
        void onConfirm();
    }
}
