/*
 * Snaps position fixes onto a route made of segments, each holding indexed points. update() stores
 * the latest fix and finds the closest route point. Once that point is closer than 50, it seeds a
 * weighted set of route points around it. It drops the match when the fix is more than 100 from
 * the route or from the anchor. match() then runs one discrete Bayesian step over the points
 * around the anchor, moves the anchor to the most likely point and keeps the posteriors as weights
 * for the next call, so update() must match before match() returns a location.
 */
package app.beacon;

import java.util.ArrayList;
import java.util.Arrays;

public final class MapMatcher
{
	private boolean matched;
	/**
	 * Closest route point to the latest fix; its index1 is passed back as the search hint on the
	 * next update.
	 */
	private PathMatcher.DistanceInfo2 candidate;
	/**
	 * Current matched route position; match() overwrites this object in place with the most likely
	 * hypothesis.
	 */
	private RoutePosition anchor;
	/**
	 * Route positions paired index for index with weights; together they form the weighted belief
	 * carried between calls.
	 */
	private RoutePosition[] candidates;
	private RoutePosition[] hypotheses;
	private double[] weights;
	/**
	 * priorWeights, posteriors and hypotheses are parallel arrays rebuilt for each match() window.
	 */
	private double[] priorWeights;
	private double[] posteriors;
	/**
	 * Position reported to callers; match() only ever moves it forward along the route.
	 */
	private RoutePosition trackedPosition;
	private long lastTime;
	private ArrayList<PathMatcher.Segment> links;
	private double accuracy;
	private double longitude;
	private double latitude;
	private double heading;
	private double speed;
	private FilterState filter;

	public MapMatcher()
	{
		matched = false;
		candidate = null;
		anchor = null;
		trackedPosition = null;
		hypotheses = null;
		candidates = null;
		weights = null;
		priorWeights = null;
		posteriors = null;
		filter = new FilterState((byte)0);
	}

	/**
	 * Clears any match and stores a new route; update() does nothing while the stored route is
	 * empty.
	 */
	public final void reset(ArrayList<PathMatcher.Segment> links_set)
	{
		Logger2.log(3, "MapMatcher", "reset()", null);
		resetState(1);
		links = null;
		lastTime = 0L;
		accuracy = 0.0;
		heading = 0.0;
		speed = 0.0;
		latitude = 0.0;
		longitude = 0.0;
		links = links_set;
	}

	/**
	 * The reason code is only logged: 1 for reset, 2 for a time gap, 3 for leaving the route.
	 */
	private void resetState(int reason) { Logger2.log(3, "MapMatcher", "resetMM:" + reason, null);
		matched = false;
		candidate = null;
		trackedPosition = null;
		anchor = null;
		hypotheses = null;
		candidates = null;
		posteriors = null;
		priorWeights = null;
		weights = null;
		filter.set(0.0, 0.0, 0.0);
	}

	public final void update(long eventTime, double longitude, double latitude, double speed, double heading, double accuracy)
	{
		if (Logger2.isEmpty(links))
			return;
		long diff = eventTime - lastTime;
		// A gap of more than two minutes since the previous fix discards the match, so stale
		// weights are not reused.
		if (diff > 120000L)
			resetState(2);
		lastTime = eventTime;
		this.longitude = longitude;
		this.latitude = latitude;
		this.speed = speed;
		this.heading = heading;
		this.accuracy = accuracy;

		PathMatcher.DistanceInfo2 nearCandidate = candidate;

		int segmentHint = (nearCandidate == null) ? -1 : nearCandidate.index1;

		candidate = PathMatcher.findClosestPoint(links, longitude, latitude, segmentHint, 200.0D, 200.0D);
		// Start matching once the fix is close enough to the route.
		if ((!matched) && (candidate.distance < 50.0D)) {
			anchor = new RoutePosition(candidate.index1, candidate.index2);

			// The seed window grows with speed and is clamped to 10..25 points on each side: speed
			// 50 gives 20, speed 5 gives 10, speed 100 gives 25.
			int step = (int)(speed * 0.4D);
			step = Math.max(10, step);
			step = Math.min(step, 25);

			PointRange begin = PathMatcher.findPointBack(links, anchor, step);
			PointRange end = PathMatcher.findPointForward(links, anchor, step);
			int numPoints = begin.count + end.count;
			RoutePosition rp = new RoutePosition(begin.segmentIndex, begin.pointIndex);
			updateWeights(links, rp, numPoints);

			matched = true;
		}

		// Unmatches when the fix is over 100 from the route, or when the closest point is over 100
		// along the route from the anchor that match() has been moving.
		if ((matched) && ((candidate.distance > 100.0D) || (PathMatcher.lengthBetween(links, candidate.index1, candidate.index2, anchor.segmentIndex, anchor.pointIndex) > 100.0D))) {
			matched = false;
			resetState(3);
		}
	}

