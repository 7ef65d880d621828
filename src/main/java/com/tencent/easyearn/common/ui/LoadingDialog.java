/*
 * Builds a TransparentLoadingDialog with the transparent dialog style and sets its tip during
 * construction.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;

/**
 * A loading spinner with an optional message, on the app's transparent dialog style.
 */
public class LoadingDialog extends TransparentLoadingDialog {

    public LoadingDialog(Context context) {
        // Delegates with a null message.
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context, com.tencent.easyearn.common.R.style.transparentDialog);
        setTip(message);
    }
}
