/*
 * Moves a point from start to end in integer E6 latitude and longitude and reports each step
 * through onUpdatePoint. An end point given to the constructor stays fixed; otherwise start takes
 * the end from panTo. The start point always comes from panFrom. Both points are stored as new
 * GeoPoint instances built from the given values.
 */
package com.tencent.mapsdk.internal;

import android.view.animation.Interpolator;

import com.tencent.map.lib.models.GeoPoint;

@SuppressWarnings("unused")
public final class GeoPointAnimation extends MapAnimation {

    private GeoPoint startPoint = null;

    private GeoPoint endPoint = null;

    private boolean fixedEnd = false;

    public GeoPointAnimation(GeoPoint value) {
        if (value != null) {
            endPoint = new GeoPoint(value.getLatitudeE6(), value.getLongitudeE6());
            fixedEnd = true;
        }
    }

    @Override
    protected final void applyFraction(float fraction, Interpolator interpolator) {
        // Until start has supplied both points, steps report nothing.
        if (endPoint == null || startPoint == null) {
            return;
        }

        int deltLatitudeE6 = endPoint.getLatitudeE6() - startPoint.getLatitudeE6();
        int deltLongitudeE6 = endPoint.getLongitudeE6() - startPoint.getLongitudeE6();
        float fractionOut = interpolator.getInterpolation(fraction);
        // The cast truncates. Example: latitude 39000000 to 39000010 with an eased fraction of
        // 0.55 gives 5.5, which becomes 5, so the result is 39000005.
        int latitudeE6 = startPoint.getLatitudeE6() + (int) (deltLatitudeE6 * fractionOut);
        int longitudeE6 = startPoint.getLongitudeE6() + (int) (deltLongitudeE6 * fractionOut);

        // Close to the end the point snaps to the exact end, so truncation cannot leave it short
        // on the final step.
        if ((1 - fraction) < 0.0001) {
            latitudeE6 = endPoint.getLatitudeE6();
            longitudeE6 = endPoint.getLongitudeE6();
        }
        if (updateListener != null) {
            updateListener.onUpdatePoint(latitudeE6, longitudeE6);
        }
    }

    @Override
    public final boolean start(GeoPoint panFrom, GeoPoint panTo) {
        // The base start ignores the points; it only checks the duration and sets the flags, and
        // on failure no point is taken.
        boolean bRtn = super.start(null, null);
        if (!bRtn) {
            return false;
        }
        // A null panFrom keeps any earlier start point.
        if (panFrom != null) {
            startPoint = new GeoPoint(panFrom.getLatitudeE6(), panFrom.getLongitudeE6());
        }
        if (!fixedEnd) {
            if (panTo != null) {
                endPoint = new GeoPoint(panTo.getLatitudeE6(), panTo.getLongitudeE6());
            }
        }
        return true;
    }

}