	/**
	 * Walks the route from startPosition for up to numPoints points and records each position.
	 * Each point is weighted by a Gaussian of its distance to the current fix, with speed as the
	 * width. The weights are then normalized to sum to one.
	 */
	private void updateWeights(ArrayList<PathMatcher.Segment> path, RoutePosition startPosition, int numPoints)
	{
		// Arrays are reused when the length is unchanged; the position objects are then
		// overwritten with set() rather than replaced.
		if ((weights == null) || (weights.length != numPoints))
		{
			weights = new double[numPoints];
			candidates = new RoutePosition[numPoints];

			for (int i = 0; i < numPoints; i++) {
				candidates[i] = new RoutePosition(0, 0);
			}

		}

		int i = 0; int size = 0; double length = 0.0D;
		for (int n = startPosition.segmentIndex; n < path.size(); ) {
			if (i >= numPoints)
				break;
			int k;
			if (n == startPosition.segmentIndex) {
				k = startPosition.pointIndex;
			} else {
				k = 0;
			}
			size = path.get(n).pointCount;
			for (; (k < size) && (i < numPoints); i++) {
				candidates[i].set(n, k);
				GeoPoint2 point = path.get(n).pointAt(k);
				double distance = GeoMath2.distance(longitude, latitude, point.x, point.y);
				double weight = GeoMath2.gaussian(distance, speed);
				length += weight;
				weights[i] = weight;

				k++;
			}

			n++;
		}

		// If every weight is zero, the scale is zero and the weights stay all zero instead of
		// dividing by zero.
		double scale = length != 0.0D ? 1.0D / length : 0.0D;

		FileUtil2.multiply(weights, weights, scale);
	}

