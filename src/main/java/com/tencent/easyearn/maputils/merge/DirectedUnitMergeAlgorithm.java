/*
 * Merges line units end to start into longer polylines, choosing at each junction the candidate
 * whose overall bearing is closest to the current unit's. merge runs three phases that share
 * instance fields. preprocess records each unit's two endpoints, one bearing and an unconsumed
 * flag, then sorts the endpoints by longitude. calculate links a unit's end to the starts of other
 * units that lie within the threshold. output repeatedly seeds a line with the lowest unconsumed
 * unit and grows it forward through the adjacency lists and backward through the anti-adjacency
 * lists, so every unit lands in exactly one output line.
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

/**
 * 利用途经点的方向角进行路线合并
 */
public class DirectedUnitMergeAlgorithm implements IUnitMergeAlgorithm {

    /**
     * Default neighbour radius, in whatever unit Distance.distance and Distance.xDistance return.
     */
    private static final int DEFAULT_ADJACENT_THRESHOLD = 3;

    /**
     * Used both as the endpoint-distance limit for a link and as the longitude-gap cut-off that
     * ends each scan.
     */
    private int mAdjacencyThreshold = DEFAULT_ADJACENT_THRESHOLD;

    /**
     * 线经过的点
     */
    private List<LineUnit> mLineList;

    /**
     * 每个经过点的信息
     */
    private List<Node> mXOrderList;

    /**
     * 每条线段在相应图中的邻接线段与反邻接线段
     */
    private SparseArray<List<Integer>> mAdjacencyList = new SparseArray<>();
    /**
     * mAdjacencyList maps unit i to the units whose start is near i's end; this map holds the
     * reverse, unit j to the units whose end is near j's start, so chains can also grow backward.
     */
    private SparseArray<List<Integer>> mAntiAdjacencyList = new SparseArray<>();

    /**
     * One bearing per unit, indexed by unit number, from Distance.degreeBearing on the unit's end
     * point and start point in that order; cleared in preprocess so the index matches the current
     * call.
     */
    private List<Double> mBearings;

    /**
     * Keys are the unit numbers not yet placed in an output line; the stored Objects are
     * placeholders and only key presence matters, and output loops until this map is empty.
     */
    private SparseArray<Object> mFlags;

    /**
     * Bearings and flags are created here; bearings are cleared at the start of each merge call;
     * the adjacency lists are keyed by line index and are overwritten on each call.
     */
    public DirectedUnitMergeAlgorithm(int adjacentThreshold) {
        mAdjacencyThreshold = adjacentThreshold;
        mBearings = new ArrayList<>();
        mFlags = new SparseArray<>();
    }

    public DirectedUnitMergeAlgorithm() {
        this(DEFAULT_ADJACENT_THRESHOLD);
    }

    @Override
    public List<LineUnit> merge(List<LineUnit> lineList) {
        // With fewer than two units there is nothing to join, so the input list itself is
        // returned.
        if (lineList.size() < 2) {
            return lineList;
        }

        long before = System.currentTimeMillis();
        // Each phase reads fields set by the one before, so the order preprocess, calculate,
        // output must hold.
        preprocess(lineList);
        calculate();
        List<LineUnit> result = output();
        long after = System.currentTimeMillis();

        Log.d("AMapUtil", "AMapUtil directed merge process end | before=" + lineList.size() +
                ";after=" + result.size()
                + ";consume=" + (after - before));
        return result;
    }

    private void preprocess(List<LineUnit> lineList) {
        // The input list is kept by reference, not copied; output reads each unit's points from it
        // by unit number.
        mLineList = lineList;
        mXOrderList = new ArrayList<>();
        mBearings.clear();
        for (int i = 0; i < lineList.size(); i++) {
            // 线段编号乘以2，若为偶数，则是头；若为奇数，则是尾。
            Node startNode = new Node(lineList.get(i).latLngs.get(0), i * 2);
            // For unit 3 the start node gets 6 and the end node 7, and rawIndex / 2 gives 3 back.
            // A unit with an empty point list throws here.
            Node endNode = new Node(lineList.get(i).latLngs.get(lineList.get(i).latLngs.size() - 1),
                    i * 2 + 1);

            // 将该每个线段的头、尾放入列表
            mXOrderList.add(startNode);
            mXOrderList.add(endNode);

            // 将头、尾线的走向角度存入
            mBearings.add(Distance.degreeBearing(endNode.latLng, startNode.latLng));

            // 每个线段默认无邻接点
            mAdjacencyList.put(i, new ArrayList<Integer>());
            // Fresh lists per index, so links from an earlier merge do not carry over for indexes
            // reused in this call.
            mAntiAdjacencyList.put(i, new ArrayList<Integer>());

            // 每个线段都存在，未经过处理
            mFlags.put(i, new Object());
        }

        // 对线段按照x轴进行升序排序（经度由小到大）
        Collections.sort(mXOrderList, new Comparator<Node>() {
            @Override
            public int compare(Node o1, Node o2) {
                // Orders by longitude only, ascending; equal longitudes compare as 0, and the
                // stable sort keeps their insertion order.
                if(o1.latLng.longitude - o2.latLng.longitude > 0)
                    return 1;
                else{
                    return o1.latLng.longitude - o2.latLng.longitude == 0 ? 0 : -1;
                }
            }
        });
    }

