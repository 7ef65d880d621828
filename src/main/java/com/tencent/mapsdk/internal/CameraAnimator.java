/*
 * Animates the map camera one frame at a time toward targets for scrolling, zoom, rotation, center
 * point, bearing and skew. Callers write the targets, an optional duration and a callback, then
 * call advance repeatedly. The first advance reads start values from the host, and every later
 * call interpolates each pending value by the elapsed fraction of the duration. Results are left
 * in public fields (deltaX/deltaY, tilt, currentLatE6/currentLngE6, bearing, skew) for the caller
 * to read after each call. Finish and cancel are reported by posting runnables through the host,
 * so host must be non-null before advance whenever zoom, rotation or tilt is pending.
 */
package com.tencent.mapsdk.internal;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tencent.map.lib.models.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public final class CameraAnimator extends AnimationBase {

    public static final int PRIORITY = 10000;

    /**
     * The default animation duration in milliseconds.
     */
    public static final long DEFAULT_DURATION = 500L;

    /**
     * Posted through host.post rather than run inline, so onFinish runs wherever the host runs
     * posted work; the callback is read when the task runs, not when it is posted.
     */
    private final Runnable finishTask = new Runnable() {
        @Override
        public final void run() {
            if (callback == null) {
                return;
            }
            callback.onFinish();
        }
    };

    /**
     * Same pattern as finishTask, used only from cancel.
     */
    private final Runnable cancelTask = new Runnable() {
        @Override
        public final void run() {
            if (callback == null) {
                return;
            }
            callback.onCancel();
        }
    };

    /**
     * Supporting methods needed from the map.
     */
    public interface CameraHost {

        GeoPoint getLastCenter();

        GeoPoint getCenter();

        float getZoom();

        float getBearing();

        float getSkew();

        float getRotation();

        int getMaxZoom();

        boolean supportsHighZoom();

        void post(Runnable what);

    }

    /**
     * Assigned directly by callers because setHost is private; advance reads zoom, center, bearing
     * and skew from it on its first call.
     */
    public CameraHost host = null;
    protected long duration = DEFAULT_DURATION;
    private boolean started = false;
    protected long startTime = 0;

    private Interpolator interpolator = new LinearInterpolator();
    public TencentMap.CancelableCallback callback = null;
    public boolean useLastPoint = false;
    /**
     * Starts false and is recomputed on every advance; once an advance leaves it true, the next
     * advance treats time as complete and finishes.
     */
    private boolean settled = false;

    public boolean scrollPending = false;
    public int targetDx = 0;
    public int targetDy = 0;
    /**
     * After each advance, deltaX/deltaY hold only the step since the previous advance, while
     * lastDeltaX/lastDeltaY hold the running total already applied.
     */
    public int deltaX = 0;
    private int lastDeltaX = 0;
    public int deltaY = 0;
    private int lastDeltaY = 0;

    public boolean zoomPending = false;
    public boolean rotatePending = false;
    public boolean tiltPending = false;
    private boolean atTarget = false;
    private float zoomTarget = 0;
    private float rotateDelta = 0;
    private double tiltTarget = 0;
    private double startTilt = 0;
    /**
     * Not an angle but a scale of 1/2^(20 - zoom), interpolated between startTilt and tiltTarget;
     * zoom 18 gives 0.25 and zoom 20 gives 1.0.
     */
    public double tilt = 0;
    private double tiltOffset = 0;
    private double tiltScale = 1.0;

    public boolean anchorSet = false;
    public int anchorX = 0;
    public int anchorY = 0;

    public boolean targetSet = false;
    int targetLatE6 = 0;
    int targetLngE6 = 0;
    int startLatE6 = 0;
    int startLngE6 = 0;
    int deltaLatE6 = 0;
    int deltaLngE6 = 0;
    public int currentLatE6 = 0;
    public int currentLngE6 = 0;
    public boolean bearingSet = false;
    float bearingTarget = 0f;
    float startBearing = 0f;
    float bearingDelta = 0f;
    public float bearing = 0f;
    public boolean skewSet = false;
    float skewTarget = 0f;
    float startSkew = 0f;
    float skewDelta = 0f;
    public float skew = 0f;

    public CameraAnimator() {
        super(PRIORITY, null);
    }

    private void setHost(CameraHost host) {
        this.host = host;
    }

    @Override
    public final boolean advance() {
        // The first call snapshots start values, so targets set after the animation has started
        // are not re-read.
        if (!started) {
            started = true;
            if (scrollPending) {
                lastDeltaX = 0;
                lastDeltaY = 0;
            }

            if (zoomPending || rotatePending || tiltPending) {
                // For example, a current zoom of 17 gives 1/2^3 = 0.125.
                startTilt = 1 / Math.pow(2, 20.0F - host.getZoom());
            }

            if (zoomPending) {
                // The zoom target is clamped to the lower of the host's max zoom and 22 (with
                // high-zoom support) or 20.
                int hardZoomCap = host.supportsHighZoom() ? 22 : 20;
                int maxZoom = host != null ? Math.min(host.getMaxZoom(), hardZoomCap) : hardZoomCap;
                if (zoomTarget >= maxZoom) {
                    zoomTarget = maxZoom;
                }

                if (host != null) {
                    float zoom = host.getZoom();
                    // A target within 0.001 of the current zoom sets atTarget, so zoom alone will
                    // not keep the animation unsettled.
                    if (Math.abs(zoomTarget - zoom) < 0.001) {
                        atTarget = true;
                    }
                }
                tiltTarget = (1 / Math.pow(2, 20.0F - zoomTarget));
            } else if (rotatePending) {
                if (Math.abs(rotateDelta) < 0.001) {
                    atTarget = true;
                }
                // With no zoom target, the end scale is computed from the current zoom plus
                // rotateDelta.
                tiltTarget = (1 / Math.pow(2, 20.0F
                        - (host.getZoom() + rotateDelta)));
            }

            // Start coordinates and deltas are taken in E6 integer units; if the host returns a
            // null center, the start and delta stay 0.
            if (targetSet && host != null) {
                GeoPoint geoPoint;
                if (useLastPoint) {
                    geoPoint = host.getLastCenter();
                } else {
                    geoPoint = host.getCenter();
                }
                if (geoPoint != null) {
                    startLatE6 = geoPoint.getLatitudeE6();
                    startLngE6 = geoPoint.getLongitudeE6();
                    deltaLatE6 = (targetLatE6 - startLatE6);
                    deltaLngE6 = (targetLngE6 - startLngE6);
                }
            }

            if (bearingSet) {
                if (host != null) {
                    startBearing = host.getBearing();
                }
                // Takes the short way around the circle: from 350 to 10 the delta is -340, which
                // becomes +20.
                bearingDelta = bearingTarget - startBearing;
                if (bearingDelta > 180f) {
                    bearingDelta -= 360f;
                } else if (bearingDelta < -180f) {
                    bearingDelta += 360f;
                }
            }

            if (skewSet) {
                if (host != null) {
                    startSkew = host.getSkew();
                    skewDelta = skewTarget - startSkew;
                }
            }
            // Set after the snapshot so the first frame's fraction is measured from here.
            startTime = currentTime();
        }

        float interpolatorTime = 1f;

        // If the previous advance found nothing moving, the fraction stays 1 and this call
        // completes.
        if (!settled) {
            interpolatorTime = (float) (currentTime() - startTime) / duration;

            if (interpolatorTime > 1f) {
                interpolatorTime = 1f;
            }
        }

        float mappedTime = interpolator.getInterpolation(interpolatorTime);

        // Assumes settled, then any part that still has a meaningful change resets it to false
        // below.
        settled = true;

        if (scrollPending) {
            // With targetDx 100: at time 0.5 the total is 50, so the step is 50; at 1.0 the total
            // is 100, so the step is again 50.
            deltaX = (int) (targetDx * mappedTime);
            deltaY = (int) (targetDy * mappedTime);

            int thisX = deltaX;
            deltaX = thisX - lastDeltaX;
            int thisY = deltaY;
            deltaY = thisY - lastDeltaY;
            lastDeltaX = thisX;
            lastDeltaY = thisY;

            if (Math.abs(targetDx) > 0 || Math.abs(targetDy) > 0) {
                settled = false;
            }
        }

        if (zoomPending || rotatePending || tiltPending) {
            // Linear blend of the scale; with start 0.125, target 0.25 and time 0.5, tilt is
            // 0.1875.
            tilt = startTilt + (tiltTarget - startTilt) * mappedTime;
            if (!atTarget) {
                settled = false;
            }
        }

        if (targetSet) {
            currentLatE6 = startLatE6 + (int) (deltaLatE6 * mappedTime);
            currentLngE6 = startLngE6 + (int) (deltaLngE6 * mappedTime);
            // Changes of 1 E6 unit or less do not count as movement.
            if (Math.abs(deltaLatE6) > 1 || Math.abs(deltaLngE6) > 1) {
                settled = false;
            }
        }

        if (bearingSet) {
            bearing = startBearing + (bearingDelta * mappedTime);
            if (Math.abs(bearingDelta) > 1) {
                settled = false;
            }
        }

        if (skewSet) {
            skew = startSkew + (skewDelta * mappedTime);
            if (Math.abs(skewDelta) > 1) {
                settled = false;
            }
        }

        // Completion depends only on elapsed time (or on being settled), never on whether each
        // value reached its target.
        if (interpolatorTime >= 1f) {
            if (callback != null && host != null) {
                host.post(finishTask);
            }
            return true;
        }

        return false;
    }

    private static long currentTime() {
        return SystemClock.uptimeMillis();
    }

    // scroll

    private void setScrollDelta(int dx, int dy) {
        // A zero scroll still ends with scrollPending true, because the flag is set again below.
        if (dx == 0 && dy == 0) {
            scrollPending = false;
        }

        targetDx = dx;
        targetDy = dy;
        scrollPending = true;
    }

    private boolean hasScroll() {
        return scrollPending;
    }

    private int getDeltaX() {
        return deltaX;
    }

    private int getDeltaY() {
        return deltaY;
    }

    // zoom and rotate

    public final void setZoomTarget(float targetZoom) {
        // Non-positive targets are ignored, so zoomPending stays as it was.
        if (targetZoom <= 0.0f) {
            return;
        }
        zoomTarget = targetZoom;
        zoomPending = true;
    }

    public final void setRotateDelta(float delta) {
        // A zero delta is ignored and leaves rotatePending unchanged.
        if (delta == 0) {
            return;
        }
        rotateDelta = delta;
        rotatePending = true;
    }

    private void setTiltTarget(double target) {
        tiltTarget = target;
        tiltPending = true;
    }

    private boolean hasPendingCamera() {
        return rotatePending || zoomPending || tiltPending;
    }

    private float getTilt() {
        return (float) tilt;
    }

    public final void setAnchor(int x, int y) {
        anchorX = x;
        anchorY = y;
        anchorSet = true;
    }

    private boolean hasAnchor() {
        return anchorSet;
    }

    private int getAnchorX() {
        return anchorX;
    }

    private int getAnchorY() {
        return anchorY;
    }

    // target point
    public final void setTargetPoint(int x, int y) {
        targetLatE6 = x;
        targetLngE6 = y;
        targetSet = true;
    }

    private boolean hasTargetPoint() {
        return targetSet;
    }

    private int getCurrentLatE6() {
        return currentLatE6;
    }

    private int getCurrentLngE6() {
        return currentLngE6;
    }

    // bearing
    public final void setBearing(float bearing) {
        // Stored as 0 to under 360; the short path is chosen later in advance.
        this.bearingTarget = normalizeBearing(bearing);
        bearingSet = true;
    }

    private float getBearing() {
        return bearing;
    }

    private boolean hasBearing() {
        return bearingSet;
    }

    // Skew
    public final void setSkew(float skew) {
        skewTarget = normalizeSkew(skew);
        skewSet = true;
    }

    private boolean hasSkew() {
        return skewSet;
    }

    private float getSkew() {
        return skew;
    }

    private void setCallback(TencentMap.CancelableCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        super.cancel();
        // Marks the animation settled so a later advance would finish at once; the cancel callback
        // is posted only if both callback and host are set.
        settled = true;
        if (callback != null && host != null) {
            host.post(cancelTask);
        }
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    private void setUseLastPoint() {
        this.useLastPoint = true;
    }

    private boolean isUseLastPoint() {
        return this.useLastPoint;
    }

    private static float normalizeBearing(float bearing) {
        // Maps any angle into 0 to under 360: -30 % 360 is -30, +360 gives 330, and % 360 keeps
        // 330.
        return ((bearing % 360f) + 360f) % 360f;
    }

    private static float normalizeSkew(float angle) {
        return ((angle % 360f) + 360f) % 360f;
    }

}