	/**
	 * Returns the snapped location for trackTime, or null when there is no match, no stored fix,
	 * or the fix is older than 10 seconds.
	 */
	public final LocationData match(long trackTime)
	{
		if (!matched) {
			return null;
		}
		if ((lastTime != 0L) && ((!FileUtil2.isEqual(longitude, 0.0)) || (!FileUtil2.isEqual(latitude, 0.0))))
		{
			if (trackTime - lastTime > 10000L) {
				resetState(2);
				return null;
			}

			ArrayList<PathMatcher.Segment> links = this.links;
			RoutePosition anchor = this.anchor;
			double distance = 0.0D;

			// Widen the search range so that it also covers the current closest point.
			PointRange begin1 = PathMatcher.findPointBack(links, anchor, 20);
			if ((candidate.index1 < begin1.segmentIndex) || ((candidate.index1 == begin1.segmentIndex) && (candidate.index2 < begin1.pointIndex)))
			{
				begin1.set(candidate.index1, candidate.index2, begin1.count);
			}

			PointRange end = PathMatcher.findPointForward(this.links, anchor, 20);
			if ((candidate.index1 > end.segmentIndex) || ((candidate.index1 == end.segmentIndex) && (candidate.index2 > end.pointIndex)))
			{
				end.set(candidate.index1, candidate.index2, end.count);
			}

			// The number of route points from begin1 to end1 sets the hypothesis count; the walk
			// below fills one position per point.
			int distance2 = PathMatcher.distanceBetween(links, begin1.segmentIndex, begin1.pointIndex, end.segmentIndex, end.pointIndex);
			if ((priorWeights == null) || (priorWeights.length != distance2))
			{
				posteriors = new double[distance2];
				priorWeights = new double[distance2];
				hypotheses = new RoutePosition[distance2];

				for (int i = 0; i < distance2; i++) {
					hypotheses[i] = new RoutePosition(0, 0);
				}
			}

			int n = begin1.segmentIndex; int k = 0; int m = 0;
			while (n < links.size()) {
				if (k >= distance2)
					break;
				if (n == begin1.segmentIndex) {
					m = begin1.pointIndex;
				} else {
					m = 0;
				}
				int size = links.get(n).pointCount;
				while ((m < size) && (k < distance2))
				{
					hypotheses[k].set(n, m);

					k++;
					m++;
				}
				n++;
			}

			// The prior is rebuilt from scratch on every call.
			Arrays.fill(priorWeights, 0.0D);

			double[] directionWeights = priorWeights;
			RoutePosition[] possibleSegments = hypotheses;
			double[] segmentWeights = weights;
			RoutePosition[] segmentStartCandidates = candidates;

			distance2 = directionWeights.length;
			int numStartCandidates = segmentWeights.length;
			// A zero heading gets the wider Gaussian (20 instead of 10), so the direction term
			// constrains the prior less.
			double directionStiffness = FileUtil2.isZero(heading) ? 20.0D : 10.0D;
			for (int pi = 0; pi < distance2; pi++) {
				for (int si = 0; si < numStartCandidates; si++) {
					PathMatcher.Segment segment = links.get(segmentStartCandidates[si].segmentIndex);
					int segmentSize = segment.pointCount;
					if (segmentSize <= 0) continue;
					{
						int fromGroup = possibleSegments[pi].segmentIndex;
						int fromRank = possibleSegments[pi].pointIndex;
						int toGroup = segmentStartCandidates[si].segmentIndex;
						int toRank = segmentStartCandidates[si].pointIndex;

						distance = PathMatcher.distanceBetween(links, fromGroup, fromRank, toGroup, toRank);

						// Scaled by ten, then signed: a point count of 2 gives 20 when the
						// hypothesis lies ahead of the weighted point and -20 when it lies behind,
						// and this is compared with heading.
						distance *= 10.0D;
						// Negative when the hypothesis lies before the weighted point.
						if ((fromGroup < toGroup) || ((fromGroup == toGroup) && (fromRank < toRank))) {
							distance = -distance;
						}
						double direction = Math.abs(distance - heading);
						directionWeights[pi] += GeoMath2.gaussian(direction, directionStiffness) * segmentWeights[si];
					}
				}
			}

			// If every hypothesis gets zero prior mass, a uniform prior is used, for example 0.025
			// each over 40 points.
			double mh = FileUtil2.sum(directionWeights, 0, directionWeights.length);
			if (FileUtil2.isEqual(mh, 0.0D)) {
				double weight = 1.0D / (priorWeights.length);
				Arrays.fill(directionWeights, weight);
			} else {
				FileUtil2.multiply(directionWeights, directionWeights, 1.0D / mh);
			}

			double[] priors = priorWeights;

			// The fix only adds evidence when it is under three seconds old; otherwise the
			// posterior equals the prior.
			boolean closeEnoughToStartPoint = trackTime - lastTime < 3000L;

			RoutePosition[] hyps = hypotheses;
			double[] positions = posteriors;

			distance2 = priors.length;

			double totalProb = 0.0D;

			for (int idx = 0; idx < distance2; idx++) {
				double currentProbability = 1.0;
				if (closeEnoughToStartPoint) {
					PathMatcher.Segment p = links.get(hyps[idx].segmentIndex);
					GeoPoint2 point = p.pointAt(hypotheses[idx].pointIndex);
					currentProbability = GeoMath2.gaussian(GeoMath2.distance(point.x, point.y, longitude, latitude), speed);
				}
				positions[idx] = (priorWeights[idx] * currentProbability);

				totalProb += positions[idx];
			}

			// When the evidence cancels nearly all prior mass, the normalized prior is kept as the
			// posterior.
			if (totalProb < 1.E-300D) {
				System.arraycopy(priorWeights, 0, posteriors, 0, priorWeights.length);
			} else {
				FileUtil2.multiply(positions, positions, 1.0D / totalProb);
			}

			int bestPointIndex = FileUtil2.indexOfMax(posteriors);
			anchor.set(hypotheses[bestPointIndex]);
			double likelihood = posteriors[bestPointIndex];
			int p = 1;

			// Grow a window around the best point until it holds almost all of the probability.
			while (likelihood < 0.99D) {
				// Indices outside the array add nothing, so the window can grow past either end
				// while the loop still adds mass from the other side.
				double d = bestPointIndex + p < posteriors.length ? posteriors[(bestPointIndex + p)] : 0.0D;
				double d2 = bestPointIndex - p >= 0 ? posteriors[(bestPointIndex - p)] : 0.0D;
				likelihood += d + d2;
				p++;
			}

			// The half-width is clamped to 10..20. Example: best 30 and p 4 give half-width 10, so
			// end1 is 20 and length1 is min(length, 41) - 20.
			int in = Math.max(p, 10);
			in = Math.min(in, 20);
			int end1 = Math.max(0, bestPointIndex - in);
			int length1 = Math.min(posteriors.length, bestPointIndex + in + 1) - end1;
			updateWeights(links, hypotheses[end1], length1);
			// updateWeights only refreshes the candidate positions here; their weights are
			// replaced by the matching posterior slice.
			System.arraycopy(posteriors, end1, weights, 0, length1);
			// A new anchor behind the tracked position is ignored, so the reported location never
			// moves backwards.
			if (trackedPosition == null)
				trackedPosition = new RoutePosition(anchor.segmentIndex, anchor.pointIndex);
			else if ((anchor.segmentIndex > trackedPosition.segmentIndex) || ((anchor.segmentIndex == trackedPosition.segmentIndex) && (anchor.pointIndex >= trackedPosition.pointIndex))) {
				trackedPosition.set(anchor);
			}
			GeoPoint2 point = new GeoPoint2(links.get(trackedPosition.segmentIndex).pointAt(trackedPosition.pointIndex));
			return new LocationData(trackTime, 12, point.x, point.y, 0.0D, speed, heading, links.get(trackedPosition.segmentIndex).heading);
		}

		return null;
	}
}