    /**
     * For every end node, scans both ways through the longitude order for start nodes of other
     * units within the threshold and records the link at unit level. Example: if unit 0 ends near
     * where unit 1 starts, end node 1 finds start node 2, so unit 1 goes into mAdjacencyList[0]
     * and unit 0 into mAntiAdjacencyList[1].
     */
    private void calculate() {
        for (int i = 0; i < mXOrderList.size(); i++) {
            Node node = mXOrderList.get(i);
            // Only end nodes drive the search; start nodes are found as targets.
            if (node.rawIndex % 2 == 0) {
                continue;
            }
            // 向前搜索
            for (int j = i; j >= 0; j--) {
                // j starts at i itself, which is an end node and is passed over by the next check.
                Node next = mXOrderList.get(j);
                // Links run only from an end to a start, so other end nodes are ignored.
                if (next.rawIndex % 2 == 1) {
                    continue;
                }
                // A unit is never linked to itself, even when its own start and end are close.
                if (next.rawIndex / 2 == node.rawIndex / 2) {
                    continue;
                }
                // The distance test comes before the cut-off, so the node that triggers the break
                // is still tested.
                if (Distance.distance(node.latLng, next.latLng) < mAdjacencyThreshold) {
                    mAdjacencyList.get(node.rawIndex / 2).add(next.rawIndex / 2);
                    mAntiAdjacencyList.get(next.rawIndex / 2).add(node.rawIndex / 2);
                }
                // 若x轴之间的距离大于threshold，则可以停止搜索
                if (Distance.xDistance(node.latLng, next.latLng) > mAdjacencyThreshold) {
                    // Relies on the longitude ordering: once the x gap passes the threshold, nodes
                    // further along are treated as out of range too.
                    break;
                }
            }

            // 向后搜索
            for (int j = i + 1; j < mXOrderList.size(); j++) {
                // The backward and forward scans cover disjoint ranges, so each start node is
                // checked at most once per end node and no link is recorded twice.
                Node next = mXOrderList.get(j);
                if (next.rawIndex % 2 == 1) {
                    continue;
                }
                if (next.rawIndex / 2 == node.rawIndex / 2) {
                    continue;
                }
                if (Distance.distance(node.latLng, next.latLng) < mAdjacencyThreshold) {
                    mAdjacencyList.get(node.rawIndex / 2).add(next.rawIndex / 2);
                    mAntiAdjacencyList.get(next.rawIndex / 2).add(node.rawIndex / 2);
                }
                // 若x轴之间的距离大于threshold，则可以停止搜索
                if (Distance.xDistance(node.latLng, next.latLng) > mAdjacencyThreshold) {
                    break;
                }
            }
        }
	}

