/*
 * A Handler bound to the main Looper, so posted work runs on the main thread.
 */
package com.tencent.easyearn.common.util;

import android.os.Handler;
import android.os.Looper;

public class UIHandler extends Handler {

    public UIHandler() {
        super(Looper.getMainLooper());
    }
}
