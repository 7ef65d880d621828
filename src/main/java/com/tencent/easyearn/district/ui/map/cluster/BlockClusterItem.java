/*
 * Holds one priced point for the block map's clustering layer: a count, a total price, a per-unit
 * price, a position and flags for selection, road type and packaging. The clustering manager
 * places it through getPosition, while the renderer reads the price, unit price and the road and
 * together flags to choose marker text and background. Selection is the only field that can change
 * after construction.
 */
package com.tencent.easyearn.district.ui.map.cluster;

import com.tencent.routebase.marker.ClusterItemMarkerOptionHolder;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

public class BlockClusterItem implements ClusterItemMarkerOptionHolder.ClusterItemInterface, ClusterItem {

    private int             count;
    private int             price;
    private int             unitPrice;
    private LatLng          position;
    private boolean         selected;
    private boolean         road=true;//是否是路街段
    private boolean         together;//是否是打包

    public BlockClusterItem(int count, int price, int unitPrice, LatLng latLng, boolean selected,
                            boolean road, boolean together)
    {
        this.count = count;
        this.price = price;
        this.unitPrice = unitPrice;
        this.position = latLng;
        this.selected = selected;
        this.road = road;
        this.together = together;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isRoad() {
        return road;
    }

    /** A block marker carries no accepted state of its own. */
    @Override
    public boolean isAccepted() {
        return false;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public int getUnitPrice() {
        return unitPrice;
    }

    /**
     * Returns the same position object as getPosition.
     */
    public LatLng getLocation() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Compares together, count, price, selected, road and position but not unitPrice, so two items
     * that differ only in unit price are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Calling setSelected changes the result of equals and hashCode, so an item held in a
        // hash-based collection gives a different hash after its selection changes.
        BlockClusterItem that = (BlockClusterItem) o;

        return together == that.together && count == that.count && price == that.price
                && selected == that.selected && road == that.road
                && (position != null ? position.equals(that.position) : that.position == null);

    }

    public boolean isTogether() {
        return together;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public int hashCode() {
        // Combines the same six fields that equals compares, in the order together, count, price,
        // position, selected, road, so equal items always get equal hashes.
        int result = (together ? 1 : 0);
        result = 31 * result + count;
        result = 31 * result + price;
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (road ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out unitPrice and together.
        return "BlockClusterItem{" +
                "count=" + count +
                ", price=" + price +
                ", pos=" + position +
                ", selected=" + selected +
                ", isRoad=" + road +
                '}';
    }
}
