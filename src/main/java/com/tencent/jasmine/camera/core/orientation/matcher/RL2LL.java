/*
 * Fires when the angle rises from below 240 to 240 or more.
 */
package com.tencent.jasmine.camera.core.orientation.matcher;

public class RL2LL extends OrientationModeMatcher
{
    public RL2LL() {
        super(240, true);
    }
}
