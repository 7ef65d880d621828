/*
 * Tests whether a move between two angles crosses one fixed threshold in one direction, both set
 * once at construction.
 */
package com.tencent.jasmine.camera.core.orientation.matcher;

public class OrientationModeMatcher implements ModeMatcher
{
    /**
     * +1 for ascending, -1 for descending.
     */
    private int factor;
    private int threshold;
    
    public OrientationModeMatcher(final int threshold, final boolean ascending) {
        this.threshold = threshold;
        int factor;
        if (ascending) {
            factor = 1;
        }
        else {
            factor = -1;
        }
        this.factor = factor;
    }
    
    /**
     * Matches when the orientation crosses the threshold in the direction given by the factor.
     */
    @Override
    public boolean onMatch(final int from, final int to) {
        boolean matched;
        // Multiplying by the factor flips both comparisons; e.g. threshold 120 descending with
        // 130→120 gives -10 < 0 and 0 >= 0, so it matches, while 120→110 fails because the start
        // is not above 120.
        if ((from - this.threshold) * this.factor < 0 && (to - this.threshold) * this.factor >= 0) {
            matched = true;
        }
        else {
            matched = false;
        }
        return matched;
    }
}
