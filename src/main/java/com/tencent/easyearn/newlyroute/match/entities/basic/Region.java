/*
 * Polygon of LatLng vertices treated as a flat latitude/longitude plane, with edges between
 * consecutive vertices and from the last back to the first. contains uses ray casting, and
 * containsWithPadding falls back to the smallest distance to any edge to classify a point as
 * inside, in the padding band, or outside.
 */
package com.tencent.easyearn.newlyroute.match.entities.basic;

import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Region {
    private ArrayList<LatLng> vertices;
    public static final int OUT_IN_PADDING = 1;
    public static final int IN_REGION = 0;
    public static final int OUT_REGION = 2;

    public Region(){
        vertices = new ArrayList<>();
    }

    public Region(List<LatLng> vertices){
        this.vertices = new ArrayList<>();
        this.vertices.addAll(vertices);
    }
    public void addVertice(LatLng vertex){
        vertices.add(vertex);
    }
    public void clear(){
        vertices.clear();
    }

    public List<LatLng> getVertices(){
        // Returns a copy, so callers cannot alter the vertex list.
        return new ArrayList<>(vertices);
    }

    public int verticeSize(){
        return vertices.size();
    }

    public boolean isValid(){
        return vertices.size() > 2;
    }

    public int containsWithPadding(LatLng latLng, double oneSideMeter){
        if(contains(latLng)){
            return IN_REGION;
        }else if(absDistanceFrom(latLng) < oneSideMeter){
            return OUT_IN_PADDING;
        }else {
            return OUT_REGION;
        }
    }
    private double absDistanceFrom(LatLng latLng){
        double dist = Double.MAX_VALUE;
        for(int i = 0;i < vertices.size();i++){
            LatLng lastone = vertices.get(i);
            // The modulo closes the polygon: the last vertex pairs with the first.
            LatLng nextone = vertices.get((i + 1) % vertices.size());
            double a = DistanceUtils.getDistance(lastone,nextone);
            double b = DistanceUtils.getDistance(lastone,latLng);
            double c = DistanceUtils.getDistance(nextone,latLng);
            double minDist;
            // 判断钝角
            boolean lastAcute = (a * a + b * b - c * c) > 0;
            boolean nextAcute = (a * a + c * c - b * b) > 0;
            if(lastAcute && nextAcute){
                // 两个角都为锐角,返回直线距离
                double s = (a + b + c) / 2.0;
                double tmp = s * (s - a) * (s - b) * (s - c);
                double S = Math.sqrt(tmp);
                // Heron's formula gives the triangle area, and height = 2·area / a; e.g. a=10,
                // b=6, c=8 gives s=12, area=√576=24, distance 4.8.
                minDist = Math.min(dist, S * 2.0 / a);
            } else if(!lastAcute){
                // 上个角为钝角，返回上个点距离
                minDist = Math.min(dist, b);
            } else {
                // 下个角为钝角，返回下个点距离
                minDist = Math.min(dist, c);
            }
            if(dist != minDist){
                dist = minDist;
            }
        }
        return dist;
    }
    public boolean contains(LatLng point) {
        int intersectCount = 0;
        for (int j = 0, i = vertices.size() - 1; j < vertices.size(); i = j++) {
            LatLng vertex1 = vertices.get(i);
            LatLng vertex2 = vertices.get(j);

            // Horizontal edges never cross the horizontal ray and would divide by zero below.
            if (vertex1.latitude == vertex2.latitude) {
                continue;
            }
            // 射线在边下方
            if (point.latitude < Math.min(vertex1.latitude, vertex2.latitude)) {
                continue;
            }
            // 射线在边上方
            if (point.latitude >= Math.max(vertex1.latitude, vertex2.latitude)) {
                continue;
            }
            // 获得相交于point.y的x坐标
            double x = (point.latitude - vertex1.latitude)
                    * (vertex2.longitude - vertex1.longitude)
                    / (vertex2.latitude - vertex1.latitude)
                    + vertex1.longitude;
            // Only crossings toward larger longitude are counted.
            if (x > point.longitude) {
                intersectCount++;
            }
        }
        // 只有奇数才在内部
        return intersectCount % 2 == 1;
    }
}
