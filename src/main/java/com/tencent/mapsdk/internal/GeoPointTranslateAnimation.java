/*
 * Interpolates linearly between two GeoPoints in integer E6 units, using the fraction as given
 * with no interpolator. The private constructor stores new GeoPoint instances built from the given
 * start and end, and either one may stay null.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.GeoPoint;

@SuppressWarnings("unused")
public final class GeoPointTranslateAnimation extends FractionAnimation {

    private GeoPoint startPoint = null;

    private GeoPoint endPoint = null;

    private boolean flagged = false;

    private GeoPointTranslateAnimation(GeoPoint start, GeoPoint end) {
        if (start != null) {
            startPoint = new GeoPoint(start.getLatitudeE6(), start.getLongitudeE6());
        }

        if (end != null) {
            endPoint = new GeoPoint(end.getLatitudeE6(), end.getLongitudeE6());
        }
    }

    @Override
    protected final void applyFraction(float fraction) {
        // Both ends are needed before any step is computed.
        if (endPoint == null || startPoint == null) {
            return;
        }

        int deltLatitudeE6 = endPoint.getLatitudeE6() - startPoint.getLatitudeE6();
        int deltLongitudeE6 = endPoint.getLongitudeE6() - startPoint.getLongitudeE6();
        // Truncated toward zero. Example: a delta of 7 at fraction 0.5 adds 3.
        int latitudeE6 = startPoint.getLatitudeE6() +  (int)(deltLatitudeE6 * fraction);
        int longitudeE6 = startPoint.getLongitudeE6() + (int)(deltLongitudeE6 * fraction);
        // A GeoPoint for the step is built only when a listener is set.
        if (this.listener != null) {
            GeoPoint point = new GeoPoint(latitudeE6, longitudeE6);
        }
    }

}
