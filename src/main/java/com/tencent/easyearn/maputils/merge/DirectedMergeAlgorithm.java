/*
 * Chains polylines whose end point lies near another polyline's start point into longer polylines.
 * preprocess gives line i a start node 2i and an end node 2i+1 and sorts all nodes by longitude.
 * calculate uses that order to record, for each end node, the nearby start nodes of other lines.
 * output walks those links greedily, preferring the successor whose bearing is closest to the
 * current line's. The adjacency map is consumed during output, so the three steps must run in this
 * order on each merge call.
 */
package com.tencent.easyearn.maputils.merge;

import android.util.Log;
import android.util.SparseArray;

import com.tencent.easyearn.maputils.util.Distance;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class DirectedMergeAlgorithm implements IMergeAlgorithm {

    private static final int DEFAULT_ADJACENT_THRESHOLD = 3;

    private int mAdjacencyThreshold = DEFAULT_ADJACENT_THRESHOLD;
    /**
     * Start and end nodes of all lines, sorted by longitude so that neighbours can be found with a
     * bounded scan.
     */
    private List<Node> mXOrderList;
    /**
     * Keyed by node rawIndex. For an end node, the value lists the rawIndexes of other lines'
     * start nodes within the threshold; start nodes get an empty list. Entries are removed as
     * lines are emitted, and output runs until the map is empty.
     */
    private SparseArray<List<Integer>> mAdjacencyList = new SparseArray<>();

    private List<List<LatLng>> mLatLngList;
    /**
     * Per-line result of Distance.degreeBearing(end, start), indexed by line index.
     */
    private List<Double> mBearings;

    public DirectedMergeAlgorithm(int adjacencyThreshold) {
        mAdjacencyThreshold = adjacencyThreshold;
        mBearings = new ArrayList<>();
    }

    public DirectedMergeAlgorithm() {
        this(DEFAULT_ADJACENT_THRESHOLD);
    }

    @Override
    public List<List<LatLng>> merge(List<List<LatLng>> latLngLists) {
        long timeStart = System.currentTimeMillis();

        // 预处理
        preprocess(latLngLists);

        // 计算邻接表
        calculate();

        // 模拟走路，输出路径
        List<List<LatLng>> outList = output();

        long timeEnd = System.currentTimeMillis();
        Log.d("AMapUtil", "AMapUtil directed merge process end | before=" + latLngLists.size() + ";after=" + outList.size() + ";consume=" + (timeEnd - timeStart));
        return outList;
    }

    /**
     * Every inner list must have at least one point, since both its first and last points are
     * read.
     */
    private void preprocess(List<List<LatLng>> latLngLists) {
        mLatLngList = latLngLists;

        mXOrderList = new ArrayList<>();
        mBearings.clear();

        for (int i = 0; i < latLngLists.size(); i++) {
            Node s, e;
            int rawIndex = i * 2;
            s = new Node(latLngLists.get(i).get(0), rawIndex);
            e = new Node(latLngLists.get(i).get(latLngLists.get(i).size() - 1), rawIndex + 1);
            mXOrderList.add(s);
            mXOrderList.add(e);

            mBearings.add(Distance.degreeBearing(e.latLng, s.latLng));
        }
        Collections.sort(mXOrderList, new Comparator<Node>() {
            @Override
            public int compare(Node o1, Node o2) {
                double dx = o1.latLng.longitude - o2.latLng.longitude;
                return dx == 0 ? 0 : (dx > 0 ? 1 : -1);
            }
        });
    }

    /**
     * For each end node, the scan runs outward in both directions through the longitude order.
     * Each direction stops at the first start node of another line whose xDistance exceeds the
     * threshold. The two scans cover disjoint ranges, so each pair is recorded at most once.
     */
    private void calculate() {
        for (int i = 0; i < mXOrderList.size(); i++) {
            Node o_i = mXOrderList.get(i);
            List<Integer> adjacentIndexList = new ArrayList<>();
            mAdjacencyList.put(o_i.rawIndex, adjacentIndexList);
            if (o_i.rawIndex % 2 == 0) {
                continue;
            }
            // 往前找
            for (int j = i; j >= 0; j--) {
                Node o_j = mXOrderList.get(j);
                if (o_j.rawIndex % 2 == 1) {
                    continue;
                }
                if (o_j.rawIndex / 2 == o_i.rawIndex / 2) {
                    continue;
                }
                if (Distance.distance(o_i.latLng, o_j.latLng) < mAdjacencyThreshold) {
                    adjacentIndexList.add(o_j.rawIndex);
                }
                if (Distance.xDistance(o_i.latLng, o_j.latLng) > mAdjacencyThreshold) {
                    break;
                }
            }
            // 往后找
            for (int j = i + 1; j < mXOrderList.size(); j++) {
                Node o_j = mXOrderList.get(j);
                if (o_j.rawIndex % 2 == 1) {
                    continue;
                }
                if (o_j.rawIndex / 2 == o_i.rawIndex / 2) {
                    continue;
                }

                if (Distance.distance(o_i.latLng, o_j.latLng) < mAdjacencyThreshold) {
                    adjacentIndexList.add(o_j.rawIndex);
                }
                if (Distance.xDistance(o_i.latLng, o_j.latLng) > mAdjacencyThreshold) {
                    break;
                }
            }
        }
    }

    /**
     * Sorting makes ties go to the lower index. A line's start and end keys are always removed
     * together, so keyAt(0) and keyAt(1) are the start 2i and end 2i+1 of the lowest remaining
     * line, which seeds the next chain.
     */
    private List<List<LatLng>> output() {
        for (int i = 0; i < mAdjacencyList.size(); i++) {
            Collections.sort(mAdjacencyList.valueAt(i));
        }

        List<List<LatLng>> outList = new ArrayList<>();
        while (mAdjacencyList.size() > 0) {
            LinkedList<LatLng> outLine = new LinkedList<>();
            int key1 = mAdjacencyList.keyAt(0);
            int key2 = mAdjacencyList.keyAt(1);

            // Points are concatenated as they are, so each joint appears twice: once as the last
            // point of one line and once as the first point of the next.
            outLine.addAll(mLatLngList.get(key1 / 2));
            List<Integer> adjList2 = mAdjacencyList.get(key2);
            mAdjacencyList.remove(key1);
            mAdjacencyList.remove(key2);

            outputNextNode(outLine, adjList2, key2);
            outList.add(outLine);
        }

        List<List<LatLng>> result = new ArrayList<>();
        for (List<LatLng> sub : outList) {
            result.add(sub);
        }
        return result;
    }

    /**
     * Among the candidate start nodes still in the map, picks the one whose line bearing differs
     * least from the current line's, stopping early once a difference under 10 degrees is found.
     * The chosen line's start and end entries are removed before recursing from its end node, so
     * no line is emitted twice.
     */
    private void outputNextNode(LinkedList<LatLng> outLine, List<Integer> adjacentIndexList, int key_this) {
        int key_index = -1;
        double minBearingDistance = 180d;
        boolean findNode = false;
        for (Integer adjacentIndex : adjacentIndexList) {
            List<Integer> adjList = mAdjacencyList.get(adjacentIndex);
            if (adjList == null) {
                continue;
            }

            if (key_index == -1) {
                key_index = adjacentIndex;
                minBearingDistance = bearingDistance(mBearings.get(key_this / 2), mBearings.get(key_index / 2));
            }

            double bearingDistance = bearingDistance(mBearings.get(key_this / 2), mBearings.get(adjacentIndex / 2));
            if (bearingDistance < minBearingDistance) {
                key_index = adjacentIndex;
                minBearingDistance = bearingDistance;
            }
            if (minBearingDistance < 10d) {
                findNode = true;
                break;
            }
            findNode = true;
        }
        if (findNode) {
            mAdjacencyList.remove(key_index);
            outLine.addAll(mLatLngList.get(key_index / 2));
            List<Integer> adjList = mAdjacencyList.get(key_index + 1);
            mAdjacencyList.remove(key_index + 1);
            outputNextNode(outLine, adjList, key_index + 1);
        }
    }

    /**
     * For bearings in degrees between 0 and 360, returns the smaller angle between them. For 350
     * and 10: a = 340 and d = 10 + 10 = 20, so 20 is returned.
     */
    private double bearingDistance(double b1, double b2) {
        double a = Math.abs(b1 - b2);
        double b = 360 - b1;
        double c = 360 - b2;
        double d = b < c ? b + b2 : c + b1;
        return a < d ? a : d;
    }

    private class Node {
        int rawIndex;
        LatLng latLng;

        public Node(LatLng latLng, int rawIndex) {
            this.latLng = latLng;
            this.rawIndex = rawIndex;
        }
    }

}