    /**
     * Each outer pass seeds a line with the lowest-numbered unconsumed unit (SparseArray keeps its
     * keys ascending), appends successors, then prepends predecessors, and consumes every unit it
     * adds.
     */
    private List<LineUnit> output() {
        // 为邻接列表按线段编号排序
        for(int i = 0; i < mAdjacencyList.size(); i++) {
            // Sorting makes ties in bearing go to the lowest unit number, because the selection
            // loops replace a choice only on a strictly smaller difference.
            Collections.sort(mAdjacencyList.valueAt(i));
        }

        // 为反邻接列表按线段编号排序
        for(int i = 0; i < mAntiAdjacencyList.size(); i++) {
            Collections.sort(mAntiAdjacencyList.valueAt(i));
        }

        List<InnerLineUnit> result = new ArrayList<>();
        while (mFlags.size() > 0) {
            // 记录
            InnerLineUnit lineUnit = new InnerLineUnit(new LinkedList<LatLng>(), 100);

            // 从初始线段开始合并
            int index = mFlags.keyAt(0);
            // Removing the seed's flag first keeps both walks from picking it again.
            mFlags.remove(index);
            // 加入初始数据
            lineUnit.list.addAll(mLineList.get(index).latLngs);
            // displayLevel starts at 100 and takes the minimum over the joined units, so units at
            // levels 5 and 12 give 5, and any level above 100 ends up as 100.
            lineUnit.displayLevel = Math.min(mLineList.get(index).displayLevel, lineUnit.displayLevel);

            // 输出index节点的后续节点
            List<Integer> postList = mAdjacencyList.get(index);
            // The forward walk only appends and the backward walk only prepends, so the seed's
            // points stay between the two chains.
            outputPost(lineUnit, postList, index);

            // 输出index节点的前续节点
            List<Integer> beforeList = mAntiAdjacencyList.get(index);
            outputBefore(lineUnit, beforeList, index);

            // 记录
            result.add(lineUnit);
        }

        // Each LinkedList itself becomes the point list of a returned LineUnit.
        List<LineUnit> retList = new ArrayList<>();
        for (InnerLineUnit lite : result) {
            retList.add(new LineUnit(lite.list, lite.displayLevel));
        }
        return retList;
    }

    /**
     * Among the unconsumed successors of index, picks the one whose bearing differs least from
     * index's, appends all its points, and recurses from it until no live successor is left. Both
     * the junction end point and the next unit's start point are kept. Example: index bearing 90,
     * candidates 100 then 85: the first gives 10, not under 10, so the loop goes on; 85 gives 5,
     * replaces it and breaks.
     */
    private void outputPost(InnerLineUnit lineUnit, List<Integer> postList, int index) {
        // 输出index节点的后续节点
        double distance = 180;
        int nextIndex = -1;
        boolean flag = false;
        for (Integer post : postList) {
            // Consumed units have no flag and are skipped, so a unit is never used twice.
            if (mFlags.get(post) == null) {
                continue;
            }
            // 第一次存在，都是邻边，则更新为最优邻边
            flag = true;
            // The first live candidate becomes the baseline, so the initial 180 never takes part
            // in a comparison.
            if (nextIndex == -1) {
                nextIndex = post;
                distance = bearingDistance(mBearings.get(index), mBearings.get(nextIndex));
            }

            // 取距离小的
            double tmp = bearingDistance(mBearings.get(index), mBearings.get(post));
            if (tmp < distance) {
                distance = tmp;
                nextIndex = post;
            }

            // 若小于10度，则可以直接使用该值
            if (distance < 10) {
                // Any candidate under 10 degrees is accepted at once, even if a later one would be
                // closer.
                break;
            }
        }
        // flag is true exactly when a live candidate was seen, and nextIndex is then set.
        if (flag) {
            mFlags.remove(nextIndex);
            // 加入初始数据
            lineUnit.list.addAll(mLineList.get(nextIndex).latLngs);
            lineUnit.displayLevel = Math.min(mLineList.get(nextIndex).displayLevel, lineUnit.displayLevel);
            // Recursion depth equals the number of units chained forward from here.
            outputPost(lineUnit, mAdjacencyList.get(nextIndex), nextIndex);
        }
    }

    /**
     * Mirror of outputPost over the anti-adjacency lists: picks the unconsumed predecessor whose
     * bearing is closest to index's, puts its points in front of the line and recurses from it.
     */
    private void outputBefore(InnerLineUnit lineUnit, List<Integer> beforeList, int index) {
        // 输出index节点的前续节点
        double distance = 180;
        int preIndex = -1;
        boolean flag = false;
        for (Integer before : beforeList) {
            if (mFlags.get(before) == null) {
                continue;
            }

            // 第一次存在，都是邻边，则更新为最优邻边
            flag = true;
            if (preIndex == -1) {
                preIndex = before;
                distance = bearingDistance(mBearings.get(index), mBearings.get(preIndex));
            }

            // 取距离小的
            double tmp = bearingDistance(mBearings.get(index), mBearings.get(before));
            if (tmp < distance) {
                distance = tmp;
                preIndex = before;
            }

            // 若小于10度，则可以直接使用该值
            if (distance < 10) {
                break;
            }
        }

        if (flag) {
            mFlags.remove(preIndex);
            // 将前续线段逆序，并加入全局数据的最前面
            List<LatLng> list = mLineList.get(preIndex).latLngs;
            // Walking the predecessor from its last point while adding at the front leaves its
            // points in their original order: a, b, c before x gives a, b, c, x.
            for (int i = list.size() - 1; i >= 0; i--) {
                lineUnit.list.addFirst(list.get(i));
            }
            lineUnit.displayLevel = Math.min(mLineList.get(preIndex).displayLevel, lineUnit.displayLevel);
            outputBefore(lineUnit, mAntiAdjacencyList.get(preIndex), preIndex);
        }
    }

