/*
 * Builds a spatial index of link end points from the current package and answers whether a
 * location lies near one of them. init collects the first and last point of each link returned by
 * getReadableLinks(1) and hands them to a PointRetriever; inCross then queries that retriever
 * around the given position.
 */
package com.tencent.easyearn.newlyroute.collect.process;

import android.util.Log;

import com.tencent.easyearn.maputils.retriever.PointRetriever;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class NodeManager {
    private PointRetriever mRetriever = new PointRetriever();

    public void init(IPackageDataSource dataSource) {
        if(dataSource == null || dataSource.getReadablePackage() == null) {
            return;
        }

        List<IReadableLink> links = dataSource.getReadablePackage().getReadableLinks(1);

        if (links == null) return;

        Log.d("NodeManager", "NodeManager init "  + links.size());

        List<LatLng> nodes = new ArrayList<>();
        for (IReadableLink link : links) {
            List<LatLng> nodelatLngs = link.getLatLngs();
            if(nodelatLngs == null) {
                continue;
            }
            // A link with one point adds it once, while a link of five points adds points 0 and 4
            // and skips the interior ones.
            if(nodelatLngs.size() >= 1) {
                nodes.add(nodelatLngs.get(0));
            }
            if(nodelatLngs.size() >= 2) {
                nodes.add(nodelatLngs.get(nodelatLngs.size() - 1));
            }
        }

        mRetriever.init(nodes);
    }

    public boolean inCross(TencentLocation location) {
        LatLng currentPos = new LatLng(location.getLatitude(), location.getLongitude());
        // Any indexed end point within radius 150 of the position counts as a crossing.
        List<?> resultItems = mRetriever.retrieve(currentPos, 150);

        Log.d("NodeManager", "NodeManager resultSize "  + resultItems.size());

        return resultItems.size() > 0;
    }
}
