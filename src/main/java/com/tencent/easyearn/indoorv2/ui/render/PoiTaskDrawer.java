/*
 * Puts a single task marker on a Tencent map and removes it again. Both draw overloads store the
 * marker they add in one field, so clear removes only the marker from the most recent draw call.
 * The LatLng overload uses a fixed icon, while the IndoorDetailItem overload builds its options
 * through WalkClusterItemMarkerOptionHolder from an adapter over the item.
 */
package com.tencent.easyearn.indoorv2.ui.render;

import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.routebase.marker.WalkClusterItemMarkerOptionHolder;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public class PoiTaskDrawer {

    /**
     * Marker from the last draw call; null until draw runs, and each later draw replaces it.
     */
    private Marker marker;

    public void draw(TencentMap tencentMap, LatLng latLng) {
        // The anchor (0.5, 0.95) puts the icon's horizontal centre and a point near its bottom
        // edge on latLng. zIndex 3 sets its stacking order against other overlays, and the info
        // window is turned off.
        marker = tencentMap
                .addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(
                                BitmapDescriptorFactory
                                        .fromResource(R.mipmap.indoor_blue_cluster_item))
                        .zIndex(3.0f).anchor(0.5f, 0.95f).infoWindowEnable(false));
    }

    public void draw(TencentMap tencentMap, final IndoorDetailItem detailItem) {
        // The anonymous adapter reads the item on each call rather than copying values, so the
        // options reflect the item's state when the holder queries it. The returned options get
        // their position set again from getVectorPos.
        marker = tencentMap
                .addMarker(
                        WalkClusterItemMarkerOptionHolder.getInstance().getMarkerOptions(new WalkClusterItemMarkerOptionHolder.ClusterItemInterface() {

                                    @Override
                                    public double getPrice() {
                                        return detailItem.getPrice();
                                    }

                                    @Override
                                    public LatLng getPosition() {
                                        return detailItem.getVectorPos();
                                    }

                                    @Override
                                    public boolean isAccepted() {
                                        // The item counts as accepted only when getAccept() equals
                                        // 1; any other value, such as 0 or 2, reads as not
                                        // accepted.
                                        return detailItem.getAccept() == 1;
                                    }

                                    @Override
                                    public int getType() {
                                        return detailItem.getType();
                                    }

                                    @Override
                                    public boolean isExclusive() {
                                        return detailItem.isExclusive();
                                    }

                                    @Override
                                    public String getDecimalPrice() {
                                        // IndoorDetailItem supplies no value here, so this and the
                                        // remaining overrides return fixed defaults: an empty
                                        // decimal price, unit price 0, and false for award, road
                                        // and urgent.
                                        return "";
                                    }

                                    @Override
                                    public int getUnitPrice() {
                                        return 0;
                                    }

                                    @Override
                                    public boolean isAward() {
                                        return false;
                                    }

                                    @Override
                                    public boolean isRoad() {
                                        return false;
                                    }

                                    @Override
                                    public boolean isUrgent() {
                                        return false;
                                    }
                                }
                                ).position(detailItem.getVectorPos()));
    }

    public void clear() {
        // Guards the case where clear runs before any draw. The field is not reset afterwards.
        if (marker != null) {
            marker.remove();
        }
    }
}