    /**
     * Same selection and append as outputPost, recursing through itself.
     */
    private void outputNextNode(InnerLineUnit lineUnit, List<Integer> postList, int index) {
        double distance = 180;
        int nextIndex = -1;
        boolean flag = false;
        for (Integer post : postList) {
            if (mFlags.get(post) == null) {
                continue;
            }

            // 第一次存在，都是邻边，则更新为最优邻边
            flag = true;
            if (nextIndex == -1) {
                nextIndex = post;
                distance = bearingDistance(mBearings.get(index), mBearings.get(nextIndex));
            }

            // 取距离小的
            double tmp = bearingDistance(mBearings.get(index), mBearings.get(post));
            if (tmp < distance) {
                distance = tmp;
                nextIndex = post;
            }

            // 若小于10度，则可以直接使用该值
            if (distance < 10) {
                break;
            }
        }
        if (flag) {
            mFlags.remove(nextIndex);
            // 加入初始数据
            lineUnit.list.addAll(mLineList.get(nextIndex).latLngs);
            lineUnit.displayLevel = Math.min(mLineList.get(nextIndex).displayLevel, lineUnit.displayLevel);
            outputNextNode(lineUnit, mAdjacencyList.get(nextIndex), nextIndex);
        }
    }
    
    /**
     * Same selection and prepend as outputBefore, recursing through itself.
     */
    private void outputPrevNode(InnerLineUnit lineUnit, List<Integer> prevList, int index) {
        double distance = 180;
        int preIndex = -1;
        boolean flag = false;
        for (Integer before : prevList) {
            if (mFlags.get(before) == null) {
                continue;
            }
            // 第一次存在，都是邻边，则更新为最优邻边
            flag = true;
            if (preIndex == -1) {
                preIndex = before;
                distance = bearingDistance(mBearings.get(index), mBearings.get(preIndex));
            }

            // 取距离小的
            double tmp = bearingDistance(mBearings.get(index), mBearings.get(before));
            if (tmp < distance) {
                distance = tmp;
                preIndex = before;
            }

            // 若小于10度，则可以直接使用该值
            if (distance < 10) {
                break;
            }
        }
        if (flag) {
            mFlags.remove(preIndex);
            // 将前续线段逆序，并加入全局数据的最前面
            List<LatLng> list = mLineList.get(preIndex).latLngs;
            for (int i = list.size() - 1; i >= 0; i--) {
                lineUnit.list.addFirst(list.get(i));
            }
            lineUnit.displayLevel = Math.min(mLineList.get(preIndex).displayLevel, lineUnit.displayLevel);
            outputPrevNode(lineUnit, mAntiAdjacencyList.get(preIndex), preIndex);
        }
    }

    /**
     * Returns the smaller of the direct difference and the difference around the 360 wrap.
     * Example: 350 and 10 give minus 340; tbearing1 is 10, less than 350, so add is 10 + 10 = 20,
     * and 20 is returned. For bearings in [0, 360) the result is at most 180.
     */
    private double bearingDistance(double bearing1, double bearing2) {
        double minus = Math.abs(bearing1 - bearing2);
        double tbearing1 = 360 - bearing1;
        double tbearing2 = 360 - bearing2;
        double add;
        if (tbearing1 < tbearing2) {
            add = tbearing1 + bearing2;
        } else {
            add = tbearing2 + bearing1;
        }
        return minus < add ? minus : add;
    }

    /**
     * 记录节点信息
     */
    private class Node {
        /**
         * Endpoint position; its longitude is the sort key.
         */
        LatLng latLng;
        // 节点的编号
        int rawIndex;

        public Node(LatLng latLng, int rawIndex) {
            this.latLng = latLng;
            this.rawIndex = rawIndex;
        }
    }

    /**
     * Line being built; a LinkedList so predecessors can be added at the front cheaply.
     */
    private class InnerLineUnit {
        LinkedList<LatLng> list;
        int displayLevel;

        public InnerLineUnit(LinkedList<LatLng> list, int displayLevel) {
            this.list = list;
            this.displayLevel = displayLevel;
        }
    }
}
