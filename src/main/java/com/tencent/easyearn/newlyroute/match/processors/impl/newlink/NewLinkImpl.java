/*
 * Builds a link incrementally from incoming match points and keeps a polyline of straight lines
 * for drawing. Each point is appended raw, and from the third point on, the middle of the latest
 * three is moved to their average. That smoothed point either extends the last line or, if the
 * path bends by more than 10 degrees there, starts a new line. Along the way the code grows the
 * mileage and a protobuf track of line end points, and it calls change listeners. update is the
 * only method that grows the link, and tryComplete freezes it so later updates are dropped; most
 * other link interface methods return fixed values.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.newlink;

import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLine;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLineFrag;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLine;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.EmptyInNode;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.LineImpl;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.LinkNode;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.MatchEntry;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.newlyroute.match.MatchApiKt;
import com.tencent.easyearn.newlyroute.match.utils.ext.LocationExtKt;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import telbelio.Pkg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * 新link的实现，用于收集轨迹并实时地画出link路段
 *
 */
public class NewLinkImpl implements IWritableLink {


    /**
     * 平滑轨迹的轨迹宽度
     */
    private final int WINDOW_WIDTH = 3;
    /**
     * 距离超过此阈值则不计入link的里程
     */
    private final int DISTANCE_MAX = 30;
    private final String orderId;
    private Pkg.LinkInfo info;
    private boolean isCompleted = false;
    /**
     * Protobuf points that mirror lines: a start and end pair for each line, plus one trailing
     * point reaching to the newest raw point. Line rewrites the last two entries in place as it
     * grows.
     */
    private ArrayList<Pkg.Point> track = new ArrayList<>();
    /** 所有的点（已平滑处理如果符合平滑条件） */
    private ArrayList<Point> points = new ArrayList<>();
    /** 所有的点按照偏差划分成的线段，其中最后一份线段为未封口的线段 */
    private ArrayList<Line> lines = new ArrayList<>();
    /**
     * Summed mileage, grown only by update from 0.95 times each raw step.
     */
    private double length;
    /**
     * Held in a set, so registering the same listener twice stores it once.
     */
    private HashSet<OnLinkChangedListener> onLinkChangedListeners = new HashSet<>();

    private NewLinkImpl(String orderId, String linkId) {
        this.orderId = orderId;
        info = Pkg.LinkInfo.newBuilder().setLinkId(linkId)
                .setLinkState(2).setLinkType(-1).setLinkLevel("")
                .setLinkAttributes("default").addAllLinkTrack(track).setExtId("").setLinkWork(-1)
                .setRoadId("default").setRoadName("").setLinkLen(0).setInnodeId("").setInnodeLat(0).setInnodeLng(0)
                .setInnodeLids("").setOutnodeId("").setOutnodeLat(0).setOutnodeLng(0).setOutnodeLids("").setLaneNum(-1)
                .setUflag(-1).build();
    }

    //构造函数，输入所属order
    public NewLinkImpl(String orderId) {
        // A new link gets a random UUID as its id; the private constructor fills LinkInfo with
        // placeholder defaults and state 2.
        this(orderId, UUID.randomUUID().toString());
    }

    //返回当前路段的累计里程
    @Override
    public double length() {
        return length;
    }

    @Override
    public LatLng getStartPoint() {
        // The returned position may differ from the first raw input if smoothing later moved this
        // point.
        return points.isEmpty() ? null : points.get(0).latLng;
    }

    @Override
    public LatLng getEndPoint() {
        return this.points.isEmpty() ? null : this.points.get(this.points.size() - 1).latLng;
    }

    @Override
    public void applyMatchResult() {}

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getId() {
        return info.getLinkId();
    }

    //返回当前路段各条线段的起点和终点
    @Override
    public List<LatLng> getLatLngs() {
        // Two entries per line; a line that has not grown yet contributes the same position twice.
        List<LatLng> list = new ArrayList<>();
        for (Line line : lines) {
            list.add(line.start.latLng);
            list.add(line.end.latLng);
        }
        return list;
    }

