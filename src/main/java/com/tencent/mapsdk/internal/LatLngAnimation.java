/*
 * Stores a LatLng that is public and passed in by reference, but each step reports only the eased
 * fraction through onUpdateScalar. The position itself is never interpolated here.
 */
package com.tencent.mapsdk.internal;

import android.view.animation.Interpolator;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

@SuppressWarnings("unused")
public final class LatLngAnimation extends MapAnimation {

    public LatLng latLng = null;

    public LatLngAnimation(LatLng value) {
        latLng = value;
    }

    @Override
    protected final void applyFraction(float fraction, Interpolator interpolator) {
        float fTrans = interpolator.getInterpolation(fraction);
        if (updateListener != null) {
            updateListener.onUpdateScalar(fTrans);
        }
    }

    private LatLng getLatLng() {
        return latLng;
    }

}
