/*
 * Once the dialog is shown, widens its window to half the display width. A 1080-pixel-wide display
 * gives 540, and integer division turns 1081 into 540 as well.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A CommonDialog for screens held in landscape: it takes half of the screen's width.
 */
public class CommonHorizontalDialog extends CommonDialog {

    public CommonHorizontalDialog(Context context, String message) {
        super(context, message);
    }

    @Override
    public void show() {
        // The width is changed only after super.show(). The null check covers a dialog that has no
        // window.
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getContext().getResources().getDisplayMetrics().widthPixels / 2;
            window.setAttributes(params);
        }
    }
}
