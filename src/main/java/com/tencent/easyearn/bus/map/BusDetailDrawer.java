/*
 * Draws one task's route on a detail map as an orange line with start and end markers, and keeps
 * them so clear() can remove them.
 */
package com.tencent.easyearn.bus.map;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class BusDetailDrawer{
    private Polyline line;
    private List<Marker> markers = new ArrayList<>();

    public static final int BUS_LINE_COLOR = 0xffFF8400;

    /**
     * With two or fewer points the route is only a straight segment, so it is drawn broken and 5
     * dp wide; longer routes are drawn solid and 8 dp wide. The start and end markers are drawn
     * even when the list is null.
     */
    public void draw(TencentMap map, List<LatLng> list, LatLng start, LatLng end) {
        if (list!=null) {
            if (list.size()<=2) {
                line = BMapShowUtil.drawBrokenLink(map, list, BUS_LINE_COLOR, 5);
            } else {
                line = BMapShowUtil.drawLink(map, list, BUS_LINE_COLOR, 8);
            }
        }
        markers.add(BMapShowUtil.drawMarker(map, start, BMapShowUtil.TYPE_BUS_LINE_START));
        markers.add(BMapShowUtil.drawMarker(map, end, BMapShowUtil.TYPE_BUS_LINE_END));
    }

    /**
     * Removes the line and markers from the map; the field and the list still hold them
     * afterwards.
     */
    public void clear() {
        if (line != null) {
            line.remove();
        }
        if (markers != null) {
            for (Marker marker : markers) {
                marker.remove();
            }
        }
    }

}
