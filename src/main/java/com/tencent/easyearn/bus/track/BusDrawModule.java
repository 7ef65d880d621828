/*
 * Draws the bus track held by BusTrackDataSource as dashed polylines on a TencentMap. update()
 * coalesces into one message on a DrawHandler, whose handler runs updateInternal. Each LineUnit
 * gets a TagLine at the same index holding its current Polyline, so redrawing a unit replaces its
 * old polyline. Units before the last are drawn once more when they close and are then skipped via
 * mFinishedIndex, while the last unit is redrawn on every update. clear() removes all polylines
 * and nulls the list, which makes later queued updates do nothing.
 */
package com.tencent.easyearn.bus.track;

import android.os.Message;

import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.framework.DrawHandler;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class BusDrawModule {

    private static final int MSG_UPDATE = 0x100;

    private TencentMap mTencentMap;
    private BusTrackDataSource mDataSource;
    /**
     * Index of the first unit not yet drawn in its closed form; units below it are never redrawn.
     */
    private int mFinishedIndex = 0;
    private List<TagLine> mLines = new ArrayList<>();
    /**
     * Two lengths, 14 dp and 10 dp converted to pixels, passed as the pattern of every polyline.
     */
    private List<Integer> pattern = new ArrayList<>();

    public BusDrawModule(TencentMap mTencentMap, BusTrackDataSource mDataSource) {
        this.mDataSource = mDataSource;
        this.mTencentMap = mTencentMap;
        pattern.add(DensityUtil.dip2px(14));
        pattern.add(DensityUtil.dip2px(10));
    }

    public void update() {
        // Dropping a pending update first means a burst of calls leads to one redraw, which reads
        // the latest data anyway.
        mWorker.removeMessages(MSG_UPDATE);
        mWorker.obtainMessage(MSG_UPDATE).sendToTarget();
    }

    private DrawHandler mWorker = new DrawHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE) {
                // mLines is null only after clear(), so updates still queued at that point draw
                // nothing.
                if (null == mLines) return;
                updateInternal();
            }
        }
    };

    private void updateInternal() {
        List<LineUnit> lineUnits = mDataSource.getLines();
        int size = lineUnits.size();

        if (size <= 0) return;
        // All units except the last are complete and only need to be drawn once.
        for (int index = mFinishedIndex; index < size - 1; index++) {
            TagLine line;
            // Indexes grow by one from mFinishedIndex, so appending keeps mLines aligned with
            // lineUnits by index.
            if (mLines.size() < index + 1) {
                line = new TagLine();
                mLines.add(line);
            } else {
                line = mLines.get(index);
            }
            line.lineUnit = lineUnits.get(index);
            line.finished = true;

            PolylineOptions options = new PolylineOptions().addAll(line.lineUnit.latLngs)
                    .width(DensityUtil.dip2px(3)).color(0xFF4672EE).zIndex(2)
                    .pattern(pattern)
                    .lineCap(true);
            // The new polyline is added before the old one is removed, so the unit stays on screen
            // across the swap.
            Polyline p = mTencentMap.addPolyline(options);
            if (line.polyline != null) line.polyline.remove();
            line.polyline = p;

            // Example: with 3 units and mFinishedIndex 0, units 0 and 1 are drawn and
            // mFinishedIndex becomes 2; when a 4th unit appears, unit 2 is drawn once more in its
            // final state and mFinishedIndex becomes 3.
            mFinishedIndex = index + 1;
        }

        // The last unit is still growing and is redrawn on every update.
        TagLine line;
        // After the loop mLines holds at least size - 1 entries, so at most one TagLine is missing
        // here.
        if (mLines.size() < size) {
            line = new TagLine();
            mLines.add(line);
        } else {
            line = mLines.get(size - 1);
        }
        line.lineUnit = lineUnits.get(size - 1);
        PolylineOptions options = new PolylineOptions().addAll(line.lineUnit.latLngs)
                .width(DensityUtil.dip2px(3)).color(0xFF4672EE)
                .pattern(pattern)
                .zIndex(2)
                .lineCap(true);
        Polyline p = mTencentMap.addPolyline(options);
        if (line.polyline != null) line.polyline.remove();
        line.polyline = p;

    }

    public void clear() {
        if (mLines != null && mLines.size() > 0) {
            for (TagLine line : mLines) {
                if (line != null && line.polyline != null) {
                    line.polyline.remove();
                    line.polyline = null;
                }
            }
        }
        // Setting the list to null rather than emptying it is what the handler checks to stop
        // drawing.
        mLines = null;
    }

    private class TagLine {
        LineUnit lineUnit;
        Polyline polyline;
        boolean finished;
    }

}
