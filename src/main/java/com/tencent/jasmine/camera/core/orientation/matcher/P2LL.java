/*
 * Fires when the angle falls from above 300 to 300 or less.
 */
package com.tencent.jasmine.camera.core.orientation.matcher;

public class P2LL extends OrientationModeMatcher
{
    public P2LL() {
        super(300, false);
    }
}
