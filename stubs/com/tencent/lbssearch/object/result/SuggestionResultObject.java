// Stand-in for the Tencent location-search SDK's SuggestionResultObject (a service's answer): keyword suggestions. Written from its callers.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.map.tools.json.annotation.Json;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResultObject extends BaseObject {
    public static class SuggestionData {
        public String id;
        public String title;
        public String address;
        @Json(name = "location")
        public LatLng latLng;
    }

    public List<SuggestionData> data = new ArrayList<>();
}
