/*
 * Passes the context and screen orientation straight to BaseOrientationManager and adds no
 * behaviour of its own.
 */
package com.tencent.easyearn.confirm.ui.record;

import android.content.Context;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;

public class OrientationManager extends BaseOrientationManager {

    public OrientationManager(Context context, ScreenOrientation screen_orientation) {
        super(context, screen_orientation);
    }
}
