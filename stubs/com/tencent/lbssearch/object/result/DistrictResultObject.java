// Stand-in for the Tencent location-search SDK's DistrictResultObject (a service's answer): the province/city/county lists, each level a list
// whose entries point into the next level through cidx. Written from its callers.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.map.tools.json.annotation.Json;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DistrictResultObject extends BaseObject {
    public static class DistrictResult {
        public String id;
        public String name;
        public String fullname;
        public List<String> pinyin;
        @Json(name = "location")
        public LatLng latLng;
        /** Inclusive [first, last] range into the next level, or null at the last level. */
        public int[] cidx;
    }

    public String data_version;
    public List<List<DistrictResult>> result = new ArrayList<>();
}
