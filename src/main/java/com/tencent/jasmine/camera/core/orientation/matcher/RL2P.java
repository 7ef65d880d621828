/*
 * Fires when the angle falls from above 30 to 30 or less.
 */
package com.tencent.jasmine.camera.core.orientation.matcher;

public class RL2P extends OrientationModeMatcher
{
    public RL2P() {
        super(30, false);
    }
}
