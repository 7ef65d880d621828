/*
 * Draws the growing track from a BlockTrackDataSource as arrowed polylines on a TencentMap.
 * update() only posts a message, so repeated calls collapse into one pending redraw, and the
 * redraw runs in updateInternal on the DrawHandler. Each pass draws every newly completed line
 * once and moves mFinishedIndex past it, then always redraws the last line, which may still be
 * growing. mLines holds one TagLine per source line at the same index and keeps its map polyline
 * so that it can be replaced later.
 */
package com.tencent.easyearn.districtsdkV2.framework.process.module;

import android.os.Message;

import com.tencent.easyearn.districtsdkV2.framework.process.BlockTrackDataSource;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.util.PolyLineColors;
import com.tencent.routebase.framework.DrawHandler;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class BlockDrawModule extends IBlockDrawModule {

    /**
     * Index of the first source line not yet drawn as finished; lines below it are never redrawn.
     */
    private int mFinishedIndex = 0;


    private BlockTrackDataSource mDataSource;
    private TencentMap mTencentMap;
    private static final int MSG_UPDATE = 256;

    public BlockDrawModule(TencentMap tencentMap, BlockTrackDataSource dataSource) {
        // Null is passed as the error handler, and this class calls no error reporting.
        super(null);
        this.mDataSource = dataSource;
        this.mTencentMap = tencentMap;
        mLines = new ArrayList<>();
    }

    @Override
    public void update() {
        // Dropping any pending update before posting a new one keeps at most one redraw queued.
        mWorker.removeMessages(MSG_UPDATE);
        mWorker.obtainMessage(MSG_UPDATE).sendToTarget();
    }

    private void updateInternal() {
        List<LineUnit> lineUnits = mDataSource.getLines();
        int size = lineUnits.size();
        if (size <= 0) return;

        // every line except the last one is finished and drawn only once
        for (int i = mFinishedIndex; i < size - 1; i++) {
            TagLine tagLine;
            // mLines grows by one entry per new index, so it has no gaps.
            if (mLines.size() < i + 1) {
                tagLine = new TagLine();
                mLines.add(tagLine);
            } else {
                tagLine = mLines.get(i);
            }
            tagLine.lineUnit = lineUnits.get(i);
            tagLine.finished = true;
            Polyline line = mTencentMap.addPolyline(new PolylineOptions()
                    .addAll(tagLine.lineUnit.latLngs)
                    .width(20.0F).color(-15744)
                    .borderColor(-872839)
                    .zIndex(2)
                    .arrow(true).arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.ARROW_TEXTURE)));
            // The new polyline is added before the old one is removed, so the line stays visible
            // between the two calls.
            if (tagLine.polyline != null) {
                tagLine.polyline.remove();
            }
            tagLine.polyline = line;
            mFinishedIndex = i + 1;
        }

        TagLine tagLine;
        // A new last line gets a fresh TagLine; otherwise its previous polyline is swapped out on
        // every pass.
        if (mLines.size() < size) {
            tagLine = new TagLine();
            mLines.add(tagLine);
        } else {
            tagLine = mLines.get(size - 1);
        }
        tagLine.lineUnit = lineUnits.get(size - 1);
        Polyline line = mTencentMap.addPolyline(new PolylineOptions()
                .addAll(tagLine.lineUnit.latLngs)
                .width(20.0F).color(-15744)
                .borderColor(-872839).zIndex(2)
                .arrow(true).arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.ARROW_TEXTURE)));
        if (tagLine.polyline != null) {
            tagLine.polyline.remove();
        }
        tagLine.polyline = line;
    }


    private DrawHandler mWorker = new DrawHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE) {
                updateInternal();
            }
        }
    };

    private List<TagLine> mLines;

    /**
     * Pairs a source line with the polyline currently shown for it.
     */
    private class TagLine {
        LineUnit lineUnit;
        Polyline polyline;
        boolean finished;
    }
}
