/*
 * Wraps a link's ID and points together with a map Polyline slot and the link's total length,
 * computed once at construction.
 */
package com.tencent.easyearn.districtsdkV2.logic.mapshow.op;

import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ShowLink extends BaseLink {
    private Polyline polyline;
    private double len = 0;

    /**
     * A list with fewer than two points leaves len at 0, because each loop step needs a following
     * point to form a segment.
     */
    public ShowLink(String linkID, List<LatLng> latLngList) {
        super(linkID, latLngList);
        // total length of the polyline, summed segment by segment
        for (int i = 0; i <= latLngList.size() - 2; i++) {
            len += MapUtil.gps2m(latLngList.get(i), latLngList.get(i + 1));
        }
    }
}
