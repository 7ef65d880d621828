/*
 * Wraps a MapTaskBriefInfo as an item that the map clustering code can place and that both marker
 * builders can read. It adds a selection flag, and a cluster flag that makes the renderer draw the
 * item in aggregate style. Most interface methods read straight through to the info, turning
 * integer flags into booleans where the value 1 means true.
 */
package com.tencent.easyearn.newlyroute.ui.map.cluster;

import com.tencent.easyearn.newlyroute.ui.map.MapTaskBriefInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import telbelio.Pkg;

public class ConfirmClusterItem implements ClusterItem, ClusterItemMarkerOptionHolder.ClusterItemInterface {
    //任务信息
    private MapTaskBriefInfo info;
    //是否选中
    private boolean isSelect;
    //是否是聚合
    private boolean isCluster;

    public ConfirmClusterItem(MapTaskBriefInfo info, boolean isSelect, boolean isCluster) {
        this.info = info;
        this.isSelect = isSelect;
        this.isCluster = isCluster;
    }

    @Override
    public String toString() {
        return "[id:" + info.getPkgID() + ";" +
                "name:" + info.getPkgName() + ";" +
                "price:" + info.getPrice() + "]";
    }

    /**
     * Equality covers package id, price, cluster flag, type, accept value and position, but not
     * the selection flag, so calling setSelect leaves an item equal to its earlier copy. Positions
     * match only when both are null or both give equal LatLng values.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        ConfirmClusterItem that = (ConfirmClusterItem) obj;

        if (!this.info.getPkgID().equals(that.getInfo().getPkgID())) return false;

        if (this.info.getPrice() != that.getInfo().getPrice()) return false;

        if (this.isCluster != that.isCluster) return false;

        if (this.info.getType() != that.info.getType()) return false;

        if (this.info.getAccept() != that.getInfo().getAccept()) return false;
        if (info.getPos() != null && that.info.getPos() != null) {
            LatLng that1 = new LatLng(info.getPos().getY(), info.getPos().getX());
            LatLng that2 = new LatLng(that.info.getPos().getY(), that.info.getPos().getX());
            if (!that1.equals(that2)) return false;
        } else if (info.getPos() != that.info.getPos()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;

        result = 31 * result + info.getPkgID().hashCode();

        // The sum is computed as a double and cast back to int, so the price's fraction is
        // truncated toward zero. For example, a result of 100 plus a price of 12.75 gives 3112.75,
        // which becomes 3112.
        result = (int) (31 * result + info.getPrice());

        LatLng latLng = info.getPos() != null
                ? new LatLng(info.getPos().getY(),
                info.getPos().getX())
                : null;

        result = 31 * result + (latLng != null ? latLng.hashCode() : 0);

        result = 31 * result + (isCluster ? 1 : 0);

        result = 31 * result + info.getType();

        // isAccepted depends only on the accept value that equals compares, so items that are
        // equal also get the same term here.
        result = 31 * result + (isAccepted() ? 1 : 0);

        return result;
    }

    @Override
    public int getTaskType() {
        return info.getType();
    }

    @Override
    public double getPrice() {
        return info.getPrice();
    }

    @Override
    public boolean isAccepted() {
        return info.getAccept() == 1;
    }

    @Override
    public Pkg.PkgCategory getTaskCategory() {
        return info.category;
    }

    @Override
    public int getTaskNum() {
        return info.taskNum;
    }

    public boolean isCluster() {
        return isCluster;
    }

    @Override
    public boolean isExclusive() {
        return info.getExclusive() == 1;
    }

    /**
     * Urgent needs a positive task level and a type of 1 or 4, so a task of any other type is not
     * urgent.
     */
    @Override
    public boolean isUrgent() {
        //加急标记
        return info.getTaskLevel() > 0 && (info.getType() == 1 || info.getType() == 4);
    }

    @Override
    public double getUrgentCurrentPrice() {
        return info.getCurrentPrice();
    }

    @Override
    public boolean isBounty() {
        return info.isBounty();
    }


    /**
     * Latitude comes from the position's Y and longitude from its X, and this method expects the
     * info to carry a position.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(info.getPos().getY(), info.getPos().getX());
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public MapTaskBriefInfo getInfo() {
        return info;
    }
}
