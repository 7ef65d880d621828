/*
 * Answers circle and rectangle queries over a fixed set of coordinates. The constructor copies the
 * given points and sorts the copy by ascending longitude once. Each query binary-searches for any
 * one point whose longitude falls in range. It then scans outward in both directions until
 * longitude leaves the range, filtering the visited points on the second test. Results are
 * re-sorted by longitude before return because the backward scan collects them in descending
 * order.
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
public class BinaryPointRetriever implements IPointRetriever {
    
    // 存LatLng，可改为自己的实体类
    private List<LatLng> mList = new ArrayList<LatLng>();

    /**
     * The caller's list is neither sorted nor kept; its elements are copied into mList, and only
     * that copy is ordered by preprocess().
     */
    public BinaryPointRetriever(List<LatLng> list) {
        // 直接将list全部存入内部，再按经度排序
        mList.addAll(list);
        preprocess();
    }

    /**
     * 检索
     * @param center 圆点坐标
     * @param radius 半径
     * @return 符合条件的点列表
     */
    public List<LatLng> retrieve(LatLng center, float radius) {
        // 存放返回结果
        List<LatLng> result = new ArrayList<LatLng>();
        // 经度方向上中心点所在的位置的索引
        int index = binarySearch(center, radius);
        // 没找到
        if (index == -1) {
            // Gives an empty, modifiable list when no point lies within radius by
            // Distance.xDistance, which includes the case of a retriever holding no points.
            return result;
        }
        // 先往前遍历（经度从大到小）
        for (int i = index; i >= 0; i--) {
            // 计算两点的实际距离
            if (Distance.distance(center, mList.get(i)) < radius) {
                // 满足条件
                result.add(mList.get(i));
            }
            // The cut-off is tested after the distance check, so the first point outside the band
            // is still tested once before the scan stops; sorting means every earlier index lies
            // further from the center in longitude.
            if (Distance.xDistance(center, mList.get(i)) > radius) {
                // 经度方向上的距离过了
                break;
            }
        }
        // 再往后遍历（经度从小到大）
        for (int i = index + 1; i < mList.size(); i++) {
            // 计算两点的实际距离
            if (Distance.distance(center, mList.get(i)) < radius) {
                // 满足条件
                result.add(mList.get(i));
            }
            if (Distance.xDistance(center, mList.get(i)) > radius) {
                // 经度方向上的距离过了
                break;
            }
        }
        // 将最终的结果按照经度从小到大顺序返回
        Collections.sort(result, new XOrderComparator());
        return result;
    }

    /**
     * 检索
     * @param leftTop 左上角的点
     * @param rightBottom 右下角的点
     * @return 符合条件的点列表
     */
    public List<LatLng> retrieve(LatLng leftTop, LatLng rightBottom) {
        // 存放返回结果
        List<LatLng> result = new ArrayList<LatLng>();
        // 经度方向上查询矩形所在的位置的索引
        int index = binarySearch(leftTop, rightBottom);
        // 没找到
        if (index == -1) {
            return result;
        }
        // 先往前遍历（经度从大到小）
        for (int i = index; i >= 0; i--) {
            // Stops at the first point west of leftTop, since all earlier indices are further
            // west. The latitude filter below is strict on both sides, so points exactly on the
            // top or bottom edge are dropped, and leftTop.latitude must exceed
            // rightBottom.latitude for anything to match.
            if (mList.get(i).longitude < leftTop.longitude) {
                // 经度方向上的距离过了
                break;
            }
            // 纬度方向上过滤
            if (mList.get(i).latitude < leftTop.latitude && mList.get(i).latitude > rightBottom.latitude) {
                // 满足条件
                result.add(mList.get(i));
            }
        }
        // 再往后遍历（经度从小到大）
        for (int i = index + 1; i < mList.size(); i++) {
            // Mirrors the backward scan and stops at the first point east of rightBottom.
            if (mList.get(i).longitude > rightBottom.longitude) {
                // 经度方向上的距离过了
                break;
            }
            // 纬度方向上过滤
            if (mList.get(i).latitude < leftTop.latitude && mList.get(i).latitude > rightBottom.latitude) {
                // 满足条件
                result.add(mList.get(i));
            }
        }
        // 将最终的结果按照经度从小到大顺序返回
        Collections.sort(result, new XOrderComparator());
        return result;
    }

    /**
     * 用二分法在经度方向上查找与中心点经度距离小于半径的点
     * @param center 中心点
     * @param radius 半径
     * @return 经度方向上中心点所在的位置的索引，没找到返回-1
     */
    private int binarySearch(LatLng center, float radius) {
        // Returns the first probe that is within radius, not the nearest point; with five points,
        // index 2 is probed first, and if it is out of range and east of the center the search
        // continues in 0..1.
        int low = 0;
        int high = mList.size() -1;

        while (low <= high) {
            int middle = (low + high) / 2;

            if (Distance.xDistance(mList.get(middle), center) < radius) {
                return middle;
            }

            // Chooses a side by comparing longitudes, which relies on mList staying sorted
            // ascending.
            if (mList.get(middle).longitude > center.longitude) {
                high = middle - 1;
            } else {
                low = middle + 1;
            }
        }
        return -1;
    }

    /**
     * 用二分法查找经度落在矩形范围内的点
     * @param leftTop 左上角的点
     * @param rightBottom 右下角的点
     * @return 经度在矩形范围内的点的索引，没找到返回-1
     */
    private int binarySearch(LatLng leftTop, LatLng rightBottom) {
        // A hit is any probe whose longitude lies within leftTop..rightBottom, both ends
        // inclusive; the scans in retrieve then widen it to the whole band.
        int low = 0;
        int high = mList.size() -1;

        while (low <= high) {
            int middle = (low + high) / 2;

            if (mList.get(middle).longitude >= leftTop.longitude && mList.get(middle).longitude <= rightBottom.longitude) {
                return middle;
            }

            if (mList.get(middle).longitude > rightBottom.longitude) {
                high = middle - 1;
            } else {
                low = middle + 1;
            }
        }
        return -1;
    }

    /**
     * 将检索的列表按经度从小到大排序
     */
    private void preprocess() {
        // Runs once from the constructor; both binary searches and the scan cut-offs depend on
        // this order.
        Collections.sort(mList, new XOrderComparator());
    }

    /**
     * 按经度从小到大排序
     */
    class XOrderComparator implements Comparator<LatLng> {
        @Override
        public int compare(LatLng lhs, LatLng rhs) {
            // Returns the sign of the difference rather than casting it to int, so a fractional
            // gap such as 0.3 is not truncated to 0; Collections.sort is stable, so equal
            // longitudes keep their input order.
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
