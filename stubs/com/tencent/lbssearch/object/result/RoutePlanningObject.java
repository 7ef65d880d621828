// Stand-in for the Tencent location-search SDK's RoutePlanningObject (a service's answer): route steps. Written from its callers.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class RoutePlanningObject extends BaseObject {
    public static class Step {
        public String instruction;
        public String road_name;
        public String dir_desc;
        public float distance;
        public String act_desc;
    }
}
