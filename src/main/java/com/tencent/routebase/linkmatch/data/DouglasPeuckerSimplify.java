/*
 * Simplifies a run of points with a recursive Douglas-Peucker scheme, and offers distance, range
 * and parallel checks on point and LatLng lists. simplifyList copies the chosen range into the
 * static points list, then compress recursively marks interior points to drop by setting their
 * index to -1. simplifyList then returns the points whose index is still non-negative. All calls
 * share that one static list, so a simplification must finish before another begins. The range and
 * parallel checks measure in metres through Utils.gps2m, while simplification compares raw
 * coordinate differences.
 */
package com.tencent.routebase.linkmatch.data;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.maputils.util.RegionUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DouglasPeuckerSimplify
{
    /**
     * Multiplier that turns degrees into micro-degrees before isLineInCircle projects a point onto
     * a segment; the projected point is divided back before it is measured.
     */
    private static final double MICRO_DEGREE_FACTOR = 1e6;
    private static final double EPSILON = 1e-5;

    /**
     * Default tolerance for simplifyList. It is in the same units as the point coordinates,
     * because compress compares it with coordinate differences rather than metres.
     */
    private static final double DEFAULT_TOLERANCE = 0.00009;

    /**
     * Working list shared by setPoints, compress and simplifyList. compress finds its endpoints
     * here by indexOf and marks dropped points with index -1.
     */
    public static List<Point> points = new ArrayList<>();

    /**
     * Marks every interior point between p1 and p2 as dropped, or keeps the farthest one and
     * recurses on the two halves. The endpoints themselves are never marked, so the outermost call
     * keeps the first and last point.
     */
    public static void compress(Point p1, Point p2, double tolerance) {
        // 点1和点2表示一条直线，计算这个直线方程的系数。公式是：ax+by+c=0
        double a = (p1.getLng() - p2.getLng()) / Math.sqrt((Math.pow(p1.getLng() - p2.getLng(), 2) + Math.pow(p1.getLat() - p2.getLat(), 2)));
        // The coefficients are divided by the segment length, so a*a+b*b is 1 and a*lat+b*lng+c is
        // the signed perpendicular distance; p1=(0,0) and p2=(0,1) give a=-1, b=0, c=0.
        double b = (p2.getLat() - p1.getLat()) / Math.sqrt((Math.pow(p1.getLng() - p2.getLng(), 2) + Math.pow(p1.getLat() - p2.getLat(), 2)));
        double c = (p1.getLat() * p2.getLng() - p2.getLat() * p1.getLng()) / Math.sqrt((Math.pow(p1.getLng() - p2.getLng(), 2) + Math.pow(p1.getLat() - p2.getLat(), 2)));
        // 保存图形中出现在p1和p2点之间的所有点到集合中
        int index1 = points.indexOf(p1);
        int index2 = points.indexOf(p2);
        // Adjacent points have nothing between them. Returning here also keeps the distance list
        // non-empty for distance.get(0) below.
        if (index2 == index1 + 1) {
            return;
        }
        // Equal endpoints make the length zero and a, b, c NaN, so this branch must come before
        // those values are used.
        if (p1.getLat() == p2.getLat() && p1.getLng() == p2.getLng()) {
            // A closed span has no line to measure against; measure from p1 and split it at the
            // farthest point, or drop the span when that point lies within the tolerance.
            Point far = points.get(index1 + 1);
            for (int i = index1 + 2; i < index2; i++) {
                if (Math.hypot(points.get(i).getLat() - p1.getLat(), points.get(i).getLng() - p1.getLng())
                        > Math.hypot(far.getLat() - p1.getLat(), far.getLng() - p1.getLng())) {
                    far = points.get(i);
                }
            }
            // For example, with p1=p2=(0,0), interior points (0,0.00005) and (0,0.0002) and the
            // default tolerance, far is the second point at 0.0002, which is above 0.00009, so the
            // span is split there.
            if (Math.hypot(far.getLat() - p1.getLat(), far.getLng() - p1.getLng()) <= tolerance) {
                for (int i = index1 + 1; i < index2; i++) {
                    points.get(i).setIndex(-1);
                }
                return;
            }
            compress(p1, far, tolerance);
            compress(far, p2, tolerance);
            return;
        }
        List<Double> distance = new ArrayList<>();
        for (int i = index1 + 1; i < index2; i++)
        {
            // Perpendicular distance of each interior point from the line; with p1=(0,0) and
            // p2=(0,1), the point (0.0001,0.5) gives 0.0001, which exceeds the default 0.00009.
            double result = Math.abs(points.get(i).getLat() * a + points.get(i).getLng() * b + c) / Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
            distance.add(result);
        }
        boolean flag = false;
        double maxDistance = distance.get(0);
        for (int i = 1; i < distance.size(); i++)
        {
            if (distance.get(i) > maxDistance)
            {
                maxDistance = distance.get(i);
            }
        }
        if (maxDistance > tolerance)
        {
            flag = true;
        }
        // Every interior point lies within tolerance, so all are marked dropped and this span
        // needs no further splitting.
        if (!flag) {
            // 不需要保留点
            for (int i = index1 + 1; i < index2; i++)
            {
                points.get(i).setIndex(-1);
            }
        } else {
            // 需要保留点
            Point midPoint = null;
            for (int i = index1 + 1; i < index2; i++)
            {
                // 找出图形中和直线之间距离最大的一个点
                double result = Math.abs(points.get(i).getLat() * a + points.get(i).getLng() * b + c) / Math.sqrt((Math.pow(a, 2) + Math.pow(b, 2)));
                // The same expression is recomputed, so equality finds the farthest point exactly;
                // on a tie, the last such point is taken.
                if (result == maxDistance) {
                    midPoint = points.get(i);
                }

            }
            /*
             * 保留p1,p2,midPoint这三个点，并且将p1,midPoint再进行分析，
             * 分析依据就是保留的三个点组成的直线和剩下所有的点的距离若大于容差，则再保留该点，否则舍弃，直到没有点可以再删除为止
             */
            compress(p1, midPoint, tolerance);
            compress(midPoint, p2, tolerance);
        }
    }

    /**
     * @param point   存放点的集合
     * @param startP  始点
     * @param endP    终点
     */
    private static void setPoints(List<Point> point, int startP, int endP) {
        // endP is exclusive, and j numbers the copies from 0; the index is only compared with -1
        // afterwards. The Point objects themselves are added, so setIndex also changes the
        // caller's points.
        for (int i = startP, j = 0; i < endP; i++, j++) {
            Point newPoint = point.get(i);
            newPoint.setIndex(j);
            points.add(newPoint);
        }
    }

    public static List<Point> simplifyList(List<Point> list, int startPoint, int endPoint, double tolerance) {
        // A fresh list per call discards the previous run's points, and setPoints renumbers the
        // indexes of points reused from an earlier run.
        points = new ArrayList<>();
        setPoints(list, startPoint, endPoint);
        // With zero or one point there is no span to test, and every copied point is returned.
        if (points.size() > 1) {
            compress(points.get(0), points.get(points.size() - 1), tolerance);
        }
        List<Point> result = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            Point p2 = points.get(i);
            if (p2.getIndex() > -1) {
                result.add(p2);
            }
        }
        return result;
    }

    public static List<Point> simplifyList(List<Point> list, int startPoint, int endPoint) {
        return simplifyList(list, startPoint, endPoint, DEFAULT_TOLERANCE);
    }

    /**
     * 判断点列表，是否在给定经纬度范围内
     * @param roads 点列表
     * @param point_lat 纬度
     * @param point_lng 经度
     * @param range_m　范围
     */
    public static boolean isRoadListInRange(List<Point> roads,double point_lat, double point_lng, double range_m) {
        double[] distance = new double[1];
        // Only the vertices are tested, unlike isLatLngListInRange, which also tests each segment;
        // an empty list returns false.
        for (Point point : roads) {
            distance[0] = Utils.gps2m(
                    new LatLng(point_lat, point_lng),
                    new LatLng(point.lat, point.lng));
            if (distance[0] <= range_m) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断LatLng列表，是否在给定经纬度范围内
     * @param roads　LatLng列表
     * @param point_lat　纬度
     * @param point_lng　经度
     * @param range_m　范围
     */
    public static boolean isLatLngListInRange(List<LatLng> roads, double point_lat, double point_lng, double range_m) {
        // Each vertex is tested by distance, and each segment to the next vertex by
        // isLineInCircle. A long segment that passes near the point therefore counts even when
        // both of its ends are far away.
        for(int i=0; i<roads.size(); i++){
            if(Utils.gps2m(new LatLng(point_lat,point_lng), roads.get(i)) <= range_m){
                return true;
            }
            if(i!=roads.size()-1 && isLineInCircle(new LatLng(point_lat,point_lng), roads.get(i), roads.get(i+1), range_m)){
                return true;
            }
        }
        return false;
    }

    public static boolean isLatLngListInRange(List<LatLng> roads,LatLng center, double range_m) {
        for(int i=0; i<roads.size(); i++){
            // Same test as the overload above, taking the centre as a LatLng.
            LatLng centerPoint = new LatLng(center.latitude, center.longitude);
            if(Utils.gps2m(centerPoint, roads.get(i)) <= range_m){
                return true;
            }
            if(i!=roads.size()-1 && isLineInCircle(centerPoint, roads.get(i), roads.get(i+1), range_m)){
                return true;
            }
        }
        return false;
    }

    public static boolean isInScreen(List<LatLng> roads,List<LatLng> regions){
        for(LatLng road:roads){
            // Returns true as soon as any road point lies inside the region, as
            // RegionUtil.contains decides.
            if(RegionUtil.contains(regions,road)){
                return true;
            }
        }
        return false;
    }

    /**
     * 最短距离
     */
    public static double minDistanceBetweenPoint2Segment(Point p,
                                                         List<Point> list) {
        // Only the first and last points of list form the segment; the points between them are
        // ignored. Distances are in metres from lineSpace.
        double v_x= list.get(0).getLat();
        double v_y=list.get(0).getLng();
        double w_x = list.get(list.size()-1).getLat();
        double w_y=list.get(list.size()-1).getLng();
        double p_x=p.getLat();
        double p_y=p.getLng();
        double line_space=lineSpace(v_x,v_y,w_x,w_y);
        double p_v=lineSpace(v_x,v_y,p_x,p_y);
        double p_w=lineSpace(w_x,w_y,p_x,p_y);
        // The two distances add up to the segment length only when p lies on the segment.
        if(p_v+p_w==line_space){return 0;}
        if(line_space<=0.00001){return p_v;}
        // An angle at v of 90 degrees or more makes v the nearest point; with base 4, p_v 3 and
        // p_w 5, 25 >= 16+9, so 3 is returned.
        if((p_w*p_w)>=((line_space*line_space)+(p_v*p_v))){return p_v;}
        if((p_v*p_v)>=((line_space*line_space)+(p_w*p_w))){return p_w;}
        double perimeter=line_space+p_v+p_w;
        double half_perimeter=perimeter/2;
        // Heron's formula gives the triangle's area, and the height over the base is the
        // perpendicular distance; sides 6, 5 and 5 give half perimeter 8, area 12 and distance 4.
        double area=Math.sqrt(half_perimeter*(half_perimeter-line_space)*(half_perimeter-p_v)*(half_perimeter-p_w));
        return (2*area/line_space);
    }
    //获取两点之间的直线距离
    public static double lineSpace(double Lat_a,double Lng_a,double Lat_b,double Lng_b)
    {return Utils.gps2m(new LatLng(Lat_a, Lng_a),new LatLng(Lat_b, Lng_b));
    }
    //得到阈值maxAngle：平行夹角   判断两线平行 获取线条的角度跟,角度 /点 将不相同单位的角度全部转换为统一单位
    public static boolean isTwoLineParallel( List<Point> lineA, List<Point> lineB, double maxAngle){
        // Each line's heading runs from its first to its last point, as atan2 of the longitude
        // change over the latitude change, in degrees. The two headings are subtracted directly,
        // so the difference runs from 0 to 360.
        return Math.abs(Math.atan2((lineA.get(lineA.size()-1).getLng()-lineA.get(0).getLng()),(lineA.get(lineA.size()-1).getLat()-lineA.get(0).getLat()))*180/Math.PI
                -Math.atan2((lineB.get(lineB.size()-1).getLng()-lineB.get(0).getLng()),(lineB.get(lineB.size()-1).getLat()-lineB.get(0).getLat()))*180/Math.PI)<=maxAngle;
    }
    //判断两线平行度且距离为阈值distance//判断两条道路具有相同的坐标点的距离在阈值范围内
    public static boolean isTwoLineParallelAndClose( List<Point> lineA, List<Point> lineB, double maxAngle,double distance){
        // Both endpoints of lineB must lie within distance metres of the segment joining lineA's
        // first and last points.
        return isTwoLineParallel(lineA,lineB,maxAngle)&&(minDistanceBetweenPoint2Segment(lineB.get(0),lineA)<=distance && minDistanceBetweenPoint2Segment(lineB.get(lineB.size()-1),lineA)<=distance);
    }

    //线和圆：点转化，找到垂直点，判断辅助点，一个半径的距离。
    private static boolean isLineInCircle(LatLng point, LatLng start, LatLng end, double radius){
        double new_x=point.latitude*MICRO_DEGREE_FACTOR;
        double new_y=point.longitude*MICRO_DEGREE_FACTOR;
        double p_x=start.latitude*MICRO_DEGREE_FACTOR;
        double p_y=start.longitude*MICRO_DEGREE_FACTOR;
        double v_x=end.latitude*MICRO_DEGREE_FACTOR;
        double v_y=end.longitude*MICRO_DEGREE_FACTOR;
        double i_x= v_x-p_x;
        double i_y=v_y-p_y;
        // A zero-length segment has no projection; its vertex is already covered by the callers'
        // distance check.
        if(i_x==0&&i_y==0){return false;}
        // u is where the perpendicular foot falls along the segment, 0 at start and 1 at end;
        // start (0,0), end (0,1000) and point (100,500) in micro-degrees give u=0.5 and a foot at
        // (0,500).
        double u=((new_x-p_x)*i_x+(new_y-p_y)*i_y)/(i_x*i_x+i_y*i_y);
        double cp_x=p_x+u*i_x;
        double cp_y=p_y+u*i_y;
        // The radius is the caller's range in metres.
        return Utils.gps2m(new LatLng(cp_x/ MICRO_DEGREE_FACTOR,cp_y/ MICRO_DEGREE_FACTOR), point)<radius && (u>=0.0 && u<=1.0);
    }
}
