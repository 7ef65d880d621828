/*
 * Callback through which LocationManager.onMatchLocation passes each non-null route-matched
 * location to its listeners.
 */
package com.tencent.easyearn.common.logic.location;

import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;

/**
 * matching location datasource
 */
public interface MatchLocationListener {

    void onMatchLocation( MatchLocation matchLocation );
}
