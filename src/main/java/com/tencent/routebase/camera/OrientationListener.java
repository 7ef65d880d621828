/*
 * Turns orientation-sensor degrees into a rotation value written onto the shared
 * TakePictureStrategy. The strategy field must be set before events arrive, because each callback
 * dereferences it.
 */
package com.tencent.routebase.camera;

import android.view.OrientationEventListener;

import com.tencent.easyearn.common.logic.ContextHolder;

/**
 * The listener for the device orientation.
 */
class OrientationListener extends OrientationEventListener {
    TakePictureStrategy strategy;

    @Override
    public void onOrientationChanged(int orientation) {
        // Boundary angles (0, 45, 135, 225, and 315 to 325) match no branch and leave rotation
        // unchanged; 100 degrees, for example, gives 180.
        if ((orientation > 325 && orientation < 360)
            || (orientation > 0 && orientation < 45))
        {
            strategy.rotation = 90;
        }
        else if (orientation > 45 && orientation < 135)
        {
            strategy.rotation = 180;
        }
        else if (orientation > 135 && orientation < 225 )
        {
            strategy.rotation = 270;
        }
        else if (orientation > 225 && orientation < 315)
        {
            strategy.rotation = 0;
        }
    }

    /**
     * Constructs a new orientation listener.
     */
    protected OrientationListener()
    {
        super(ContextHolder.getAppContext());
    }
}
