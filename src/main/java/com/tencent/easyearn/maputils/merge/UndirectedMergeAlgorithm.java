/*
 * Joins polylines whose endpoints lie within the threshold of each other, ignoring direction and
 * reversing a line where needed. preprocess records both endpoints of each line under an encoded
 * index and sorts them by longitude. calculate gives every endpoint a list of nearby endpoints on
 * other lines. output repeatedly takes the lowest remaining line and extends it from both ends,
 * removing endpoints from mAdjacencyList as their lines are used, so that map also records what is
 * left. Any exception returns the input unchanged.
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
 * 路线简单合并
 */
public class UndirectedMergeAlgorithm implements IMergeAlgorithm {

    /**
     * Default neighbour radius, in the unit Distance.distance and Distance.xDistance return.
     */
    private static final int DEFAULT_ADJACENT_THRESHOLD = 3;

    /**
     * 相邻阈值，当端点之间的距离小于阈值时，认为两个端点是相邻的
     */
    private int mAdjacencyThreshold = DEFAULT_ADJACENT_THRESHOLD;

    /**
     * 线经过的点
     */
    private List<List<LatLng>> mLatLngList;

    /**
     * 每个经过点的信息
     */
    private List<Node> mXOrderList;

    /**
     * 每个端点的邻接端点
     */
    private SparseArray<List<Integer>> mAdjacencyList = new SparseArray<>();

    public UndirectedMergeAlgorithm(int adjacentThreshold) {
        mAdjacencyThreshold = adjacentThreshold;
    }

    public UndirectedMergeAlgorithm() {
        this(DEFAULT_ADJACENT_THRESHOLD);
    }

    @Override
    public List<List<LatLng>> merge(List<List<LatLng>> latLngsList) {
        // On any exception the stack trace is printed and the input list is returned as it was.
        try {
            long before = System.currentTimeMillis();
            preprocess(latLngsList);
            calculate();
            List<List<LatLng>> result = output();
            long after = System.currentTimeMillis();
            Log.d("AMapUtil", "AMapUtil undirected merge process end | before=" + latLngsList.size()
                    + ";after=" + result.size()
                    + ";consume=" + (after - before));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return latLngsList;
        }
    }

