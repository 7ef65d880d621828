/*
 * Keeps the package's mark points keyed by their list index and hands out each one once, when a
 * location first comes within distance 100 of it. init must run before getTipsPoint, which
 * otherwise has no map.
 */
package com.tencent.easyearn.newlyroute.collect.process;

import android.util.Log;

import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.MarkEntry;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PointManager {

    private Map<Integer, MarkEntry> map;

    public void init(IPackageDataSource packageDataSource) {
        map = new HashMap<Integer, MarkEntry>();

        // A package without marks leaves the map empty, so getTipsPoint then always returns null.
        if (packageDataSource.getReadablePackage().getMarks() != null) {

            for (int i = 0; i < packageDataSource.getReadablePackage().getMarks().size(); i++) {
                map.put(i, packageDataSource.getReadablePackage().getMarks().get(i));
            }
            Log.d("PointManager","init: "+ map.size());
        }
    }


    public Map.Entry<Integer, MarkEntry> getTipsPoint(TencentLocation location) {
        Map.Entry<Integer, MarkEntry> select = null;
        LatLng currentPos = new LatLng(location.getLatitude(), location.getLongitude());

        for (Iterator<Map.Entry<Integer, MarkEntry>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, MarkEntry> idPointEntry = it.next();
            if (DistanceUtils.getDistance(currentPos, idPointEntry.getValue().pos) < 100) {
                select = idPointEntry;
                // The match is removed so it is never handed out again. The break right after is
                // required, because advancing this iterator after map.remove would throw
                // ConcurrentModificationException.
                map.remove(idPointEntry.getKey());
                break;
            }
        }
        return select;
    }


}
