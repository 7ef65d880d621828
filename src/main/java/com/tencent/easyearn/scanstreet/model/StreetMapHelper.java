/*
 * Builds map SDK option objects for the street-scan map: a blue-dot marker for the user's
 * position, a task marker whose icon shows the lock state, a route polyline colored by risk level
 * and an arrow polyline meant to sit on top of it. Every method is static, builds a new options
 * object and returns it without adding it to any map, so callers hand the result to the map
 * themselves.
 */
package com.tencent.easyearn.scanstreet.model;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import ralsaRix.roadrsqTaskByLocation;

import java.util.ArrayList;

public class StreetMapHelper {



    public static MarkerOptions createPositionMarker(LatLng latLng) {
        MarkerOptions markerOptions=new MarkerOptions();
        markerOptions.position(latLng);
        // The info window is turned off, so tapping the position dot opens no popup.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.scanstreet_map_shot_position_bluepoint));
        markerOptions.infoWindowEnable(false);
        return markerOptions;
    }

    public static MarkerOptions createTaskMarker(roadrsqTaskByLocation task){
        MarkerOptions markerOptions=new MarkerOptions();
        markerOptions.position(new LatLng(task.getLatitude(),task.getLongitude()));
        // Only islock == 0 gets the unlocked icon; every other value, not just 1, falls to the
        // locked icon.
        if(task.islock==0){
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_pack_task_unlock_marker));
        }
        else {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_pack_task_locked_marker));
        }
        return markerOptions;
    }

    /**
     * Maps riskLevel to a color: -1 gives blue, 0 and 1 give orange, 2 to 4 give green. Any other
     * value matches no case, so no color is set on the line.
     */
    public static PolylineOptions createColoredPolyline(int riskLevel, ArrayList<LatLng> pointList) {

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(pointList);
        switch (riskLevel) {
            case -1:
                polylineOptions.color(ContextHolder.getAppContext().getResources().getColor(R.color.street_polyline_blue));
                break;
            case 0:
            case 1:
                polylineOptions.color(ContextHolder.getAppContext().getResources().getColor(R.color.street_polyline_orange));
                break;
            case 2:
            case 3:
            case 4:
                polylineOptions.color(ContextHolder.getAppContext().getResources().getColor(R.color.street_polyline_green));
                break;
        }
        polylineOptions.width(20);
        // zIndex 1 keeps this line under the arrow polyline, which uses zIndex 2, when both are
        // drawn on the same points.
        polylineOptions.zIndex(1);
        polylineOptions.clickable(true);
        return polylineOptions;
    }

    public static PolylineOptions createArrowPolyline(ArrayList<LatLng> pointList) {
        PolylineOptions polylineOptions = new PolylineOptions();
        // The arrow line is three times as wide as the colored line (60 against 20), so the arrow
        // texture covers it.
        polylineOptions.color(7)
                .width(60)
                .zIndex(2)
                .arrow(true)
                .arrowTexture(BitmapDescriptorFactory.fromResource(R.drawable.street_direction));
        polylineOptions.addAll(pointList);
        return polylineOptions;
    }
}
