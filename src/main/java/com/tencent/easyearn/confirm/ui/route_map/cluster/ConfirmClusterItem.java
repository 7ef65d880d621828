/*
 * Value object for one route marker: a map position plus price, count, package bean, and selected
 * and accepted flags that the renderer reads to pick the marker look. Both the clustering
 * ClusterItem interface and the holder's ClusterItemInterface are served from these same fields.
 * Several interface methods return fixed values instead of stored data.
 */
package com.tencent.easyearn.confirm.ui.route_map.cluster;

import com.tencent.easyearn.confirm.ui.route_map.PkgBean;
import com.tencent.routebase.marker.ClusterItemMarkerOptionHolder;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

/**
 * 单个overlay的信息
 */
public class ConfirmClusterItem implements ClusterItemMarkerOptionHolder.ClusterItemInterface, ClusterItem {
    /**
     * Only used in equals, hashCode and toString.
     */
    private int count;
    private int price;
    private LatLng position;
    private PkgBean pkgBean;
    private boolean selected;//当前是否被选中
    private boolean accepted;

    public ConfirmClusterItem(int count, int price, LatLng latLng, PkgBean pkgBean, boolean selected, boolean accepted) {
        this.count = count;
        this.price = price;
        position = latLng;
        this.pkgBean = pkgBean;
        this.selected = selected;
        this.accepted = accepted;
    }

    /**
     * The only mutable field; because selected is part of equals and hashCode, changing it also
     * changes the item's identity for hash-based collections.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Fixed answers: always visible, always a road, unit price and type always 0, whatever the
     * constructor received.
     */
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public int getUnitPrice() {
        return 0;
    }

    @Override
    public boolean isRoad() {
        return true;
    }

    public int getType() {
        return 0;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    /**
     * Same object as getPosition, kept for callers that use the other name.
     */
    public LatLng getLatLng() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isAccepted() {
        return accepted;
    }

    /**
     * Two items are equal only if every field matches, including the selected and accepted flags;
     * the two nullable references are compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfirmClusterItem item = (ConfirmClusterItem) o;

        return count == item.count && price == item.price && selected == item.selected
                && accepted == item.accepted
                && (position != null ? position.equals(item.position) : item.position == null)
                && (pkgBean != null ? pkgBean.equals(item.pkgBean) : item.pkgBean == null);

    }

    /**
     * Combines the same six fields as equals with the usual 31 multiplier, so equal items hash
     * alike; toggling selected shifts the final term by 1.
     */
    @Override
    public int hashCode() {
        int result = count;
        result = 31 * result + price;
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (pkgBean != null ? pkgBean.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (accepted ? 1 : 0);
        return result;
    }

    /**
     * Leaves out the accepted flag.
     */
    @Override
    public String toString() {
        return "ConfirmClusterItem{" +
                "count=" + count +
                ", price=" + price +
                ", pos=" + position +
                ", pkgInfo=" + pkgBean +
                ", isSelect=" + selected +
                '}';
    }
}
