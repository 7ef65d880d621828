/*
 * Chains polylines by linking each line's end point to nearby start points of other lines,
 * extending both forward and backward from each seed line. preprocess creates the per-line entries
 * and sorts the endpoints by longitude. calculate fills forward and reverse adjacency lists keyed
 * by line index. output repeatedly takes the lowest unused line, grows it forward with
 * outputNextNode and backward with outputPrevNode, then emits it. mFlags is the shared set of
 * unused lines that both walks consume, so each line ends up in exactly one chain.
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

public class DirectedMergeAlgorithm2 implements IMergeAlgorithm {
    private static final int DEFAULT_ADJACENT_THRESHOLD = 3;
    private int mAdjacencyThreshold;
    /**
     * Start and end nodes of all lines: rawIndex 2i is line i's start and 2i+1 is its end. The
     * list is sorted by longitude.
     */
    private List<Node> mXOrderList;

    /**
     * Maps a line index to the indices of lines whose start lies within the threshold of this
     * line's end.
     */
    private SparseArray<List<Integer>> mAdjacencyList = new SparseArray<>();
    /**
     * Reverse of mAdjacencyList: maps a line index to the lines whose end lies within the
     * threshold of this line's start.
     */
    private SparseArray<List<Integer>> mAntiAdjacencyList = new SparseArray<>();

    private List<List<LatLng>> mLatLngList;
    private List<Double> mBearings;

    /**
     * Holds a key for each line not yet emitted; only whether a key is present is ever read.
     */
    private SparseArray<Object> mFlags;

    public DirectedMergeAlgorithm2(int adjacencyThreshold) {
        mAdjacencyThreshold = adjacencyThreshold;
        mBearings = new ArrayList<>();
        mFlags = new SparseArray<>();
    }

    public DirectedMergeAlgorithm2() {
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
     * Every inner list needs at least one point. put replaces the per-line lists for indices 0 to
     * n-1, so each call starts those lines with empty adjacency lists and all their flags set.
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

            mAdjacencyList.put(i, new ArrayList<Integer>());
            mAntiAdjacencyList.put(i, new ArrayList<Integer>());
            mFlags.put(i, new Object());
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
     * Only end nodes start a scan. Each direction stops at the first start node of another line
     * whose xDistance exceeds the threshold, which relies on the longitude order. Each found pair
     * is written to both maps, at most once, since the two scans cover disjoint ranges.
     */
    private void calculate() {
        for (int i = 0; i < mXOrderList.size(); i++) {
            Node o_i = mXOrderList.get(i);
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
                    mAdjacencyList.get(o_i.rawIndex / 2).add(o_j.rawIndex / 2);
                    mAntiAdjacencyList.get(o_j.rawIndex / 2).add(o_i.rawIndex / 2);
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
                    mAdjacencyList.get(o_i.rawIndex / 2).add(o_j.rawIndex / 2);
                    mAntiAdjacencyList.get(o_j.rawIndex / 2).add(o_i.rawIndex / 2);
                }
                if (Distance.xDistance(o_i.latLng, o_j.latLng) > mAdjacencyThreshold) {
                    break;
                }
            }
        }
    }

    /**
     * Sorting makes ties in bearing difference go to the lower line index. Each seed is the lowest
     * unused line, and it is removed before the walks so neither walk can pick it. The forward
     * walk runs first, so lines it takes are no longer available to the backward walk.
     */
    private List<List<LatLng>> output() {
        for (int i = 0; i < mAdjacencyList.size(); i++) {
            Collections.sort(mAdjacencyList.valueAt(i));
        }
        for (int i = 0; i < mAntiAdjacencyList.size(); i++) {
            Collections.sort(mAntiAdjacencyList.valueAt(i));
        }

        List<List<LatLng>> outList = new ArrayList<>();
        while (mFlags.size() > 0) {
            LinkedList<LatLng> outLine = new LinkedList<>();
            int key = mFlags.keyAt(0);

            mFlags.remove(key);

            // Points are joined as they are, so each joint point appears twice in the chain.
            outLine.addAll(mLatLngList.get(key));
            outputNextNode(outLine, mAdjacencyList.get(key), key);
            outputPrevNode(outLine, mAntiAdjacencyList.get(key), key);
            outList.add(outLine);
        }

        List<List<LatLng>> result = new ArrayList<>();
        for (List<LatLng> sub : outList) {
            result.add(sub);
        }
        return result;
    }

    /**
     * Chooses, among the unused successors, the line whose bearing is closest to the current
     * line's, and stops scanning as soon as one differs by under 10 degrees. The chosen line is
     * marked used, appended, and becomes the current line for the next recursive step. The walk
     * ends when no successor is unused.
     */
    private void outputNextNode(LinkedList<LatLng> outLine, List<Integer> adjacentIndexList, int key_this) {
        int key_index = -1;
        double minBearingDistance = 180d;
        boolean findNode = false;
        for (Integer adjacentIndex : adjacentIndexList) {
            if (mFlags.get(adjacentIndex) == null) {
                continue;
            }

            findNode = true;

            if (key_index == -1) {
                key_index = adjacentIndex;
                minBearingDistance = bearingDistance(mBearings.get(key_this), mBearings.get(key_index));
            }

            double bearingDistance = bearingDistance(mBearings.get(key_this), mBearings.get(adjacentIndex));
            if (bearingDistance < minBearingDistance) {
                key_index = adjacentIndex;
                minBearingDistance = bearingDistance;
            }
            if (minBearingDistance < 10d) {
                break;
            }
        }
        if (findNode) {
            mFlags.remove(key_index);
            outLine.addAll(mLatLngList.get(key_index));
            outputNextNode(outLine, mAdjacencyList.get(key_index), key_index);
        }
    }

    /**
     * Mirror of outputNextNode over mAntiAdjacencyList: each chosen predecessor is marked used,
     * prepended, and then becomes the current head.
     */
    private void outputPrevNode(LinkedList<LatLng> outLine, List<Integer> adjacentIndexList, int key_this) {
        int key_index = -1;
        double minBearingDistance = 180d;
        boolean findNode = false;
        for (Integer adjacentIndex : adjacentIndexList) {
            if (mFlags.get(adjacentIndex) == null) {
                continue;
            }

            if (key_index == -1) {
                key_index = adjacentIndex;
                minBearingDistance = bearingDistance(mBearings.get(key_this), mBearings.get(key_index));
            }

            double bearingDistance = bearingDistance(mBearings.get(key_this), mBearings.get(adjacentIndex));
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
            mFlags.remove(key_index);

            // Inserting the points from last to first with addFirst keeps the predecessor's own
            // order: line [a, b] before chain [c, d] gives [a, b, c, d].
            List<LatLng> linkList = mLatLngList.get(key_index);
            LinkedList<LatLng> tempList = new LinkedList<>();
            tempList.addAll(linkList);
            for (int i = tempList.size() - 1; i >= 0; i--) {
                outLine.addFirst(tempList.get(i));
            }
            outputPrevNode(outLine, mAntiAdjacencyList.get(key_index), key_index);
        }
    }

    /**
     * For bearings in degrees between 0 and 360, returns the smaller angle between them. For 30
     * and 50: a = 20 and d = 310 + 30 = 340, so 20 is returned.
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
