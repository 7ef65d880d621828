/*
 * Paints by merging first: apply merges each queued list of LineUnit once with
 * DirectedUnitMergeAlgorithm on the computation scheduler, keeps each merged unit's display level
 * as its polyline's threshold, and appends the resulting groups to mDrawnGroups on the main
 * thread. No merging happens after that. Every repaint or trim request, and every camera change
 * large enough to count, becomes a trimDraw(true) posted to a main-looper Handler, which shows or
 * hides the existing polylines by zoom threshold and screen region. The Listener variant of apply
 * lets a caller run code once the groups are in place, before that first trim.
 */
package com.tencent.easyearn.maputils.painter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.easyearn.maputils.TaggedPolyline;
import com.tencent.easyearn.maputils.TaggedPolylineGroup;
import com.tencent.easyearn.maputils.merge.DirectedUnitMergeAlgorithm;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.maputils.util.Distance;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MergeFirstPainter extends BasePainter {

    private static final String TAG = "MergeFirstPainter";

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its code, runs trimDraw(true), so zoom thresholds always
            // apply in this painter.
            MergeFirstPainter.this.trimDraw(true);
        }
    };

    public MergeFirstPainter(MapView mapView) {
        super(mapView);
    }

    /**
     * Called on the main thread after all merged groups are added and before the trim that puts
     * them on the map.
     */
    public interface Listener {
        void onPreDraw();
    }

    @Override
    public void apply() {
        super.apply();
        // The single-element array lets the mapper advance the index, pairing each group with
        // mPaintOptions by its position in mList.
        final int[] groupIdx = {0};
        final long startTime = System.currentTimeMillis();
        // Results are appended to mDrawnGroups without clearing it first; clearMap is what empties
        // it.
        Observable.from(mList)
                .map(new Func1<List<LineUnit>, List<LineUnit>>() {
                    @Override
                    public List<LineUnit> call(List<LineUnit> lineUnits) {
                        // The merge returns LineUnits, so each merged line still carries its own
                        // displayLevel.
                        return new DirectedUnitMergeAlgorithm().merge(lineUnits);
                    }
                })
                .map(new Func1<List<LineUnit>, TaggedPolylineGroup>() {
                    @Override
                    public TaggedPolylineGroup call(List<LineUnit> lists) {
                        List<TaggedPolyline> groupDraw = new ArrayList<>();
                        for (int i = 0; i < lists.size(); i++) {
                            TaggedPolyline polyline = new TaggedPolyline();
                            polyline.points = lists.get(i).latLngs;
                            polyline.display = false;
                            // The unit's displayLevel becomes the threshold that trimDraw(true)
                            // checks; level 15, for example, keeps the line off the map below zoom
                            // 15.
                            polyline.displayThreshold = lists.get(i).displayLevel;
                            polyline.polyline = null;
                            groupDraw.add(polyline);

                        }
                        TaggedPolylineGroup group = new TaggedPolylineGroup();
                        group.list = groupDraw;
                        group.paintOptions = mPaintOptions.get(groupIdx[0]++);
                        return group;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaggedPolylineGroup>() {
                    @Override
                    public void onCompleted() {
                        Log.d("AMapUtil", "trimDraw onComplte");
                        Log.d(TAG, "Painter mergeFirst merge process " + (System.currentTimeMillis() - startTime));
                        // The trim is requested only after all groups are in, so the first
                        // visibility pass sees every group.
                        requestRepaint();
                    }

                    // On failure nothing more happens: groups already emitted stay in mDrawnGroups
                    // and no trim is requested.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TaggedPolylineGroup lines) {
                        Log.d("AMapUtil", "trimDraw onNext");
                        mDrawnGroups.add(lines);
                    }
                });
    }

    /**
     * Same pipeline as apply(); only the completion step differs, and a null listener is allowed.
     */
    public void apply(final Listener listener) {
        super.apply();
        final int[] groupIdx = {0};
        final long startTime = System.currentTimeMillis();
        Observable.from(mList)
                .map(new Func1<List<LineUnit>, List<LineUnit>>() {
                    @Override
                    public List<LineUnit> call(List<LineUnit> lineUnits) {
                        return new DirectedUnitMergeAlgorithm().merge(lineUnits);
                    }
                })
                .map(new Func1<List<LineUnit>, TaggedPolylineGroup>() {
                    @Override
                    public TaggedPolylineGroup call(List<LineUnit> lists) {
                        List<TaggedPolyline> groupDraw = new ArrayList<>();
                        for (int i = 0; i < lists.size(); i++) {
                            TaggedPolyline polyline = new TaggedPolyline();
                            polyline.points = lists.get(i).latLngs;
                            polyline.display = false;
                            polyline.displayThreshold = lists.get(i).displayLevel;
                            polyline.polyline = null;
                            groupDraw.add(polyline);

                        }
                        TaggedPolylineGroup group = new TaggedPolylineGroup();
                        group.list = groupDraw;
                        group.paintOptions = mPaintOptions.get(groupIdx[0]++);
                        return group;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaggedPolylineGroup>() {
                    @Override
                    public void onCompleted() {
                        Log.d("AMapUtil", "trimDraw onComplte");
                        Log.d(TAG, "Painter mergeFirst merge process " + (System.currentTimeMillis() - startTime));
                        if (listener != null) {
                            listener.onPreDraw();
                        }
                        requestRepaint();
                    }

                    @Override
                    public void onNext(TaggedPolylineGroup lines) {
                        Log.d("AMapUtil", "trimDraw onNext");
                        mDrawnGroups.add(lines);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    @Override
    public void requestRepaint() {
        // With no merging after apply, a repaint is just a trim.
        requestAdjustBound();
    }

    @Override
    public void requestAdjustBound() {
        Log.d("AMapUtil", "trimDraw requestAdjustBound");
        // Drops every queued message, so a burst of requests yields a single trimDraw.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void mapCameraChanged(CameraPosition cameraPosition) {
        // There is no apply check here; trimDraw itself returns until apply has run.
        if (mLastPosition == null) {
            //first camera position: paint everything
            mLastPosition = cameraPosition.target;
            mLastZoomLevel = cameraPosition.zoom;
            requestRepaint();
        } else if (Distance.distance(mLastPosition, cameraPosition.target) > 100) {
            // Distance is tested before zoom, and the first branch that matches records both the
            // new target and the new zoom. A move over 100 that also zooms is therefore handled
            // here.
            mLastPosition = cameraPosition.target;
            mLastZoomLevel = cameraPosition.zoom;
            //if position change over 100m trim to the visible region
            requestRepaint();
        } else if (Math.abs(mLastZoomLevel - cameraPosition.zoom) > 0.9) {
            //zoom changed noticeably
            mLastPosition = cameraPosition.target;
            // For example, going from zoom 15 to 15.5 with a short move does nothing, while going
            // to 16 causes a trim.
            mLastZoomLevel = cameraPosition.zoom;
            requestRepaint();
        }
    }

}
