/*
 * Shows a cancel/confirm CommonDialog as soon as it is constructed; cancel only closes it, while
 * confirm calls the listener's onConfirm and then closes it.
 */
package com.tencent.easyearn.indoorbase.widget;

import android.app.Activity;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.indoorbase.R;

public class CommonPoiDialog {

    public CommonPoiDialog(Activity activity, String title, final OnCustomEvent listener){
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
                // The listener must be non-null, and it runs before dismiss, while the dialog is
                // still showing.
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
