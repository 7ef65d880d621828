// Stand-in for the Tencent location SDK's PosMatchResultListener (a device's callback): route-matching results. Written from its callers.
package com.tencent.map.geolocation.routematch.api;

import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;

public interface PosMatchResultListener {
    void onMatchResultUpdate(MatchLocation matchLocation);
}
