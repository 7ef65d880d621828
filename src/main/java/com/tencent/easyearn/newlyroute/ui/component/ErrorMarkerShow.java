/*
 * Draws the error points and the error hints of one order as markers on a Tencent map, and
 * replaces the previous set of markers on each refresh. refreshErrorMarker reads the order's
 * package groups, then the error items of each group, then the order's error link items, and adds
 * one marker per item it keeps. The new markers go into local lists first. The old markers are
 * removed only after that, and the lists are swapped in. Calling it with false therefore just
 * clears every marker drawn before.
 */
package com.tencent.easyearn.newlyroute.ui.component;

import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorItem;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorLinkItem;
import com.tencent.easyearn.newlyroute.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.ErrorLinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.PackageItemRepo;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示错误PointMarker
 */

public class ErrorMarkerShow {
    private TencentMap tencentMap;
    /**
     * Error-point markers from the last refresh. They are removed and replaced as a whole on the
     * next call.
     */
    private ArrayList<Marker> mErrorMarker = new ArrayList<>();
    private ArrayList<Marker> mErrorHintMarker = new ArrayList<>();

    private long orderID;

    public ErrorMarkerShow(TencentMap map, long orderId) {
        tencentMap = map;
        orderID = orderId;
    }

    /**
     * With show false, both local lists stay empty, so the call only removes the markers that
     * exist.
     */
    public void refreshErrorMarker(boolean show) {
        ArrayList<Marker> markerList = new ArrayList<>();
        ArrayList<Marker> hintList = new ArrayList<>();

        if (show) {
            //新增错点展示
            List<String> packTags = PackageItemRepo.instance().queryGroupsByOrderId(String.valueOf(orderID));

            for (String tag : packTags) {
                List<ErrorItem> errorItems = ErrorItemRepo.instance().queryByGroupId(tag);
                for (ErrorItem item : errorItems) {
                    Marker marker = tencentMap.addMarker(new MarkerOptions()
                            .position(new LatLng(item.lat, item.lng))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.route_error))
                            .infoWindowEnable(false));
                    // The ErrorItem is stored as the marker tag so the item can be read back from
                    // the marker.
                    marker.setTag(item);
                    // The largest z-index keeps these markers drawn above overlays that have a
                    // lower z-index.
                    marker.setZIndex(Integer.MAX_VALUE);
                    markerList.add(marker);
                }
            }

            //新增错点有提示展示
            List<ErrorLinkItem> errorLinkItems = ErrorLinkItemRepo.instance().queryByOrderId(String.valueOf(orderID));
            for (ErrorLinkItem item : errorLinkItems) {
                // A hint marker is added only when showHint equals 1. Any other value skips the
                // link.
                if (item.showHint == 1) {
                    Marker marker = tencentMap.addMarker(new MarkerOptions()
                            .position(new LatLng(item.hintLat, item.hintLng))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.route_error_hint))
                            .infoWindowEnable(false));
                    marker.setTag(item);
                    marker.showInfoWindow();
                    marker.setZIndex(Integer.MAX_VALUE);
                    hintList.add(marker);
                }
            }
        }

        // Old markers are removed after the new ones are added, so both sets are on the map for a
        // short time.
        for (Marker m : mErrorMarker) {
            m.remove();
        }
        mErrorMarker.clear();
        for (Marker m : mErrorHintMarker) {
            m.remove();
        }
        mErrorHintMarker.clear();
        // The fresh lists replace the cleared old ones, rather than being copied into them.
        mErrorMarker = markerList;
        mErrorHintMarker = hintList;
    }
}
