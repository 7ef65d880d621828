/*
 * Splits a route into Segment objects with evenly spaced dense points and answers position queries
 * against them. buildSegments converts each point through CoordConverter and completes the
 * previous segment once the next point is known, so the final segment keeps zero dense points. The
 * finders match a coordinate to the path or step a RoutePosition by dense points, and the two
 * measures count points or length between positions. buildSegments and pointAt reuse static
 * scratch objects shared by every caller.
 */
package app.beacon;

import java.util.ArrayList;

public final class PathMatcher {
    private static double[] tmp1 = new double[2];
    private static GeoPoint2 tmp2 = new GeoPoint2();

    /**
     * Clears segments first, even when points is empty. Each segment's start.distance ends up
     * holding that segment's length, which the window search and lengthOf later sum.
     */
    public static void buildSegments(ArrayList<Segment> segments, ArrayList<GeoPoint2> points, double originX, double originY, double spacing) {
        if (Logger2.anyNull(new Object[]{segments, points})) {
            throw new IllegalArgumentException("all params cannot be null.");
        } else {
            segments.clear();
            int index = 0;
            PathMatcher.Segment previous = null;
            while(index < points.size()) {
                GeoPoint2 point = points.get(index);
                CoordConverter.convert(tmp1, point.x, point.y, originX, originY);
                if (previous != null) {
                    GeoPoint2 start = previous.start;
                    start.distance = GeoMath2.distance(tmp1[0], tmp1[1], start.x, start.y);
                    double dx = tmp1[0] - start.x;
                    double dy = tmp1[1] - start.y;
                    double angle = 0.0D;
                    // A near-zero dy gives exactly 0 or π, so a horizontal segment heading left
                    // reads 180 degrees.
                    if (FileUtil2.isEqual(dy, 0.0D, 1.0E-10D)) {
                        if (dx < 0.0D) {
                            angle = 3.141592653589793D;
                        }
                    } else {
                        double atan = Math.atan2(dy, dx);
                        // Negative atan2 results gain 2π, keeping the angle in [0, 2π): dx 3, dy
                        // -3 gives -π/4, stored as 315 degrees.
                        angle = atan < 0.0D ? atan + 6.283185307179586D : atan;
                    }

                    previous.heading = Math.toDegrees(angle);
                    double length = start.distance;
                    // A zero-length segment, such as a repeated point, gets no dense points.
                    if (length < 1.0E-10D) {
                        previous.pointCount = 0;
                        previous.stepLength = start.distance;
                    } else {
                        // number of dense points placed along this segment
                        int pieces = Math.round((float)(length / spacing));
                        // Float rounding takes halves up, so length 25 with spacing 10 gives 3
                        // pieces of 8.33. Below half the spacing this is 0, leaving one dense
                        // point at the start with zero steps and stepLength the whole length.
                        if (pieces == 0) {
                            previous.pointCount = 1;
                            previous.stepLength = start.distance;
                        } else {
                            double count = (double)pieces;
                            // Dense point i sits at start plus i steps for i below pieces, so the
                            // end point belongs to the next segment.
                            previous.stepX = (tmp1[0] - start.x) / count;
                            previous.stepY = (tmp1[1] - start.y) / count;
                            previous.stepLength = length / count;
                            previous.pointCount = pieces;
                        }
                    }
                }

                previous = new PathMatcher.Segment(new GeoPoint2(tmp1[0], tmp1[1], 0.0D));
                segments.add(previous);
                ++index;
            }

        }
    }

    /**
     * Searches dense points within a window of path length around segmentIndex, which
     * findNearestSegment chooses when it is negative. With no dense points in the window, the
     * distance stays Double.MAX_VALUE and the indexes are the window start and 0.
     */
    public static PathMatcher.DistanceInfo2 findClosestPoint(ArrayList<PathMatcher.Segment> segments, double x, double y, int segmentIndex, double backwardRange, double forwardRange) {
        if (segmentIndex < 0) {
            segmentIndex = findNearestSegment(segments, x, y);
        }

        int first = Math.max(segmentIndex - 1, 0);
        int last = Math.min(segmentIndex + 1, segments.size() - 1);
        double forwardLength = 0.0D;
        double backwardLength = 0.0D;

        // Widens back until the summed lengths reach backwardRange, leaving first on the segment
        // that crossed it; on reaching index 0 the loop stops without adding segment 0.
        for(; first > 0; --first) {
            backwardLength += ((PathMatcher.Segment)segments.get(first)).start.distance;
            if (backwardLength >= backwardRange) {
                break;
            }
        }

        for(; last < segments.size() - 1; ++last) {
            forwardLength += ((PathMatcher.Segment)segments.get(last)).start.distance;
            if (forwardLength >= forwardRange) {
                break;
            }
        }

        int end = Math.min(last, segments.size() - 1);
        double bestDistance = Double.MAX_VALUE;
        int bestSegment = first;
        int bestPoint = 0;

        for(; first <= end; ++first) {
            PathMatcher.Segment segment = (PathMatcher.Segment)segments.get(first);

            for(int pointIndex = 0; pointIndex < segment.pointCount; ++pointIndex) {
                GeoPoint2 densePoint = segment.pointAt(pointIndex);
                double distance = GeoMath2.distance(x, y, densePoint.x, densePoint.y);
                if (distance < bestDistance) {
                    bestSegment = first;
                    bestPoint = pointIndex;
                    bestDistance = distance;
                }
            }
        }

        return new PathMatcher.DistanceInfo2(bestSegment, bestPoint, bestDistance);
    }

