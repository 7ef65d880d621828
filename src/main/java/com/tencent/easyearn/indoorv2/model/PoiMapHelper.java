/*
 * Static builders that turn task data into map option objects: markers for indoor points and
 * challenge points, a polygon outline for a challenge area, and a cluster item for a POI task.
 * None of them touch a map. Callers hand the returned objects to the map or clusterer themselves,
 * so each call creates a fresh object with nothing shared between calls.
 */
package com.tencent.easyearn.indoorv2.model;

import android.content.Context;

import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.PoiMarkerInfo;
import com.tencent.easyearn.indoorv2.ui.map.cluster.PoiClusterItem;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import ralsaRix.poirsqTaskByLocation;

import java.util.ArrayList;

public class PoiMapHelper {

    /**
     * The position and icon both come from poiMarkerInfo, so resId must be a drawable resource id
     * that fromResource can load.
     */
    public static MarkerOptions createIndoorMarker(PoiMarkerInfo poiMarkerInfo){
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(poiMarkerInfo.latLng)
                .icon(BitmapDescriptorFactory.fromResource(poiMarkerInfo.resId));
        return markerOptions;
    }

    /**
     * 创建挑战点marker，未知类型不设置图标
     */
    public static MarkerOptions createChallengeMarker(int markerType, double latitude, double longitude) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latitude, longitude));

        // markerType 0, 1, 2 and 3 pick the gray, blue, red and gold icons. Any other value, for
        // example 4, leaves the options with a position and no icon set.
        switch (markerType) {
            case 0:
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.indoor_gray_cluster_item));
                break;

            case 1:
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.indoor_blue_cluster_item));
                break;

            case 2:
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.indoor_red_cluster_item));
                break;

            case 3:
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.indoor_gold_cluster_item));
                break;
        }

        return markerOptions;
    }

    /**
     * 创建挑战点边框
     */
    public static PolygonOptions createChallengeBound(Context context, ArrayList<LatLng> points){
        // The outline is drawn in theme blue at width 3 with a transparent fill, so only the
        // border is visible. zIndex 1 places it above map objects with a lower z-index.
        PolygonOptions polygonOption = new PolygonOptions();
        polygonOption.add(points)
                .strokeColor(context.getResources().getColor(R.color.theme_blue))
                .zIndex(1)
                .strokeWidth(3)
                .fillColor(context.getResources().getColor(R.color.transparent));
        return polygonOption;
    }

    /**
     * 创建Poi点ClusterItem
     */
    public static PoiClusterItem createPoiClusterItem(poirsqTaskByLocation taskItem) {
        // Every POI uses the same marker icon. The name, deadline day and amount come from the
        // task, and the amount is passed through DigitUtils.getDoubleValue with 2 as its second
        // argument.
        PoiClusterItem poiItem = new PoiClusterItem(
                taskItem.getLatitude(),
                taskItem.getLongitude(),
                R.mipmap.indoor_poi_ic_marker,
                taskItem.getName(),
                taskItem.getDeadline_day(),
                DigitUtils.getDoubleValue(taskItem.getAmount(), 2)
        );
        return poiItem;
    }
}
