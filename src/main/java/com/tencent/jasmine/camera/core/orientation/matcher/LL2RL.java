/*
 * Fires when the angle falls from above 120 to 120 or less.
 */
package com.tencent.jasmine.camera.core.orientation.matcher;

public class LL2RL extends OrientationModeMatcher
{
    public LL2RL() {
        super(120, false);
    }
}
