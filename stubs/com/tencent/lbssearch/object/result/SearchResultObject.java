// Stand-in for the Tencent location-search SDK's SearchResultObject (a service's answer): keyword search hits. Written from its callers.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.map.tools.json.annotation.Json;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SearchResultObject extends BaseObject {
    public static class SearchResultData {
        public String id;
        public String title;
        public String address;
        @Json(name = "location")
        public LatLng latLng;
    }

    public List<SearchResultData> data = new ArrayList<>();
}
