/*
 * Repaints by filtering first: each queued list keeps only the units whose display level is
 * strictly below the current zoom, the survivors are merged with DirectedMergeAlgorithm2 on the
 * computation scheduler, and the results replace the drawn groups on the main thread before
 * trimDraw(false) brings them onto the screen. A camera change causes a full repaint on the first
 * position or when a zoom change crosses a display level. Smaller zoom changes, and moves over 100
 * by Distance.distance, only trim. A main-looper Handler runs both kinds of request, and the
 * processing and pending flags keep one repaint running at a time with at most one more queued
 * behind it.
 */
package com.tencent.easyearn.maputils.painter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.easyearn.maputils.TaggedPolyline;
import com.tencent.easyearn.maputils.TaggedPolylineGroup;
import com.tencent.easyearn.maputils.merge.DirectedMergeAlgorithm2;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.maputils.util.Distance;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Deprecated
public class FilterFirstPainter extends BasePainter {

    private static final String TAG = "FilterFirstPainter";
    /**
     * Set by apply and cleared by reset; camera changes are ignored while it is false.
     */
    private boolean mDataReady = false;
    /**
     * True from the start of repaint until the subscriber completes or fails; while it is set,
     * trim requests are dropped and repaint requests only set mRepaintPending.
     */
    private boolean mRepaintProcessing = false;
    private boolean mRepaintPending = false;
    private static final int MSG_ADJUST_BOUND = 0x1001;
    private static final int MSG_REPAINT = 0x1002;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REPAINT) {
                FilterFirstPainter.this.repaint();
            } else if (msg.what == MSG_ADJUST_BOUND) {
                FilterFirstPainter.this.trimDraw(false);
            }
        }
    };

    public FilterFirstPainter(MapView mapView) {
        super(mapView);
        mList = new ArrayList<>();
        mPaintOptions = new ArrayList<>();
    }

    @Override
    public BasePainter reset() {
        mDataReady = false;
        return super.reset();
    }

    @Override
    public void apply() {
        super.apply();
        mDataReady = true;
    }

    @Override
    public void requestAdjustBound() {
        if (mRepaintProcessing) {
            return;
        }
        // Removing any queued trim before sending folds a burst of requests into one trimDraw.
        mHandler.removeMessages(MSG_ADJUST_BOUND);
        mHandler.sendEmptyMessage(MSG_ADJUST_BOUND);
    }

    @Override
    protected void mapCameraChanged(CameraPosition cameraPosition) {
        if (!mDataReady) {
            return;
        }
        if (mLastPosition == null) {
            //first camera position: paint everything
            mLastPosition = cameraPosition.target;
            mLastZoomLevel = cameraPosition.zoom;
            mCurrentZoom = cameraPosition.zoom;
            requestRepaint();
        } else if (Math.abs(mLastZoomLevel - cameraPosition.zoom) > 0.9) {
            //whether should repaint
            mLastPosition = cameraPosition.target;
            // mCurrentZoom takes the new camera zoom, which repaint also filters by; both bounds
            // of the range are strict.
            mCurrentZoom = cameraPosition.zoom;
            if (mLastZoomLevel > mCurrentZoom) {
                //repaint if a display level lies between current and last zoom
                for (int i = 0; i < mThresholds.size(); i++) {
                    // Both bounds are strict: zooming out from 14 to 12 repaints for level 13 but
                    // not for a level of exactly 12 or 14.
                    if (mThresholds.keyAt(i) > mCurrentZoom && mThresholds.keyAt(i) < mLastZoomLevel) {
                        // mLastZoomLevel moves only when a repaint is requested, so after trims
                        // alone the next zoom change is still measured from the last repaint.
                        mLastZoomLevel = cameraPosition.zoom;
                        requestRepaint();
                        return;
                    }
                }
            } else {
                //repaint if a display level lies between last and current zoom
                for (int i = 0; i < mThresholds.size(); i++) {
                    // Same strict test when zooming in: going from 12 to 14 with level 13
                    // repaints.
                    if (mThresholds.keyAt(i) > mLastZoomLevel && mThresholds.keyAt(i) < mCurrentZoom) {
                        mLastZoomLevel = cameraPosition.zoom;
                        requestRepaint();
                        return;
                    }
                }
            }
            //no display level crossed: only trim
            requestAdjustBound();
        } else if (Distance.distance(mLastPosition, cameraPosition.target) > 100) {
            //if position change over 100m trim to the visible region
            mLastPosition = cameraPosition.target;
            // Only the position is recorded here; the zoom stays as it was last recorded.
            requestAdjustBound();
        }
    }

    @Override
    public void requestRepaint() {
        // A request made while a repaint is running is remembered instead of queued, and
        // onCompleted replays it once.
        if (mRepaintProcessing) {
            mRepaintPending = true;
            return;
        }
        mHandler.removeMessages(MSG_REPAINT);
        mHandler.sendEmptyMessage(MSG_REPAINT);
    }

    private void repaint() {
        // Checked again because a message queued before a repaint started can be handled while
        // that repaint is still running.
        if (mRepaintProcessing) {
            mRepaintPending = true;
            return;
        }
        mRepaintProcessing = true;
        // The single-element array lets the anonymous mapper advance the index. Each group's
        // options are taken by position, which works because the lists are emitted and mapped one
        // at a time in mList order.
        final int[] groupIdx = {0};
        final long startTime = System.currentTimeMillis();
        Observable.from(mList)
                .map(new Func1<List<LineUnit>, List<List<LatLng>>>() {
                    @Override
                    public List<List<LatLng>> call(List<LineUnit> lineUnits) {
                        List<List<LatLng>> filterPoints = new ArrayList<List<LatLng>>();
                        for (LineUnit lineUnit : lineUnits) {
                            // Strict: a unit with displayLevel 13 is kept at zoom 13.5 and dropped
                            // at zoom 13.
                            if (mCurrentZoom > lineUnit.displayLevel) {
                                filterPoints.add(lineUnit.latLngs);
                            }
                        }
                        return filterPoints;
                    }
                })
                .map(new Func1<List<List<LatLng>>, List<List<LatLng>>>() {
                    @Override
                    public List<List<LatLng>> call(List<List<LatLng>> lists) {
                        return new DirectedMergeAlgorithm2().merge(lists);
                    }
                })
                .map(new Func1<List<List<LatLng>>, TaggedPolylineGroup>() {
                    @Override
                    public TaggedPolylineGroup call(List<List<LatLng>> lists) {
                        List<TaggedPolyline> groupDraw = new ArrayList<>();
                        for (int i = 0; i < lists.size(); i++) {
                            TaggedPolyline polyline = new TaggedPolyline();
                            polyline.points = lists.get(i);
                            // New polylines start hidden with no map handle, so the trim after the
                            // swap decides which ones to add.
                            polyline.display = false;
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
                    public void onStart() {
                        super.onStart();
                        // Empties the temporary list left by an earlier run before the first group
                        // of this run arrives.
                        mTempGroups.clear();
                    }

                    @Override
                    public void onCompleted() {
                        //output to current group
                        for (TaggedPolylineGroup group : mDrawnGroups) {
                            for (TaggedPolyline polyline : group.list) {
                                if (polyline.polyline != null) {
                                    polyline.polyline.remove();
                                }
                            }
                        }
                        // The old map polylines are removed above and the new groups have no
                        // handles yet, so nothing is drawn until the trim requested below.
                        mDrawnGroups.clear();
                        mDrawnGroups.addAll(mTempGroups);
                        Log.d(TAG, "Painter filterFirst merge process " + (System.currentTimeMillis() - startTime));
                        // The flag is cleared before the pending check, so the replayed
                        // requestRepaint posts a message instead of setting the pending mark
                        // again.
                        mRepaintProcessing = false;
                        if (mRepaintPending) {
                            mRepaintPending = false;
                            requestRepaint();
                        }
                        //plus adjust draw
                        requestAdjustBound();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag lets later requests run. The drawn groups stay as they
                        // were, and any pending mark stays set.
                        mRepaintProcessing = false;
                    }

                    @Override
                    public void onNext(TaggedPolylineGroup lines) {
                        //output to temp group
                        mTempGroups.add(lines);
                    }
                });
    }


}
