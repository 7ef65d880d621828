/*
 * Exposes BaseOrientationManager to the record screen, passing the context and orientation-change
 * callback straight through and adding no behaviour of its own.
 */
package com.tencent.easyearn.newlyroute.ui.record;

import android.content.Context;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;

public class OrientationManager extends BaseOrientationManager {

    public OrientationManager(Context context, ScreenOrientation orientationChgCallback) {
        super(context, orientationChgCallback);
    }
}
