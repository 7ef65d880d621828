/*
 * Holds one map point for the clustering library: a fixed position plus display data that the
 * renderer reads. Each of the three constructors fills a different subset of fields. The first
 * takes a position only. The second builds a server-aggregated message point with a count, a total
 * amount of money and a type chosen by the caller. The third builds a contest point with a
 * deadline and an item amount, and it always sets type 4. Fields that a constructor leaves unset
 * keep their defaults, so their getters return 0, an empty string or null.
 */
package com.tencent.easyearn.indoorv2.ui.map.cluster;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

public class PoiClusterItem implements ClusterItem {

    /**
     * Type 2 applies to the plain-position constructor. The message constructor sets its own type
     * and the contest constructor sets type 4.
     */
    private int clusterItemType = 2;//默认打开的是普通poi点

    //消息
    private int mDrawableResourceId;
    /**
     * The number of items this server-side aggregate stands for. The renderer shows it when the
     * money-or-number preference is off.
     */
    private int mServerClusterItemNumbers;
    /**
     * The total money behind the server-side aggregate. The renderer truncates it to an int before
     * showing it.
     */
    private double mServerClusterTotalMoney;
    private String mPoiName;
    /**
     * Assigned once by every constructor and never changed afterwards, so an item's position stays
     * fixed for its whole lifetime.
     */
    private final LatLng mLatLng;

    //竞赛点
    private int contestId = 0;
    private String awardMoney = "";
    private String deadline;
    private double itemMoney;//消息点的钱数

    public PoiClusterItem(double lat, double lng) {
        mLatLng = new LatLng(lat, lng);
    }

    //消息的构造方法
    public PoiClusterItem(double lat, double lng, int drawableResourceId, int serverClusterItemNumbers,
                          double serverClusterTotalMoney, String poiName, int clusterItemType) {
        mLatLng = new LatLng(lat, lng);
        mDrawableResourceId = drawableResourceId;
        mServerClusterItemNumbers = serverClusterItemNumbers;
        mServerClusterTotalMoney = serverClusterTotalMoney;
        mPoiName = poiName;
        this.clusterItemType = clusterItemType;
    }

    //竞赛点
    public PoiClusterItem(double lat, double lng, int drawableResourceId, String poiName, String deadline, double itemMoney) {
        mLatLng = new LatLng(lat, lng);
        mDrawableResourceId = drawableResourceId;
        mPoiName = poiName;
        this.deadline = deadline;
        this.itemMoney = itemMoney;
        this.clusterItemType = 4;
    }

    /**
     * Required by ClusterItem, because the clustering library groups items and places markers by
     * this position.
     */
    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    public int getDrawableResourceId() {
        return mDrawableResourceId;
    }

    public int getServerClusterItemNumbers() {
        return mServerClusterItemNumbers;
    }

    public double getServerClusterTotalMoney() {
        return mServerClusterTotalMoney;
    }

    public String getName() {
        return mPoiName;
    }

    public int getClusterItemType() {
        return clusterItemType;
    }

    public int getContestId() {
        return contestId;
    }

    public String getAwardMoney() {
        return awardMoney;
    }

    public String getDeadline() {
        return deadline;
    }

    public double getItemMoney() {
        return itemMoney;
    }
}