    /**
     * Projects the coordinate onto each line between consecutive segment starts and returns the
     * first index with the smallest projection distance; fewer than two segments give 0.
     */
    public static int findNearestSegment(ArrayList<PathMatcher.Segment> segments, double x, double y) {
        FilterState projection = new FilterState((byte)0);
        int nearest = 0;
        double nearestDistance = Double.MAX_VALUE;

        int next;
        for(int current = 0; current < segments.size() - 1; current = next) {
            GeoPoint2 start = ((PathMatcher.Segment)segments.get(current)).start;
            next = current + 1;
            GeoPoint2 end = ((PathMatcher.Segment)segments.get(next)).start;
            GeoMath2.projectPoint(projection, x, y, start.x, start.y, end.x, end.y);
            double distance = projection.distance;
            if (nearestDistance > distance) {
                nearestDistance = distance;
                nearest = current;
            }
        }

        return nearest;
    }

    /**
     * Moves count dense points back. remaining starts at -count, gains the current offset and then
     * each earlier segment's pointCount until it is not negative, and what is left is the offset
     * in that segment. E.g. segment 3 offset 2, count 5, segment 2 holding 4 points: -5+2 = -3,
     * then -3+4 = 1, giving segment 2, offset 1, 5 moved.
     */
    public static PointRange findPointBack(ArrayList<PathMatcher.Segment> segments, RoutePosition position, int count) {
        int remaining = -count;

        int segmentIndex;
        for(segmentIndex = position.segmentIndex; segmentIndex > 0; --segmentIndex) {
            remaining += segmentIndex == position.segmentIndex ? position.offset : ((PathMatcher.Segment)segments.get(segmentIndex)).pointCount;
            if (remaining >= 0) {
                break;
            }
        }

        // Segment 0 is added here because the loop stops above it. Passing the route start leaves
        // remaining negative, so the offset clamps to 0 and moved shrinks, e.g. -2 with count 5
        // gives 3.
        if (segmentIndex == 0 && remaining <= 0) {
            remaining += segmentIndex == position.segmentIndex ? position.offset : ((PathMatcher.Segment)segments.get(segmentIndex)).pointCount;
        }

        int offset = remaining < 0 ? 0 : remaining;
        int moved = remaining < 0 ? count + remaining : count;
        return new PointRange(segmentIndex, offset, moved);
    }

    /**
     * Moves count dense points forward. The starting segment contributes only the points after
     * offset, and the last segment is counted after the loop. E.g. segment 1 offset 1 with 4
     * points, count 5, then a segment of 6 points: 5-2 = 3, 3-6 = -3, so the offset is 6-3-1 = 2
     * with 5 moved.
     */
    public static PointRange findPointForward(ArrayList<PathMatcher.Segment> segments, RoutePosition position, int count) {
        int segmentIndex = position.segmentIndex;
        int pointCount = 0;
        int remaining = count;

        for(; segmentIndex < segments.size() - 1; ++segmentIndex) {
            pointCount = ((PathMatcher.Segment)segments.get(segmentIndex)).pointCount;
            remaining -= segmentIndex == position.segmentIndex ? pointCount - position.offset - 1 : pointCount;
            if (remaining <= 0) {
                break;
            }
        }

        if (segmentIndex == segments.size() - 1) {
            pointCount = ((PathMatcher.Segment)segments.get(segmentIndex)).pointCount;
            remaining -= segmentIndex == position.segmentIndex ? pointCount - position.offset - 1 : pointCount;
        }

        // Adding the overshoot gives a one-based position, which the decrement turns into an
        // offset. Running out of route leaves the last segment's pointCount minus one, with moved
        // equal to count minus the points left over.
        if (remaining <= 0) {
            pointCount += remaining;
        }

        --pointCount;
        int moved = remaining >= 0 ? count - remaining : count;
        return new PointRange(segmentIndex, pointCount, moved);
    }

