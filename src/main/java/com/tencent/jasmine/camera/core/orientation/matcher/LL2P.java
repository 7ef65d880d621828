/*
 * Fires when the angle rises from below 330 to 330 or more.
 */
package com.tencent.jasmine.camera.core.orientation.matcher;

public class LL2P extends OrientationModeMatcher
{
    public LL2P() {
        super(330, true);
    }
}
