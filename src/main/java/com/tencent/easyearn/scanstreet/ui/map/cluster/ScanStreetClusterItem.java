/*
 * Holds one street-scan point for the map clustering library: a money amount, a position, a
 * selected flag, a picture count and a count. Only the selected flag can change after
 * construction.
 */
package com.tencent.easyearn.scanstreet.ui.map.cluster;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

public class ScanStreetClusterItem implements ClusterItem {
    private double money;
    private boolean selected;
    private int pictureCount;
    private LatLng latLng;
    private int count;

    /**
     * pictureCount is not set here and keeps its default of 0; only the copy constructor carries a
     * non-zero value over.
     */
    public ScanStreetClusterItem(double money, LatLng latLng, boolean selected, int count) {
        this.money = money;
        this.latLng = latLng;
        this.selected = selected;
        this.count = count;
    }

    /**
     * Copy constructor: money, position, selection, picture count and count are carried over.
     */
    public ScanStreetClusterItem(ScanStreetClusterItem item) {
        this.money = item.getMoney();
        this.latLng = item.getLatLng();
        this.selected = item.isSelected();
        this.pictureCount = item.getPictureCount();
        this.count = item.getCount();
    }

    public double getMoney() {
        return money;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    /**
     * Returns the same reference as getLatLng; the clustering library reads this method to place
     * the item.
     */
    @Override
    public LatLng getPosition() {
        return latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getCount() {
        return count;
    }
}
