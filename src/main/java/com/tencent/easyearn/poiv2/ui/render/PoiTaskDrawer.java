/*
 * Places a single map marker for a POI task and can remove it again. draw adapts a PoiDetailItem
 * to the cluster-item interface that WalkClusterItemMarkerOptionHolder turns into marker options.
 * It then pins those options to the item's vector position and adds the marker to the TencentMap.
 * clear removes whichever marker the latest draw stored.
 */
package com.tencent.easyearn.poiv2.ui.render;

import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.routebase.marker.WalkClusterItemMarkerOptionHolder;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class PoiTaskDrawer {
    /**
     * Only the marker from the most recent draw is kept, so clear can remove just that one.
     */
    private Marker marker;

    public void draw(final TencentMap map, final PoiDetailItem detailItem) {
        // The adapter feeds price, position, acceptance, type and exclusivity from the detail
        // item. Decimal price, unit price and the award, road and urgent flags are fixed at empty,
        // zero or false whatever the item holds.
        marker = map.addMarker(
                WalkClusterItemMarkerOptionHolder.getInstance()
                        .getMarkerOptions(new WalkClusterItemMarkerOptionHolder.ClusterItemInterface() {
                            @Override
                            public double getPrice() {
                                return detailItem.getPrice();
                            }

                            @Override
                            public String getDecimalPrice() {
                                return "";
                            }

                            @Override
                            public int getUnitPrice() {
                                return 0;
                            }

                            @Override
                            public LatLng getPosition() {
                                return detailItem.getVectorPos();
                            }

                            @Override
                            public boolean isAccepted() {
                                // Only an accept value of exactly 1 counts as accepted; 0 or any
                                // other value reads as not accepted.
                                return detailItem.getAccept() == 1;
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
                            public int getType() {
                                return detailItem.getType();
                            }

                            @Override
                            public boolean isExclusive() {
                                return detailItem.isExclusive();
                            }

                            @Override
                            public boolean isUrgent() {
                                return false;
                            }
                        })
                        .position(detailItem.getVectorPos())
        );
    }

    public void clear() {
        // The null check lets clear be called before any draw has run.
        if (marker != null) {
            marker.remove();
        }
    }
}
