/*
 * Holds a link together with a list of map polylines; the setter takes only the concrete LinkImpl
 * while the getter returns the IReadableLink view.
 */
package com.tencent.easyearn.newlyroute.logic.record;

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.LinkImpl;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class PolylineCache {

    private List<Polyline> polylines;

    private IReadableLink linkImpl;

    /**
     * Leaves both fields null until the setters run.
     */
    public PolylineCache() {
    }

    /**
     * Starts with an empty mutable ArrayList that callers can add polylines to through
     * getPolylines().
     */
    public PolylineCache(LinkImpl linkImpl){
        this(new ArrayList<>(),linkImpl);
    }

    public PolylineCache(List<Polyline> polylines, IReadableLink linkImpl) {
        this.polylines = polylines;
        this.linkImpl = linkImpl;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public void setPolylines(List<Polyline> polylines) {
        this.polylines = polylines;
    }

    public IReadableLink getReadableLink() {
        return linkImpl;
    }

    public void setLinkImpl(LinkImpl linkImpl) {
        this.linkImpl = linkImpl;
    }
}
