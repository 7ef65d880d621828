/*
 * Indexes polylines so that queries can return which lines pass near a point or inside a polygon.
 * set() densifies each line with evenly spaced points, tags every point with its line's position
 * in the input, and sorts all points by longitude. add() then places one more line by binary
 * insertion. Queries binary-search a longitude band, scan outward, and collect the distinct tags
 * of matching points. Before set() has run, add does nothing and both retrieve methods return
 * empty lists.
 */
package com.tencent.easyearn.maputils.retriever;

import android.util.Log;

import com.tencent.easyearn.maputils.util.Distance;
import com.tencent.easyearn.maputils.util.RegionUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 线检索器
 */
public class LineRetriever {

    private static final String TAG = "LineRetriever";

    // 存LatLng，可改为自己的实体类
    private List<Node> mList;

    /**
     * Tag of the most recently stored line. set() leaves it at the last input index, and add()
     * increments it, so added lines get consecutive tags after the initial ones.
     */
    private int mIndex = 0;

    /**
     * Becomes true only after set() finishes sorting, and every public operation checks it first.
     */
    private boolean mInited = false;

    // 插值的最大间隔
    private int mMaxInterval = 200;

    public LineRetriever() {
    }

    /**
     * maxInterval is the spacing threshold for densification; the default constructor keeps 200.
     */
    public LineRetriever(int maxInterval) {
        mMaxInterval = maxInterval;
    }

    /**
     * 用一个二维的mList来进行初始化
     *
     * @param listList 二维mList
     */
    public void set(List<List<LatLng>> listList) {
        // Replaces any earlier index, so calling set() again discards lines previously set or
        // added.
        mList = new ArrayList<Node>();
        // 将路段的坐标点保存
        for (int i = 0; i < listList.size(); i++) {
            mIndex = i;
            List<LatLng> list = listList.get(i);
            LatLng temp = null;
            for (LatLng curLatLng : list) {
                if (temp != null) {
                    // 当前点和上一个点之间可插入的点数
                    int count = (int) Math.floor(Distance.distance(temp, curLatLng) / mMaxInterval);
                    // 在两点之间均匀插入点
                    for (int j = 0; j < count; j++) {
                        // Point j blends (j+1)/(count+1) of the current vertex with
                        // (count-j)/(count+1) of the previous one. For example, a 500-unit segment
                        // with interval 200 gives count 2, placing points one third and two thirds
                        // of the way along. Since count+1 exceeds distance/interval, every
                        // resulting gap is below mMaxInterval.
                        mList.add(new Node(new LatLng(
                                curLatLng.latitude / (count + 1) * (j + 1) + temp.latitude / (count + 1) * (count - j),
                                curLatLng.longitude / (count + 1) * (j + 1) + temp.longitude / (count + 1) * (count - j)
                        ), mIndex));
                    }
                }
                // Original vertices are stored after their interpolated points and carry the same
                // line tag.
                mList.add(new Node(curLatLng, mIndex));
                temp = curLatLng;
            }
        }
        Log.d(TAG, "LineRetriever set size=" + listList.size() + "|" + mList.size());
        // 将所有的点按经度进行排序
        Collections.sort(mList, new XOrderComparator());
        // Set only after sorting, because the queries rely on longitude order.
        mInited = true;
    }

    /**
     * 将一条新线路的点按经度插入
     */
    public void add(List<LatLng> list) {
        if (!mInited) {
            return;
        }
        // Only the given vertices are inserted, one by one; unlike set(), no interpolated points
        // are added between them.
        mIndex++;
        Log.d(TAG, "LineRetriever add " + mIndex);
        for (LatLng latLng : list) {
            binaryInsert(latLng, mIndex);
        }
    }

    /**
     * 检索与中心点距离小于半径的线路索引
     * @param center 中心点
     * @param radius 半径
     * @return 线路索引列表
     */
    public List<Integer> retrieve(LatLng center, float radius) {
        if (!mInited) {
            return new ArrayList<Integer>();
        }
        // A set drops duplicate tags, since many points of one line can match the same query.
        Set<Integer> indexSet = new HashSet<Integer>(256);
        int index = binarySearch(center, radius);
        if (index == -1) {
            List<Integer> tempList = new ArrayList<Integer>();
            tempList.addAll(indexSet);
            return tempList;
        }
        for (int i = index; i >= 0; i--) {
            // Here the longitude cut-off is checked before the distance test, so the first point
            // outside the band is not tested.
            if (Distance.xDistance(center, mList.get(i).latLng) > radius) {
                break;
            }
            if (Distance.distance(center, mList.get(i).latLng) < radius) {
                indexSet.add(mList.get(i).rawIndex);
            }
        }
        for (int i = index + 1; i < mList.size(); i++) {
            if (Distance.xDistance(center, mList.get(i).latLng) > radius) {
                break;
            }
            if (Distance.distance(center, mList.get(i).latLng) < radius) {
                indexSet.add(mList.get(i).rawIndex);
            }
        }
        List<Integer> tempList = new ArrayList<Integer>();
        tempList.addAll(indexSet);
        return tempList;
    }

