/*
 * Wraps one walk task record so the map clustering library and the marker option holder can read
 * it, passing most queries straight to the wrapped WalkBriefInfo. It adds a selection flag and a
 * flag for whether the item is drawn with the summary (cluster) styling. equals and hashCode are
 * built from the task's id, price, position, type and cluster fields. The selection flag takes
 * part in neither, so toggling it keeps an item equal to its earlier self.
 */
package com.tencent.easyearn.walk.map.cluster;

import com.tencent.easyearn.walk.entity.WalkBriefInfo;
import com.tencent.routebase.marker.WalkClusterItemMarkerOptionHolder;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

/**
 * 散步任务的clusterItem类
 */

public class WalkClusterItem implements
        ClusterItem, WalkClusterItemMarkerOptionHolder.ClusterItemInterface {


    /** 是否是选中的marker */
    private boolean isSelect;

    /** 返回的task */
    private WalkBriefInfo info;

    /** 该类创建集合标记则为true，创建简单标记则为false */
    private boolean isCluster;

    /**
     * info must be non-null, because nearly every getter, equals and hashCode dereference it
     * without a check.
     */
    public WalkClusterItem(WalkBriefInfo info,boolean isChecked,boolean isCluster) {
        this.info = info;
        isSelect = isChecked;
        this.isCluster = isCluster;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public WalkBriefInfo getInfo() {
        return info;
    }

    public void setInfo(WalkBriefInfo info) {
        this.info = info;
    }

    public int getTaskType() {
        return info.getType();
    }

    public boolean isCluster() {
        return isCluster;
    }

    /** 小于1且不等于0的钱数格式化成两位小数，末尾为0时去掉一位；其余钱数直接转为字符串 */
    @Override
    public String getDecimalPrice() {
        // Worked cases: 3.5 gives "3.5" and 1.0 gives "1.0" through the first branch. 0.5 is
        // formatted to "0.50" and trimmed to "0.5", while 0.25 stays "0.25". Any price below 1
        // other than 0.0, including a negative one, takes the formatted branch.
        String money;
        if (info.getPrice() > 1 || Double.valueOf(info.getPrice()).equals(1.0)
                || Double.valueOf(info.getPrice()).equals(0.0)) {
            money = String.valueOf(getPrice());
        } else {
            try {
                money = String.format("%.2f", info.getPrice());
                if (money != null && money.endsWith("0")) {
                    money = money.substring(0, money.length() - 1);
                }
            } catch (Exception e) {
                money = String.valueOf(info.getPrice());
            }
        }
        return money;
    }

    @Override
    public boolean isUrgent() {
        // Always false, so the renderer reaches its tagged-marker branch only through the
        // exclusive or award flags.
        return false;
    }

    @Override
    public int getType() {
        return info.getType();
    }

    @Override
    public int getUnitPrice() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WalkClusterItem that = (WalkClusterItem) o;

        // A null task id throws here. accept is compared although hashCode leaves it out, which
        // still keeps equal items hashing alike.
        if (!info.getTaskId().equals(that.info.getTaskId())) {
            return false;
        }
        if (info.getPrice() != that.info.getPrice()) {
            return false;
        }
        if (isCluster != that.isCluster) {
            return false;
        }
        if (info.getType() != that.info.getType()) {
            return false;
        }
        if (info.getAccept() != that.info.getAccept()) {
            return false;
        }
        if (info.getPos() != null
                ? !info.getPos().equals(that.info.getPos()) : that.info.getPos() != null) {
            return false;
        }
        if (info.getClusterNum() != that.info.getClusterNum()) {
            return false;
        }
        if (info.getClusterPrice() != that.info.getClusterPrice()) {
            return false;
        }
        return info.getShowClusterNum() == that.info.getShowClusterNum();
    }

    @Override
    public int hashCode() {
        int result = 31 + info.getTaskId().hashCode();
        // The price is added as a double and the sum is truncated back to int, so prices that
        // differ only in their fraction, such as 2.2 and 2.7, contribute the same amount.
        result = (int) (31 * result + info.getPrice());
        result = 31 * result + (info.getPos() != null ? info.getPos().hashCode() : 0);
        result = 31 * result + (isCluster ? 1 : 0);
        result = 31 * result + info.getType();
        result = 31 * result + info.getClusterNum();
        result = (int) (31 * result + info.getClusterPrice());
        result = 31 * result + info.getShowClusterNum();
        return result;
    }

    @Override
    public boolean isExclusive() {
        return info.getExclusive();
    }

    @Override
    public double getPrice() {
        return info.getPrice();
    }

    @Override
    public boolean isAccepted() {
        // Only an accept value of exactly 1 counts as accepted.
        return info.getAccept() == 1;
    }

    @Override
    public boolean isRoad() {
        return info.isRoadTask();
    }

    @Override
    public LatLng getPosition() {
        return info.getPos();
    }

    @Override
    public boolean isAward() {
        return info.isAward();
    }
}
