/*
 * Draws error-report links and markers on the Tencent map for LinkManager. drawLink chooses a
 * one-way or two-way style by whether the link has a reverse. Within that style, a link whose ID
 * is in ErrorLinks.selected gets the selected look, and any other link is styled by its state.
 * Each polyline is tagged with the link ID. drawMarker builds a marker icon from a layout, and
 * zoomMarker and minizeMarker animate a marker to and from the enlarged size used for the selected
 * one.
 */
package com.tencent.easyearn.newlyroute.ui.record.errorreport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.collect.process.impl.draw.TextureConstants;
import com.tencent.easyearn.util.PolyLineColors;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.ScaleAnimation;

import java.util.ArrayList;
import java.util.List;

public class MapDrawer {

    /**
     * 绘制link，返回绘制出的多段线列表
     *
     * @param tencentMap 地图
     * @param link       需要绘制的link
     * @return 绘制出的多段线，地图或link为空时返回空列表
     */
    public static List<Polyline> drawLink(TencentMap tencentMap, IReadableLink link) {

        // The result is never null, so callers can loop over it and cache it without checks.
        List<Polyline> polylines = new ArrayList<>();
        if (tencentMap == null || link == null) {
            return polylines;
        }

        // 根据道路是否双向，使用 drawTwoWayLinkProgress/(drawLinkProgress) 进行绘制
        if (link.getReverse() != null) {
            // 双向道
            drawTwoWayLinkProgress(tencentMap, link, polylines);
        } else {
            // 单向道
            drawLinkProgress(tencentMap, link, polylines);
        }
        // Entries are null-checked because the list holds whatever addPolyline returned.
        for (Polyline polyline : polylines) {
            if (polyline != null) {
                polyline.setTag(link.getId());
            }
        }
        return polylines;
    }

    private static void drawLinkProgress(TencentMap tencentMap, IReadableLink link, List<Polyline>
            polylines) {

        int linkState = link.getState();
        // Selection overrides state: a selected one-way link is drawn in SelectColor at width 20
        // whatever its state, using the PolyLineColors arrow texture instead of the
        // TextureConstants one.
        if (ErrorLinks.instance().selected.contains(link.getId())) {
            polylines.add(tencentMap.addPolyline(new PolylineOptions()
                    .addAll(link.getLatLngs())
                    .color(SelectColor)
                    .width(20f)
                    .arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.ARROW_TEXTURE))
                    .arrow(true)
                    .clickable(true)));
            return;
        }
        // States 0 and 1 share AlertColor and state 2 uses NormalColor; any other state adds
        // nothing, so drawLink returns an empty list and LinkManager caches a link with no lines.
        switch (linkState) {
            case 0:
            case 1:
                polylines.add(tencentMap.addPolyline(new PolylineOptions()
                        .addAll(link.getLatLngs())
                        .color(AlertColor)
                        .width(27f)
                        .arrowTexture(BitmapDescriptorFactory.fromResource(TextureConstants.SINGLE_ARROW_TEXTURE))
                        .arrow(true)
                        .clickable(true)));
                break;
            case 2:
                polylines.add(tencentMap.addPolyline(new PolylineOptions()
                        .addAll(link.getLatLngs())
                        .color(NormalColor)
                        .width(27f)
                        .arrowTexture(BitmapDescriptorFactory.fromResource(TextureConstants.SINGLE_ARROW_TEXTURE))
                        .arrow(true)
                        .clickable(true)));
                break;
        }
    }

    private static void drawTwoWayLinkProgress(TencentMap tencentMap, IReadableLink link, List<Polyline>
            polylines) {

        int linkState = link.getState();
        // Two-way links show no arrows except when unselected and in state 2, where the
        // single-arrow texture is used.
        if (ErrorLinks.instance().selected.contains(link.getId())) {
            polylines.add(tencentMap.addPolyline(new PolylineOptions()
                    .addAll(link.getLatLngs())
                    .color(SelectColor)
                    .width(20f)
                    .arrow(false)
                    .clickable(true)));
            return;
        }

        switch (linkState) {
            case 0:
            case 1:
                polylines.add(tencentMap.addPolyline(new PolylineOptions()
                        .addAll(link.getLatLngs())
                        .color(AlertColor)
                        .width(27f)
                        .arrow(false)
                        .clickable(true)));
                break;
            case 2:
                polylines.add(tencentMap.addPolyline(new PolylineOptions()
                        .addAll(link.getLatLngs())
                        .color(NormalColor)
                        .width(27f)
                        .arrow(true)
                        .arrowTexture(BitmapDescriptorFactory.fromResource(TextureConstants.SINGLE_ARROW_TEXTURE))
                        .clickable(true)));
                break;
        }
    }


    /**
     * Only PIC uses the picture layout; VIDEO and NOINFO both get the video layout. The view is
     * inflated with no parent, turned into a bitmap icon and placed at z-index 999 with the info
     * window disabled.
     */
    public static Marker drawMarker(Context context, TencentMap tencentMap, LatLng position, ErrorType.Error_TYPE
            errorType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View markerView = inflater
                .inflate(
                        errorType == ErrorType.Error_TYPE.PIC ? R.layout.route_layout_error_pic_marker : R
                                .layout.route_layout_error_video_marker,
                        null);
        MarkerOptions markerOptions = new MarkerOptions(position)
                .zIndex(999f)
                .infoWindowEnable(false)
                .icon(BitmapDescriptorFactory.fromView(markerView));

        return tencentMap.addMarker(markerOptions);
    }

    /* 三种状态的颜色 */
    private static final int AlertColor = 0xFFFF8400;
    /**
     * AlertColor marks links in state 0 or 1, NormalColor state 2, and SelectColor any link in
     * ErrorLinks.selected.
     */
    private static final int NormalColor = 0xFFB9B9BA;
    private static final int SelectColor = 0xFFDB2423;

    /**
     * Scales a marker from normal size to 1.3 times over 200 ms; LinkManager pairs it with
     * minizeMarker so the previous marker scales back as the new one grows.
     */
    public static void zoomMarker(Marker marker) {
        if (marker == null) {
            return;
        }

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f);
        scaleAnimation.setDuration(200);

        marker.setAnimation(scaleAnimation);
        marker.startAnimation();
    }

    /**
     * Exact reverse of zoomMarker; a null marker is ignored, which covers the first click when
     * nothing was selected before.
     */
    public static void minizeMarker(Marker marker) {
        if (marker == null) {
            return;
        }

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f);
        scaleAnimation.setDuration(200);

        marker.setAnimation(scaleAnimation);
        marker.startAnimation();
    }

}