    /**
     * Returns tags of lines with at least one stored point for which RegionUtil.contains reports
     * true against dataList; latitude is left to that test.
     */
    public List<Integer> retrieve(List<LatLng> dataList) {
        if (!mInited) {
            return new ArrayList<Integer>();
        }
        // 用两个点表示边界点
        LatLng mbrLeftTop = new LatLng(90, 1000);
        LatLng mbrRightBottom = new LatLng(-90, -1000);
        // Narrows the two bounds to the minimum and maximum longitude of the polygon's vertices;
        // latitudes stay at 90 and -90.
        for (LatLng tempLatLng : dataList) {
            mbrLeftTop.longitude = Math.min(mbrLeftTop.longitude, tempLatLng.longitude);
            mbrRightBottom.longitude = Math.max(mbrRightBottom.longitude, tempLatLng.longitude);
        }

        Set<Integer> indexSet = new HashSet<Integer>(256);
        // Reuses the rectangle search to find any point inside the polygon's longitude extent.
        int index = binarySearch(mbrLeftTop, mbrRightBottom);
        if (index == -1) {
            Log.d(TAG, "LineRetriever retrieve rect not hit");
            List<Integer> tempList = new ArrayList<Integer>();
            tempList.addAll(indexSet);
            return tempList;
        }
        // Timing is only used for the log line after the scans.
        long startTime = System.currentTimeMillis();
        for (int i = index; i >= 0; i--) {
            LatLng latLng = mList.get(i).latLng;
            if (latLng.longitude < mbrLeftTop.longitude) {
                break;
            }
            if (RegionUtil.contains(dataList, latLng)) {
                indexSet.add(mList.get(i).rawIndex);
            }
        }
        for (int i = index + 1; i < mList.size(); i++) {
            LatLng latLng = mList.get(i).latLng;
            if (latLng.longitude > mbrRightBottom.longitude) {
                break;
            }
            if (RegionUtil.contains(dataList, latLng)) {
                indexSet.add(mList.get(i).rawIndex);
            }
        }
        Log.d(TAG, "LineRetriever retrieve con " + (System.currentTimeMillis() - startTime));
        List<Integer> tempList = new ArrayList<Integer>();
        tempList.addAll(indexSet);
        return tempList;
    }

    /**
     * 用二分法在经度方向上查找与中心点经度距离小于半径的点
     * @param center 中心点
     * @param radius 半径
     * @return 经度方向上中心点所在的位置的索引，没找到返回-1
     */
    private int binarySearch(LatLng center, float radius) {
        // Same band search as in retrieve by radius: it returns the first probe within radius, or
        // -1.
        int low = 0;
        int high = mList.size() - 1;

        while (low <= high) {
            int middle = (low + high) / 2;
            // 两点的经度方向距离小于半径
            if (Distance.xDistance(mList.get(middle).latLng, center) < radius) {
                return middle;
            }
            // 需要的点在左侧
            if (mList.get(middle).latLng.longitude > center.longitude) {
                high = middle - 1;
            } else {
                low = middle + 1;
            }
        }
        return -1;
    }

    /**
     * 边界检索，用两个经纬度表示对角的点
     * @param leftTop 左上角的点
     * @param rightBottom 右下角的点
     * @return 经度在边界内的点的index，没找到返回-1
     */
    private int binarySearch(LatLng leftTop, LatLng rightBottom) {
        // Narrows from whichever side the probe falls outside and returns any index whose
        // longitude lies within leftTop..rightBottom inclusive.
        int low = 0;
        int high = mList.size() -1;

        while (low <= high) {
            int middle = (low + high) / 2;
            LatLng latLng = mList.get(middle).latLng;
            if (latLng.longitude > rightBottom.longitude) {
                high = middle - 1;
                continue;
            }
            if (latLng.longitude < leftTop.longitude) {
                low = middle + 1;
                continue;
            }
            return middle;
        }
        return -1;
    }

    /**
     * 插入数据
     * @param latLng 新增的点
     * @param index 新增的点的index
     */
    private void binaryInsert(LatLng latLng, int index) {
        if (!mInited) {
            return;
        }
        // An empty index takes the point directly.
        if (mList == null || mList.size() < 1) {
            mList.add(new Node(latLng, index));
            return;
        }
        // 边界判断
        if (latLng.longitude < mList.get(0).latLng.longitude) {
            // Points west of the current minimum go to the front and points east of the maximum go
            // to the end, skipping the search.
            mList.add(0, new Node(latLng, index));
            return;
        }
        if (latLng.longitude > mList.get(mList.size() - 1).latLng.longitude) {
            mList.add(new Node(latLng, index));
            return;
        }
        // Upper-bound search: it ends with low at the first index whose longitude is greater than
        // the new one, so a point equal to existing ones goes after them. For example, longitudes
        // 1, 3, 3, 5 with a new 3 give low = 3.
        int low = 0;
        int high = mList.size() - 1;
        while (low <= high) {
            int middle = (low + high) / 2;
            if (mList.get(middle).latLng.longitude > latLng.longitude) {
                high = middle - 1;
            } else {
                low = middle + 1;
            }
        }
        mList.add(low, new Node(latLng, index));
    }

    /**
     * Pairs a stored point with the tag of the line it came from.
     */
    class Node {
        Node(LatLng latLng, int rawIndex) {
            this.latLng = latLng;
            this.rawIndex = rawIndex;
        }

        LatLng latLng;
        int rawIndex;
    }

    /**
     * 按经度从小到大排序
     */
    private class XOrderComparator implements Comparator<Node> {
        @Override
        public int compare(Node lhs, Node rhs) {
            // Returns only the sign of the longitude difference, avoiding truncation of fractional
            // gaps.
            double distance = lhs.latLng.longitude - rhs.latLng.longitude;
            if (distance == 0) {
                return 0;
            } else if (distance > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
