// Stand-in for the Tencent location-search SDK's WalkingResultObject (a service's answer): walking routes. Written from its callers.
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class WalkingResultObject extends RoutePlanningObject {
    public static class Route {
        public String mode;
        public float distance;
        public float duration;
        public String direction;
        public List<LatLng> polyline = new ArrayList<>();
        public List<RoutePlanningObject.Step> steps = new ArrayList<>();
    }

    public static class WalkingResult {
        public List<Route> routes = new ArrayList<>();
    }

    public WalkingResult result;
}
