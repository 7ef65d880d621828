/*
 * Callback with no arguments, fired when a watched orientation boundary is crossed.
 */
package com.tencent.jasmine.camera.core.orientation;

public interface OrientationChangedListener
{
    void onOrientationChanged();
}
