/*
 * Keeps the map polylines a painter shows and decides which of them are on the map. Callers queue
 * input with add (one list of LineUnit per PaintOptions), enable painting with apply, and pass
 * camera moves through triggerRepaint. Subclasses turn the queued lists into TaggedPolylineGroup
 * entries in mDrawnGroups and choose in mapCameraChanged when to repaint or trim. trimDraw then
 * marks each polyline visible or hidden against the screen region and adds or removes its map
 * polyline to match.
 */
package com.tencent.easyearn.maputils.painter;

import android.util.Log;
import android.util.SparseArray;

import com.tencent.easyearn.maputils.PaintOptions;
import com.tencent.easyearn.maputils.TaggedPolyline;
import com.tencent.easyearn.maputils.TaggedPolylineGroup;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.maputils.util.RegionUtil;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePainter {

    protected MapView mapView;
    protected TencentMap mTencentMap;
    /**
     * Each TaggedPolyline here holds its map polyline, or null while it is not on the map;
     * trimDraw walks this list to keep the two in step.
     */
    protected volatile List<TaggedPolylineGroup> mDrawnGroups;

    //groups collected while merging, before they replace the drawn ones
    protected volatile List<TaggedPolylineGroup> mTempGroups;

    private boolean mAutoRepaint = false;
    /**
     * Camera target and zoom at the last repaint decision; subclasses compare each new camera
     * position against them in mapCameraChanged.
     */
    protected LatLng mLastPosition;
    protected float mLastZoomLevel;
    protected float mCurrentZoom;

    /**
     * Set by apply and cleared by reset and clearMap; trimDraw does nothing while it is false.
     */
    private boolean mShouldPaint = false;

    /**
     * mList and mPaintOptions are parallel: the i-th list of units is painted with the i-th
     * options, and subclasses pair each merged group with its options by that position.
     */
    protected List<List<LineUnit>> mList;
    protected List<PaintOptions> mPaintOptions;
    /**
     * Keys are the distinct display levels of all added units; the values are placeholders, and
     * only the presence of a key matters.
     */
    protected SparseArray<Object> mThresholds; // display levels in use


    public BasePainter(MapView mapView) {
        this.mapView = mapView;
        // A null view leaves mTencentMap null, and trimDraw then returns before touching the map.
        this.mTencentMap = mapView == null ? null : mapView.getMap();
        mDrawnGroups = new ArrayList<>();
        mTempGroups = new ArrayList<>();
        mList = new ArrayList<>();
        mPaintOptions = new ArrayList<>();
        mThresholds = new SparseArray<>();
    }

    public void triggerRepaint(CameraPosition cameraPosition) {
        // Camera changes are ignored unless autoRepaint(true) was called.
        if (!mAutoRepaint) {
            return;
        }
        mapCameraChanged(cameraPosition);
    }

    protected void trimDraw(boolean useThreshold) {
        vCnt = 0;
        if (!mShouldPaint) {
            Log.d("AMapUtil", "trimDraw shouldPaint false");
            return;
        }
        long start = System.currentTimeMillis();
        if (mTencentMap == null || mTencentMap.getCameraPosition() == null) {
            return;
        }
        mCurrentZoom = mTencentMap.getCameraPosition().zoom;
        List<LatLng> range = ProjectionUtil.screenOutlines(mapView, 0.3f, 45 + 270);
        // The first pass only settles the display flags, so the second pass can add and remove map
        // polylines from final values.
        for (TaggedPolylineGroup group : mDrawnGroups) {
            for (TaggedPolyline polyline : group.list) {
                triggerVisibility(polyline, range, useThreshold);
            }
        }
        Log.d("AMapUtil", "trimDraw " + vCnt + "|" + (System.currentTimeMillis() - start));
        for (TaggedPolylineGroup group : mDrawnGroups) {
            for (TaggedPolyline polyline : group.list) {
                // Only changes of state touch the map: a visible polyline without a handle is
                // added with its group's options, and a hidden one with a handle is removed and
                // its handle cleared.
                if (polyline.display && polyline.polyline == null) {
                    polyline.polyline = mTencentMap.addPolyline(
                            new PolylineOptions().zIndex(group.paintOptions.zIndex()).addAll(polyline.points)
                                    .width(group.paintOptions.width())
                                    .color(group.paintOptions.color())
                                    .colorType(PolylineOptions.ColorType.LINE_COLOR_ARGB)
                                    .borderColor(group.paintOptions.borderColor())
                                    .borderWidth(group.paintOptions.borderWidth())
                                    .arrowTexture(BitmapDescriptorFactory.fromResource(group.paintOptions.arrowTextureId()))
                                    .arrow(group.paintOptions.arrow()));
                } else if (!polyline.display && polyline.polyline != null) {
                    polyline.polyline.remove();
                    polyline.polyline = null;
                }
            }
        }
    }

    // a polyline is shown when any of its points lies inside the screen region
    private void triggerVisibility(TaggedPolyline polyline, List<LatLng> regions, boolean useThreshold) {
        // With useThreshold, a zoom below the polyline's threshold hides it before any point is
        // tested; for example, threshold 14 at zoom 13.5 hides it. A polyline with no points ends
        // up hidden.
        if (useThreshold && mCurrentZoom < polyline.displayThreshold) {
            polyline.display = false;
            return;
        }
        for (LatLng p : polyline.points) {
            if (RegionUtil.contains(regions, p)) {
                polyline.display = true;
                vCnt++;
                return;
            }
        }
        polyline.display = false;
    }

    /**
     * Number of polylines marked visible in the current trimDraw pass; it is reset at the start of
     * each pass and only logged.
     */
    int vCnt = 0;

    public BasePainter reset() {
        // Drops the queued input and stops painting, but leaves the drawn groups and their map
        // polylines in place; clearMap removes those.
        mShouldPaint = false;
        mList.clear();
        mPaintOptions.clear();
        mThresholds.clear();
        return this;
    }

    public BasePainter add(List<LineUnit> list, PaintOptions paintOptions) {
        mList.add(list);
        mPaintOptions.add(paintOptions);
        for (LineUnit unit : list) {
            // Each display level is recorded once, so repeated levels across units or lists add no
            // new key.
            if (mThresholds.get(unit.displayLevel) == null) {
                mThresholds.put(unit.displayLevel, new Object());
            }
        }
        return this;
    }

    public BasePainter autoRepaint(boolean autoRepaint) {
        this.mAutoRepaint = autoRepaint;
        return this;
    }

    public void apply() {
        this.mShouldPaint = true;
    }

    public void clearMap() {
        // Painting stops first, so a trim that arrives later does not add polylines back; then
        // every map polyline is removed and all groups are forgotten.
        mShouldPaint = false;
        for (TaggedPolylineGroup group : mDrawnGroups) {
            for (TaggedPolyline polyline1 : group.list) {
                if (polyline1.polyline != null) {
                    polyline1.polyline.remove();
                }
            }
        }
        mDrawnGroups.clear();
    }

    /**
     * Add/remove polyline by distance/zoom
     */
    public abstract void requestAdjustBound();

    /**
     * Merge Polyline then call #requestAdjustBound
     */
    public abstract void requestRepaint();

    protected abstract void mapCameraChanged(CameraPosition cameraPosition);

}
