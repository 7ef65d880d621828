/*
 * Builds a new link live from incoming match points. Each point's location is appended, and the
 * 0.95-scaled step from the previous point is added to the length when it is under 30. The average
 * of the last three points replaces the middle one, and that smoothed point either extends the
 * current straight Line or starts a new one. Each Line mirrors its shape into the LinkInfo track
 * list and notifies listeners. markDirty ends the link so that later points are ignored, while
 * most other IWritableLink methods are no-ops or return fixed values.
 */
package com.tencent.easyearn.confirm.match.processors.impl.newlink;

import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLine;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLine;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl.LineImpl;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl.MatchEntry;
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.confirm.match.MatchModule;
import com.tencent.easyearn.confirm.match.utils.ext.LocationExtKt;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.LinkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewLinkImpl implements IWritableLink {
    private static final Logger logger = LoggerFactory.getLogger(MatchModule.class);
    /**
     * Number of recent raw points averaged into one smoothed point.
     */
    private final int windowSize = 3;
    private final int maxLength = 5;
    /**
     * Scaled steps of 30 or more are left out of length.
     */
    private final int mergeDistance = 30;
    private LinkInfo info = new LinkInfo();
    /**
     * Handed to info as its track in the constructor. Each Line appends to and edits this list as
     * the shape grows.
     */
    private ArrayList<iShare.Point> trackPoints = new ArrayList<>();
    /**
     * Locations in arrival order. Each entry that becomes a window's middle is overwritten once
     * with the window average.
     */
    private ArrayList<Point> points = new ArrayList<>();
    /**
     * Straight pieces in order. It is non-empty from the first attached point onward, which
     * lastLine relies on.
     */
    private ArrayList<Line> lines = new ArrayList<>();
    private HashSet<OnLinkChangedListener> listeners = new HashSet<>();
    private final String dir;
    private double length;
    private boolean ended = false;

    public NewLinkImpl(String dir) {
        this(dir, UUID.randomUUID().toString());
    }

    private NewLinkImpl(String dir, String linkId) {
        this.dir = dir;
        this.info.link_id = linkId;
        this.info.setLink_state(2);
        this.info.setLink_track(trackPoints);
    }

    /**
     * Returns, in radians, the angle at n between the sides to p and to c. The law of cosines
     * takes ac (p to n) and bc (c to n) as the sides meeting at n and ab (p to c) as the opposite
     * side. For example, with ac = bc = 100 and ab = 200, cos is -1 and the angle is pi. Clamping
     * keeps acos from returning NaN when rounding pushes cos slightly past ±1.
     */
    private static double calcAngle(LatLng p, LatLng c, LatLng n) {
        // 余弦定理
        double ab = DistanceUtils.distance(p, c);
        double bc = DistanceUtils.distance(c, n);
        double ac = DistanceUtils.distance(p, n);
        double cos = (ac * ac + bc * bc - ab * ab) / 2 / ac / bc;
        // 修复精度问题
        cos = Math.max(-1, cos);
        cos = Math.min(1, cos);
        return Math.acos(cos);
    }

    private static double calcPointAngle(Point p, Point c, Point n) {
        return calcAngle(p.latLng, c.latLng, n.latLng);
    }

    private void notifyListeners() {
        // Iterates a copy so a listener can change the set during its callback without breaking
        // the loop.
        for (OnLinkChangedListener listener : (HashSet<OnLinkChangedListener>) listeners.clone()) {
            listener.onLinkChanged();
        }
    }


    private Line lastLine() {
        return lines.get(lines.size() - 1);
    }

    /**
     * Ignored after markDirty has ended the link.
     */
    @Override
    public void attachMatchPoint(IMatchPoint mp) {
        if (ended)
            return;
        LatLng latLng = LocationExtKt.toLatLng(mp.getTrackPoint());
        // The first point opens a Line that starts and ends at that point, with prefix length 0.
        if (points.isEmpty()) {
            Point point = new Point(latLng);
            points.add(point);
            Line line = new Line(point, 0);
            lines.add(line);
        } else {
            // The raw step is scaled by 0.95. For example, a step of 20 adds 19, but a step of 40
            // (38 scaled) adds nothing because it is not under 30.
            double distance = DistanceUtils.distance(points.get(points.size() - 1).latLng, latLng) * 0.95;
            if (distance < mergeDistance)
                length += distance;
            points.add(new Point(latLng));

        }
        // 使用windowSize计算平均位置
        if (points.size() >= windowSize) {
            double latSum = 0, lngSum = 0;
            for (int i = points.size() - windowSize; i < points.size(); i++) {
                latSum += points.get(i).latLng.latitude;
                lngSum += points.get(i).latLng.longitude;
            }
            // Middle index of the last three points; with 5 points it is 5-3+1 = 3, so points[3]
            // takes the mean of points[2..4]. Its old value is lost, so the next window averages
            // one already-smoothed point.
            int myIndex = points.size() - windowSize + windowSize / 2;
            Point avg = points.get(myIndex);
            avg.latLng = new LatLng(latSum / windowSize, lngSum / windowSize);

            Line line = lastLine();
            // A nearly collinear smoothed point lengthens the current Line. Otherwise a new Line
            // starts there, with its prefix set to the gap from the previous Line's end.
            boolean merge = line.tryExtend(avg);
            if (!merge) {
                Line newLine = new Line(avg, DistanceUtils.distance(avg.latLng, line.end.latLng));
                lines.add(newLine);
            }
        }
        logger.debug("共计 line.size = " + lines.size() + "; 里程：" + length());
        notifyListeners();
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void setStatus(int status) {

    }

    @Override
    public int getKind() {
        return 2;
    }

    @Override
    public void connect(IWritableLink link) {

    }

    @Override
    public boolean canConnectTo(IWritableLink to) {
        return false;
    }

    @Override
    public int getDirection() {
        return 4;
    }

    @Override
    public boolean canMerge(IWritableLink another) {
        return false;
    }

    /**
     * Comes from info.ext_id, which this class never assigns.
     */
    @Override
    public String getName() {
        return info.ext_id;
    }

    @Override
    public String getDescription() {
        return "";
    }

    /**
     * Adds two entries per Line, start then end. A Line still at one point adds the same location
     * twice.
     */
    @Override
    public List<LatLng> getShape() {
        List<LatLng> result = new ArrayList<>();
        for (Line line : lines) {
            result.add(line.start.latLng);
            result.add(line.end.latLng);
        }
        return result;
    }

    @Override
    public String getTag() {
        return "";
    }

    @Override
    public double length() {
        return length;
    }

    @Override
    public void reset() {

    }

    @Override
    public void detach() {

    }

    @Override
    public LatLng getStartPoint() {
        return points.isEmpty() ? null : points.get(0).latLng;
    }

    @Override
    public LatLng getEndPoint() {
        return points.isEmpty() ? null : points.get(points.size() - 1).latLng;
    }

    /**
     * Delegates to duplicate, which returns null here.
     */
    @Override
    public IReadableLink getReverseLink() {
        return duplicate();
    }

    @Override
    public IWritableLink duplicate() {
        return null;
    }

    /**
     * Emits each Line as a LineImpl and adds a connecting LineImpl from one Line's end to the next
     * Line's start. Indexes are positions in the result, so n Lines give 2n-1 entries; for
     * example, 3 Lines give indexes 0 to 4.
     */
    public List<? extends IWritableLine> buildLines() {
        ArrayList<IWritableLine> lines = new ArrayList<>();
        Line last = null;
        for (Line line : this.lines) {
            if (last != null)
                lines.add(new LineImpl(lines.size(), last.end.latLng, line.start.latLng, 2));
            lines.add(new LineImpl(lines.size(), line.start.latLng, line.end.latLng, 2));
            last = line;
        }

        return lines;
    }

    /**
     * Rebuilt on every call, so the result reflects the Lines at that moment.
     */
    @Override
    public List<? extends IReadableLine> getLines() {
        return buildLines();
    }

    @Override
    public void commit() {

    }

    @Override
    public void rollback() {

    }

    @Override
    public List<MatchEntry> getMatchEntries() {
        return Collections.emptyList();
    }

    @Override
    public String getLinkId() {
        return info.link_id;
    }

    /**
     * True once markDirty has ended the link.
     */
    @Override
    public boolean isMatched() {
        return ended;
    }

    /**
     * Ends the link only once, and repeated calls change nothing.
     */
    @Override
    public void markDirty() {
        if (!ended) {
            logger.debug("结束link，长度 {}，共有 {} 个点", length, points.size());
            ended = true;
        }
    }

    /**
     * Relative path of the form dir/<link id>. NewLinkGroupDao.saveLink resolves it under its own
     * folder, and loadLink finds the file only when this dir equals the package id passed to it.
     */
    String getFilePath() {
        return dir + File.separator + info.getLink_id();
    }

    /**
     * A straight piece between two smoothed points. While it is the newest Line, the last three
     * trackPoints entries hold its start, its end and the newest raw point.
     */
    class Line implements IReadableLine {
        Point start;
        Point end;
        private double startDistance;
        private double segmentLength = 0;

        /**
         * Needs points to be non-empty. It first drops the previous Line's trailing raw-point
         * entry, so that Line keeps only its start and end in the track. It then appends start
         * twice, with the second copy later overwritten by end, and appends the newest raw point.
         * Entries are built as (longitude, latitude).
         */
        public Line(Point start, double prefixLength) {
            this.start = start;
            this.end = this.start;
            if (!trackPoints.isEmpty()) {
                trackPoints.remove(trackPoints.size() - 1);
            }
            trackPoints.add(new iShare.Point(this.start.latLng.longitude, this.start.latLng.latitude));
            trackPoints.add(new iShare.Point(this.start.latLng.longitude, this.start.latLng.latitude));
            LatLng last = points.get(points.size() - 1).latLng;
            trackPoints.add(new iShare.Point(last.longitude, last.latitude));
            this.startDistance = prefixLength;
            notifyListeners();
        }

        /**
         * For a collinear point, it moves end there and refreshes the last two track entries to
         * end and the newest raw point. segmentLength then becomes start-to-end plus
         * end-to-newest. Otherwise only segmentLength is reset to start-to-end, and the caller
         * starts a new Line.
         */
        boolean tryExtend(Point extendTo) {
            if (isCollinear(extendTo)) {
                end = extendTo;
                iShare.Point last1 = trackPoints.get(trackPoints.size() - 2);
                last1.x = end.latLng.longitude;
                last1.y = end.latLng.latitude;
                LatLng last = points.get(points.size() - 1).latLng;
                iShare.Point last2 = trackPoints.get(trackPoints.size() - 1);
                last2.x = last.longitude;
                last2.y = last.latitude;
                double l1 = DistanceUtils.distance(start.latLng, end.latLng);
                double l2 = DistanceUtils.distance(end.latLng, last);
                segmentLength = l1 + l2;
                notifyListeners();
                return true;
            } else {
                segmentLength = DistanceUtils.distance(start.latLng, end.latLng);
                return false;
            }
        }

        /**
         * A Line still at one point (start and end are the same object) accepts any point.
         * Otherwise calcPointAngle measures the angle at end between start and the candidate, so
         * only a candidate lying almost straight ahead past end qualifies.
         */
        boolean isCollinear(Point point) {
            if (start == end)
                return true;
            double angle = calcPointAngle(start, point, end);
            logger.debug("判断共线角度=" + angle);
            // 夹角大于 170 度时视为共线
            return angle > 2.9670597283903604;
        }

        /**
         * Straight start-to-end distance, which leaves out the raw tail that segmentLength counts.
         */
        @Override
        public double length() {
            return DistanceUtils.distance(start.latLng, end.latLng);
        }

        @Override
        public List<LatLng> getPoints() {
            ArrayList<LatLng> points = new ArrayList<>();
            points.add(start.latLng);
            points.add(end.latLng);
            return points;
        }

        @Override
        public LatLng getStartPoint() {
            return start.latLng;
        }

        @Override
        public LatLng getEndPoint() {
            return end.latLng;
        }
    }

    /**
     * Mutable so that attachMatchPoint can overwrite a stored point's location with the window
     * average in place.
     */
    static class Point {
        LatLng latLng;

        public Point(LatLng latLng) {
            this.latLng = latLng;
        }
    }

    interface OnLinkChangedListener {
        void onLinkChanged();
    }


    /**
     * Returns this object's LinkInfo, whose track the Lines keep updating.
     * NewLinkGroupDao.saveLink writes that track to disk.
     */
    public LinkInfo getInfo() {
        return info;
    }
}
