package com.tencent.easyearn.confirm.logic.work.exp;

import com.tencent.easyearn.maputils.PaintOptions;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of line units drawn with the same paint: the units are merged before drawing and the
 * polylines added to the map are kept, so a later IClearCondition can remove them by timestamp or
 * link id.
 */
public class DrawGroup {
    public List<LineUnit> units;
    public PaintOptions paintOptions;
    public long timestamp;
    public String linkId = "";
    public List<Polyline> polylines;

    public DrawGroup(long timestamp, List<LineUnit> units, PaintOptions paintOptions) {
        this.timestamp = timestamp;
        this.units = units;
        this.paintOptions = paintOptions;
        polylines = new ArrayList<>();
    }
}