    public static int distanceBetween(ArrayList<PathMatcher.Segment> segments, int startSegment, int startOffset, int endSegment, int endOffset) {
        if (startSegment > endSegment) {
            return indexDistance(segments, endSegment, endOffset, startSegment, startOffset);
        }

        return indexDistance(segments, startSegment, startOffset, endSegment, endOffset);
    }

    /**
     * Negative arguments clamp to 0. Across segments the count is the points left in the start
     * segment, then the full middle counts, then endOffset, e.g. offset 1 of 4 points, a middle 5
     * and end offset 2 give 3+5+2 = 10.
     */
    private static int indexDistance(ArrayList<PathMatcher.Segment> segments, int startSegment, int startOffset, int endSegment, int endOffset) {
        startSegment = Math.max(startSegment, 0);
        startOffset = Math.max(startOffset, 0);
        endSegment = Math.max(endSegment, 0);
        endOffset = Math.max(endOffset, 0);
        int result;
        if (startSegment == endSegment) {
            result = Math.abs(endOffset - startOffset);
        } else {
            int total = ((PathMatcher.Segment)segments.get(startSegment)).pointCount - startOffset + 0;

            while(++startSegment < endSegment) {
                total += ((PathMatcher.Segment)segments.get(startSegment)).pointCount;
            }

            result = total + endOffset;
        }

        return result;
    }

    public static double lengthBetween(ArrayList<PathMatcher.Segment> segments, int startSegment, int startOffset, int endSegment, int endOffset) {
        if (startSegment > endSegment) {
            return lengthOf(segments, endSegment, endOffset, startSegment, startOffset);
        }

        return lengthOf(segments, startSegment, startOffset, endSegment, endOffset);
    }

    /**
     * Like indexDistance, but the ends use stepLength per point and middle segments their full
     * length: offset 1 of 4 points at 2.5 gives 7.5, plus a middle 12, plus end offset 2 at 3, for
     * 25.5. A single segment holding at most one dense point gives 0.
     */
    private static double lengthOf(ArrayList<PathMatcher.Segment> segments, int startSegment, int startOffset, int endSegment, int endOffset) {
        startSegment = Math.max(startSegment, 0);
        startOffset = Math.max(startOffset, 0);
        endSegment = Math.max(endSegment, 0);
        endOffset = Math.max(endOffset, 0);
        double length = 0.0D;
        if (startSegment == endSegment) {
            if (((PathMatcher.Segment)segments.get(startSegment)).pointCount > 1) {
                length = (double)Math.abs(endOffset - startOffset) * ((PathMatcher.Segment)segments.get(startSegment)).stepLength;
            }
        } else {
            double total = (double)(((PathMatcher.Segment)segments.get(startSegment)).pointCount - startOffset) * ((PathMatcher.Segment)segments.get(startSegment)).stepLength + 0.0D;

            for(int i = startSegment + 1; i < endSegment; ++i) {
                total += ((PathMatcher.Segment)segments.get(i)).start.distance;
            }

            length = total + (double)endOffset * ((PathMatcher.Segment)segments.get(endSegment)).stepLength;
        }

        return length;
    }

    /**
     * Result of findClosestPoint: index1 is the segment, index2 the dense point within it.
     */
    public static final class DistanceInfo2 {
        public double distance;
        public int index1;
        public int index2;

        public DistanceInfo2(int index1, int index2, double distance) {
            this.index1 = index1;
            this.index2 = index2;
            this.distance = distance;
        }

        public final String toString() {
            return "DistanceInfo{index1=" + this.index1 + ", index2=" + this.index2 + ", distance=" + this.distance + '}';
        }
    }

    public static final class Segment {
        public GeoPoint2 start;
        public double heading;
        double stepX;
        double stepY;
        double stepLength;
        public int pointCount;

        public Segment(GeoPoint2 start) {
            this.start = start;
            this.heading = 0.0D;
            this.stepLength = 0.0D;
            this.stepY = 0.0D;
            this.stepX = 0.0D;
            this.pointCount = 0;
        }

        // returns a shared instance that is overwritten by the next call
        public final GeoPoint2 pointAt(int index) {
            // Valid indexes are 0 to pointCount minus one; stepLength is passed as the third value
            // to set.
            if (index < this.pointCount && index >= 0) {
                PathMatcher.tmp2.set(this.start.x + this.stepX * (double)index, this.start.y + this.stepY * (double)index, this.stepLength);
                return PathMatcher.tmp2;
            } else {
                throw new ArrayIndexOutOfBoundsException("idx must be in [0,getDensePointsSize()),current is " + index + ".");
            }
        }
    }
}
