/*
 * Pairs a readable link with the map polylines drawn for it, so a caller can later get the
 * polylines that belong to a link. It stores the references it is given, and the no-argument
 * constructor leaves both null.
 */
package com.tencent.easyearn.confirm.logic.record;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.List;

/**
 * 给出一个可读路径以及对应打的mapsdk polyline
 */

public class PolylineCache {
    private List<Polyline> polylines;
    private IReadableLink link;

    public PolylineCache() {
    }

    public PolylineCache(List<Polyline> polylines, IReadableLink link) {
        this.polylines = polylines;
        this.link = link;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public IReadableLink getLink() {
        return link;
    }
}
