/*
 * Holds the corners of a map rectangle and a filter choice for a map task query. The corners are
 * turned into Pkg.Point values, and the filter is rebuilt from the FilterBean on every call.
 */
package com.tencent.easyearn.newlyroute.ui.map;

import com.tencent.easyearn.newlyroute.ui.component.filter.FilterBean;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import telbelio.Pkg;

public class NewlyRouteMapTaskParamHolder {
    LatLng leftBottom;
    LatLng rightTop;
    FilterBean filterBean;

    public NewlyRouteMapTaskParamHolder(LatLng left, LatLng right, FilterBean filterBean) {
        this.leftBottom = left;
        this.rightTop = right;
        this.filterBean = filterBean;
    }

    /**
     * x takes the longitude and y the latitude; for example, LatLng(39.9, 116.4) becomes x 116.4
     * and y 39.9.
     */
    public Pkg.Point leftBottom() {
        return Pkg.Point.newBuilder().setX(leftBottom.longitude).setY(leftBottom.latitude).build();
    }

    public Pkg.Point rightTop() {
        return Pkg.Point.newBuilder().setX(rightTop.longitude).setY(rightTop.latitude).build();
    }

    /**
     * Returns the same filter as getFilterParam. Both rebuild it from the FilterBean on every
     * call.
     */
    public Pkg.FilterItems PriceDistanceParam() {
        return filterBean.buildFilterParams();
    }

    public Pkg.FilterItems getFilterParam() {
        return filterBean.buildFilterParams();
    }
}