    //返回当前路段的线集合, 连接处增加一条line
    @Override
    public List<? extends IWritableLine> getWritableLines() {
        ArrayList<IWritableLine> lineList = new ArrayList<>();
        Line lastLine = null;
        for (Line line : lines) {
            if (lastLine != null) {
                // Connector from the previous line's end to this line's start. Indices come from
                // the list size, so three lines give five entries indexed 0 to 4, with connectors
                // at 1 and 3.
                lineList.add(new LineImpl(lineList.size(), lastLine.end.latLng, line.start.latLng, 2));
            }
            lineList.add(new LineImpl(lineList.size(), line.start.latLng, line.end.latLng, 2));
            lastLine = line;
        }
        return lineList;
    }

    /**
     * In and out nodes are a shared empty node, and the adjacency methods below report no
     * neighbour and infinite distance.
     */
    @Override
    public LinkNode getInNode() {
        return EmptyInNode.INSTANCE;
    }

    @Override
    public LinkNode getOutNode() {
        return EmptyInNode.INSTANCE;
    }

    @Override
    public List<MatchEntry> getMatchEntries() {
        return Collections.emptyList();
    }


    @Override public int getLaneNum() {
        return 0;
    }

    @Override
    public String getExtId() {
        return info.getExtId();
    }

    @Override public String getLinkLevel() {
        return "";
    }

    @Override
    public boolean isPreviousTo(IWritableLink next) {
        return false;
    }

    @Override
    public double distanceFromPrev(IWritableLink next) {
        return Double.POSITIVE_INFINITY;
    }

    @Override public int getState() {
        return 2;
    }

    @Override public void setState(int state) {

    }

    @Override
    public boolean isNextTo(IWritableLink previous) {
        return false;
    }

    @Override
    public double distanceToNext(IWritableLink next) {
        return Double.POSITIVE_INFINITY;
    }

    @Override
    public String getAttributes() {
        return "";
    }

    @Override
    public void revert(IMatchPoint matchPoint) {

    }

    @Override
    public IWritableLink getReverse() {
        return null;
    }

    @Override
    public String getRoadName() {
        return "";
    }

    @Override
    public void applyStart() {

    }

    @Override public void applyEnd() {

    }

    @Override public void setReverse(IWritableLink reverse) {

    }

    @Override
    public boolean isReversedOf(IWritableLink link) {
        return false;
    }

    @Override public boolean isEndOfARoad() {
        return false;
    }

    @Override public boolean isStartOfARoad() {
        return false;
    }

    @Override public boolean isAuxiliary() {
        return false;
    }

    @Override public boolean isAroundEndOfRoad() {
        return false;
    }

