/*
 * Runs circle queries over a point set that is sorted by longitude on a background thread. init()
 * copies the points into mPoints at once, then starts a thread that sorts them and sets mInited.
 * Until that flag is seen, retrieve returns an empty list. After that, retrieve binary-searches
 * for a point within radius in longitude, scans both ways until the longitude gap exceeds radius,
 * and keeps points whose distance is below radius.
 */
package com.tencent.easyearn.maputils.retriever;

import com.tencent.easyearn.maputils.util.Distance;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 点检索器
 */
public class PointRetriever {

    private boolean mInited = false;
    // 存LatLng，可改为自己的实体类
    private List<LatLng> mPoints = new ArrayList<LatLng>();

    /**
     * Appends to any points already held rather than replacing them, and then sorts the combined
     * list in a new thread.
     */
    public void init(List<LatLng> list) {
        mPoints.addAll(list);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 将所有的点按经度进行排序
                Collections.sort(mPoints, new XOrderComparator());
                mInited = true;
            }
        }.start();
    }

    /**
     * 检索
     *
     * @param center 圆点坐标
     * @param radius 半径
     * @return 符合条件的点列表
     */
    public List<LatLng> retrieve(LatLng center, float radius) {
        if (!mInited) {
            // Collections.emptyList() is immutable, unlike the empty ArrayList returned when no
            // point is in range.
            return Collections.emptyList();
        }
        // 存放返回结果
        List<LatLng> list = new ArrayList<LatLng>(256);
        // 经度方向上中心点所在的位置的索引
        int index = binarySearch(center, radius);
        // 没找到
        if (index == -1) {
            return list;
        }
        // 先往前遍历（经度从大到小）
        for (int i = index; i >= 0; i--) {
            // The cut-off is checked first, so the first point outside the band is never
            // distance-tested.
            if (Distance.xDistance(center, mPoints.get(i)) > radius) {
                // 经度方向上的距离过了
                break;
            }
            if (Distance.distance(center, mPoints.get(i)) < radius) {
                // 满足条件
                list.add(mPoints.get(i));
            }
        }
        // 再往后遍历（经度从小到大）
        for (int i = index + 1; i < mPoints.size(); i++) {
            if (Distance.xDistance(center, mPoints.get(i)) > radius) {
                // 经度方向上的距离过了
                break;
            }
            if (Distance.distance(center, mPoints.get(i)) < radius) {
                // 满足条件
                list.add(mPoints.get(i));
            }
        }
        // Not re-sorted: backward-scanned points come first in descending longitude, then
        // forward-scanned ones in ascending order.
        return list;
    }

    /**
     * 用二分法在经度方向上查找与中心点经度距离小于半径的点
     *
     * @param center 中心点
     * @param radius 半径
     * @return 经度方向上中心点所在的位置的索引，没找到返回-1
     */
    private int binarySearch(LatLng center, float radius) {
        // Returns the first probe whose Distance.xDistance is below radius, otherwise -1; it
        // relies on the sort done in init().
        int low = 0;
        int high = mPoints.size() - 1;

        while (low <= high) {
            int middle = (low + high) / 2;
            // 两点的经度方向距离小于半径
            if (Distance.xDistance(mPoints.get(middle), center) < radius) {
                return middle;
            }
            // 需要的点在左侧
            if (mPoints.get(middle).longitude > center.longitude) {
                high = middle - 1;
            } else {
                low = middle + 1;
            }
        }
        return -1;
    }

    /**
     * 按经度从小到大排序
     */
    private class XOrderComparator implements Comparator<LatLng> {
        @Override
        public int compare(LatLng lhs, LatLng rhs) {
            // Compares by sign so that fractional longitude differences are not lost to integer
            // truncation.
            double distance = lhs.longitude - rhs.longitude;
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
