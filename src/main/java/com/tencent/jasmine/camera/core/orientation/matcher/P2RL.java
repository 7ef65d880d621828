/*
 * Fires when the angle rises from below 60 to 60 or more.
 */
package com.tencent.jasmine.camera.core.orientation.matcher;

public class P2RL extends OrientationModeMatcher
{
    public P2RL() {
        super(60, true);
    }
}