    @Override public boolean isNeedMatch() {
        return true;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override public void reset() {

    }

    @Override
    public void tryComplete() {
        if (!isCompleted) {
            MatchApiKt.getLogger().debug("结束link，长度 {}，共有 {} 个点", length, points.size());
            // The flag is checked at the top of update, so no point is accepted after this.
            isCompleted = true;
        }
    }

    @Override
    public List<? extends IReadableLine> getReadableLines() {
        return getWritableLines();
    }

    private void notifyLinkChanged() {
        // Iterates over a copy, so a listener may add or remove listeners during its callback.
        for (OnLinkChangedListener onLinkChangedListener : ((HashSet<OnLinkChangedListener>) onLinkChangedListeners.clone())) {
            onLinkChangedListener.onLinkChanged();
        }
    }

    void addOnLinkChangedListener(OnLinkChangedListener listener) {
        onLinkChangedListeners.add(listener);
    }

    void removeOnLinkChangedListener(OnLinkChangedListener listener) {
        onLinkChangedListeners.remove(listener);
    }

    private Line getLastLine() {
        // Requires at least one line; update ensures this, because the first point after
        // construction or clear opens a line.
        return lines.get(lines.size() - 1);
    }

    //输入一个新的点pc,更新当前路段
    @Override
    public void update(IMatchPoint newMatchPoint) {
        if (isCompleted) {
            return;
        }

            // First point: a line is opened whose start and end are the same Point object.
            LatLng loc = LocationExtKt.getLatLng(newMatchPoint.getTrackPoint());
            if (points.isEmpty()) {
                Point point = new Point(loc);
                points.add(point);
                Line line = new Line(point, 0);
                lines.add(line);
            } else {
                // Measured from the previous last point before the new one is added; that point is
                // still raw, because smoothing only touches the second-to-last point.
                double distance = DistanceUtils.getDistance(points.get(points.size() - 1).latLng, loc);
                // The threshold applies to the scaled value: a 31 m step adds 29.45, while a 32 m
                // step becomes 30.4 and adds nothing at all.
                distance *= 0.95;
                if (distance < DISTANCE_MAX) {
                    this.length += distance;
                }
                points.add(new Point(loc));
            }

            // Smoothing starts with the third point.
            if (points.size() >= WINDOW_WIDTH) {
                int begin = points.size() - WINDOW_WIDTH;

                double sumlat = 0;
                double sumlng = 0;

                //遍历窗口内的点求和
                for (int i = begin; i < points.size(); i++) {
                    sumlat += points.get(i).latLng.latitude;
                    sumlng += points.get(i).latLng.longitude;
                }

                //对中点作平滑化处理得到pc', 更新pc'的经纬度
                Point point = points.get(points.size() - WINDOW_WIDTH + (WINDOW_WIDTH - 1) / 2);
                // With WINDOW_WIDTH 3, the target index is size-3+1 = size-2, the middle of the
                // last three; latitudes 0, 3 and 6 put it at 3. The change is in place, so lines
                // holding this Point see it.
                point.latLng = new LatLng(sumlat / WINDOW_WIDTH, sumlng / WINDOW_WIDTH);
                //检查pc'是否在上一条line上
                Line lastLine = getLastLine();
                // A rejected point starts a new line. Its initial distance is the gap back to the
                // old line's end.
                if (!lastLine.addPoint(point)) {
                    //不共线则以pc'为起点新建一条line
                    Line line = new Line(point, DistanceUtils.getDistance(point.latLng, lastLine.end.latLng));
                    lines.add(line);
                }

            }


            MatchApiKt.getLogger().debug("共计 line.size = " + lines.size() + "; 里程：" + length());
            // Listeners may be called several times per update, since Line also notifies on
            // creation and extension.
            notifyLinkChanged();
    }

    void clear() {
        // track, length and isCompleted are left as they are; the next update starts a fresh first
        // line.
        points.clear();
        lines.clear();
        notifyLinkChanged();
    }

    String getFileName() {
        // With '/' as separator this is orderId, then '/', then the link id.
        return orderId + File.separator + info.getLinkId();
    }

    @Override public int getUFlag() {
        return 0;
    }

    public Pkg.LinkInfo getLinkInfo() {
        return info;
    }

    public List<Pkg.Point> getTrack() {
        return track;
    }

    @Override
    public void addOnLinkStateChangedListener(IReadableLink.OnLinkStateChangedListener listener) {

    }

    @Override
    public void removeOnLinkStateChangedListener(IReadableLink.OnLinkStateChangedListener listener) {

    }

    /**
     * A straight segment whose end moves forward while new smoothed points continue in nearly the
     * same direction.
     */
    class Line implements IReadableLine {

        Point start, end;
        private double distance = 0;
        private double initialDistance;

        public Line(Point start, double initialDistance) {
            this.start = start;
            end = start;
            // Drops the previous line's trailing extension point, then appends this start twice
            // (start and end slots) and the newest raw point. The first line yields three
            // identical entries.
            if (!track.isEmpty()) track.remove(track.size() - 1);
            track.add(Pkg.Point.newBuilder().setX(this.start.latLng.longitude).setY(this.start.latLng.latitude).build());
            track.add(Pkg.Point.newBuilder().setX(this.start.latLng.longitude).setY(this.start.latLng.latitude).build()); //绑定线
            // Requires points to be non-empty; update always adds the point before creating a
            // line.
            Point lastPoint = points.get(points.size() - 1);
            LatLng loc = lastPoint.latLng;
            track.add(Pkg.Point.newBuilder().setX(loc.longitude).setY(loc.latitude).build());

            this.initialDistance = initialDistance;
            notifyLinkChanged();
        }

        /**
         * distance is set by addPoint; initialDistance is the jump from the previous line.
         */
        public double getDistance() {
            return distance + initialDistance;
        }

        boolean addPoint(Point point) {
            if (isOnLine(point)) {
                end = point;
                // Rewrites this line's end slot and the trailing extension in place. This holds
                // because this is the last line, whose three entries sit at the tail of track.
                track.set(track.size() - 2, Pkg.Point.newBuilder().setX(end.latLng.longitude).setY(end.latLng.latitude).build()); //绑定线
                Point lastPoint = points.get(points.size() - 1);
                LatLng loc = lastPoint.latLng;
                track.set(track.size() - 1, Pkg.Point.newBuilder().setX(loc.longitude).setY(loc.latitude).build()); //扩展线
                // Covers start to end plus end to the newest raw point, so it includes the
                // not-yet-smoothed tail.
                distance = DistanceUtils.getDistance(start.latLng, end.latLng) + DistanceUtils.getDistance(end.latLng, loc);
                notifyLinkChanged();
                return true;
            }
            // On rejection, the extension is dropped and only the straight chord remains.
            distance = DistanceUtils.getDistance(start.latLng, end.latLng);
            return false;
        }
        boolean isOnLine(Point point) {
            // Reference check: a line that has not grown yet accepts any point, which fixes its
            // direction.
            if (start == end) {
                return true;
            }
            // Angle at end between start and the candidate: 180 degrees means straight
            // continuation, so up to 10 degrees of bend is allowed. If the candidate coincides
            // with end, the cosine is 0/0, i.e. NaN, the test fails, and a new line starts.
            double angle = angle(start, point, end);
            MatchApiKt.getLogger().debug("判断共线角度=" + angle);
            return angle > 170 / 180d * Math.PI;
        }

        @Override
        public List<LatLng> getLatLngs() {
            ArrayList<LatLng> list = new ArrayList<>();
            list.add(start.latLng);
            list.add(end.latLng);
            return list;
        }

        @Override
        public List<? extends IReadableLineFrag> getReadableLineFrags() {
            return Collections.emptyList();
        }

        @Override
        public double length() {
            // Straight chord only, unlike getDistance.
            return DistanceUtils.getDistance(start.latLng, end.latLng);
        }

        @Override
        public LatLng getStartPoint() {
            return start.latLng;
        }

        @Override
        public LatLng getEndPoint() {
            return end.latLng;
        }

        @Override public int getState() {
            return 2;
        }
    }

    /**
     * latLng is mutable, so smoothing updates the point in place for every line that holds it.
     */
    static class Point{
        LatLng latLng;

        public Point(LatLng latLng) {
            this.latLng = latLng;
        }
    }

    interface OnLinkChangedListener {
        void onLinkChanged();
    }

    // 对当前平滑点进行加权处理
    private static Point affect(Point p, Point f) {
        // p weighs 0.85 and f 0.15: latitudes 10 and 20 give 11.5.
        double lat = p.latLng.latitude * 0.85 + f.latLng.latitude * (1 - 0.85);
        double lng = p.latLng.longitude * 0.85 + f.latLng.longitude * (1 - 0.85);
        return new Point(new LatLng(lat, lng));
    }

    // 返回以e为顶点、p与f之间的夹角
    private static double angle(LatLng p, LatLng f, LatLng e) {
        double a = DistanceUtils.getDistance(p, f);
        double b = DistanceUtils.getDistance(f, e);
        double c = DistanceUtils.getDistance(p, e);
        // Law of cosines for the angle at e, which lies opposite side a. Clamping to [-1, 1] keeps
        // rounding from pushing acos out of its domain.
        return Math.acos(Math.min(Math.max(-1, (c * c + b * b - a * a) / 2 / c / b), 1));
    }

    private static double angle(Point p, Point f, Point e) {
        return angle(p.latLng, f.latLng, e.latLng);
    }
}
