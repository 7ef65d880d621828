/*
 * Draws one task's route and its direction arrows on a map as two polylines, and keeps handles to
 * both so clear can take them off again. Because draw replaces the handles it holds, callers run
 * clear before drawing again so the earlier lines can still be removed.
 */
package com.tencent.easyearn.scanstreetv2.ui.render;

import com.tencent.easyearn.streetbasev2.utils.LatlngUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import iShare.Point;

import java.util.List;

/**
 * 用于展示子列表的路线和方向
 */

public class StreetDetailDrawer {
    private static final int INDICATOR_COLOR = 0xFFFF8400;

    private Polyline line;
    private Polyline direction;

    public void draw(TencentMap map, List<Point> trackLine, List<Point> angleLine){
        // Nothing is drawn when the route is null, and the direction line is only built alongside
        // a route.
        if (trackLine != null) {
            line = StreetMapShowUtil.drawLink(map, LatlngUtil.pointsToLatLngs(trackLine), INDICATOR_COLOR);
            direction = StreetMapShowUtil.drawDirection(map, LatlngUtil.pointsToLatLngs(angleLine));
        }
    }

    public void clear(){
        if (line != null) {
            line.remove();
        }
        if (direction != null) {
            direction.remove();
        }
    }
}
