/*
 * Computes the inset needed around a shape to leave room for its shadow. Vertical padding scales
 * the shadow size by SHADOW_MULTIPLIER and horizontal padding uses it unscaled. Either can add the
 * corner's (1 - cos 45°) share of the radius.
 */
package com.tencent.easyearn.common.widget.drawable;

public class DrawableSupport {

    public static final float SHADOW_MULTIPLIER = 1.5f;
    public static final double COS_45 = Math.cos(Math.toRadians(45));

    /**
     * Calculates the minimum vertical padding used to draw shadows.
     */
    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Example: shadow 4 and radius 10 give 4 * 1.5 + 0.293 * 10 ≈ 8.93.
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        } else {
            return maxShadowSize * SHADOW_MULTIPLIER;
        }
    }

    /**
     * Calculates the minimum horizontal padding used to draw shadows.
     */
    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        } else {
            return maxShadowSize;
        }
    }

}
