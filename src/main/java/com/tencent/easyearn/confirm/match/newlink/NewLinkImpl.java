/*
 * Builds a new link live from a stream of location fixes and exposes it through the IWritableLink
 * read methods. addPoint drops fixes that are too close and sums step lengths. It smooths each
 * interior point by averaging it with its two neighbours, then either stretches the last Line or
 * starts a new one, depending on how straight the path stays. Line objects keep the shared
 * trackPoints list, the same list linkInfo holds, in step with these changes, so
 * NewLinkGroupDao.saveLink writes the current polyline. Each change notifies every listener in the
 * set.
 */
package com.tencent.easyearn.confirm.match.newlink;

import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLine;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl.MatchEntry;
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.confirm.match.MatchModule;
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
	 * Count of consecutive stored points averaged to smooth the middle one.
	 */
	private final int windowSize = 3;
	private final int minStepDistance = 5;		//  5 米
	private final int maxStepDistance = 30;		// 30 米

	/**
	 * Folder, relative to the DAO base directory, that getFilePath puts before the link id.
	 */
	private final String		 parentDir;
	private LinkInfo			 linkInfo = new LinkInfo();
	/**
	 * Layout is a start,end pair for each Line followed by one trailing copy of the newest stored
	 * fix.
	 */
	private ArrayList<iShare.Point> trackPoints = new ArrayList<>();
	/**
	 * Every stored fix in order; interior ones have their position overwritten by smoothing.
	 */
	private ArrayList<Point>	 points = new ArrayList<>();
	private ArrayList<Line>		 lines = new ArrayList<>();
	private HashSet<OnLinkChangedListener> listeners = new HashSet<>();
	private double length;

	/**
	 * The random UUID is both the link id and its file name.
	 */
	NewLinkImpl(String parentDir) {
		this(parentDir, UUID.randomUUID().toString());
	}

	private NewLinkImpl(String parentDir, String linkId) {
		this.parentDir = parentDir;
		linkInfo.link_id = linkId;
		linkInfo.setLink_state(2);
		linkInfo.setLink_track(trackPoints);
	}

	/**
	 * By the law of cosines with side a opposite it, the result is the angle at p3 between the
	 * directions to p1 and p2, in radians; clamping keeps rounding from making acos return NaN.
	 * Example: p1 at 0 m, p3 10 m east, p2 20 m east gives a=20, b=10, c=10, cosine -1, angle pi.
	 */
	private static double angle(LatLng p1, LatLng p2, LatLng p3) {
		double a = DistanceUtils.getDistance(p1, p2);
		double b = DistanceUtils.getDistance(p2, p3);
		double c = DistanceUtils.getDistance(p1, p3);
		double cosA = (c * c + b * b - a * a) / 2 / c / b;
		return Math.acos(Math.min(Math.max(-1, cosA), 1));
	}

	private static double angleAtPoint(Point p1, Point p2, Point p3) {
		return angle(p1.latLng, p2.latLng, p3.latLng);
	}

    /**
     * Iterates a copy so a listener may change the set from inside onLinkChanged without breaking
     * the loop.
     */
    private void notifyListeners() {
		for (OnLinkChangedListener listener : (HashSet<OnLinkChangedListener>)listeners.clone()) {
			listener.onLinkChanged();
		}
	}

	void addPoint(LatLng latLng) {
		// The first fix opens a zero-length Line at itself; later fixes are measured against the
		// last stored fix, not the last Line end.
		if (points.isEmpty()) {
			Point newPoint = new Point(latLng);
			points.add(newPoint);
			Line line = new Line(newPoint, 0);
			lines.add(line);
		} else {
			double distance = DistanceUtils.getDistance(points.get(points.size()-1).latLng, latLng);
			// Length adds every stored step under 30 m; fixes under 5 m are neither stored nor
			// counted, so the next stored point's step covers them.
			if (distance >= minStepDistance && distance < maxStepDistance) {
				length += distance;
			}
			if (distance < minStepDistance) {
				return;
			}
			points.add(new Point(latLng));
		}
		// Once three points exist, the middle one of the newest three becomes their average, so
		// latitudes 0, 6 and 3 make the middle latitude 3. A point becomes a Line vertex only
		// after this smoothing, and each point is averaged at most once.
		if (points.size() >= windowSize) {
			double x = 0;
			double y = 0;
			for (int i = points.size() - windowSize; i < points.size(); i++) {
				x += points.get(i).latLng.latitude;
				y += points.get(i).latLng.longitude;
			}
			// With windowSize 3 this is points.size() - 2, the second-newest point.
			int newIndex = points.size() - windowSize + (windowSize / 2);
			Point newPoint = points.get(newIndex);
			newPoint.latLng = new LatLng(x / windowSize, y / windowSize);
			Line line = getLastLine();
			// A point almost straight ahead moves the last Line's end to it; otherwise a new Line
			// starts there, keeping its gap to the old end as offset.
			if (!line.extend(newPoint)) {
				double distance = DistanceUtils.getDistance(newPoint.latLng, line.end.latLng);
				Line l = new Line(newPoint, distance);
				lines.add(l);
			}
		}
		logger.debug("共计 line.size = "+ lines.size() +"; 里程："+ length());
        notifyListeners();
	}

	/**
	 * Throws IndexOutOfBoundsException before the first addPoint, because lines is empty until
	 * then.
	 */
	private Line getLastLine() {
		return lines.get(lines.size()-1);
	}

	/**
	 * This is the last smoothed vertex, which lags behind the newest fix.
	 */
	public LatLng getLastPoint() {
		return getLastLine().end.latLng;
	}

	/**
	 * Relative path that NewLinkGroupDao.saveLink resolves under its base directory.
	 */
	String getFilePath() {
		return parentDir + File.separator + linkInfo.getLink_id();
	}

	public LinkInfo getLinkInfo() {
		return linkInfo;
	}

	@Override public void reset() {}
	@Override public void detach() {}
	@Override public int getKind() { return 2; }
	@Override public int getDirection() { return 4; }
	@Override public String getLinkId() {
		return linkInfo.link_id;
	}
	@Override public String getName() {
		return linkInfo.ext_id;
	}
	@Override public String getDescription() {
		return "";
	}
	@Override public String getTag() {
		return "";
	}
	/**
	 * The running step total from addPoint, not the sum of the Line lengths.
	 */
	@Override public double length() {
		return length;
	}

	/**
	 * Emits each Line as start then end; a one-point link yields two equal positions.
	 */
	@Override public List<LatLng> getShape() {
		List<LatLng> track = new ArrayList<LatLng>();
		for (Line line : lines) {
			track.add(line.start.latLng);
			track.add(line.end.latLng);
		}
		return track;
	}

	/**
	 * getNextLink returns null, so no reverse link is ever reported.
	 */
	@Override public IReadableLink getReverseLink() {
		return getNextLink();
	}

	public IWritableLink getNextLink() {
		return null;
	}

	@Override public void connect(IWritableLink link) {}
	@Override public void attachMatchPoint(IMatchPoint matchPoint) {}
	public void b(IMatchPoint matchPoint) {}
	@Override public void setStatus(int status) {}

	// The rest of IWritableLink, as the current new link (processors.impl.newlink.NewLinkImpl) has it.
	@Override public int getStatus() { return 0; }
	@Override public boolean canConnectTo(IWritableLink to) { return false; }
	@Override public boolean canMerge(IWritableLink another) { return false; }
	@Override public IWritableLink duplicate() { return null; }
	@Override public void commit() {}
	@Override public void rollback() {}
	@Override public void markDirty() {}
	@Override public List<MatchEntry> getMatchEntries() { return Collections.emptyList(); }
	@Override public boolean isMatched() { return false; }
	/**
	 * The first fix is never averaged, so this stays the raw first position; null before any
	 * point.
	 */
	@Override public LatLng getStartPoint() {
		return points.isEmpty() ? null : points.get(0).latLng;
	}
	/**
	 * The newest stored fix, still unsmoothed; null before any point.
	 */
	@Override public LatLng getEndPoint() {
		return points.isEmpty() ? null : points.get(points.size() - 1).latLng;
	}
	/**
	 * Returns the live list, so callers also see Lines added later.
	 */
	@Override public List<? extends IReadableLine> getLines() {
		return lines;
	}

	interface OnLinkChangedListener {
		void onLinkChanged();
	}


	/**
	 * latLng is replaced in place by the smoothing in addPoint.
	 */
	static class Point {
		LatLng			latLng;
		public Point(LatLng latLng) {
			this.latLng = latLng;
		}
	}

	/**
	 * Inner class so it can edit the enclosing link's trackPoints and points and notify its
	 * listeners.
	 */
	class Line implements IReadableLine {
		Point		 start;
		Point		 end;
		private double offset;
		private double length = 0;
		/**
		 * Drops the previous trailing fix from the track, then appends the start twice and the
		 * newest fix; extend later overwrites the second start copy with the end. Example: [s0,
		 * e0, raw] becomes [s0, e0, s1, s1, raw], and the first Line gives [s, s, raw].
		 */
		public Line(Point point, double offset) {
			this.start = point;
			this.end = point;
			if (!trackPoints.isEmpty()) {
				trackPoints.remove(trackPoints.size()-1);
			}
			trackPoints.add(new iShare.Point(start.latLng.longitude, start.latLng.latitude));
			trackPoints.add(new iShare.Point(start.latLng.longitude, start.latLng.latitude));
			LatLng latLng = points.get(points.size() - 1).latLng;
			trackPoints.add(new iShare.Point(latLng.longitude, latLng.latitude));
			this.offset = offset;
			notifyListeners();
		}
		/**
		 * On a straight continuation, the end moves to point and the track's last two entries
		 * become the new end and the newest fix; a sharper turn returns false and leaves both ends
		 * unchanged.
		 */
		boolean extend(Point point) {
			if (isCollinear(point)) {
				end = point;
				iShare.Point p = trackPoints.get(trackPoints.size()-2);
				p.x = end.latLng.longitude;
				p.y = end.latLng.latitude;
				LatLng latLng = points.get(points.size()-1).latLng;
				p = trackPoints.get(trackPoints.size()-1);
				p.x = latLng.longitude;
				p.y = latLng.latitude;
				double length1 = DistanceUtils.getDistance(start.latLng, end.latLng);
				double length2 = DistanceUtils.getDistance(end.latLng, latLng);
				length = length1 + length2;
				notifyListeners();
				return true;
			}
			length = DistanceUtils.getDistance(start.latLng, end.latLng);
			return false;
		}
		/**
		 * Measures start to end directly on each call.
		 */
		@Override public double length() {
			return DistanceUtils.getDistance(start.latLng, end.latLng);
		}

		@Override public List<LatLng> getPoints() {
			List<LatLng> points = new ArrayList<>();
			points.add(start.latLng);
			points.add(end.latLng);
			return points;
		}

		@Override public LatLng getStartPoint() {
			return start.latLng;
		}

		@Override public LatLng getEndPoint() {
			return end.latLng;
		}

		boolean isCollinear(Point point) {
			if (start != end) {
				double colinearDegree = angleAtPoint(start, point, end);
				logger.debug("判断共线角度="+ colinearDegree);
				// 170 degrees in radians
				return colinearDegree > 2.9670597283903604;
			}
			// 两点都是共线的，默认扩展第二个点
			return true;
		}

	}

}
