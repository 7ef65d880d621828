/*
 * Draws the recorded track on the map as one arrowed grey polyline for each line unit from the
 * track data source. Redraw requests are posted to a worker handler, and any request still pending
 * is dropped first, so a burst of requests gives one drawLines pass. Each pass draws, once, the
 * units that were added before the last unit since the previous pass, and it redraws the last unit
 * every time. TagLine keeps, for each unit index, the polyline now on the map, so that polyline
 * can be removed when it is replaced.
 */
package com.tencent.easyearn.route.ui.ex.process.module;

import android.os.Message;

import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.route.ui.ex.NewlyTrackDataSource;
import com.tencent.easyearn.util.PolyLineColors;
import com.tencent.routebase.framework.WorkerHandler;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class NewlyDrawModule extends INewlyDrawModule {
    private static final int HANDLER_REDRAW = 256;

    private NewlyTrackDataSource dataSource;
    private TencentMap map;

    private List<TagLine> tagLines;
    /**
     * Count of leading units drawn for good. Units below this index are not drawn again; only the
     * last unit is.
     */
    private int drawnCount = 0;

    private WorkerHandler redrawHandler = new WorkerHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_REDRAW) {
                drawLines();
            }
        }
    };

    public NewlyDrawModule(TencentMap map, NewlyTrackDataSource dataSource) {
        super(null);
        this.dataSource = dataSource;
        this.map = map;
        this.tagLines = new ArrayList<>();
    }

    private void drawLines() {
        List<LineUnit> lineUnits = dataSource.getLineUnits();
        int uintsSize = lineUnits.size();
        // For example, with 3 units and drawnCount 0, units 0 and 1 are drawn and drawnCount
        // becomes 2. On a later pass with 4 units, unit 2 is drawn again, replacing the polyline
        // it had as the last unit, and drawnCount becomes 3.
        for (int i = drawnCount; i < uintsSize - 1; i++) {
            TagLine tagLine;
            if (tagLines.size() < i + 1) {
                tagLine = new TagLine();
                tagLines.add(tagLine);
            } else {
                tagLine = tagLines.get(i);
            }
            tagLine.lineUnit = lineUnits.get(i);
            tagLine.drawn = true;
            Polyline polyline = map.addPolyline(new PolylineOptions().addAll(tagLine.lineUnit.latLngs).width(20)
                    .color(0xFFC8C8C8).arrow(true).arrowTexture(BitmapDescriptorFactory.
                            fromResource(PolyLineColors.ARROW_TEXTURE)));
            // The new polyline is added before the old one is removed, so the unit is never
            // missing from the map between the two calls.
            if (tagLine.polyline != null) {
                tagLine.polyline.remove();
            }
            tagLine.polyline = polyline;
            drawnCount = i + 1;
        }
        TagLine tagLine;
        // The last unit gets a new TagLine only the first time its index is reached. After that,
        // its stored polyline is swapped on every pass, and its drawn flag is left unset.
        if (tagLines.size() < uintsSize) {
            tagLine = new TagLine();
            tagLines.add(tagLine);
        } else {
            tagLine = tagLines.get(uintsSize - 1);
        }
        tagLine.lineUnit = lineUnits.get(uintsSize - 1);
        Polyline polyline = map.addPolyline(new PolylineOptions().addAll(tagLine.lineUnit.latLngs).width(20)
                .color(0xFFC8C8C8).arrow(true).arrowTexture(BitmapDescriptorFactory.
                        fromResource(PolyLineColors.ARROW_TEXTURE)));
        if (tagLine.polyline != null) {
            tagLine.polyline.remove();
        }
        tagLine.polyline = polyline;
    }

    @Override
    public void redraw() {
        // Removing pending messages before posting makes repeated calls collapse into a single
        // redraw.
        redrawHandler.removeMessages(HANDLER_REDRAW);
        redrawHandler.obtainMessage(HANDLER_REDRAW).sendToTarget();
    }

    private class TagLine {
        LineUnit lineUnit;
        boolean drawn;
        Polyline polyline;
    }
}
