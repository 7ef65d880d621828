/*
 * Turns iShare geometry records into the map SDK's LatLng lists, and into the module's link and
 * marker holders. Every conversion reads a Point's Y as latitude and X as longitude, and
 * linkConverter reuses pointList2LatLngList for each link's points.
 */
package com.tencent.easyearn.districtsdkV2.logic.mapshow.op;

import com.tencent.easyearn.districtsdkV2.logic.mapshow.data.BLinkInfo;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.data.BMarkerInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.Point;
import iShare.region_edge;
import iShare.region_link;

import java.util.ArrayList;
import java.util.List;

public class Converter {

    /**
     * Returns a new list in input order; a null input gives an empty list rather than null.
     */
    public static List<LatLng> pointList2LatLngList(ArrayList<Point> pointList) {
        List<LatLng> latLngs = new ArrayList<>();
        if (pointList == null) {
            return latLngs;
        }
        for (Point point : pointList) {
            latLngs.add(new LatLng(point.getY(), point.getX()));
        }
        return latLngs;
    }

    /**
     * Builds one LatLng list per edge, keeping edge order; a null edge list gives an empty outer
     * list.
     */
    public static List<List<LatLng>> convertEdgeList(ArrayList<region_edge> edges) {
        List<List<LatLng>> edgeList =
                new ArrayList<>();
        if (edges == null) {
            return edgeList;
        }
        for (region_edge edge : edges) {
            List<LatLng> list = new ArrayList<>();
            for (Point point : edge.edge) {
                list.add(new LatLng(point.getY(), point.getX()));
            }
            edgeList.add(list);
        }
        return edgeList;
    }

    /**
     * Copies each link's ID and converted points into a new BLinkInfo; a link whose points are
     * null gets an empty list.
     */
    public static List<BLinkInfo> linkConverter(ArrayList<region_link> regionLink) {
        List<BLinkInfo> linkLatLngList = new ArrayList<>();
        for (region_link link : regionLink) {
            BLinkInfo li = new BLinkInfo();
            li.setLinkID(link.getLink_id());
            List<LatLng> points = pointList2LatLngList(link.getPoints());
            li.setPoints(points);
            linkLatLngList.add(li);
        }
        return linkLatLngList;
    }

    /**
     * Makes one marker per point, with latitude first as in the LatLng conversions.
     */
    public static List<BMarkerInfo> pointArr2Markers(ArrayList<Point> points) {
        List<BMarkerInfo> markers = new ArrayList<>();
        if (points == null) {
            return markers;
        }

        for (Point point : points) {
            markers.add(new BMarkerInfo(point.getY(), point.getX()));
        }
        return markers;
    }
}
