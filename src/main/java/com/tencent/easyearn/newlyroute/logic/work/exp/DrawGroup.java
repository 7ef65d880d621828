/*
 * Bundles line units with their paint options and a timestamp, with a tag that defaults to an
 * empty string.
 */
package com.tencent.easyearn.newlyroute.logic.work.exp;

import com.tencent.easyearn.maputils.PaintOptions;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class DrawGroup {
    public List<LineUnit> list;
    public PaintOptions paintOptions;
    public long timestamp;
    public String tag = "";
    public List<Polyline> polylines;

    public DrawGroup(long timestamp, List<LineUnit> list, PaintOptions paintOptions) {
        this.timestamp = timestamp;
        this.list = list;
        this.paintOptions = paintOptions;
        // Starts empty so callers can add Polylines without a null check.
        polylines = new ArrayList<>();
    }
}
