/*
 * Orientation manager that ignores the requested orientation and always passes VERTICAL to the
 * base class.
 */
package com.tencent.routebase.map;

import android.content.Context;

import com.tencent.easyearn.common.logic.location.BaseOrientationManager;

/**
 * 方向管理，固定按竖屏处理
 */
public class OrientationManager extends BaseOrientationManager {

    public OrientationManager(Context context, ScreenOrientation orientation) {

	super(context, ScreenOrientation.VERTICAL);
    }

}