    private void preprocess(List<List<LatLng>> latLngsList) {
        // Kept by reference; output reads lines from it by rawIndex / 2.
        mLatLngList = latLngsList;
        mXOrderList = new ArrayList<>();
        for (int i = 0; i < latLngsList.size(); i++) {
            // 线段编号乘以2，若为偶数，则是头；若为奇数，则是尾。
            Node startNode = new Node(latLngsList.get(i).get(0), i * 2);
            // Start gets 2i and end 2i + 1; a line with no points throws here, which merge turns
            // into returning the input.
            Node endNode = new Node(latLngsList.get(i).get(latLngsList.get(i).size() - 1),
                    i * 2 + 1);

            // 将该每个线段的头、尾放入列表
            mXOrderList.add(startNode);
            mXOrderList.add(endNode);
        }

        // 对线段按照x轴进行升序排序（经度由小到大）
        Collections.sort(mXOrderList, new Comparator<Node>() {
            @Override
            public int compare(Node o1, Node o2) {
                if (o1.latLng.longitude - o2.latLng.longitude > 0) {
                    return 1;
                } else if (o1.latLng.longitude - o2.latLng.longitude < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    private void calculate() {
        // 根据mXOrderList预算每个起点、终点的邻接点
        for (int i = 0; i < mXOrderList.size(); i++) {
            Node node = mXOrderList.get(i);
            // 建立node邻接链表
            List<Integer> adjacencyList = new ArrayList<>();
            // Every endpoint gets a key here, even with an empty list, so output can treat key
            // presence as not yet used.
            mAdjacencyList.put(node.rawIndex, adjacencyList);

            // 向前搜索
            for (int j = i; j >= 0; j--) {
                Node next = mXOrderList.get(j);
                // Skips both endpoints of the node's own line, including the node itself at j ==
                // i.
                if (next.rawIndex / 2 == node.rawIndex / 2) {
                    continue;
                }
                if (Distance.distance(node.latLng, next.latLng) < mAdjacencyThreshold) {
                    adjacencyList.add(next.rawIndex);
                }
                // 若x轴之间的距离大于threshold，则可以停止搜索
                if (Distance.xDistance(node.latLng, next.latLng) > mAdjacencyThreshold) {
                    // Relies on the longitude ordering to end the scan once the x gap passes the
                    // threshold.
                    break;
                }
            }

            // 向后搜索
            for (int j = i + 1; j < mXOrderList.size(); j++) {
                Node next = mXOrderList.get(j);
                if (next.rawIndex / 2 == node.rawIndex / 2) {
                    continue;
                }
                if (Distance.distance(node.latLng, next.latLng) < mAdjacencyThreshold) {
                    adjacencyList.add(next.rawIndex);
                }
                // 若x轴之间的距离大于threshold，则可以停止搜索
                if (Distance.xDistance(node.latLng, next.latLng) > mAdjacencyThreshold) {
                    break;
                }
            }
        }
    }

    /**
     * Endpoints are only ever removed in pairs, so the two lowest keys are the start and end of
     * the lowest remaining line. Its points seed the line; chains at its start are prepended and
     * chains at its end appended.
     */
    private List<List<LatLng>> output() {
        List<List<LatLng>> result = new ArrayList<>();
        while (mAdjacencyList.size() > 0) {
            LinkedList<LatLng> line = new LinkedList<>();
            int nodeIndex1 = mAdjacencyList.keyAt(0);
            int nodeIndex2 = mAdjacencyList.keyAt(1);
            line.addAll(mLatLngList.get(nodeIndex1 / 2));

            List<Integer> nextList1 = mAdjacencyList.get(nodeIndex1);
            List<Integer> nextList2 = mAdjacencyList.get(nodeIndex2);

            // Both ends are removed before walking, so the seed line cannot be joined to itself or
            // picked again.
            mAdjacencyList.remove(nodeIndex1);
            mAdjacencyList.remove(nodeIndex2);

            // nodeIndex1 is the even start endpoint, so its chain goes in front; nodeIndex2's
            // chain goes behind.
            outputNextNode(line, nextList1, true);
            outputNextNode(line, nextList2, false);

            result.add(line);
        }
        return result;
    }

    /**
     * 合并一条链表
     * @param list      结果链表，将后续线段的数据加入其中（头部插入Or尾部加入）
     * @param nextList  查找Node的下一个节点
     * @param first     头部插入/尾部插入
     */
    private void outputNextNode(LinkedList<LatLng> list, List<Integer> nextList, boolean first) {
        int i = 0;
        // 获取有效的下一个节点
        Integer next = getNextPoint(nextList);
        while (next != null) {
            // 将该节点从图中移除
            mAdjacencyList.remove(next);
            // 将在下个节点的集合中取所有数据
            List<LatLng> points = new ArrayList<>();
            points.addAll(mLatLngList.get(next / 2));
            // The touching endpoint must end up beside the line. Appending: an even next (a start)
            // adds points in order, an odd next (an end) reverses first. Prepending with addFirst
            // reverses once more, so for first the even case lands reversed and the odd case in
            // order, next beside the line either way.
            if (next % 2 == 1) {
                // 旧下个节点索引是单数，将集合反序添加到line中
                Collections.reverse(points);
            }

            // 再将新下个节点索引的链表数据也加入结果line中
            if (first) {
                // 头部插入（保证与前面节点的有效方向）
                for (i = 0; i < points.size(); i++) {
                    list.addFirst(points.get(i));
                }
            } else {
                // 尾部加入（保证与前面节点的有效方向）
                for (i = 0; i < points.size(); i++) {
                    list.addLast(points.get(i));
                }
            }

            // 查找下一个能连接该节点的图节点
            int anti = next % 2 == 0 ? next + 1 : next - 1;
            // The walk continues from the far end of the line just added; anti is still in the map
            // here, so its neighbours are read before it is removed.
            next = getNextPoint(mAdjacencyList.get(anti));
            // 将该节点从图中移除
            mAdjacencyList.remove(anti);
        }
    }

    /**
     * Returns the first listed endpoint still in mAdjacencyList with a non-empty list, or null.
     * Removed endpoints give null from get and are passed over, so used lines are never joined
     * again.
     */
    private Integer getNextPoint(List<Integer> nextList) {
        if (nextList == null || nextList.size() == 0) {
            return null;
        }
        for (Integer next : nextList) {
            List<Integer> nextNext = mAdjacencyList.get(next);
            if (nextNext != null && nextNext.size() > 0) {
                return next;
            }
        }
        return null;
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
}
