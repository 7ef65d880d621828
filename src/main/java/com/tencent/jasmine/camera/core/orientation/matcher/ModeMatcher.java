/*
 * Decides whether a move from the first angle to the second counts as a transition.
 */
package com.tencent.jasmine.camera.core.orientation.matcher;

public interface ModeMatcher
{
    boolean onMatch(int p0, int p1);
}
